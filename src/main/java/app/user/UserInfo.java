/*
 * Gson model of the logged-in user, keyed by the server's JSON field names. Besides plain profile
 * fields it keeps one AccountInfo per linked login channel, filled by setBindInfos. isBound and
 * isBindAccountChanged read those bindings. updateToken replaces the token, its expiry and the
 * refresh time from a TokenResult.
 */
package app.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import model.TokenResult;

import account.AccountInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.json.ObjectUtil;

/**
 * 用户信息。
 */
public class UserInfo {
    @SerializedName("autoReceiveMail") private int autoReceiveMail;
    @SerializedName("autoReceiveOnlineBank") private int autoReceiveOnlineBank;
    @SerializedName("avatarUrl") private String avatarUrl;
    @SerializedName("register") private boolean registered;
    @SerializedName("UserId") private String userId;
    @SerializedName("UserName") private String userName;
    @SerializedName("Token") private String token;
    @SerializedName("expiredTime") private long expiredTime;
    @SerializedName("Status") private int status;
    @SerializedName("LoginTime") private String loginTime;
    @SerializedName("Mobile") private String mobile;
    @SerializedName("RegTime") private String regTime;
    @SerializedName("From") private String source;
    @SerializedName("Sex") private int sex;
    @SerializedName("FaceImg") private String faceImage;
    @SerializedName("DisplayName") private String displayName;
    @SerializedName("LastLoginTime") private String lastLoginTime;
    @SerializedName("OutId") private String outId;
    @SerializedName("CName") private String chineseName;
    @SerializedName("autoPwd") private int autoPassword;
    @SerializedName("FigureUrl") private String figureUrl;
    @SerializedName("nickName") private String nickName;

    /**
     * One binding per login channel. setBindInfos fills these by account name, and isBound and
     * isBindAccountChanged read them.
     */
    @SerializedName("qqBindInfo") private AccountInfo qqBind;
    @SerializedName("mobileBindInfo") private AccountInfo mobileBind;
    @SerializedName("sinaBindInfo") private AccountInfo sinaBind;
    @SerializedName("u51BindInfo") private AccountInfo u51Bind;
    @SerializedName("weChatBindInfo") private AccountInfo weChatBind;

