/*
 * Plain holder of a kind code, a display title and a value; only value has an accessor.
 */
package app.web2;

public class ChooserItem {
    public int kind;
    public String title;
    public String value;

    public ChooserItem(int kind, String title, String value) {
        this.kind = kind;
        this.title = title;
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
