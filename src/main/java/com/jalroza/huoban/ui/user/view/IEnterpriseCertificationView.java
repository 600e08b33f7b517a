/*
 * Two click callbacks, one for each document option in enterprise certification.
 */
package com.jalroza.huoban.ui.user.view;

public interface IEnterpriseCertificationView {
    void oneDocumentClick();

    void threeDocumentClick();
}
