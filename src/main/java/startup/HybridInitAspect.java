package startup;

/**
 * Runs after Hybrid.init for the startup module. The module's plugins register themselves (their
 * aspects run when JsPluginRegistry loads), so there is nothing left to do here.
 */
public class HybridInitAspect {

    private static final HybridInitAspect instance = new HybridInitAspect();

    public static HybridInitAspect aspectOf() {
        return instance;
    }

    public void afterInit() {
    }
}
