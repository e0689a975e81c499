// Stand-in for the Weex SDK's InitConfig (com.taobao.weex, not served): holds the adapters and
// the JS framework given at initialize.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;

/**
 * Holds only the image, HTTP, user-track and JS-exception adapters and the framework, whereas
 * Weex's InitConfig also carries further adapters such as storage and drawable loaders.
 */
public class InitConfig {
    private IWXImgLoaderAdapter imgAdapter;
    private IWXHttpAdapter httpAdapter;
    private IWXUserTrackAdapter utAdapter;
    private IWXJSExceptionAdapter jsExceptionAdapter;
    private String framework;

    public IWXImgLoaderAdapter getImgAdapter() { return imgAdapter; }
    public IWXHttpAdapter getHttpAdapter() { return httpAdapter; }
    public IWXUserTrackAdapter getUtAdapter() { return utAdapter; }
    public IWXJSExceptionAdapter getJSExceptionAdapter() { return jsExceptionAdapter; }
    public String getFramework() { return framework; }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setImgAdapter(IWXImgLoaderAdapter a) { config.imgAdapter = a; return this; }
        public Builder setHttpAdapter(IWXHttpAdapter a) { config.httpAdapter = a; return this; }
        public Builder setUtAdapter(IWXUserTrackAdapter a) { config.utAdapter = a; return this; }
        public Builder setJSExceptionAdapter(IWXJSExceptionAdapter a) { config.jsExceptionAdapter = a; return this; }
        public Builder setFramework(String f) { config.framework = f; return this; }
        public InitConfig build() { return config; }
    }
}
