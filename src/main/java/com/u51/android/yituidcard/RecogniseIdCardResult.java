/*
 * A Serializable pair of the captured image bytes and the recognition response, returned to the
 * caller under the idCardRecognitionInfo extra.
 */
package com.u51.android.yituidcard;

import com.u51.android.yituidcard.api.mode.RecogniseIdCardResponse;

import java.io.Serializable;

public class RecogniseIdCardResult implements Serializable {


    public byte[] imageArray;//图片数据

    public RecogniseIdCardResponse idCardResult;
}
