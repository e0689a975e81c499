/*
 * Wraps one value and reports whether it is present.
 */
package validation;

import android.text.TextUtils;

public class RequiredField {
    public String value;

    public RequiredField(String value) {
        this.value = value;
    }

    public boolean isPresent() {
        // Returns false for both null and "".
        return !TextUtils.isEmpty(value);
    }
}
