/*
 * Final class exposing a static register method that takes a RiskActionListener.
 */
package risk;

public final class RiskUiHelper {

    public static void register(RiskActionListener listener) {
    }
}
