/*
 * Pairs a contract id with its name, both strings held as set and returned through plain
 * accessors.
 */
package com.jalroza.huoban.beans;

/**
 * A rent contract a loan can be applied for.
 */
public class ContractBean {
    private String contractId;
    private String contractName;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }
}
