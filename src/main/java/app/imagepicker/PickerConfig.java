package app.imagepicker;

/**
 * The picker settings a {@link ValueHolder} keeps; the concrete configs extend it.
 */
public class PickerConfig {
}
