package com.jalroza.huoban.interfaces;

import com.jalroza.huoban.enums.HouseOperation;

/**
 * Buttons of the "more" dialog on the house details screen.
 */
public interface HousingDetailsMoreBottonListener {

    void onClickGridBotton(HouseOperation operation);

    void onDismiss();
}
