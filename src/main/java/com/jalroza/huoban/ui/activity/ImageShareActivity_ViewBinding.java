/*
 * Binds the share screen's views to the fields of an ImageShareActivity and sends clicks on the
 * back image and five text buttons to the activity's single onViewClicked handler. The constructor
 * looks up each view by resource id under a root view and casts it to the field's type. It keeps
 * the six clickable views in private fields so that unbind can later detach their listeners.
 * unbind then nulls the activity's fields and listeners; it may run only once, and a second call
 * throws.
 */
package com.jalroza.huoban.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroza.huoban.R;

public class ImageShareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null means the bindings were already cleared.
   */
  private ImageShareActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the five View fields below serve
   * the same purpose for their buttons.
   */
  private View view2131296860;

  private View view2131298116;

  private View view2131298117;

  private View view2131298095;

  private View view2131298115;

  private View view2131298082;

  @UiThread
  public ImageShareActivity_ViewBinding(ImageShareActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window and
    // the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageShareActivity_ViewBinding(final ImageShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.ivGoback, "field 'mIvGoback' and method 'onViewClicked'");
    target.mIvGoback = Utils.castView(view, R.id.ivGoback, "field 'mIvGoback'", ImageView.class);
    view2131296860 = view;
    // ButterKnife's debouncing listener ignores further taps until the current one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so the activity tells the buttons apart by the
        // id of p0.
        target.onViewClicked(p0);
      }
    });
    // This view gets no listener, so no private View field keeps it; the same holds for
    // mSvContent.
    target.mTvShareContent = Utils.findRequiredViewAsType(source, R.id.tvShareContent, "field 'mTvShareContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvWx, "field 'mTvWx' and method 'onViewClicked'");
    target.mTvWx = Utils.castView(view, R.id.tvWx, "field 'mTvWx'", TextView.class);
    view2131298116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWxCircle, "field 'mTvWxCircle' and method 'onViewClicked'");
    target.mTvWxCircle = Utils.castView(view, R.id.tvWxCircle, "field 'mTvWxCircle'", TextView.class);
    view2131298117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQQ, "field 'mTvQQ' and method 'onViewClicked'");
    target.mTvQQ = Utils.castView(view, R.id.tvQQ, "field 'mTvQQ'", TextView.class);
    view2131298095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWeibo, "field 'mTvWeibo' and method 'onViewClicked'");
    target.mTvWeibo = Utils.castView(view, R.id.tvWeibo, "field 'mTvWeibo'", TextView.class);
    view2131298115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = Utils.castView(view, R.id.tvCancle, "field 'mTvCancle'", TextView.class);
    view2131298082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSvContent = Utils.findRequiredViewAsType(source, R.id.svContent, "field 'mSvContent'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageShareActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call fails at the guard above.
    this.target = null;

    target.mIvGoback = null;
    target.mTvShareContent = null;
    target.mTvWx = null;
    target.mTvWxCircle = null;
    target.mTvQQ = null;
    target.mTvWeibo = null;
    target.mTvCancle = null;
    target.mSvContent = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    view2131296860.setOnClickListener(null);
    view2131296860 = null;
    view2131298116.setOnClickListener(null);
    view2131298116 = null;
    view2131298117.setOnClickListener(null);
    view2131298117 = null;
    view2131298095.setOnClickListener(null);
    view2131298095 = null;
    view2131298115.setOnClickListener(null);
    view2131298115 = null;
    view2131298082.setOnClickListener(null);
    view2131298082 = null;
  }
}
