package com.u51.android.ixvato.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import monitoring.MonitoringDao;
import monitoring.MonitoringDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class IxvaToDatabase_Impl extends IxvaToDatabase {
    public volatile MonitoringDao _monitoringDao;

    @Override
    public e1.c_2 e(DatabaseConfiguration config) {
        // The hash passed here must equal the one written to room_master_table, or Room treats the
        // schema as changed.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void a(e1.b_2 _db) {
                _db.p("CREATE TABLE IF NOT EXISTS `MonitoringWrapper` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `monitoring` TEXT, `timestamp` INTEGER NOT NULL)");
                _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the schema identity hash checked on every later open.
                _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0ca17ffa2416f8ab23f5d98f95cd8c24\")");
            }

            @Override
            public void b(e1.b_2 _db) {
                // Only dropping the table, so a destructive reset loses all stored monitoring
                // rows.
                _db.p("DROP TABLE IF EXISTS `MonitoringWrapper`");
            }

            @Override
            public void c(e1.b_2 _db) {
                if (IxvaToDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = IxvaToDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        IxvaToDatabase_Impl.this.g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(e1.b_2 _db) {
                // The open database is stored before callbacks run so they see a usable instance.
                IxvaToDatabase_Impl.this.a = _db;
                IxvaToDatabase_Impl.this.l(_db);
                if (IxvaToDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = IxvaToDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        IxvaToDatabase_Impl.this.g.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void e(e1.b_2 _db) {
                // Expected schema: the nullable flags and primary key position (id is 1, others 0)
                // must match the CREATE statement above.
                final HashMap<String, b1.a_2.a_3> _columnsMonitoringWrapper = new HashMap<String, b1.a_2.a_3>(3);
                _columnsMonitoringWrapper.put("id", new b1.a_2.a_3("id", "INTEGER", true, 1));
                _columnsMonitoringWrapper.put("monitoring", new b1.a_2.a_3("monitoring", "TEXT", false, 0));
                _columnsMonitoringWrapper.put("timestamp", new b1.a_2.a_3("timestamp", "INTEGER", true, 0));
                final HashSet<b1.a_2.b_2> _foreignKeysMonitoringWrapper = new HashSet<b1.a_2.b_2>(0);
                final HashSet<b1.a_2.d_2> _indicesMonitoringWrapper = new HashSet<b1.a_2.d_2>(0);
                final b1.a_2 _infoMonitoringWrapper = new b1.a_2("MonitoringWrapper", _columnsMonitoringWrapper, _foreignKeysMonitoringWrapper, _indicesMonitoringWrapper);
                final b1.a_2 _existingMonitoringWrapper = b1.a_2.a(_db, "MonitoringWrapper");
                // A mismatch between the declared and on-disk table aborts opening instead of
                // reading wrong columns.
                if (!_infoMonitoringWrapper.equals(_existingMonitoringWrapper)) {
                    throw new IllegalStateException("Migration didn't properly handle MonitoringWrapper(com.u51.android.ixvato.bean.MonitoringWrapper).\n"
                            + " Expected:\n" + _infoMonitoringWrapper + "\n"
                            + " Found:\n" + _existingMonitoringWrapper);
                }
            }
        }, "0ca17ffa2416f8ab23f5d98f95cd8c24", "f538918c67c57589b8dd7b92d4abfbd9");
        final e1.c_2.b_2 sqliteConfig = e1.c_2.b_2.a(config.b)
                .c(config.c)
                .b(openHelper)
                .a();
        return config.a.a(sqliteConfig);
    }

    @Override
    public z0.c_2 d() {
        // The tracker watches only MonitoringWrapper, the single table in this database.
        return new z0.c_2(this, "MonitoringWrapper");
    }

    @Override
    public MonitoringDao getMonitoringDao() {
        // Double-checked creation: the volatile field lets the unsynchronized first read see a
        // finished DAO.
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
