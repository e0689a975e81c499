/*
 * Reports location: province and city names plus latitude and longitude.
 */
package app.device2;

public interface DeviceMetrics {

    String getProvince();

    String getCity();

    double getLatitude();

    double getLongitude();
}
