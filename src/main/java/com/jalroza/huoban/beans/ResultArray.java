/*
 * Generic wrapper holding a single ResutlList of T, exposed through one getter and one setter.
 */
package com.jalroza.huoban.beans;

public class ResultArray<T> {
    private ResutlList<T> result;

    public ResutlList<T> getResult() {
        return result;
    }

    public void setResult(ResutlList<T> result) {
        this.result = result;
    }
}
