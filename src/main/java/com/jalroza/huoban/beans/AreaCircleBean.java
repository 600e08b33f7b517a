/*
 * Describes a circle within a city by id, name, owning city and coordinates, all as strings with
 * plain accessors. Because it is Serializable, it can be written whole with Java serialization.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * A town or district (business circle) of a city.
 */
public class AreaCircleBean implements Serializable {
    private String id;
    private String name;
    private String cityId;
    private String cityName;
    /**
     * Latitude and longitude are text here, unlike the doubles in AddressBean, so callers must
     * parse them before any distance math and must handle null or malformed values.
     */
    private String lat;
    private String lng;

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

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
