/*
 * Implements MonitoringDao on a RoomDatabase for the MonitoringWrapper table. The constructor
 * builds one insertion adapter and one deletion adapter, each binding a MonitoringRecord's fields
 * to its SQL placeholders. insertRecords and deleteRecords run these adapters inside a
 * transaction. loadRecent maps cursor rows back to records. The column names id, monitoring and
 * timestamp must match the entity and the table.
 */
package monitoring;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.analytics.MonitoringRecord;

public class MonitoringDaoImpl implements MonitoringDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<MonitoringRecord> __insertionAdapterOfMonitoringRecord;
    public final EntityDeletionOrUpdateAdapter<MonitoringRecord> __deletionAdapterOfMonitoringRecord;

    public MonitoringDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMonitoringRecord = new EntityInsertionAdapter<MonitoringRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new record with id 0 is inserted
                // without a key value. Any other id is inserted as given. OR ABORT makes a
                // constraint violation, such as a repeated id, fail the statement.
                return "INSERT OR ABORT INTO `MonitoringWrapper`(`id`,`monitoring`,`timestamp`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final MonitoringRecord entity) {
                statement.bindLong(1, entity.getId());
                // A null monitoring string is bound as SQL NULL, because bindString does not take
                // null.
                if (entity.getMonitoring() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMonitoring());
                }
                statement.bindLong(3, entity.getTimestamp());
            }
        };
        this.__deletionAdapterOfMonitoringRecord = new EntityDeletionOrUpdateAdapter<MonitoringRecord>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches only on id, so a record must carry the id it was stored with.
                return "DELETE FROM `MonitoringWrapper` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final MonitoringRecord entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    @Override
    public void deleteRecords(final List<MonitoringRecord> records) {
        // The whole batch is one transaction. setTransactionSuccessful runs only after every row
        // is handled. endTransaction in finally then commits, or rolls everything back if any row
        // threw.
        __db.beginTransaction();
        try {
            __deletionAdapterOfMonitoringRecord.handleMultiple(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertRecords(final MonitoringRecord... records) {
        // Same pattern as deleteRecords: a failure on one record undoes the inserts already made
        // in the batch.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMonitoringRecord.insert(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<MonitoringRecord> loadRecent() {
        // Must match the @Query text on MonitoringDao.loadRecent.
        final String sql = "SELECT * FROM MonitoringWrapper ORDER BY id ASC LIMIT 30";
        // The query takes 0 arguments because it has no placeholders. The statement is released in
        // finally.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        final Cursor cursor = __db.query(statement);
        try {
            final int itemIdIndex = cursor.getColumnIndexOrThrow("id");
            final int monitoringIndex = cursor.getColumnIndexOrThrow("monitoring");
            final int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");

            // Presized to the row count, which the LIMIT keeps at 30 or fewer.
            final List<MonitoringRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String monitoring = cursor.getString(monitoringIndex);
                final long timestamp = cursor.getLong(timestampIndex);

                // The id is not a constructor argument. It is read as an int and set afterwards.
                final MonitoringRecord record = new MonitoringRecord(monitoring, timestamp);
                record.setId(cursor.getInt(itemIdIndex));
                result.add(record);
            }
            return result;
        } finally {
            // The cursor is closed and the statement released even when a column lookup throws.
            cursor.close();
            statement.release();
        }
    }
}
