package behavior;

/**
 * A hook the host app may give the user SDK (AccountNavigator.getPhoneAuthHandler); none is set, so the SDK
 * calls no member of it.
 */
public interface PhoneAuthHandler {
}
