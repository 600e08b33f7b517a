/*
 * Base activity that binds a presenter to its view and keeps a list of fragments to tear down.
 * onCreate styles the status bar, locks portrait, sets the subclass layout, registers with the
 * AppManager, attaches the presenter and only then calls initViewAndData. onDestroy reverses this:
 * the presenter is detached, the activity unregistered and every registered QcloudFragment
 * detached before the list is dropped. replaceFragment hides the current fragment and adds or
 * shows the next, tracking it in mCurrFragment.
 */
package com.jalroza.huoban.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;

import com.jalroza.huoban.R;
import com.jalroza.huoban.utils.SystemBarUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class QcloudActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {

    protected boolean isRunning;
    protected T mPresenter;
    private List<QcloudFragment> fragments;
    private Fragment mCurrFragment;
    protected BaseApplication application = BaseApplication.getInstance();
    protected Context mContext;

    protected abstract int initLayout();

    protected abstract void initViewAndData();

    protected abstract T initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBarTint();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(initLayout());
        BaseApplication.getAppManager().addActivity(this);
        mContext = this;
        mPresenter = initPresenter();
        // A subclass may return null from initPresenter; then no presenter is attached or later
        // detached.
        if (mPresenter != null) mPresenter.attach(this);
        isRunning = true;
        // Called last, so subclasses find the layout, mContext and mPresenter already set.
        initViewAndData();

    }

    public void addFragment(QcloudFragment fragment) {
        if (fragment != null) {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            // Duplicates by equals are ignored, so each fragment is detached at most once per
            // onDestroy.
            if (fragments.contains(fragment) == false) {
                fragments.add(fragment);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
        BaseApplication.getAppManager().killActivity(this);
        isRunning = false;
        if (fragments != null) {
            for (QcloudFragment qcloudFragment : fragments) {
                detach(qcloudFragment);
            }
            fragments.clear();
            // Nulling the list lets addFragment start a new one if called again.
            fragments = null;
        }
    }

    /**
     * Calls the fragment's detach only when it was registered, and leaves it in the list.
     */
    public void detach(QcloudFragment fragment) {
        if (fragments != null) {
            if (fragments.contains(fragment)) {
                fragment.detach();
            }
        }
    }

    public void remove(QcloudFragment fragment) {
        if (fragments != null) {
            if (fragments.contains(fragment)) {
                fragments.remove(fragment);
            }
        }
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initSystemBarTint() {
        // Defaults give an opaque status bar in colorPrimary with padding; dark text uses light
        // mode where supported, else the bar falls back to colorPrimaryDark without light mode.
        if (translucentStatusBar()) {
            SystemBarUtil.transparencyStatusBar(this);
        } else {
            if (isStatusBarTextDark()) {
                if (SystemBarUtil.isSupportStatusBarDarkFont()) {
                    SystemBarUtil.setStatusBarColor(this, setStatusBarColor(), false, isPaddingStatus());
                    SystemBarUtil.setStatusBarLightMode(this, true);
                } else {
                    SystemBarUtil.setStatusBarColor(this, getDarkColorPrimary(), false, isPaddingStatus());
                }
            } else {
                SystemBarUtil.setStatusBarColor(this, setStatusBarColor(), false, isPaddingStatus());
            }
        }
    }

    /**
     * 提取colorPrimary
     */
    public int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        // With reference resolution on, data holds the resolved colour value of the theme
        // attribute.
        return typedValue.data;
    }

    /**
     * 提取colorPrimaryDark
     */
    public int getDarkColorPrimary() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
    }

    protected boolean translucentStatusBar() {
        return false;
    }

    /**
     * 状态栏文字是否为暗色
     */
    protected boolean isStatusBarTextDark() {
        return false;
    }

    /**
     * 状态栏颜色，默认为colorPrimary
     */
    protected int setStatusBarColor() {
        return getColorPrimary();
    }

    protected boolean isPaddingStatus() {
        return true;
    }



    protected void replaceFragment(Fragment fragment, int containerViewId, boolean isAnim) {
        if (fragment == null) {
            Log.w("BaseActivity", "将要替换的fragment不存在");
            return;
        }
        // Null fragments are logged and ignored; others use the default left-right slide
        // animations when isAnim is true.
        replaceFragment(fragment, containerViewId, isAnim, R.anim.left_right_in, R.anim.left_right_out);
    }

    protected void replaceFragment(Fragment fragment, int containerViewId, boolean isAnim, int inAnim, int outAnim) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isAnim) {
            transaction.setCustomAnimations(inAnim, outAnim);
        }
        // The tag is the simple class name, so two instances of the same class share it.
        String tag = fragment.getClass().getSimpleName();
        if (mCurrFragment != null) {
            // Earlier fragments are hidden, not removed, so they keep their views and state while
            // another is shown.
            transaction.hide(mCurrFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(containerViewId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss permits committing after state is saved; such a change can be
        // lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        // Set right away although the transaction runs later, so the next call hides this
        // fragment.
        mCurrFragment = fragment;
    }
}
