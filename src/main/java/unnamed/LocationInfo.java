package unnamed;

import android.text.TextUtils;

/**
 * A reverse-geocoded network location: its coordinates, the country code when one was found, and
 * when it was taken. Saved as "latitude,longitude,timestamp[,countryCode]".
 */
final class LocationInfo {
    static final LocationInfo EMPTY = new LocationInfo(0, 0, null, 0);

    final double latitude;
    final double longitude;
    final String countryCode;
    final long timestamp;

    private LocationInfo(double latitude, double longitude, String countryCode, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.countryCode = countryCode;
        this.timestamp = timestamp;
    }

    static LocationInfo of(double latitude, double longitude, long timestamp) {
        return new LocationInfo(latitude, longitude, null, timestamp);
    }

    static LocationInfo of(double latitude, double longitude, String countryCode, long timestamp) {
        return new LocationInfo(latitude, longitude, countryCode, timestamp);
    }

    boolean hasCountryCode() {
        return !TextUtils.isEmpty(countryCode);
    }

    String serialize() {
        return latitude + "," + longitude + "," + timestamp + (hasCountryCode() ? "," + countryCode : "");
    }

    /** EMPTY for an empty or unreadable saved form. */
    static LocationInfo parse(String saved) {
        String[] parts = saved.split(",");
        try {
            return parts.length < 3 ? EMPTY : new LocationInfo(Double.parseDouble(parts[0]),
                    Double.parseDouble(parts[1]), parts.length > 3 ? parts[3] : null, Long.parseLong(parts[2]));
        } catch (NumberFormatException e) {
            return EMPTY;
        }
    }
}
