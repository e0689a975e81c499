/*
 * Holds two public, mutable strings set by the constructor and read back through getFirst and
 * getSecond.
 */
package app.abtest.cache;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
