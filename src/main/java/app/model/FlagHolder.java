/*
 * Holds a single boolean in a public field set at construction.
 */
package app.model;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean pEnabled) {
        enabled = pEnabled;
    }
}
