package com.jalroza.huoban.beans;

/**
 * Server answer carrying one object: the status and the result.
 */
public class ResultObj<T> {
    private StatusObj status;
    private T result;

    public StatusObj getStatus() {
        return status;
    }

    public void setStatus(StatusObj status) {
        this.status = status;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
