/*
 * Mirrors an entity record as two levels of plain fields: the outer object names the entity and
 * holds a LatestLocation, which holds the coordinates and a time. There is no logic. Readers call
 * getLatest_location() and then its getters, and must check that first result for null, because
 * the location field starts unset. Neither class implements Serializable.
 */
package com.jalroza.huoban.beans;

/**
 * One entity (a person's track) of the track service, with its last position.
 */
public class EntitiesBean {
    private String entity_name;
    private LatestLocation latest_location;

    /**
     * Last position of the entity; loc_time is in seconds.
     */
    public static class LatestLocation {
        /**
         * The coordinates are primitive doubles, so a location whose values were never set reads
         * 0.0 for both, not null.
         */
        private double latitude;
        private double longitude;
        private long loc_time;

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

        public long getLoc_time() {
            return loc_time;
        }

        public void setLoc_time(long loc_time) {
            this.loc_time = loc_time;
        }
    }

    public String getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public LatestLocation getLatest_location() {
        return latest_location;
    }

    public void setLatest_location(LatestLocation latest_location) {
        this.latest_location = latest_location;
    }
}
