/*
 * Deprecated empty class that implements HybridCommParamProvider without adding any members.
 */
package app.config;

@Deprecated
public class LegacyAppImpl implements HybridCommParamProvider {
}
