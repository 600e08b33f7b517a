/*
 * Declares no methods and does not extend BaseView, so implementing it only marks a type.
 */
package com.jalroza.huoban.ui.finance.view;

public interface IContractView {

}
