package com.baidu.mapapi.search.route;

/**
 * Plain stand-in for the Baidu Map SDK's DrivingRouteLine: one route of a driving route result, with
 * its travel time in seconds. The stand-in route search finds no routes, so none is ever made.
 */
public class DrivingRouteLine {
    private final int duration;

    DrivingRouteLine(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
