/*
 * Source-only annotation with no members; the compiler discards it.
 */
package com.u51.android.uikit.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface U51TimePickerDialog$DateMode {}
