// Stand-in for the old AMap location SDK's LocationManagerProxy: hands requests on to Android's
// LocationManager (for AMapNetwork: the network provider, plus GPS after setGpsEnable(true);
// "gps" asks for GPS; otherwise whichever of the two the device has) and calls each listener's
// onLocationChanged(AMapLocation) on the main thread: first with the last known fix, if any, then
// with every fix Android reports. destroy() removes every request; the proxy stays usable.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

    private static LocationManagerProxy instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Forwarder> forwarders = new HashMap<AMapLocationListener, Forwarder>();
    private boolean gpsEnable;

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new LocationManagerProxy(app != null ? app : context);
        }
        return instance;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        removeUpdates(listener);
        LocationManager manager = locationManager();
        if (manager == null) {
            return;
        }
        final Forwarder forwarder = new Forwarder(listener);
        forwarders.put(listener, forwarder);
        Location last = null;
        for (String androidProvider : providers(manager, provider)) {
            try {
                manager.requestLocationUpdates(androidProvider, minTime, minDistance, forwarder, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(androidProvider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (RuntimeException e) {
                // No permission or no such provider: go on without it.
            }
        }
        if (last != null) {
            final Location first = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (forwarders.get(forwarder.listener) == forwarder) {
                        forwarder.onLocationChanged(first);
                    }
                }
            });
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Forwarder forwarder = forwarders.remove(listener);
        LocationManager manager = locationManager();
        if (forwarder != null && manager != null) {
            manager.removeUpdates(forwarder);
        }
    }

    public void destroy() {
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(forwarders.keySet())) {
            removeUpdates(listener);
        }
    }

    /** Takes effect for the next requestLocationData. */
    public void setGpsEnable(boolean gpsEnable) {
        this.gpsEnable = gpsEnable;
    }

    private List<String> providers(LocationManager manager, String provider) {
        List<String> wanted = new ArrayList<String>();
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            wanted.add(LocationManager.GPS_PROVIDER);
        } else {
            wanted.add(LocationManager.NETWORK_PROVIDER);
            if (gpsEnable) {
                wanted.add(LocationManager.GPS_PROVIDER);
            }
        }
        List<String> all = manager.getAllProviders();
        wanted.retainAll(all);
        if (wanted.isEmpty()) {
            if (all.contains(LocationManager.NETWORK_PROVIDER)) {
                wanted.add(LocationManager.NETWORK_PROVIDER);
            } else if (all.contains(LocationManager.GPS_PROVIDER)) {
                wanted.add(LocationManager.GPS_PROVIDER);
            }
        }
        return wanted;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static class Forwarder implements LocationListener {
        final AMapLocationListener listener;

        Forwarder(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location fix) {
            listener.onLocationChanged(new AMapLocation(fix));
        }
    }
}
