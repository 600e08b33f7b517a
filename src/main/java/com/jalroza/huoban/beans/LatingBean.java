/*
 * Holds one person's map position and online flag as a mutable bean with plain accessors.
 */
package com.jalroza.huoban.beans;

/**
 * A person shown on the map, online or not, with their position.
 */
public class LatingBean {
    private String id;
    private String name;
    /**
     * Primitive doubles default to 0.0, so a position never set reads as 0,0 rather than as
     * absent.
     */
    private double latitude;
    private double longitude;
    /**
     * Defaults to false until setOnline runs; its getter is isOnline, following the boolean naming
     * form.
     */
    private boolean online;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
