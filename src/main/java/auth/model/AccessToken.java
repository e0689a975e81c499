/*
 * Plain holder for an app key with its creation time and expiry, filled from JSON by Gson.
 */
package auth.model;

import com.google.gson.annotations.SerializedName;

public class AccessToken {
	@SerializedName("appkey")
	public String	appKey;

	@SerializedName("create_at")
	public long		createAt;

	@SerializedName("expire_in")
	public long		expireIn;

	public String getAppKey() {
		return appKey;
	}
}
