package com.jalroza.huoban.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment counterpart of QcloudActivity: inflates getLayoutId(), binds the presenter from
 * initPresenter() to this fragment, runs initViewAndData() once the view exists and beginLoad()
 * the first time the fragment is both created and visible to the user.
 */
public abstract class QcloudFragment<V, T extends BasePresenter<V>> extends Fragment {

    protected View mView;
    protected T mPresenter;
    protected Context mContext;
    /**
     * True while the fragment's view exists; presenter callbacks touch views only while it is set.
     */
    protected boolean isInFragment;
    private boolean isLoaded;

    protected abstract int getLayoutId();

    protected abstract void initViewAndData();

    protected abstract void beginLoad();

    protected abstract T initPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The hosting QcloudActivity detaches the presenter of every listed fragment when it is
        // destroyed.
        if (context instanceof QcloudActivity) {
            ((QcloudActivity) context).addFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
        if (mPresenter != null) mPresenter.attach(this);
        isInFragment = true;
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewAndData();
        if (getUserVisibleHint()) {
            load();
        }
    }

    /**
     * In a ViewPager only the page on screen is visible, so the other pages load when they are
     * first shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInFragment && getActivity() != null) {
            load();
        }
    }

    private void load() {
        if (!isLoaded) {
            isLoaded = true;
            beginLoad();
        }
    }

    @Override
    public void onDestroyView() {
        isInFragment = false;
        isLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detach();
        if (getActivity() instanceof QcloudActivity) {
            ((QcloudActivity) getActivity()).remove(this);
        }
    }

    /**
     * Unbinds the presenter from this fragment; later replies no longer reach the view.
     */
    public void detach() {
        isInFragment = false;
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
