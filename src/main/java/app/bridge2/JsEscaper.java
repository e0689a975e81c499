/*
 * Produces the body of a JavaScript string literal. Backslashes, both quote kinds, CR, LF and
 * U+2028/U+2029 are backslash-escaped, and every other character is copied as it is.
 */
package app.bridge2;

/**
 * Escapes a text for a double-quoted JavaScript string literal, as the PGCallback script needs.
 */
public class JsEscaper {

    public static String escape(String text) {
        // A null text gives an empty result, not "null".
        if (text == null) {
            return "";
        }
        // The extra 16 chars leave room for a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // U+2028 and U+2029 end a line in older JavaScript source, so left raw they would
                // break the literal. Example: a"b becomes a\"b.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
