/*
 * Connects AddTodoActivity's two view fields and its click handler to the views of its layout. The
 * constructor looks up the text field, then finds four clickable views, stores each one, and gives
 * it a listener that forwards to onViewClicked. unbind reverses all of this, clearing the
 * activity's fields and every listener, and may run only once.
 */
package com.jalroza.huoban.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroza.huoban.R;

public class AddTodoActivity_ViewBinding implements Unbinder {
  private AddTodoActivity target;

  private View viewYuyin;

  private View viewSetRemindTime;

  private View viewSureAdd;

  private View viewBack;

  @UiThread
  public AddTodoActivity_ViewBinding(AddTodoActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be attached when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTodoActivity_ViewBinding(final AddTodoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent, so a layout without these views fails at
    // bind time rather than at first use.
    target.mEtEditTodo = Utils.findRequiredViewAsType(source, R.id.etEditTodo, "field 'mEtEditTodo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSetRemindTime, "field 'mTvSetRemindTime' and method 'onViewClicked'");
    target.mTvSetRemindTime = Utils.castView(view, R.id.tvSetRemindTime, "field 'mTvSetRemindTime'", TextView.class);
    viewSetRemindTime = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tfour_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivYuyin, "method 'onViewClicked'");
    viewYuyin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSureAdd, "method 'onViewClicked'");
    viewSureAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTodoActivity target = this.target;
    // Nulling target marks the binding as cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEditTodo = null;
    target.mTvSetRemindTime = null;

    // Each listener is removed so that the views no longer hold a reference back to the activity.
    viewSetRemindTime.setOnClickListener(null);
    viewSetRemindTime = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewYuyin.setOnClickListener(null);
    viewYuyin = null;
    viewSureAdd.setOnClickListener(null);
    viewSureAdd = null;
  }
}
