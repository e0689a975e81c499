package app.network;

/**
 * The one setting that points the code's hosts at another server: when the system property
 * vala.server (scheme://host[:port]) is set, it takes the place of the scheme and host of the URLs
 * the code names (the stand-in server sets it when it starts).
 */
public final class HostSetting {

    public static String apply(String url) {
        String server = System.getProperty("vala.server");
        int start = url == null ? -1 : url.indexOf("://");
        if (server == null || server.isEmpty() || start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        return end < 0 ? server : server + url.substring(end);
    }
}
