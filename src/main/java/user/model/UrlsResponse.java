package user.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.base.ApiResponse;

/**
 * Answer of the avatar upload: the URLs of the stored files.
 */
public class UrlsResponse extends ApiResponse {
    @SerializedName("urls")
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }
}
