package com.baidu.mapapi.search.route;

/**
 * Plain stand-in for the Baidu Map SDK's DrivingRoutePlanOption: start and end of a driving route
 * search.
 */
public class DrivingRoutePlanOption {
    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
