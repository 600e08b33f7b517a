/*
 * Holds filter values as eight String fields with plain getters and setters. No method parses,
 * checks or combines them, so an unset field stays null and the code that builds a query decides
 * what null means.
 */
package com.jalroza.huoban.beans;

/**
 * The filter of the tenant resource lists: price range, source, demand type and dates.
 */
public class PublicAndPrivateTenantSelectBean {
    /**
     * Both bounds are text; nothing checks that they are numbers or that minPrice is at most
     * maxPrice.
     */
    private String minPrice;
    private String maxPrice;
    private String source;
    /**
     * source and sourceName are set separately, and nothing here keeps them in step.
     */
    private String sourceName;
    private String sourceType;
    private String demandType;
    /**
     * Both dates are kept unparsed, so their format is whatever the caller puts in.
     */
    private String checkInTime;
    private String inputTime;

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }
}
