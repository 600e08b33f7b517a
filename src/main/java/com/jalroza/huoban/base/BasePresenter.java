package com.jalroza.huoban.base;

/**
 * MVP base presenter. The view is the activity or fragment that created the presenter; it is set
 * by attach and cleared by detach, so subclasses check mView for null before calling back.
 */
public class BasePresenter<V> {

    protected V mView;

    /**
     * Called by QcloudActivity.onCreate; the activity implements V.
     */
    @SuppressWarnings("unchecked")
    public void attach(QcloudActivity<V, ? extends BasePresenter<V>> activity) {
        mView = (V) activity;
    }

    /**
     * Called by QcloudFragment.onCreateView; the fragment implements V.
     */
    @SuppressWarnings("unchecked")
    public void attach(QcloudFragment<V, ? extends BasePresenter<V>> fragment) {
        mView = (V) fragment;
    }

    /**
     * Drops the view, so replies that arrive later are ignored.
     */
    public void detach() {
        mView = null;
    }
}
