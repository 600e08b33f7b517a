/*
 * Pairs a mark string with a scope string as a serializable holder; both start null and are only
 * stored and returned, never checked.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class Permission implements Serializable {
    private String mark;
    private String scope;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
