/*
 * Carries an agreement's name and body text as two strings, each null until set, with plain
 * getters and setters.
 */
package com.jalroza.huoban.beans;

/**
 * Agreement text returned by the loan-side user service.
 */
public class AgreementBean {

    private String contractName;
    private String content;

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
