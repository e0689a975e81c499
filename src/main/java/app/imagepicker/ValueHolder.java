/*
 * Holds at most one value of a PickerConfig subtype, which can be set, read, tested with hasValue
 * and cleared back to null.
 */
package app.imagepicker;

public class ValueHolder<T extends PickerConfig> {

    public T value;

    public void setValue(T value) {
        this.value = value;
    }

    public void clear() {
        value = null;
    }

    public T getValue() {
        return value;
    }

    public boolean hasValue() {
        return value != null;
    }

}
