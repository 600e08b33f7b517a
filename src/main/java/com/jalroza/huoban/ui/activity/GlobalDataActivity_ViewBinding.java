/*
 * Binds the views of GlobalDataActivity's layout into the activity's fields, routes clicks on
 * seven of those views to its single onViewClicked method, and undoes all of this in unbind. The
 * constructor looks up each id under one root view. ButterKnife's Utils helpers throw if a
 * required id is missing or has the wrong type, and the quoted descriptions are what appear in
 * that error. Each clickable view is also kept in a private field so that unbind can detach its
 * listener later. unbind may run only once, because it clears the stored target and a second call
 * finds null and throws.
 */
package com.jalroza.huoban.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalroza.huoban.R;
import com.jalroza.huoban.ui.widget.NewScrollView;

/**
 * Holds the activity and the clickable views between construction and unbind; the field holders
 * must be non-private fields on GlobalDataActivity because they are assigned directly.
 */
public class GlobalDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private GlobalDataActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove its click listener.
   */
  private View viewDetailStateOnex;

  private View viewDetailStateOnexf;

  private View viewDetailStateOnexe;

  private View viewDetailStateOnexc;

  private View viewDetailStateOnexb;

  private View viewTfourBack;

  private View viewTfourPad11;

  @UiThread
  public GlobalDataActivity_ViewBinding(GlobalDataActivity target) {
    // With no explicit root, the window's decor view is used, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlobalDataActivity_ViewBinding(final GlobalDataActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_detail_state_onex, "field 'tv_detail_state_onex' and method 'onViewClicked'");
    target.tv_detail_state_onex = Utils.castView(view, R.id.tv_detail_state_onex, "field 'tv_detail_state_onex'", TextView.class);
    viewDetailStateOnex = view;
    // The debouncing listener drops repeated clicks that arrive before the main thread re-enables
    // clicking, so a fast double tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method, so the activity must tell the buttons apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_state_onexf, "field 'tv_detail_state_onexf' and method 'onViewClicked'");
    target.tv_detail_state_onexf = Utils.castView(view, R.id.tv_detail_state_onexf, "field 'tv_detail_state_onexf'", TextView.class);
    viewDetailStateOnexf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_state_onexe, "field 'tv_detail_state_onexe' and method 'onViewClicked'");
    target.tv_detail_state_onexe = Utils.castView(view, R.id.tv_detail_state_onexe, "field 'tv_detail_state_onexe'", TextView.class);
    viewDetailStateOnexe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_state_onexc, "field 'tv_detail_state_onexc' and method 'onViewClicked'");
    target.tv_detail_state_onexc = Utils.castView(view, R.id.tv_detail_state_onexc, "field 'tv_detail_state_onexc'", TextView.class);
    viewDetailStateOnexc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_state_onexb, "field 'tv_detail_state_onexb' and method 'onViewClicked'");
    target.tv_detail_state_onexb = Utils.castView(view, R.id.tv_detail_state_onexb, "field 'tv_detail_state_onexb'", TextView.class);
    viewDetailStateOnexb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener, so unbind only has to null the activity's fields for them.
    target.ll_acd_vessel = Utils.findRequiredViewAsType(source, R.id.ll_acd_vessel, "field 'll_acd_vessel'", LinearLayout.class);
    // Field names and ids do not match (tv_gdo_title feeds tv_house_count_title_one), so renaming
    // either side means updating this mapping.
    target.tv_house_count_title_one = Utils.findRequiredViewAsType(source, R.id.tv_gdo_title, "field 'tv_house_count_title_one'", TextView.class);
    target.tv_house_count_title_two = Utils.findRequiredViewAsType(source, R.id.tv_gdt_title, "field 'tv_house_count_title_two'", TextView.class);
    target.tv_house_count_title_three = Utils.findRequiredViewAsType(source, R.id.tv_gdth_title, "field 'tv_house_count_title_three'", TextView.class);
    target.tv_house_count_title_four = Utils.findRequiredViewAsType(source, R.id.tv_gdf_title, "field 'tv_house_count_title_four'", TextView.class);
    target.tv_house_count_title_five = Utils.findRequiredViewAsType(source, R.id.tv_gdfi_title, "field 'tv_house_count_title_five'", TextView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.sv_acd_scroll, "field 'myScrollView'", NewScrollView.class);
    // The back and pad11 views have a click handler but no activity field, so only the private
    // holder keeps them.
    view = Utils.findRequiredView(source, R.id.iv_tfour_back, "method 'onViewClicked'");
    viewTfourBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tfour_pad11, "method 'onViewClicked'");
    viewTfourPad11 = view;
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
    GlobalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind throws instead of touching the
    // activity again.
    this.target = null;

    // Dropping these references stops the activity from holding views after unbinding.
    target.tv_detail_state_onex = null;
    target.tv_detail_state_onexf = null;
    target.tv_detail_state_onexe = null;
    target.tv_detail_state_onexc = null;
    target.tv_detail_state_onexb = null;
    target.ll_acd_vessel = null;
    target.tv_house_count_title_one = null;
    target.tv_house_count_title_two = null;
    target.tv_house_count_title_three = null;
    target.tv_house_count_title_four = null;
    target.tv_house_count_title_five = null;
    target.myScrollView = null;

    // Each anonymous listener captures the activity, so removing it breaks the view-to-activity
    // reference before the holder is cleared.
    viewDetailStateOnex.setOnClickListener(null);
    viewDetailStateOnex = null;
    viewDetailStateOnexf.setOnClickListener(null);
    viewDetailStateOnexf = null;
    viewDetailStateOnexe.setOnClickListener(null);
    viewDetailStateOnexe = null;
    viewDetailStateOnexc.setOnClickListener(null);
    viewDetailStateOnexc = null;
    viewDetailStateOnexb.setOnClickListener(null);
    viewDetailStateOnexb = null;
    viewTfourBack.setOnClickListener(null);
    viewTfourBack = null;
    viewTfourPad11.setOnClickListener(null);
    viewTfourPad11 = null;
  }
}
