package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK (a device service): start() reports the device's last known
 * location from Android's LocationManager, with city, district and street from Android's Geocoder,
 * to the listeners on a worker thread. Without a location the fix has type TypeCriteriaException.
 */
public class LocationClient {

    private final Context context;
    private LocationClientOption option = new LocationClientOption();
    private BDAbstractLocationListener listener;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Keeps one listener, with a later call replacing it, while the Baidu SDK keeps every
     * registered listener.
     */
    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        new Thread(() -> {
            BDLocation result = new BDLocation();
            try {
                Location last = null;
                for (String provider : manager.getAllProviders()) {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                }
                if (last != null) {
                    result.locType = LocationManager.GPS_PROVIDER.equals(last.getProvider())
                            ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                    result.latitude = last.getLatitude();
                    result.longitude = last.getLongitude();
                    if (option.needAddress) {
                        List<Address> list = new Geocoder(context, Locale.CHINA)
                                .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            Address address = list.get(0);
                            result.city = address.getLocality();
                            result.district = address.getSubLocality();
                            result.street = address.getThoroughfare();
                        }
                    }
                }
            } catch (Exception e) {
                // No permission or no geocoder: the fix goes out with what was found.
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onReceiveLocation(result);
            }
        }, "location-standin").start();
    }

    /**
     * Empty in this stub, so a started lookup still reports; the Baidu SDK's stop() ends location
     * updates.
     */
    public void stop() {
    }
}
