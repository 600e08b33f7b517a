/*
 * Loads pages of finance products. For each page it decides whether the view should replace its
 * list or append to it, and whether more pages may follow.
 */
package com.jalroza.huoban.ui.finance.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.FinanceBean;
import com.jalroza.huoban.model.IFinanceModel;
import com.jalroza.huoban.model.impl.FinanceModelImpl;
import com.jalroza.huoban.network.PageBean;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.finance.presenter.IFinancePresenter;
import com.jalroza.huoban.ui.finance.view.IFinanceView;

public class FinancePresenterImpl extends BasePresenter<IFinanceView> implements IFinancePresenter {

    private IFinanceModel mModel;

    public FinancePresenterImpl() {
        mModel = new FinanceModelImpl();
    }

    @Override
    public void loadData(final int pageIndex, int pageSize) {
        // pageIndex is final so the callback can read it; index 0 is treated as a fresh load.
        mModel.loadFinance(pageIndex, pageSize, new DataCallback<PageBean<FinanceBean>>() {

            @Override
            public void onSuccess(PageBean<FinanceBean> bean) {
                if (mView == null)
                    return;
                if (bean != null && bean.getContent() != null) {

                    // A full page signals more data: with size 10, 10 elements give true and 7
                    // give false. A last page that is exactly full still reports true, and the
                    // following request then comes back short or empty.
                    boolean hasMoreData = bean.getNumberOfElements() >= bean.getSize();

                    if (pageIndex == 0)
                        mView.replaceList(bean.getContent(), hasMoreData);
                    else
                        mView.addListAtEnd(bean.getContent(), hasMoreData);
                } else {
                    // On the first page a failed load shows the empty view as well. Later pages
                    // keep their existing rows and only report the error.
                    if (pageIndex == 0) mView.showEmptyView();
                    mView.loadErr(true, "加载出错");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.loadErr(true, msg);
                    if (pageIndex == 0) mView.showEmptyView();
                }
            }
        });
    }
}
