package com.jalroza.huoban.ui.widget;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.guoqi.highlightview.Component;
import com.jalroza.huoban.R;

/**
 * SkipComponent
 * <p>
 * "跳过" button of the 新手引导, at a fixed place near the top right corner of the screen, below
 * the title bar ({@link #RIGHT_MARGIN_DP} from the right edge, {@link #TOP_DP} from the top),
 * whatever view is highlighted. Guide components are placed relative to the highlighted view, so
 * the button is given that view's position on the screen (px) and works out its offset from it.
 * A tap calls onClickSkip; the page then dismisses the guide.
 */
public class SkipComponent implements Component {

    /** Distance of the button from the top of the screen, in dp */
    private static final int TOP_DP = 80;
    /** Distance of the button from the right edge of the screen, in dp */
    private static final int RIGHT_MARGIN_DP = 16;

    private final int targetX;
    private final int targetY;
    private final SkipClickListenerInterface listener;
    private int xOffset;
    private int yOffset;

    /**
     * @param targetX  left of the highlighted view on the screen, px
     * @param targetY  top of the highlighted view on the screen, px
     * @param listener called when 跳过 is tapped
     */
    public SkipComponent(int targetX, int targetY, SkipClickListenerInterface listener) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.widget_guide_skip, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickSkip();
                }
            }
        });
        // placed above the target and lined up with its left edge (see getAnchor/getFitPosition),
        // then moved to the fixed place
        DisplayMetrics metrics = inflater.getContext().getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        float left = metrics.widthPixels - width - RIGHT_MARGIN_DP * metrics.density;
        float top = TOP_DP * metrics.density;
        xOffset = Math.round((left - targetX) / metrics.density);
        yOffset = Math.round((top - (targetY - height)) / metrics.density);
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_START;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    /**
     * "跳过" 点击监听
     */
    public interface SkipClickListenerInterface {
        void onClickSkip();
    }
}
