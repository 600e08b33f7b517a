package com.jalroza.huoban.beans;

/**
 * One tile of the workbench house state grid: the rent type (state), its label and its number.
 */
public class HouseState {
    private String state;
    private String name;
    private String number;

    public HouseState(String state, String name) {
        this.state = state;
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
