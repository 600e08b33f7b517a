package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * A person in charge of a reservation, with their role type.
 */
public class HouseDingFZR implements Serializable {
    private String type;
    private Person shoudingfzr;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Person getShoudingfzr() {
        return shoudingfzr;
    }

    public void setShoudingfzr(Person shoudingfzr) {
        this.shoudingfzr = shoudingfzr;
    }
}
