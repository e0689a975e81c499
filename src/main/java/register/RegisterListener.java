package register;

/**
 * The host of the first registration step, told the mobile and code once they are verified.
 */
public interface RegisterListener {
    void onMobileVerified(String mobile, String code);
}
