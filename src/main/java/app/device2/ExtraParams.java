package app.device2;

/**
 * Extra request parameters of the app (see app.userinfo.CommonParams.getExtraParams).
 */
public interface ExtraParams {
}
