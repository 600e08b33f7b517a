package com.baidu.mapapi.search.route;

/**
 * Plain stand-in for the Baidu Map SDK's WalkingRouteLine: one route of a walking route result, with
 * its travel time in seconds. The stand-in route search finds no routes, so none is ever made.
 */
public class WalkingRouteLine {
    private final int duration;

    WalkingRouteLine(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
