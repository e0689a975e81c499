/*
 * Gson request body for ID-card OCR, written as user_info.image_content plus an options object
 * that holds ocr_type, ocr_mode and auto_rotate.
 */
package ocr;

import com.google.gson.annotations.SerializedName;

public class OcrRequest {
    @SerializedName("user_info")
    private UserInfo                 userInfo;
    @SerializedName("options")
    private OcrRequest.OcrOptions    options;

    /**
     * @param imageContent the image as Base64
     * @param ocrType      the ID card side: 1 front, 2 back
     */
    public OcrRequest(String imageContent, int ocrType) {
        userInfo = new UserInfo();
        userInfo.imageContent = imageContent;
        options = new OcrOptions();
        // ocrMode is never assigned, so Gson writes it as 0, and auto_rotate is always true.
        options.ocrType = ocrType;
        options.autoRotate = true;
    }

    /**
     * Its fields are private and are set only through OcrRequest's constructor, which the outer
     * class is allowed to access.
     */
    public static class UserInfo{
        @SerializedName("image_content")
        private String imageContent;
    }

    public static class OcrOptions{
        @SerializedName("ocr_type")
        private int ocrType;
        @SerializedName("ocr_mode")
        private int ocrMode;
        @SerializedName("auto_rotate")
        private boolean autoRotate;
    }
}
