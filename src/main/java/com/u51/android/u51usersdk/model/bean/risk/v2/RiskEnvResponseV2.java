package com.u51.android.u51usersdk.model.bean.risk.v2;

/**
 * Answer of /risk/env/offline: the risk result of the device's environment for a scene.
 */
public class RiskEnvResponseV2 extends RiskResponseV2 {
}
