/*
 * Concrete Room database for one table, MonitoringWrapper. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops and validates that table and forwards create and
 * open events to registered callbacks, then passes it to the configured helper factory. The
 * invalidation tracker watches the same table, clearAllTables empties it, and getMonitoringDao
 * lazily builds one MonitoringDaoImpl per database.
 */
package com.u51.android.ixvato.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import monitoring.MonitoringDao;
import monitoring.MonitoringDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class IxvaToDatabase_Impl extends IxvaToDatabase {
    /**
     * Volatile so the unlocked null check in getMonitoringDao sees a fully constructed DAO.
     */
    public volatile MonitoringDao _monitoringDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) is the schema version, matching version = 1 on IxvaToDatabase; the first
        // hash string passed after the delegate is the same one written into room_master_table, so
        // a schema mismatch is detected on open.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase _db) {
                // timestamp is NOT NULL while monitoring may be null, exactly as validateMigration
                // expects.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MonitoringWrapper` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `monitoring` TEXT, `timestamp` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single fixed row holding the identity hash for later
                // opens to compare.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0ca17ffa2416f8ab23f5d98f95cd8c24\")");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `MonitoringWrapper`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // A null list means no callbacks were added; otherwise they run in list order.
                if (IxvaToDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = IxvaToDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        IxvaToDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase _db) {
                // Set before callbacks run, so a callback querying this database finds it open and
                // the invalidation tracker ready.
                IxvaToDatabase_Impl.this.mDatabase = _db;
                IxvaToDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (IxvaToDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = IxvaToDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        IxvaToDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected schema: three columns with id as primary key position 1, and no foreign
                // keys or indices.
                final HashMap<String, TableInfo.Column> _columnsMonitoringWrapper = new HashMap<String, TableInfo.Column>(3);
                _columnsMonitoringWrapper.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsMonitoringWrapper.put("monitoring", new TableInfo.Column("monitoring", "TEXT", false, 0));
                _columnsMonitoringWrapper.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMonitoringWrapper = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMonitoringWrapper = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMonitoringWrapper = new TableInfo("MonitoringWrapper", _columnsMonitoringWrapper, _foreignKeysMonitoringWrapper, _indicesMonitoringWrapper);
                final TableInfo _existingMonitoringWrapper = TableInfo.read(_db, "MonitoringWrapper");
                // Any difference from the live table, such as a missing column or changed
                // nullability, aborts with both schemas in the message.
                if (!_infoMonitoringWrapper.equals(_existingMonitoringWrapper)) {
                    throw new IllegalStateException("Migration didn't properly handle MonitoringWrapper(com.u51.android.ixvato.bean.MonitoringWrapper).\n"
                            + " Expected:\n" + _infoMonitoringWrapper + "\n"
                            + " Found:\n" + _existingMonitoringWrapper);
                }
            }
        }, "0ca17ffa2416f8ab23f5d98f95cd8c24", "f538918c67c57589b8dd7b92d4abfbd9");
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openHelper)
                .build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only MonitoringWrapper is tracked, so observers hear of changes to that table alone.
        return new InvalidationTracker(this, "MonitoringWrapper");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the delete and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `MonitoringWrapper`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if the delete fails: the checkpoint flushes the write-ahead log, and
            // VACUUM runs only outside a transaction, since SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MonitoringDao getMonitoringDao() {
        // Fast path without locking; the synchronized re-check stops concurrent first calls from
        // building two DAOs.
        if (_monitoringDao != null) {
            return _monitoringDao;
        } else {
            synchronized(this) {
                if(_monitoringDao == null) {
                    _monitoringDao = new MonitoringDaoImpl(this);
                }
                return _monitoringDao;
            }
        }
    }
}
