package behavior;

/**
 * A hook the host app may give the user SDK (AccountNavigator.getCustomBehavior); none is set, so the SDK
 * calls no member of it.
 */
public interface CustomBehavior {
}
