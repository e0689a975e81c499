/*
 * Holds the Wi-Fi and network details that U51WifiEncryptRequestBody turns into JSON; each field's
 * JSON key comes from its SerializedName. The setters store values as given, except the two list
 * setters. Those cap the Wi-Fi list at WIFI_COUNT entries and the device list at DEVICE_COUNT
 * entries.
 */
package com.u51.android.wifiinfo.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class U51WifiRequestBody implements Serializable {
    /**
     * Both limits are static, so Gson leaves them out of the JSON.
     */
    public static final int WIFI_COUNT = 200;
    public static final int DEVICE_COUNT = 500;

    @SerializedName("hidden")
    public int hidden;
    @SerializedName("dns")
    public String dns;
    @SerializedName("mask")
    public String mask;
    @SerializedName("gateway")
    public String gateway;
    @SerializedName("rssi")
    public String rssi;
    @SerializedName("speed")
    public int speed;
    @SerializedName("lan_ip")
    public String lanIp;
    @SerializedName("cost")
    public int cost;
    @SerializedName("wifi_list")
    public List<Object> wifiList;
    @SerializedName("device_list")
    public List<Object> deviceList;
    /**
     * Sent as 1.0.0 unless setVersion replaces it.
     */
    @SerializedName("version")
    public String version = "1.0.0";

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWifiList(List<Object> wifiList) {
        // A list of 350 entries keeps its first 200. subList returns a view backed by the caller's
        // list, so later changes to that list still show through. Null lists and lists within the
        // limit are stored as they are.
        if (wifiList != null && wifiList.size() > WIFI_COUNT) {
            wifiList = wifiList.subList(0, WIFI_COUNT);
        }
        this.wifiList = wifiList;
    }

    public void setDeviceList(List<Object> deviceList) {
        // Devices get the same kind of cap at 500 entries; for example, a list of 800 keeps
        // indices 0 to 499.
        if (deviceList != null && deviceList.size() > DEVICE_COUNT) {
            deviceList = deviceList.subList(0, DEVICE_COUNT);
        }
        this.deviceList = deviceList;
    }

    @Override
    public String toString() {
        // Leaves out both lists, so the text stays short however many entries were set.
        return "U51WifiRequestBody{" +
                "\nhidden=" + hidden +
                "\n, dns='" + dns + '\'' +
                "\n, mask='" + mask + '\'' +
                "\n, gateway='" + gateway + '\'' +
                "\n, rssi='" + rssi + '\'' +
                "\n, speed=" + speed +
                "\n, lanIp='" + lanIp + '\'' +
                "\n, cost=" + cost +
                "\n, version='" + version + '\'' +
                "\n}";
    }

}
