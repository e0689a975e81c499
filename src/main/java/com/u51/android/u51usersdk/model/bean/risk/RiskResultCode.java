/*
 * Empty annotation kept only in source, carrying no members.
 */
package com.u51.android.u51usersdk.model.bean.risk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RiskResultCode {
}
