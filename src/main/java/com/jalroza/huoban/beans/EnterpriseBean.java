/*
 * Carries the outcome of an enterprise registration as a result code, a business user id and a
 * failure reason.
 */
package com.jalroza.huoban.beans;

import android.text.TextUtils;

public class EnterpriseBean {
    // 0:企业注册成功
    // 1:企业注册排重成功
    // 2:企业注册失败
    int result;
    String bizUserId;
    // 错误原因
    String failReason;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * Falls back to a fixed message when failReason is null or empty, so callers always get
     * display text; toString below prints the raw field instead.
     */
    public String getFailReason() {
        if (TextUtils.isEmpty(failReason))
            return "实名认证失败";
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    @Override
    public String toString() {
        return "EnterpriseBean{" +
                "result=" + result +
                ", bizUserId='" + bizUserId + '\'' +
                ", failReason='" + failReason + '\'' +
                '}';
    }
}
