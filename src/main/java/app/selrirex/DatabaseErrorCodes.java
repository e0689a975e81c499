/*
 * Turns internal database error types into reporting codes and sends a database error record, with
 * the page and command context, to IxvaToUploader.
 */
package app.selrirex;

import app.ixvato.IxvaToUploader;
import app.analytics.TrackingPayload;
import app.hybrid2.BridgeRequest;

public class DatabaseErrorCodes {

    /**
     * Maps the negative error types -1 to -4 onto fixed codes, for example -3 becomes 20005; any
     * other value, including 0 and positive numbers, returns -1.
     */
    public static int mapErrorCode(int errorCode) {
        switch (errorCode) {
            case -1:
                return 20002;

            case -2:
                return 20001;

            case -3:
                return 20005;

            case -4:
                return 20003;

            default:
                return -1;
        }
    }

    public static void reportDatabaseError(String webViewUrl, String action, String tableName,
                                           String field, String callbackId,
                                           int errorCode, String errorMsg,
                                           long identifier, String preCommand) {

        // Type and subtype are fixed, so every record built here is tagged database-error/normal,
        // and the page URL goes in as the category.
        TrackingPayload request = new BridgeRequest.Builder()
                .setType("database-error")
                .setSubType("normal")
                .setCategory(webViewUrl)
                .setCommand(action)
                .setTableName(tableName)
                .setParams(field)
                .setPgCallbackId(callbackId)
                .setErrorCode(errorCode)
                .setErrorReason(errorMsg)
                .setIdentifier(identifier)
                .setPreCommand(preCommand)
                .build();

        IxvaToUploader.insertRecord(request);
    }
}
