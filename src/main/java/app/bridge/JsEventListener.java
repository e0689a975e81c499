/*
 * Callback contract that delivers event result JSON and supplies event data.
 */
package app.bridge;

/**
 * 事件监听器
 */
public interface JsEventListener {
    void onEvent(final String resultJson);

    /**
     * 返回事件数据
     */
    String getEventData();
}
