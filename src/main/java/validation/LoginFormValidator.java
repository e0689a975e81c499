/*
 * Combines a phone field and a required field into a single login-form check.
 */
package validation;

public class LoginFormValidator {
    public PhoneField phoneField;
    public RequiredField requiredField;

    public LoginFormValidator(String phone, String value) {
        this.phoneField = new PhoneField(phone);
        requiredField = new RequiredField(value);
    }

    /**
     * Passes only when the phone is valid and the second value is non-empty.
     */
    public boolean isValid() {
        return phoneField.isValidPhone() && requiredField.isPresent();
    }
}
