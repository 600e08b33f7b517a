package com.jalroza.huoban.beans;

/**
 * One place where clocking in is allowed, as latitude and longitude.
 */
public class AddressBean {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
