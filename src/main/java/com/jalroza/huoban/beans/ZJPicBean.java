/*
 * Describes one certificate picture: a numeric picture type, its URL, its own id and a loansId
 * value, all reached through plain accessors.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class ZJPicBean implements Serializable{
    /**
     * Starts at 1 rather than 0, so a bean whose type is never set still reports type 1.
     */
    private int zjPicType = 1;//证件照片类型
    private String zjPicUrl = null;
    private String id = null;
    private String loansId = null;

    public int getZjPicType() {
        return zjPicType;
    }

    public void setZjPicType(int zjPicType) {
        this.zjPicType = zjPicType;
    }

    public String getZjPicUrl() {
        return zjPicUrl;
    }

    public void setZjPicUrl(String zjPicUrl) {
        this.zjPicUrl = zjPicUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoansId() {
        return loansId;
    }

    public void setLoansId(String loansId) {
        this.loansId = loansId;
    }

    @Override
    public String toString() {
        // A null string prints as 'null' inside quotes, so an unset URL shows as zjPicUrl='null'.
        return "ZJPicBean{" +
                "zjPicType=" + zjPicType +
                ", zjPicUrl='" + zjPicUrl + '\'' +
                ", id='" + id + '\'' +
                ", loansId='" + loansId + '\'' +
                '}';
    }
}
