package com.u51.android.permission.checker;

import android.database.Cursor;

/**
 * A probe that tries to use a permission; false or a throw means it is not usable.
 */
interface PermissionTest {

    boolean test() throws Throwable;

    class CursorTest {

        /**
         * Reads the first row, if there is one, which fails without access.
         */
        public static boolean read(Cursor cursor) {
            if (cursor.moveToFirst()) {
                int count = cursor.getColumnCount();
                for (int i = 0; i < count; i++) {
                    cursor.getString(i);
                }
            }
            return true;
        }
    }
}
