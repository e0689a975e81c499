/*
 * Gson-mapped preview arguments, with the URL list under "urls" and the current entry under
 * "current"; toString renders the object back through GsonUtil.toJson2.
 */
package app.preview;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.json.GsonUtil;

/**
 * 预览图片的传参
 */
public class PreviewImageList {
    public String getCurrent() {
        return current;
    }

    @SerializedName("current")
    private String current;

    @SerializedName("urls")
    private ArrayList<String> urls;

    public ArrayList<String> getUrls() {
        return urls;
    }


    @Override
    public String toString() {
        return GsonUtil.toJson2(this);
    }
}
