package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * One dictionary entry: the value sent to the server (id), the text shown (key), a description and
 * the dictionary it belongs to (mark).
 */
public class DictionaryBean implements Serializable {
    private String id;
    private String key;
    private String value;
    private String desc;
    private String mark;

    public DictionaryBean() {
    }

    public DictionaryBean(String key, String id) {
        this.key = key;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
