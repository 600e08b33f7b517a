/*
 * Stand-in for shizhefei ViewPagerIndicator's OnTransitionTextListener: small working replacement
 * written from this app's callers. Blends a tab's text colour and size between the unselected and
 * selected values as the tab becomes selected.
 */
package com.shizhefei.view.indicator.transition;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor = Color.BLACK;
    private int unSelectColor = Color.GRAY;
    private float selectSize = -1;
    private float unSelectSize = -1;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /** Text sizes in sp. */
    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        // Takes the first TextView found depth-first inside the tab view and does nothing if there
        // is none; the public listener instead gets the text view through an overridable
        // getTextView that by default casts the tab view itself to TextView.
        TextView textView = findTextView(view);
        if (textView == null) {
            return;
        }
        textView.setTextColor(blend(unSelectColor, selectColor, selectPercent));
        if (selectSize > 0 && unSelectSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int blend(int from, int to, float percent) {
        float p = Math.max(0f, Math.min(1f, percent));
        return Color.argb((int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * p),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * p),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * p),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * p));
    }
}
