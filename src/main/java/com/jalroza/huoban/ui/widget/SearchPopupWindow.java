/*
 * Shows a search field with a button as a full-width popup under an anchor view. The constructor
 * inflates the layout and routes both the button and the keyboard's search action to search().
 * init sets the size, focus, keyboard mode and dismiss handling, starts dimming the optional
 * background view and then shows the popup, so it must be called for anything to appear. search()
 * reports the text and dismisses. The dismiss listener reports onDismiss at once when there is no
 * background, or after the background has faded out.
 */
package com.jalroza.huoban.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;

/**
 * SearchPopupWindow
 * <p>
 * 搜索弹窗 dropped below the title bar: a search field (prefilled with setText, hint from setHint)
 * and a "搜索" button. 搜索, or the keyboard's search key, hands the trimmed text (possibly empty,
 * which clears the search) to onSearch and closes the popup. While it is open, the background view
 * given to init is dimmed; onDismiss is reported once it has faded out again.
 */
public class SearchPopupWindow extends PopupWindow {

    private final EditText etInput;
    /**
     * Optional; search and notifyDismiss both check for null before calling it.
     */
    private SearchPopupListenerInterface searchListener;

    public SearchPopupWindow(Context context) {
        super(context);
        // Inflated without a parent; the real width and height are set in init.
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_search_popup, null);
        setContentView(contentView);
        etInput = (EditText) contentView.findViewById(R.id.et_wgsp_input);
        contentView.findViewById(R.id.tv_wgsp_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Only IME_ACTION_SEARCH is handled and consumed; any other action returns false so the
        // editor applies its default behaviour.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置搜索框内容
     */
    public void setText(String text) {
        // After the text is set, the cursor is moved to its end so typing continues the prefilled
        // query.
        etInput.setText(text);
        if (text != null) {
            etInput.setSelection(etInput.getText().length());
        }
    }

    /**
     * 设置搜索框提示
     */
    public void setHint(String hint) {
        etInput.setHint(hint);
    }

    /**
     * Returns this so it can be chained before init.
     */
    public SearchPopupWindow setSearchListener(SearchPopupListenerInterface searchListener) {
        this.searchListener = searchListener;
        return this;
    }

    /**
     * 显示: below anchor, dimming background (may be null) while open.
     */
    public SearchPopupWindow init(View anchor, final View background) {
        // The popup spans the full width and is as tall as its content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable so the EditText can receive keyboard input. Outside touches
        // together with the transparent background drawable let a tap outside close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Asks for the keyboard to be shown when the popup opens and for the window to resize
        // around it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (background != null) {
            // The background is made black and fully transparent, made visible, then animated to
            // alpha 0.5 over 350 ms, which gives a half-opacity shade.
            background.setBackgroundColor(Color.BLACK);
            background.setAlpha(0);
            background.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(background, "alpha", 0, 0.5f).setDuration(350).start();
        }
        // Installed on each init call, replacing the previous listener, and it captures this
        // call's background.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // With no background there is nothing to fade, so onDismiss is reported
                // immediately.
                if (background == null) {
                    notifyDismiss();
                    return;
                }
                // The fade always starts at 0.5, even if the fade-in had not finished, and takes
                // 250 ms.
                ObjectAnimator fade = ObjectAnimator.ofFloat(background, "alpha", 0.5f, 0);
                fade.setDuration(250);
                fade.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view is set to GONE only after the fade ends, so it stops covering
                        // and catching touches; only then is onDismiss reported.
                        background.setVisibility(View.GONE);
                        notifyDismiss();
                    }
                });
                fade.start();
            }
        });
        // Focus is requested after the popup is shown so the field is ready for input and the
        // keyboard.
        showAsDropDown(anchor);
        etInput.requestFocus();
        return this;
    }

    /**
     * The trimmed text goes to the listener even when it is empty, and the popup closes even
     * without a listener.
     */
    private void search() {
        if (searchListener != null) {
            searchListener.onSearch(etInput.getText().toString().trim());
        }
        dismiss();
    }

    /**
     * Shared by both dismiss paths, with and without a background.
     */
    private void notifyDismiss() {
        if (searchListener != null) {
            searchListener.onDismiss();
        }
    }
}
