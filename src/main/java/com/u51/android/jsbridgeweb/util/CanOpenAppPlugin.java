/*
 * Keeps activity reminders in the system calendar through the ContentResolver. addCalendarEvent
 * first resolves a calendar id for the account, finding or creating a local calendar. It then
 * inserts the event, and a reminder row tied to the new event's id. hasCalendarEvent and
 * deleteCalendarEvent do not use a calendar id: they match events in any calendar whose
 * description contains the activity id. Every call needs the calendar permissions to have been
 * granted.
 */
package com.u51.android.jsbridgeweb.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Reminders of the pages' activities in the device calendar (the JS plugins u51AddReminderEvent,
 * u51GetReminderEventStatus, u51RemoveReminderEvent). Events go into a local calendar of the
 * given account, created when missing; an event keeps the activity's link as its description, and
 * an activity id finds its events by that link.
 */
public class CanOpenAppPlugin {

    private static final Uri CALENDARS = CalendarContract.Calendars.CONTENT_URI;
    private static final Uri EVENTS = CalendarContract.Events.CONTENT_URI;
    private static final Uri REMINDERS = CalendarContract.Reminders.CONTENT_URI;
    /**
     * The description holds the activity link, so this is a substring match; the callers below
     * wrap the id in % on both sides.
     */
    private static final String LINK_SELECTION = CalendarContract.Events.DESCRIPTION + " LIKE ?";

    /**
     * Adds an event at startMillis with an alert advanceMinutes earlier; false when the calendar
     * cannot be written.
     */
    public static boolean addCalendarEvent(Context context, String account, String link, String description,
                                           long startMillis, int advanceMinutes) {
        ContentResolver resolver = context.getContentResolver();
        // -1 means neither the lookup nor the creation gave a calendar, so no event is written.
        long calendarId = calendarId(resolver, account);
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, description);
        event.put(CalendarContract.Events.DESCRIPTION, link);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // An event that does not repeat needs an end time, so the start is reused, giving a
        // zero-length event.
        event.put(CalendarContract.Events.DTEND, startMillis);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // DTSTART is absolute milliseconds; the device's zone is stored as the event's time zone,
        // which the provider expects on insert.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(EVENTS, event);
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // The inserted event's Uri ends with its row id. For example, a Uri ending in /events/42
        // gives the reminder event id 42.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        // The alert fires this many minutes before the start. For example, 15 alerts at
        // startMillis minus 15 minutes.
        reminder.put(CalendarContract.Reminders.MINUTES, advanceMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The event stays even when this insert fails; false then reports only the missing
        // reminder.
        return resolver.insert(REMINDERS, reminder) != null;
    }

    public static boolean hasCalendarEvent(Context context, String activityId) {
        Cursor cursor = context.getContentResolver().query(EVENTS, new String[]{CalendarContract.Events._ID},
                LINK_SELECTION, new String[]{"%" + activityId + "%"}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public static boolean deleteCalendarEvent(Context context, String activityId) {
        // Removes every matching event in any calendar; true when at least one row was deleted.
        return context.getContentResolver().delete(EVENTS, LINK_SELECTION, new String[]{"%" + activityId + "%"}) > 0;
    }

    /**
     * The id of the account's calendar, created as a local calendar when missing; -1 if neither
     * works.
     */
    private static long calendarId(ContentResolver resolver, String account) {
        // When several calendars share the account name, the first row returned is used.
        Cursor cursor = resolver.query(CALENDARS, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ?", new String[]{account}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, account);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, account);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The Uri marks the caller as a sync adapter and names the account and its local type, as
        // inserting a calendar requires.
        Uri uri = resolver.insert(CALENDARS.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build(), calendar);
        // The new calendar's Uri ends with its row id, which is parsed as the result.
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }
}
