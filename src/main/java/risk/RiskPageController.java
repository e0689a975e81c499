/*
 * Controls a risk page: pause, resume, and a check for whether it is active.
 */
package risk;

public interface RiskPageController {
    void pauseRisk();
    void resumeRisk();
    boolean isRiskActive();
}
