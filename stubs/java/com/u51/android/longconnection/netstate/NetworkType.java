// Stand-in for u51's long-connection library's com.u51.android.longconnection.netstate.NetworkType
// (not served): the kinds of network a change of network state reports.
package com.u51.android.longconnection.netstate;

public enum NetworkType {
    NONE, WIFI, MOBILE
}
