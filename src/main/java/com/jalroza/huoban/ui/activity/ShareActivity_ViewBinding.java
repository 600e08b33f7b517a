/*
 * Connects the views of ShareActivity's layout to its annotated fields and routes clicks on the
 * back and sure views to onViewClicked. The two-argument constructor looks up each id under the
 * given root and fails if a required view is absent or has the wrong type. The one-argument form
 * uses the activity's decor view as that root. The two clickable views are kept in view2131296860
 * and view2131298108 so that unbind can detach their listeners.
 */
package com.jalroza.huoban.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroza.huoban.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view2131296860;

  private View view2131298108;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivGoback, "field 'mIvGoback' and method 'onViewClicked'");
    target.mIvGoback = Utils.castView(view, R.id.ivGoback, "field 'mIvGoback'", ImageView.class);
    view2131296860 = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tvSure, "field 'mTvSure'", TextView.class);
    view2131298108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerName = Utils.findRequiredViewAsType(source, R.id.recyclerName, "field 'mRecyclerName'", RecyclerView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'mEtInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // unbind may run only once: clearing target marks the binding as used, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoback = null;
    target.mTvSure = null;
    target.mRecyclerName = null;
    target.mEtInput = null;

    // Listeners are removed so the views no longer call into the released activity.
    view2131296860.setOnClickListener(null);
    view2131296860 = null;
    view2131298108.setOnClickListener(null);
    view2131298108 = null;
  }
}
