package app.superspeed;

/**
 * A downloaded offline-package zip: the project's name, its config's cache key and the zip's path.
 */
public class ZipDownloadResult {
    private String name;
    private String cacheKey;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
