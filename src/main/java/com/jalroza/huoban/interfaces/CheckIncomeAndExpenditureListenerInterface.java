package com.jalroza.huoban.interfaces;

import com.jalroza.huoban.beans.SouZi;

/**
 * Row actions of the income and expenditure check list.
 */
public interface CheckIncomeAndExpenditureListenerInterface {

    void onClickItem(SouZi souZi);

    void onDelete(int position);

    void onFixedPayment(SouZi souZi);
}
