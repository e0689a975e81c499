/*
 * Turns a list of requested permissions into readable names to show the user. transformText asks
 * nameRes for each permission's string resource, skips any permission with no entry (id 0), and
 * keeps only the first occurrence of each text. Group holds permission arrays that are requested
 * together.
 */
package com.u51.android.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission groups and the readable names of permissions.
 */
public final class Permission {

    /**
     * Arrays requested as a unit; STORAGE covers both reading and writing external storage.
     */
    public static final class Group {
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * The readable name of each permission, each name once, in the order given.
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> textList = new ArrayList<>();
        for (String permission : permissions) {
            int res = nameRes(permission);
            // A permission with no listed name maps to 0 and adds no text, rather than failing.
            if (res == 0) {
                continue;
            }
            String message = context.getString(res);
            // Duplicates are removed by resolved text, not by permission. For example,
            // [READ_CALENDAR, CAMERA, WRITE_CALENDAR] gives two entries: calendar, then camera.
            // contains is a linear scan over the few names a request yields.
            if (!textList.contains(message)) {
                textList.add(message);
            }
        }
        return textList;
    }

    /**
     * Returns the string resource for a permission's readable name, or 0 when none is listed;
     * permissions of one group share a name, such as the two location and the two storage
     * permissions.
     */
    private static int nameRes(String permission) {
        // A null permission throws NullPointerException here, because a String switch calls
        // hashCode on its value.
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return R.string.permission_name_calendar;
            case Manifest.permission.CAMERA:
                return R.string.permission_name_camera;
            case Manifest.permission.GET_ACCOUNTS:
                return R.string.permission_name_contacts_account;
            case Manifest.permission.READ_CONTACTS:
                return R.string.permission_name_contacts_read;
            case Manifest.permission.WRITE_CONTACTS:
                return R.string.permission_name_contacts_write;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return R.string.permission_name_location;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.permission_name_microphone;
            case Manifest.permission.ADD_VOICEMAIL:
                return R.string.permission_name_phone_add_voice;
            case Manifest.permission.CALL_PHONE:
                return R.string.permission_name_phone_call;
            case Manifest.permission.READ_CALL_LOG:
                return R.string.permission_name_phone_call_read_log;
            case Manifest.permission.WRITE_CALL_LOG:
                return R.string.permission_name_phone_call_write_log;
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
                return R.string.permission_name_phone_process_out_going_call;
            case Manifest.permission.READ_PHONE_STATE:
                return R.string.permission_name_phone_status;
            case Manifest.permission.USE_SIP:
                return R.string.permission_name_phone_use_sip;
            case Manifest.permission.READ_SMS:
                return R.string.permission_name_read_sms;
            case Manifest.permission.RECEIVE_MMS:
                return R.string.permission_name_receive_mms;
            case Manifest.permission.RECEIVE_SMS:
                return R.string.permission_name_receive_msg;
            case Manifest.permission.RECEIVE_WAP_PUSH:
                return R.string.permission_name_receive_wap_push;
            case Manifest.permission.SEND_SMS:
                return R.string.permission_name_send_msg;
            case Manifest.permission.BODY_SENSORS:
                return R.string.permission_name_sensors;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.string.permission_name_storage;
            // 0 is never a valid resource id, so transformText treats it as the no-name marker.
            default:
                return 0;
        }
    }
}
