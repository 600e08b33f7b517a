package com.jalroza.huoban.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroza.huoban.R;

public class TodoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a repeated call.
   */
  private TodoDetailsActivity target;

  private View ivGobackView;
  private View tvCreateTimeView;
  private View cbView;
  private View ivShareView;
  private View tvDeleteView;
  private View tvSaveView;

  @UiThread
  public TodoDetailsActivity_ViewBinding(TodoDetailsActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be added when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoDetailsActivity_ViewBinding(final TodoDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.ivGoback, "field 'mIvGoback' and method 'onViewClicked'");
    target.mIvGoback = Utils.castView(view, R.id.ivGoback, "field 'mIvGoback'", ImageView.class);
    ivGobackView = view;
    // DebouncingOnClickListener drops a further click that comes before the previous one has been
    // released, so a burst of taps runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCreateTime, "field 'mTvCreateTime' and method 'onViewClicked'");
    target.mTvCreateTime = Utils.castView(view, R.id.tvCreateTime, "field 'mTvCreateTime'", TextView.class);
    tvCreateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb, "field 'mCb' and method 'onViewClicked'");
    target.mCb = Utils.castView(view, R.id.cb, "field 'mCb'", ImageView.class);
    cbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.ivShare, "field 'mIvShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click method are looked up and cast in one step and are not kept here,
    // because unbind has no listener to remove from them.
    target.mRlTime = Utils.findRequiredViewAsType(source, R.id.rlTime, "field 'mRlTime'", RelativeLayout.class);
    target.mTvTodoContent = Utils.findRequiredViewAsType(source, R.id.tvTodoContent, "field 'mTvTodoContent'", EditText.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tvTimes, "field 'mTvTimes'", TextView.class);
    target.mTvShareName = Utils.findRequiredViewAsType(source, R.id.tvShareName, "field 'mTvShareName'", TextView.class);
    target.mTvJoiner = Utils.findRequiredViewAsType(source, R.id.tvJoiner, "field 'mTvJoiner'", TextView.class);
    target.mLlJoinShare = Utils.findRequiredViewAsType(source, R.id.llJoinShare, "field 'mLlJoinShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tvDelete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tvSave, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgClock = Utils.findRequiredViewAsType(source, R.id.imgClock, "field 'mImgClock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoDetailsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a second call fails at once instead of repeating the
    // cleanup.
    this.target = null;

    target.mIvGoback = null;
    target.mTvCreateTime = null;
    target.mCb = null;
    target.mIvShare = null;
    target.mRlTime = null;
    target.mTvTodoContent = null;
    target.mTvTimes = null;
    target.mTvShareName = null;
    target.mTvJoiner = null;
    target.mLlJoinShare = null;
    target.mTvDelete = null;
    target.mTvSave = null;
    target.mImgClock = null;

    // Removing each listener drops the anonymous listener's reference to target, so the views no
    // longer hold on to the activity.
    ivGobackView.setOnClickListener(null);
    ivGobackView = null;
    tvCreateTimeView.setOnClickListener(null);
    tvCreateTimeView = null;
    cbView.setOnClickListener(null);
    cbView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
