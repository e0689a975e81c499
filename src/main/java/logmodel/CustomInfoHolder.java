package logmodel;

/**
 * Gives the app's own text for content.user.customInfo of each record.
 */
public interface CustomInfoHolder {
    String getCustomInfo();
}
