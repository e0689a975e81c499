/*
 * Supplies the app's id and secret to code that needs them.
 */
package app.device2;

public interface AppIdentity {

    String getAppId();

    String getAppSecret();
}
