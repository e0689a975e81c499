// Stand-in for the WeWork SDK's model.WWMediaText (the SDK is not served): a text message.
package com.tencent.wework.api.model;

public class WWMediaText extends WWBaseMessage {
    public String text;

    public WWMediaText(String text) {
        this.text = text;
    }
}
