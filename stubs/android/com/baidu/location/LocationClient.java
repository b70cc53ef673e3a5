package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu location (not served): start() takes the newest last-known fix of the
 * platform's LocationManager (and its address from Geocoder when the option asks) on a worker
 * thread and hands it to the listeners on the main thread. With no fix the location's type is
 * BDLocation.TypeServerError.
 */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable request = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Unlike Baidu's client, no positioning is performed: each round only reads the providers'
     * last-known fixes and never asks for a fresh one.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        locate();
    }

    public void stop() {
        started = false;
        main.removeCallbacks(request);
    }

    private void locate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = find();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        // A copy, since listeners may unregister while being told.
                        for (BDLocationListener listener : new ArrayList<>(listeners)) {
                            listener.onReceiveLocation(location);
                        }
                        // Below 1000 ms, one fix ends the run, and start() must be called again
                        // for another.
                        if (option.scanSpan < 1000) {
                            started = false;
                        } else if (started) {
                            main.postDelayed(request, option.scanSpan);
                        }
                    }
                });
            }
        }).start();
    }

    private BDLocation find() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (SecurityException e) {
                // No location permission: this provider gives nothing.
            }
        }
        BDLocation location = new BDLocation();
        if (best == null) {
            return location;
        }
        // Any provider other than GPS is reported as a network fix; TypeOffLineLocation is never
        // given here.
        location.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.latitude = best.getLatitude();
        location.longitude = best.getLongitude();
        // The address comes from the platform Geocoder, not from Baidu's service, and stays null
        // where none is available.
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    location.province = address.getAdminArea();
                    location.city = address.getLocality();
                    location.district = address.getSubLocality();
                    location.street = address.getThoroughfare();
                }
            } catch (IOException e) {
                // No address service reachable: the address fields stay null.
            }
        }
        return location;
    }
}
