package com.u51.android.jsbridgeweb.caltaria;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.network.service.DefaultRetrofitService;
import retrofit.http.GET;

/**
 * The domains whose pages may call the JS bridge (WhiteListChecker asks it for each H5 call),
 * fetched from the server each time the app comes to the foreground.
 */
public class CaltaRiaWhiteListUtil {

    public static WhiteListConfig whiteListConfig = new WhiteListConfig();

    public static class WhiteListConfig {
        @SerializedName("whiteList")
        private List<String> whiteList = new ArrayList<>();

        public List<String> getWhiteList() {
            return whiteList;
        }
    }

    public interface CaltaRiaService {
        @GET("/caltaria/api/v1/whitelist")
        WhiteListConfig getWhiteListConfig();
    }

    /** Replaces the list with the server's, on a background thread; a failure keeps the old one. */
    public static void fetchWhiteList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WhiteListConfig config = DefaultRetrofitService.getInstance().createRetrofitService(CaltaRiaService.class).getWhiteListConfig();
                    if (config != null && config.whiteList != null) {
                        whiteListConfig = config;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "caltaria-whitelist").start();
    }

    /** True when the page's host is a listed domain or one of its subdomains. */
    public static boolean isAllowed(String url, String method) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String domain : whiteListConfig.getWhiteList()) {
            if (!TextUtils.isEmpty(domain) && (host.equals(domain) || host.endsWith("." + domain))) {
                return true;
            }
        }
        return false;
    }
}
