package forget;

/**
 * The forgot-password host (ForgetPwdActivity): its two ways to recover, by mobile or by user id.
 */
public interface ForgetPwdView {
    void showMobileFragment();

    void showUserIdFragment();
}
