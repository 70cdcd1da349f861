/*
 * Provides a cached, reverse-geocoded description of the device's last network location, chiefly
 * its country code. run loads the persisted result from preferences and forces a refresh.
 * getLocationInfo answers from the cache alone on the main thread and may geocode on other
 * threads. Both geocoding paths hold lock and store each new result under the key
 * sysutil.location, while the volatile cache field lets main-thread readers skip the lock.
 * isCachedLocationValid decides whether the cache can be reused, from distance, age and whether a
 * country code is known.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LocationTracker implements Runnable {

    /**
     * Age limit of 300000 ms, applied only to caches that lack a country code; a cache that has
     * one is never aged out.
     */
    private static final long CACHE_MAX_AGE_MS = TimeUnit.MINUTES.toMillis(5);

    /**
     * Built eagerly when the class loads, so the constructor's service and preference lookups run
     * then, on whatever thread first touches the class.
     */
    private static final LocationTracker INSTANCE =
            new LocationTracker(AppContext.getContext());

    private final Context context;
    private final LocationManager locationManager;
    private final SharedPreferences prefs;
    private final PermissionManager permissionHelper;
    private final ConnectivityMonitor connectivityChecker;

    private final Object lock = new Object();
    /**
     * Written only while lock is held but read without it on the main thread, hence volatile. It
     * starts as the EMPTY marker, which is compared by identity.
     */
    private volatile LocationInfo cachedLocationInfo = LocationInfo.EMPTY;

    private LocationTracker(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        permissionHelper = AppContext.getPermissionManager();
        connectivityChecker = AppContext.getConnectivityMonitor();
        prefs = AppContext.getPreferences(PreferenceCategory.SYSTEM_UTILS);
    }

    /**
     * Asks the geocoder for at most one address at the point. A null or empty result, a blank
     * country code or an IOException each yield a coordinates-only LocationInfo, stamped with the
     * time taken before the lookup.
     */
    private LocationInfo reverseGeocode(double latitude, double longitude) {
        long timestamp = System.currentTimeMillis();
        Geocoder geocoder = new Geocoder(context, LocaleUtils.getSystemLocale());

        try {
            List<Address> results = geocoder
                    .getFromLocation(latitude, longitude, 1);
            if (results == null || results.isEmpty()) {
                return LocationInfo.of(latitude, longitude, timestamp);
            }
            String countryCode = results.get(0).getCountryCode();
            if (TextUtils.isEmpty(countryCode)) {
                return LocationInfo.of(latitude, longitude, timestamp);
            } else {
                return LocationInfo.of(latitude, longitude, countryCode, timestamp);
            }
        } catch (IOException e) {
            return LocationInfo.of(latitude, longitude, timestamp);
        }
    }

    /**
     * Callers hold lock. Returns the cache while it is still valid; otherwise it geocodes only
     * when a Geocoder exists and the network snapshot has a connection, then replaces and persists
     * the cache. When no lookup is possible it returns null and leaves the cache unchanged.
     */
    private LocationInfo resolveLocation(Location location, boolean forceNetwork) {
        if (isCachedLocationValid(cachedLocationInfo, location, forceNetwork)) {
            return cachedLocationInfo;
        }

        if (Geocoder.isPresent()
                && connectivityChecker.getNetworkSnapshot().hasConnection()) {
            cachedLocationInfo = reverseGeocode(
                    location.getLatitude(), location.getLongitude());
            prefs.edit()
                    .putString("sysutil.location", cachedLocationInfo.serialize())
                    .apply();
            return cachedLocationInfo;
        } else {
            return null;
        }
    }

    public static LocationTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Against an EMPTY cache no distance is measured. Within 10 km, a cache with a country code is
     * kept, and one without a code is kept only when not forced and younger than five minutes.
     * Otherwise a cache is kept only if it has a code and the refresh is not forced. For example,
     * a cache 15 km away with a code passes when forceRefresh is false and fails when it is true.
     */
    private static boolean isCachedLocationValid(LocationInfo cachedLocation,
                                                 Location location, boolean forceRefresh) {

        boolean canJudgeDistance = cachedLocation != LocationInfo.EMPTY;
        boolean locationNotMoved = false;
        if (canJudgeDistance) {
            float[] distanceResults = new float[1];
            Location.distanceBetween(cachedLocation.latitude, cachedLocation.longitude,
                    location.getLatitude(), location.getLongitude(), distanceResults);
            locationNotMoved = Math.abs(distanceResults[0]) < 10000.0F;
        }

        if (locationNotMoved) {
            if (cachedLocation.hasCountryCode()) {
                return true;
            }
            long age = System.currentTimeMillis() - cachedLocation.timestamp;
            if (!forceRefresh && age < CACHE_MAX_AGE_MS) {
                return true;
            }
        }

        return cachedLocation.hasCountryCode() && !forceRefresh;
    }

    /**
     * Main thread: a cache valid without forcing is returned right away, otherwise null without a
     * lookup. Other threads force a
     * refresh, so a cache without a country code is always looked up again.
     */
    public final LocationInfo getLocationInfo() {
        Location location = getLastKnownLocation();
        if (location == null) {
            return null;
        }

        // forceNetwork is true on the main thread; only the other branch, which passes its
        // negation, may geocode.
        boolean forceNetwork = MainThread.isMainThread();
        if (forceNetwork) {
            LocationInfo cached = cachedLocationInfo;
            if (isCachedLocationValid(cached, location, false)) {
                return cached;
            }
            return null;
        }
        // The lock keeps this lookup from interleaving with run's reload and refresh of the cache.
        synchronized (lock) {
            return resolveLocation(location, !forceNetwork);
        }
    }

    /**
     * Returns the network provider's last fix, or null when neither location permission is granted
     * or the provider has no fix; GPS is not consulted.
     */
    public final Location getLastKnownLocation() {
        boolean hasPermission =
                PermissionManager.isGranted("android.permission.ACCESS_FINE_LOCATION")
                        || PermissionManager.isGranted("android.permission.ACCESS_COARSE_LOCATION");

        if (!hasPermission) {
            return null;
        }

        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            return location;
        }

        return null;
    }

    @Override
    public final void run() {
        Location location = getLastKnownLocation();
        synchronized (lock) {
            // Replaces the in-memory cache with the persisted one, parsed from the stored string
            // or from an empty string when nothing is stored, and then forces a refresh against
            // the current location.
            cachedLocationInfo = LocationInfo.parse(prefs.getString("sysutil.location", ""));
            if (location != null) {
                resolveLocation(location, true);
            }
        }
    }

}
