/*
 * Room DAO for stored monitoring records. It loads up to 30 rows in ascending id order, inserts
 * any number of rows, and deletes a given list by id. MonitoringDaoImpl carries the SQL and
 * binding for each method.
 */
package monitoring;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import app.analytics.MonitoringRecord;

/**
 * Data access object for monitoring records persisted in Room.
 */
@Dao
public interface MonitoringDao {

    /**
     * Lowest ids come first. Callers get at most 30 rows per call and must load again for more.
     */
    @Query("SELECT * FROM MonitoringWrapper ORDER BY id ASC LIMIT 30")
    List<MonitoringRecord> loadRecent();

    @Insert
    void insertRecords(MonitoringRecord... records);

    @Delete
    void deleteRecords(List<MonitoringRecord> records);
}
