package app.user;

/**
 * One agreement link shown under the login and register forms: its title and page url.
 */
public class AgreementItem {
    private final String title;
    private final String url;
    private boolean wrapBefore;

    public AgreementItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Whether the link starts a new line.
     */
    public boolean isWrapBefore() {
        return wrapBefore;
    }
}