    @SerializedName("isOldData") private boolean oldData;
    @SerializedName("invitationCode") private String invitationCode;
    @SerializedName("birthday") private String birthday;
    /**
     * Starts at construction time, so an object Gson builds without RefreshTokenTime still holds a
     * recent value; updateToken resets it whenever a new token is stored.
     */
    @SerializedName("RefreshTokenTime") private long refreshTokenTime = System.currentTimeMillis();
    /**
     * Starts as an empty map, so a user built without customUserInfo in its JSON has no null map
     * here.
     */
    @SerializedName("customUserInfo") private Map<String, String> customInfo = new HashMap<>();

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public UserInfo setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
        return this;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public UserInfo setOldData(boolean oldData) {
        this.oldData = oldData;
        return this;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public UserInfo setRefreshTokenTime(long refreshTokenTime) {
        this.refreshTokenTime = refreshTokenTime;
        return this;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public UserInfo setRegistered(boolean registered) {
        this.registered = registered;
        return this;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public UserInfo setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * A null list leaves every binding unchanged. Any non-null list, even an empty one, first
     * clears all five, so channels missing from it read as unbound afterwards. Names are matched
     * exactly, unknown names are ignored, and a later entry with the same name overwrites an
     * earlier one.
     */
    public void setBindInfos(List<AccountInfo> infos) {
        if (infos == null) return;
        u51Bind = null;
        weChatBind = null;
        mobileBind = null;
        qqBind = null;
        sinaBind = null;

        for (AccountInfo account : infos) {
            String name = account.getAccountName();
            if ("mobile".equals(name)) {
                mobileBind = account;
                // A bound mobile entry fills the mobile field only when it is empty, so an
                // existing number is never overwritten.
                if (mobileBind.isBind() && TextUtils.isEmpty(getMobile())) {
                    setMobile(mobileBind.getAccountValue());
                }
            }
            if ("qq".equals(name)) {
                qqBind = account;
            }
            if ("sina".equals(name)) {
                sinaBind = account;
            }
            if ("u51".equals(name)) {
                u51Bind = account;
            }
            if ("weixin".equals(name)) {
                weChatBind = account;
            }
        }
    }

    public UserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    // getters ---------------------------------------------------------------------------------------------------------

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getSource() {
        return source;
    }

    public String getMobile() {
        return mobile;
    }

    public AccountInfo getMobileBind() {
        return mobileBind;
    }

    public String getOutId() {
        return outId;
    }

    public AccountInfo getQqBind() {
        return qqBind;
    }

    public long getRefreshTokenTime() {
        return refreshTokenTime;
    }

    public AccountInfo getSinaBind() {
        return sinaBind;
    }

    public String getToken() {
        return token;
    }

    public AccountInfo getU51Bind() {
        return u51Bind;
    }

    public String getUserId() {
        return userId;
    }
    
    public String getUserName() {
        return userName;
    }

    public AccountInfo getWeChatBind() {
        return weChatBind;
    }

    // other methods ---------------------------------------------------------------------------------------------------

    public boolean isAutoPassword() {
        return autoPassword == 1;
    }

    /**
     * 是否跟绑定的账号发生变化
     */
    public boolean isBindAccountChanged() {
        // The expected key depends on the source: mobile uses the mobile number, local and u51 use
        // the user name, and every other source, known or not, uses outId.
        String source = getSource();
        String equalKey = "mobile".equals(source) ? getMobile() : ("local".equals(source) || "u51".equals(source)) ? getUserName() : getOutId();
        // bindKey stays empty when the source has no matching binding. Example: for source qq,
        // outId is compared with qqBind's account value, or with the empty string if qqBind is
        // null; the result is the negation of ObjectUtil.equalsSafe on the two keys.
        String bindKey = "";
        if ("qq".equals(source) && qqBind != null) {
            bindKey = qqBind.getAccountValue();
        }

        if ("sina".equals(source) && sinaBind != null) {
            bindKey = sinaBind.getAccountValue();
        }

        if (("local".equals(source) || "u51".equals(source)) && u51Bind != null) {
            bindKey = u51Bind.getAccountValue();
        }

        if ("weixin".equals(source) && weChatBind != null) {
            bindKey = weChatBind.getAccountValue();
        }

        if ("mobile".equals(source) && mobileBind != null) {
            bindKey = mobileBind.getAccountValue();
        }

        return !ObjectUtil.equalsSafe(equalKey, bindKey);
    }

    public boolean isOldData() {
        return oldData;
    }

    /**
     * True when either the mobile or the u51 binding exists and reports isBind; qq, sina and
     * weixin bindings are never considered.
     */
    public boolean isBound() {
        boolean mobileBind = this.mobileBind != null && this.mobileBind.isBind();
        boolean u51Bind = this.u51Bind != null && this.u51Bind.isBind();
        return mobileBind || u51Bind;
    }

    public UserInfo setAutoPassword(int autoPassword) {
        this.autoPassword = autoPassword;
        return this;
    }

    public void setAutoReceiveMail(int autoReceiveMail) {
        this.autoReceiveMail = autoReceiveMail;
    }

    public void setAutoReceiveOnlineBank(int autoReceiveOnlineBank) {
        this.autoReceiveOnlineBank = autoReceiveOnlineBank;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * A null result or one with an empty token changes nothing, so the stored token, expiry and
     * refresh time stay as they were.
     */
    public void updateToken(TokenResult tokenResult) {
        if (tokenResult == null) {
            return;
        }
        if (!TextUtils.isEmpty(tokenResult.getToken())) {// token不为空时更新
            token = tokenResult.getToken();
            // Expiry and refresh time are written only together with a new token, so all three
            // describe the same token.
            expiredTime = tokenResult.getTokenExpiredTime();
            refreshTokenTime = System.currentTimeMillis();
        }
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }
}
