package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * The status of a server answer: its code ("200" is success) and message.
 */
public class StatusObj implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
