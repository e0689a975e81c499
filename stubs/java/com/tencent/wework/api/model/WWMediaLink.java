// Stand-in for the WeWork SDK's model.WWMediaLink (the SDK is not served): a link card.
package com.tencent.wework.api.model;

public class WWMediaLink extends WWBaseMessage {
    public String title;
    public String description;
    public String webpageUrl;
    public String thumbUrl;
}
