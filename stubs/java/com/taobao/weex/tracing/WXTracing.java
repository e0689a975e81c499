// Stand-in for the Weex SDK's WXTracing (com.taobao.weex.tracing, not served): trace events are
// only kept while tracing is available, which it is not without the debugger.
package com.taobao.weex.tracing;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXTracing {
    private static final AtomicInteger ids = new AtomicInteger();

    public static int nextId() {
        return ids.incrementAndGet();
    }

    public static boolean isAvailable() {
        return false;
    }

    public static TraceEvent newEvent(String name, String instanceId, int parentId) {
        TraceEvent event = new TraceEvent();
        event.fname = name;
        event.iid = instanceId;
        event.parentId = parentId;
        event.traceId = nextId();
        return event;
    }

    public static class TraceEvent {
        public String fname;
        public String tname;
        public String ph;
        public String iid;
        public int traceId;
        public int parentId;
        public Map<String, Object> extParams;

        public void submit() {
        }
    }
}
