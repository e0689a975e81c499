package provider;

/**
 * Gives the app's identity to the network library (see app.welvatra.ProviderFactory).
 */
public interface AppIdentityProvider {

    String getAppId();

    String getAppSecret();
}
