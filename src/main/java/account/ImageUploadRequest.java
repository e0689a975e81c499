/*
 * Builds an Observable that uploads the file at path as a PNG part through the secure user
 * service, then turns the returned URL list into an AccountHolder for the session user. Nothing is
 * sent until the caller subscribes.
 */
package account;

import com.u51.android.u51usersdk.model.domain.v2.U51UserServiceV2;

import java.io.File;

import api.ApiClient;
import app.user.UserInfo;
import retrofit.mime.TypedFile;
import rx.Observable;
import rx.functions.Func1;
import user.model.AccountHolder;
import user.model.UrlsResponse;
import user.sdk.UserSession;

/**
 * Uploads a picked image as the user's avatar (POST /uploadData.do) and keeps its URL as the
 * session user's face image.
 */
public class ImageUploadRequest {
    public String path;

    public ImageUploadRequest(String path) {
        this.path = path;
    }

    public Observable<AccountHolder> upload() {
        return ApiClient.createSecureService(U51UserServiceV2.class)
                .upload(new TypedFile("image/png", new File(path)))
                .map(new Func1<UrlsResponse, AccountHolder>() {
                    @Override
                    public AccountHolder call(UrlsResponse response) {
                        UserInfo user = UserSession.getUserInfo();
                        // Only the first URL is kept. With no session user, or a null or empty URL
                        // list, nothing is saved, yet an AccountHolder is still returned around
                        // whatever getUserInfo gave, which may be null.
                        if (user != null && response.getUrls() != null && !response.getUrls().isEmpty()) {
                            user.setFaceImage(response.getUrls().get(0));
                            UserSession.saveUserInfo(user);
                        }
                        return new AccountHolder(user);
                    }
                });
    }
}
