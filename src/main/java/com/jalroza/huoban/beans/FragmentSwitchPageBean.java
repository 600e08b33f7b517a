/*
 * Serializable message with three int fields, each defaulting to -1. It can be built through
 * constructors, chained setters or plain setters.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class FragmentSwitchPageBean implements Serializable {
    private int switchPage = -1;
    private int refreshOne = -1;
    private int refreshTwo = -1;

    /**
     * Leaves all three fields at -1.
     */
    public FragmentSwitchPageBean() {
    }
    public FragmentSwitchPageBean(int switchPage) {
        this.switchPage = switchPage;
    }

    public FragmentSwitchPageBean(int switchPage, int refreshOne, int refreshTwo) {
        this.switchPage = switchPage;
        this.refreshOne = refreshOne;
        this.refreshTwo = refreshTwo;
    }

    /**
     * The chained setters return this, so new FragmentSwitchPageBean().switchPage(2).refreshOne(1)
     * yields switchPage 2 and refreshOne 1, with refreshTwo still -1.
     */
    public FragmentSwitchPageBean switchPage(int switchPage) {
        this.switchPage = switchPage;
        return this;
    }

    public FragmentSwitchPageBean refreshOne(int refreshOne) {
        this.refreshOne = refreshOne;
        return this;
    }

    public FragmentSwitchPageBean refreshTwo(int refreshTwo) {
        this.refreshTwo = refreshTwo;
        return this;
    }

    public int getSwitchPage() {
        return switchPage;
    }

    /**
     * The plain setters return void, so they cannot be chained, but they write the same fields as
     * the chained versions.
     */
    public void setSwitchPage(int switchPage) {
        this.switchPage = switchPage;
    }

    public int getRefreshOne() {
        return refreshOne;
    }

    public void setRefreshOne(int refreshOne) {
        this.refreshOne = refreshOne;
    }

    public int getRefreshTwo() {
        return refreshTwo;
    }

    public void setRefreshTwo(int refreshTwo) {
        this.refreshTwo = refreshTwo;
    }
}
