/*
 * Treats null, empty and whitespace-only strings, checked after trim, as blank.
 */
package app.params;

public class StringUtils2 {
    public static boolean isBlank(String cs) {
        return cs == null || cs.trim().length() == 0;
    }
}
