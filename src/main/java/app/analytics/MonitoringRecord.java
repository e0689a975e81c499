package app.analytics;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One queued hybrid monitoring payload (JSON) and when it was made; table MonitoringWrapper of
 * IxvaToDatabase.
 */
@Entity(tableName = "MonitoringWrapper")
public class MonitoringRecord {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String monitoring;
    private long timestamp;

    public MonitoringRecord(String monitoring, long timestamp) {
        this.monitoring = monitoring;
        this.timestamp = timestamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMonitoring() {
        return monitoring;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
