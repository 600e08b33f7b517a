/*
 * Holds one call-log number and its call count as a mutable bean with plain accessors.
 */
package com.jalroza.huoban.beans;

/**
 * One number of the phone's call log, with how many calls it had.
 */
public class MyCallLog {
    private int id;
    private String name;
    private String telNumber;
    /**
     * The raw long date and the dateFormat text are separate fields; setDate does not refresh
     * dateFormat, so both must be set to agree.
     */
    private long date;
    private String dateFormat;
    /**
     * A long that defaults to 0 until set.
     */
    private long duration;
    /**
     * Defaults to 0 like every int here; nothing limits which values are accepted.
     */
    private int type;
    /**
     * Holds whatever count is set; this class never increments it.
     */
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
