package jsbridge.callback;

import jsbridge.core.InvokeRecord;

/** Keeps the JS bridge's pending calls by callback id until their answer comes. */
public interface CallbackStore {
    void putString(String key, String value);

    void addHandler(InvokeRecord invokeRecord);

    void putHandler(String callbackId, InvokeRecord invokeRecord);

    InvokeRecord getHandler(String callbackId);
}
