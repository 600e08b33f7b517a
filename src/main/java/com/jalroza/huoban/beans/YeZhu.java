/*
 * Serializable bean with four String fields, fangZhuName, qizuTime, id and fangZhuPhone, each read
 * and written through a getter and setter that store values unchecked. No serialVersionUID is
 * declared, so changing the fields changes the JVM-computed stream id.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class YeZhu implements Serializable {
    private String fangZhuName;
    private String qizuTime;
    private String id;
    private String fangZhuPhone;

    public String getFangZhuName() {
        return fangZhuName;
    }

    public void setFangZhuName(String fangZhuName) {
        this.fangZhuName = fangZhuName;
    }

    public String getQizuTime() {
        return qizuTime;
    }

    public void setQizuTime(String qizuTime) {
        this.qizuTime = qizuTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFangZhuPhone() {
        return fangZhuPhone;
    }

    public void setFangZhuPhone(String fangZhuPhone) {
        this.fangZhuPhone = fangZhuPhone;
    }
}
