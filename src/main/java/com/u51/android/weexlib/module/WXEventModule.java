package com.u51.android.weexlib.module;

import com.taobao.weex.common.WXModule;

/**
 * The module registered as "event". No page calls it here: the Weex stand-in runs no JavaScript.
 */
public class WXEventModule extends WXModule {
}
