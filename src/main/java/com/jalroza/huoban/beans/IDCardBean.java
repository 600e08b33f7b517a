package com.jalroza.huoban.beans;

/**
 * An ID card photo of a loan application, as a drawable.
 */
public class IDCardBean {
    private int iDCardImage;

    public int getIDCardImage() {
        return iDCardImage;
    }

    public void setIDCardImage(int iDCardImage) {
        this.iDCardImage = iDCardImage;
    }
}
