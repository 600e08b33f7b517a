package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * A house layout a discount applies to.
 */
public class HuXingBean implements Serializable {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
