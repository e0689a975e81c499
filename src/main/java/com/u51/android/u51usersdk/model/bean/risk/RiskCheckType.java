/*
 * Empty marker annotation with source retention, so it is absent at run time.
 */
package com.u51.android.u51usersdk.model.bean.risk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RiskCheckType {
}
