/*
 * Room database storing MonitoringRecord entities in the file "fire-eye-db" at schema version 1.
 * getInstance lazily builds one shared instance with double-checked locking, and callers reach
 * stored records through the abstract getMonitoringDao, which IxvaToDatabase_Impl implements.
 */
package com.u51.android.ixvato.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.analytics.MonitoringRecord;
import androidx.sqlite.db.SupportSQLiteDatabase;

import monitoring.MonitoringDao;

@Database(
        entities = {
                MonitoringRecord.class
        },
        version = 1)

public abstract class IxvaToDatabase extends RoomDatabase {

    // Volatile so the unlocked null check in getInstance never sees a partly built instance.
    public static volatile IxvaToDatabase INSTANCE;

    public static IxvaToDatabase buildDatabase(Context context) {
        return Room.databaseBuilder(context, IxvaToDatabase.class, "fire-eye-db")
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                    }
                })
                .build();
    }

    public abstract MonitoringDao getMonitoringDao();

    public static IxvaToDatabase getInstance( Context context ) {
        if (INSTANCE == null) {
            synchronized (IxvaToDatabase.class) {
                if (INSTANCE == null) {
                    // Uses the application context so the long-lived singleton does not hold on to
                    // an Activity.
                    INSTANCE = buildDatabase(context.getApplicationContext( ));
                }
            }
        }
        return INSTANCE;
    }
}
