package com.lorrenia.common.location;

/**
 * A place found for the device's position: its name (empty when none is known) and coordinates.
 */
public class LocationModel {
    public String name;
    public Double latitude;
    public Double longitude;

    public LocationModel() {
    }

    public LocationModel(String name, Double latitude, Double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LocationModel(name=" + name + ", latitude=" + latitude + ", longitude=" + longitude + ")";
    }
}
