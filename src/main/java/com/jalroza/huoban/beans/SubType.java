/*
 * Pairs a key with a subType code; because a two-argument constructor is declared, Java adds no
 * no-argument one, so every instance is built with both values.
 */
package com.jalroza.huoban.beans;

/**
 * A photo category: its name (key) and code.
 */
public class SubType {
    private String key;
    private String subType;

    public SubType(String key, String subType) {
        this.key = key;
        this.subType = subType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
