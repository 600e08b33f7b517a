package com.jalroza.huoban.ui.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.guoqi.highlightview.Component;
import com.jalroza.huoban.R;

/**
 * MyComponent
 * <p>
 * 新手引导的说明: the guide text with a "我知道了" button, shown above (top()) or below
 * (bottom(), the default) the highlighted view. "我知道了" calls onClickISee; the page then
 * dismisses the guide.
 * <p>
 * setGravity(gravity, targetWidth) lines the text up with the target's left edge (Gravity.LEFT)
 * or right edge (Gravity.RIGHT), then moves it half of targetWidth (px) towards the target's
 * middle, so it points at the centre of the target; without setGravity the text is centred on
 * the target. setMarginLeft / setMarginRight (dp) keep room on either side of the text.
 */
public class MyComponent implements Component {

    private final String text;
    private ISeeClickListenerInterface listener;
    private int anchor = Component.ANCHOR_BOTTOM;
    private int fitPosition = Component.FIT_CENTER;
    private int targetWidth;
    private int marginLeft;
    private int marginRight;
    private float density = 1f;

    public MyComponent(String text) {
        this.text = text;
    }

    public MyComponent setOnDialogClickListener(ISeeClickListenerInterface listener) {
        this.listener = listener;
        return this;
    }

    /**
     * @param gravity     Gravity.LEFT or Gravity.RIGHT: the target edge to line up with
     * @param targetWidth width of the target in px
     */
    public MyComponent setGravity(int gravity, int targetWidth) {
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            fitPosition = Component.FIT_START;
        } else if (horizontal == Gravity.RIGHT) {
            fitPosition = Component.FIT_END;
        } else {
            fitPosition = Component.FIT_CENTER;
        }
        this.targetWidth = targetWidth;
        return this;
    }

    /**
     * 显示在目标上方
     */
    public MyComponent top() {
        anchor = Component.ANCHOR_TOP;
        return this;
    }

    /**
     * 显示在目标下方
     */
    public MyComponent bottom() {
        anchor = Component.ANCHOR_BOTTOM;
        return this;
    }

    /**
     * @param marginLeft room left of the text, in dp
     */
    public MyComponent setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    /**
     * @param marginRight room right of the text, in dp
     */
    public MyComponent setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        return this;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        density = inflater.getContext().getResources().getDisplayMetrics().density;
        View view = inflater.inflate(R.layout.widget_guide_tip, null);
        view.setPadding((int) (marginLeft * density), view.getPaddingTop(),
                (int) (marginRight * density), view.getPaddingBottom());
        ((TextView) view.findViewById(R.id.tv_wggt_text)).setText(text);
        view.findViewById(R.id.tv_wggt_isee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickISee();
                }
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        int half = Math.round(targetWidth / 2f / density);
        if (fitPosition == Component.FIT_START) {
            return half;
        } else if (fitPosition == Component.FIT_END) {
            return -half;
        }
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    /**
     * "我知道了" 点击监听
     */
    public interface ISeeClickListenerInterface {
        void onClickISee();
    }
}
