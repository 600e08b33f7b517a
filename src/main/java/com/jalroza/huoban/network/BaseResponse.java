package com.jalroza.huoban.network;

/**
 * Reply envelope of the pms/system routes: {"status":200,"msg":"…","data":T}. A status of 200 is
 * success; otherwise msg says what went wrong.
 */
public class BaseResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
