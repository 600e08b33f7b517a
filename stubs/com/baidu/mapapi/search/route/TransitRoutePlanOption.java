package com.baidu.mapapi.search.route;

/**
 * Plain stand-in for the Baidu Map SDK's TransitRoutePlanOption: start, end and city of a public
 * transport route search.
 */
public class TransitRoutePlanOption {
    PlanNode from;
    PlanNode to;
    String city;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }
}
