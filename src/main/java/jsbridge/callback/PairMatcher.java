package jsbridge.callback;

/** Tells whether a pair of strings (e.g. a page url and a bridge method) is allowed. */
public interface PairMatcher {
    boolean matches(String s, String s2);
}
