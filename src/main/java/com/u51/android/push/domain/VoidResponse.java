/*
 * Empty type used as the result of device registration, whose response body carries no fields.
 */
package com.u51.android.push.domain;

class VoidResponse {
    public VoidResponse() {
    }
}
