package com.u51.android.yituidcard.api.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The OCR server's answer for one ID card side: a return code, a message and the recognised
 * fields (name, citizen id, address ... for the front; agency and validity for the back).
 */
public class RecogniseIdCardResponse implements Serializable {
    @SerializedName("rtn")
    public int rtn;

    @SerializedName("message")
    public String message;

    @SerializedName("idcard_ocr_result")
    public HashMap<String, String> idCardOcrResult;
}
