/*
 * Callback pair for network-type changes and loss of connectivity.
 */
package network;

import com.u51.android.longconnection.netstate.NetworkType;

public interface NetworkListener {
    void onNetworkChanged(NetworkType networkType);

    void onNetworkLost();
}
