package com.jalroza.huoban.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroza.huoban.R;

public class TodoListActivity_ViewBinding implements Unbinder {
  private TodoListActivity target;

  private View viewIvGoback;

  private View viewIvExplain;

  private View viewIvAdd;

  private View viewTvSelectType;

  private View viewLinTvSelectType;

  @UiThread
  public TodoListActivity_ViewBinding(TodoListActivity target) {
    // The one-argument form searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoListActivity_ViewBinding(final TodoListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivGoback, "method 'onViewClicked'");
    viewIvGoback = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, so a fast double tap usually fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExplain, "method 'onViewClicked'");
    viewIvExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAdd, "method 'onViewClicked'");
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectType, "method 'onViewClicked'");
    viewTvSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tvSelectType, "method 'onViewClicked'");
    viewLinTvSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target also serves as the bound flag; the null check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    viewIvGoback.setOnClickListener(null);
    viewIvGoback = null;
    viewIvExplain.setOnClickListener(null);
    viewIvExplain = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewTvSelectType.setOnClickListener(null);
    viewTvSelectType = null;
    viewLinTvSelectType.setOnClickListener(null);
    viewLinTvSelectType = null;
  }
}
