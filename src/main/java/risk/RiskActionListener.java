/*
 * Listener with confirm and cancel callbacks for a risk prompt.
 */
package risk;

public interface RiskActionListener {
    void onConfirm();

    void onCancel();
}
