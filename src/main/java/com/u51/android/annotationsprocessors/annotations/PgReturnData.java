/*
 * Memberless marker for types, kept at runtime so reflection can detect it.
 */
package com.u51.android.annotationsprocessors.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PgReturnData {

}
