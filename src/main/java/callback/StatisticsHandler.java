package callback;

/**
 * A hook the host app may give the user SDK (AccountNavigator.getStatisticsHandler); none is set, so the SDK
 * calls no member of it.
 */
public interface StatisticsHandler {
}
