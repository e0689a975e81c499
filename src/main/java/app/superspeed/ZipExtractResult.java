/*
 * Carries the absolute directory where a zip package was extracted.
 */
package app.superspeed;

public class ZipExtractResult {
    public String extractedPath;

    public void setExtractedPath(String extractedPath) {
        this.extractedPath = extractedPath;
    }
}
