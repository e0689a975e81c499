// Stand-in for the Weex SDK's WXPerformance (com.taobao.weex.common, not served): a page's timings.
package com.taobao.weex.common;

public class WXPerformance {
    public double JSTemplateSize;
    public long communicateTime;
    public long networkTime;
    public long screenRenderTime;
    public double totalTime;
}
