// Stand-in for BindingX's Weex plugin (com.alibaba.android.bindingx, not served). Bindings are
// expressions run by the page's JS engine, which the Weex stand-in does not have, so there is
// nothing to register.
package com.alibaba.android.bindingx.plugin.weex;

public class BindingX {
    public static void register() {
    }
}
