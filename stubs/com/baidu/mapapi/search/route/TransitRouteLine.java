package com.baidu.mapapi.search.route;

/**
 * Plain stand-in for the Baidu Map SDK's TransitRouteLine: one route of a transit route result, with
 * its travel time in seconds. The stand-in route search finds no routes, so none is ever made.
 */
public class TransitRouteLine {
    private final int duration;

    TransitRouteLine(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
