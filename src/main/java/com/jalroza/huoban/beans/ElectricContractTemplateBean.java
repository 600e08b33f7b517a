/*
 * Pairs a template id with its display name in two string fields that start as null. The class
 * does not implement Serializable, so Java serialization of it, or of any object holding it in a
 * non-transient field, fails.
 */
package com.jalroza.huoban.beans;

/**
 * An electronic contract template.
 */
public class ElectricContractTemplateBean {
    private String id;
    private String contractTemplateName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContractTemplateName() {
        return contractTemplateName;
    }

    public void setContractTemplateName(String contractTemplateName) {
        this.contractTemplateName = contractTemplateName;
    }
}
