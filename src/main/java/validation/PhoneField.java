/*
 * Wraps a phone string and checks its format.
 */
package validation;

import android.text.TextUtils;

public class PhoneField {
    public String value;

    public PhoneField(String phone) {
        this.value = phone;
    }

    public boolean isValidPhone() {
        try {
            // Used only for its exception: a null value, or one with non-digit characters, throws
            // and falls through to false.
            Long.parseLong(this.value);
            // Needs exactly 11 characters starting with "1". "+1234567890" parses as a number but
            // fails the prefix check.
            return !TextUtils.isEmpty(value) && value.length() == 11 && value.startsWith("1");
        } catch (Exception e) {
            return false;
        }
    }
}
