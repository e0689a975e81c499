/*
 * Subclasses the Getui PushService without changes, giving the SDK's service a class inside this
 * package.
 */
package com.u51.android.push.service;

import com.igexin.sdk.PushService;

public class PushDataService extends PushService {
}
