package app.util2;

/**
 * Maps a platform number sent by a page to the share code the app uses: 1 WeChat, 2 Moments,
 * 3 QQ, 4 Qzone, 5 Weibo, 6 SMS, 7 copy link, 8 DingTalk, 9 WeWork. Any other number gives 0,
 * which no share path knows.
 */
public class SharePlatforms {
    public static int toPlatform(int pagePlatform) {
        return pagePlatform >= 1 && pagePlatform <= 9 ? pagePlatform : 0;
    }
}
