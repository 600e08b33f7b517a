package com.jalroza.huoban.interfaces;

import com.jalroza.huoban.beans.LeiTiBean;

/**
 * The vote button of a contest row was tapped.
 */
public interface VoteAdapterOnClickListenerInterface {

    void toShow(LeiTiBean bean, int position);
}
