package com.u51.android.weexlib.module;

import com.taobao.weex.common.WXModule;

/**
 * The module registered as "gcanvas". No page calls it here: the Weex stand-in runs no JavaScript.
 */
public class GCanvasWeexModule extends WXModule {
}
