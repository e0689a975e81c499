/*
 * Global event names held as mutable static strings; senders and listeners must read the same
 * field so that their names match.
 */
package events;

public class GlobalEventNames {

    public static String viewPortChangedEvent = "U51ViewPortChangedEvent";

    public static String loginStatusChangedEvent = "EBLoginStatusChangedGlobalEvent";

    public static String appStatusChangedEvent = "EBAppStatusChangedGlobalEvent";

    public static String networkStatusChangedEvent = "EBNetworkStatusChangedGlobalEvent";
}
