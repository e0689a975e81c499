/*
 * Wraps a password string and checks its length.
 */
package validation;

import android.text.TextUtils;

public class PasswordField {
    public String password;

    public PasswordField(String password) {
        this.password = password;
    }

    public boolean isValidPassword() {
        // Accepts lengths from 6 to 16 inclusive, so a 5-character or a 17-character password
        // fails.
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 16;
    }
}
