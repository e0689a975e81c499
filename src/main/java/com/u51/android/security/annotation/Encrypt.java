/*
 * Declares a runtime-retained annotation for fields, readable by reflection, whose encryptType
 * element defaults to EncryptType.U51_ONLY when omitted.
 */
package com.u51.android.security.annotation;

import com.u51.android.security.securitytype.EncryptType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Encrypt {
    EncryptType encryptType() default EncryptType.U51_ONLY;
}
