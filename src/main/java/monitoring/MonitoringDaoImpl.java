package monitoring;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import e1.f_2;

import java.util.ArrayList;
import java.util.List;

import app.analytics.MonitoringRecord;

import z0.e_2;

import z0.a_2;
import z0.b_2;

public class MonitoringDaoImpl implements MonitoringDao {
    public final RoomDatabase __db;
    public final b_2<MonitoringRecord> __insertionAdapterOfMonitoringRecord;
    public final a_2<MonitoringRecord> __deletionAdapterOfMonitoringRecord;

    public MonitoringDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMonitoringRecord = new b_2<MonitoringRecord>(__db) {
            @Override
            public String d() {
                return "INSERT OR ABORT INTO `MonitoringWrapper`(`id`,`monitoring`,`timestamp`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void g(final f_2 statement, final MonitoringRecord entity) {
                statement.d(1, entity.getId());
                if (entity.getMonitoring() == null) {
                    statement.I(2);
                } else {
                    statement.c(2, entity.getMonitoring());
                }
                statement.d(3, entity.getTimestamp());
            }
        };
        this.__deletionAdapterOfMonitoringRecord = new a_2<MonitoringRecord>(__db) {
            @Override
            public String d() {
                return "DELETE FROM `MonitoringWrapper` WHERE `id` = ?";
            }

            @Override
            public void g(final f_2 statement, final MonitoringRecord entity) {
                statement.d(1, entity.getId());
            }
        };
    }

    @Override
    public void deleteRecords(final List<MonitoringRecord> records) {
        __db.b();
        try {
            __deletionAdapterOfMonitoringRecord.h(records);
            __db.o();
        } finally {
            __db.f();
        }
    }

    @Override
    public void insertRecords(final MonitoringRecord... records) {
        __db.b();
        try {
            __insertionAdapterOfMonitoringRecord.insert(records);
            __db.o();
        } finally {
            __db.f();
        }
    }

    @Override
    public List<MonitoringRecord> loadRecent() {
        final String sql = "SELECT * FROM MonitoringWrapper ORDER BY id ASC LIMIT 30";
        final e_2 statement = e_2.b(sql, 0);
        final Cursor cursor = __db.query(statement);
        try {
            final int itemIdIndex = cursor.getColumnIndexOrThrow("id");
            final int monitoringIndex = cursor.getColumnIndexOrThrow("monitoring");
            final int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");

            final List<MonitoringRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String monitoring = cursor.getString(monitoringIndex);
                final long timestamp = cursor.getLong(timestampIndex);

                final MonitoringRecord record = new MonitoringRecord(monitoring, timestamp);
                record.setId(cursor.getInt(itemIdIndex));
                result.add(record);
            }
            return result;
        } finally {
            cursor.close();
            statement.i();
        }
    }
}
