package app.config;

/**
 * The common request parameters for the H5 container (Hybrid.init); it declares no members.
 */
public interface HybridCommParamProvider {
}
