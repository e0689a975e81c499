/*
 * Checks calendar read access by querying the calendar provider for calendar IDs and names, then
 * letting the shared cursor check decide.
 */
package com.u51.android.permission.checker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

class RiLiReadTest implements PermissionTest {

    private ContentResolver mResolver;

    public RiLiReadTest(Context context) {
        mResolver = context.getContentResolver();
    }

    @Override
    public boolean test() throws Throwable {
        final String[] CALENDAR_PROJECTION = new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.NAME};
        final Uri CALENDAR_URI = CalendarContract.Calendars.CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = mResolver.query(CALENDAR_URI, CALENDAR_PROJECTION, null, null, null);
            // A null cursor counts as no access. Query exceptions reach the caller through test's
            // throws clause.
            if (cursor != null) {
                return PermissionTest.CursorTest.read(cursor);
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
