package com.lorrenia.common.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.lorrenia.common.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds where the device is: the last known position of an enabled provider, or else the next
 * fix, and names it through the Geocoder (the nearby addresses, nearest first). Fails with a
 * SecurityException without location permission and with a TimeoutException when no fix comes in
 * time.
 */
public class LocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final List<LocationListener> pending = new ArrayList<>();

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean hasLocationPermission() {
        return PermissionUtils.hasLocationPermission(context);
    }

    /**
     * The places at the device's position, as one list, then completes.
     */
    public Observable<List<LocationModel>> requestLocation(long timeout, TimeUnit unit) {
        return currentLocation()
                .timeout(timeout, unit)
                .observeOn(Schedulers.io())
                .map(this::placesAt);
    }

    public Observable<List<LocationModel>> locateWithTimeout(long timeout, TimeUnit unit) {
        return requestLocation(timeout, unit);
    }

    /**
     * The nearest place only.
     */
    public Observable<LocationModel> getLocation(long timeout, TimeUnit unit) {
        return requestLocation(timeout, unit).map(list -> list.get(0));
    }

    /**
     * Gives up a fix that is still awaited.
     */
    public void stop() {
        synchronized (pending) {
            if (locationManager != null) {
                for (LocationListener listener : pending) {
                    locationManager.removeUpdates(listener);
                }
            }
            pending.clear();
        }
    }

    @SuppressLint("MissingPermission")
    private Observable<Location> currentLocation() {
        return Observable.create(emitter -> {
            if (!hasLocationPermission()) {
                emitter.onError(new SecurityException("no location permission"));
                return;
            }
            if (locationManager == null) {
                emitter.onError(new IllegalStateException("no location service"));
                return;
            }
            List<String> providers = locationManager.getProviders(true);
            Location best = null;
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                emitter.onNext(best);
                emitter.onComplete();
                return;
            }
            List<String> active = new ArrayList<>(providers);
            active.remove(LocationManager.PASSIVE_PROVIDER);
            if (active.isEmpty()) {
                emitter.onError(new IllegalStateException("no location provider is enabled"));
                return;
            }
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    forget(this);
                    emitter.onNext(location);
                    emitter.onComplete();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            synchronized (pending) {
                pending.add(listener);
            }
            emitter.setCancellable(() -> forget(listener));
            locationManager.requestSingleUpdate(active.get(0), listener, Looper.getMainLooper());
        });
    }

    private void forget(LocationListener listener) {
        synchronized (pending) {
            pending.remove(listener);
        }
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    private List<LocationModel> placesAt(Location location) {
        List<LocationModel> places = new ArrayList<>();
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(),
                        location.getLongitude(), 10);
                if (addresses != null) {
                    for (Address address : addresses) {
                        places.add(new LocationModel(nameOf(address), location.getLatitude(), location.getLongitude()));
                    }
                }
            } catch (Exception ignored) {
                // no names without the geocoding service: the position alone is given
            }
        }
        if (places.isEmpty()) {
            return Collections.singletonList(new LocationModel("", location.getLatitude(), location.getLongitude()));
        }
        return places;
    }

    private static String nameOf(Address address) {
        if (address.getFeatureName() != null) {
            return address.getFeatureName();
        }
        if (address.getLocality() != null) {
            return address.getLocality();
        }
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
    }
}
