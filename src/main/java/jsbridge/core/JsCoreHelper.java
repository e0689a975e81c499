package jsbridge.core;

/**
 * Kept by EnNiuWebView for each attached host; the bridge calls go through JsBridge, so it holds nothing yet.
 */
public class JsCoreHelper {
}
