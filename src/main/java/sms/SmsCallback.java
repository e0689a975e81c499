package sms;

/**
 * Callback fired when the user taps the send-SMS button.
 */
public interface SmsCallback {
    /**
     * 点击按钮回调
     *
     * @param type  smsType {@link app.sms.SmsCodeRequest}
     * @param phone user's phone number
     */
    void onResult(int type, String phone);
}
