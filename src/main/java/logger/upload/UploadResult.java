/*
 * Holds whether one archive upload returned a success status; false by default.
 */
package logger.upload;

public class UploadResult {
    public boolean success;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
