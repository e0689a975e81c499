/*
 * ResultInfo subtype passed by EventCenter.notifyAccount to AccountListener callbacks and the
 * EventBus.
 */
package app.event;

public class AccountResult extends ResultInfo {
}
