/*
 * Runtime class annotation carrying a plugin name and a version that defaults to 1; subclasses of
 * an annotated class inherit it.
 */
package com.u51.android.annotationsprocessors.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsPlugin {

    String name();

    int version() default 1;
}
