package request;

import android.util.Base64;

import ocr.OcrRequest;

/**
 * One ID card image to recognise: the JPEG, the side (1 front, 2 back), the OCR account's key and
 * secret, and where the request comes from.
 */
public class RecogniseIdCardRequest {
    private final byte[] image;
    private final int side;
    private final String apiKey;
    private final String apiSecret;
    private String requestFrom;

    public RecogniseIdCardRequest(byte[] image, int side, String apiKey, String apiSecret) {
        this.image = image;
        this.side = side;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }

    public void setRequestFrom(String requestFrom) {
        this.requestFrom = requestFrom;
    }

    public String getRequestFrom() {
        return requestFrom;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    /** The OCR body: the image as Base64 and the side as ocr_type. */
    public OcrRequest toOcrRequest() {
        return new OcrRequest(Base64.encodeToString(image, Base64.NO_WRAP), side);
    }
}
