/*
 * Marker annotation for fields, kept at runtime so reflection can detect it; it has no attributes.
 */
package com.u51.android.devicefingerprint.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( { ElementType.FIELD } )
public @interface CachedField {

}
