/*
 * ResultInfo subtype with no added members, separated from other results only by type.
 */
package app.event;

public class PlainResult extends ResultInfo {
}
