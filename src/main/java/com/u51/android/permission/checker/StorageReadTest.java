/*
 * Checks storage read access by requiring the external storage root to exist, be readable and list
 * its entries.
 */
package com.u51.android.permission.checker;

import android.os.Environment;

import java.io.File;

class StorageReadTest implements PermissionTest {

    public StorageReadTest() {
    }

    @Override
    public boolean test() throws Throwable {

        File externalStorageDirectory = Environment.getExternalStorageDirectory();

        if (!externalStorageDirectory.exists() || !externalStorageDirectory.canRead()) {
            return false;
        }

        long lastModified = externalStorageDirectory.lastModified();
        String[] files = externalStorageDirectory.list();
        // A null listing or a non-positive modification time is taken as blocked access, even
        // though the directory reported itself readable.
        if (lastModified <= 0 || files == null) {
            return false;
        }

        return true;
    }
}
