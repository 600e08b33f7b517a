package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters handed on in an Intent: the values by key, and the keys in the order they
 * were added.
 */
public class SerializableHashMap implements Serializable {
    private Map<String, String> map = new HashMap<String, String>();
    private List<String> keys = new ArrayList<String>();

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }
}
