/*
 * A toolbar that inflates its own layout holding a title, a back image button, a right image
 * button and a right text button, configured from XML attributes. The three-argument constructor
 * first reads the attributes into fields, then initBar inflates the layout and applies them, so
 * the fields must be filled before inflation. Clicks on all three buttons arrive at onClick and go
 * to one optional listener; without a listener the back button finishes the hosting activity. The
 * public setters change the inflated views afterwards.
 */
package com.jalroza.huoban.widgets.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;

/**
 * Custom toolbar
 */
public class CustomToolbar extends Toolbar implements View.OnClickListener {

    /**
     * Kept for inflation, resource lookups and onClick, which casts it to Activity when the back
     * button has no listener, so that path needs an Activity context.
     */
    private Context mContext;

    /**
     * These defaults stay in force when no AttributeSet is given: back and title shown, both right
     * buttons hidden, and the zero resource and color fields are never replaced.
     */
    private boolean isBack = true;
    private boolean isTitle = true;
    private boolean isRight = false;
    private boolean isRightBtn = false;

    @DrawableRes
    private int backIcon = 0;
    @StringRes
    private int titleText = 0;
    @ColorInt
    private int titleColor = 0;
    @DrawableRes
    private int rightIcon = 0;
    @StringRes
    private int rightBtnRes = 0;
    @ColorInt
    private int barBackground = 0;

    private TextView mTvTitle;
    private AppCompatImageView mBtnBack;
    private AppCompatImageView mBtnRight;
    private Button mBtnRightName;

    /**
     * One listener is shared by all three buttons. While it is null, back falls through to
     * finishing the activity.
     */
    private OnBtnClickListener mListener = null;

    public interface OnBtnClickListener {
        void onBtnClick(View v);
    }

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initAttrs(attrs);

        initBar();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id from the custom_toolbar layout, so the ids here must match
        // that layout.
        switch (v.getId()) {
            case R.id.btn_back: {
                if (mListener != null) {
                    mListener.onBtnClick(v);
                } else {
                    // Default back behaviour finishes the activity, using the shared-element exit
                    // transition where the platform supports it.
                    ActivityCompat.finishAfterTransition((Activity) mContext);
                }
            }
            break;
            case R.id.btn_right:
            // Right-side clicks are dropped when no listener is set.
            case R.id.btn_right_name: {
                if (mListener != null) {
                    mListener.onBtnClick(v);
                }
            }
            break;
        }
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled in finally so that it is released even if reading one
            // attribute throws.
            TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.CustomBar);

            try {
                isBack = array.getBoolean(R.styleable.CustomBar_isBack, true);

                backIcon = array.getResourceId(R.styleable.CustomBar_backIcon, R.drawable.icon_back);

                isTitle = array.getBoolean(R.styleable.CustomBar_isTitle, true);

                // Falls back to app_name, so a bar declared in XML without titleText still shows
                // the app name.
                titleText = array.getResourceId(R.styleable.CustomBar_titleText, R.string.app_name);

                titleColor = array.getColor(R.styleable.CustomBar_titleColor,
                        ContextCompat.getColor(mContext, R.color.white));

                isRight = array.getBoolean(R.styleable.CustomBar_isRight, false);

                rightIcon = array.getResourceId(R.styleable.CustomBar_rightIcon, 0);

                isRightBtn = array.getBoolean(R.styleable.CustomBar_isRightBtn, false);

                // Falls back to the save string, so the text button has a label even while it is
                // hidden.
                rightBtnRes = array.getResourceId(R.styleable.CustomBar_rightBtnRes, R.string.save);

                barBackground = array.getColor(R.styleable.CustomBar_barBackground,
                        ContextCompat.getColor(mContext, R.color.housetypedz));
            } finally {
                array.recycle();
            }
        }
    }

    private void initBar() {
        // Inflated without a parent, then added with explicit params: full width and a height from
        // the px_112 dimension.
        View barView = LayoutInflater.from(mContext).inflate(R.layout.custom_toolbar,
                null,
                false);
        addView(barView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.px_112)));
        mTvTitle = (TextView) barView.findViewById(R.id.tv_title);
        mBtnBack = (AppCompatImageView) barView.findViewById(R.id.btn_back);
        mBtnRight = (AppCompatImageView) barView.findViewById(R.id.btn_right);
        mBtnRightName = (Button) barView.findViewById(R.id.btn_right_name);

        if (isTitle) {
            mTvTitle.setVisibility(VISIBLE);
            // A zero id occurs only when there were no attributes; the layout's own title text is
            // then kept.
            if (titleText != 0) {
                mTvTitle.setText(titleText);
            }
        } else {
            mTvTitle.setVisibility(GONE);
        }

        mTvTitle.setTextColor(titleColor);

        if (isBack) {
            mBtnBack.setVisibility(VISIBLE);
            mBtnBack.setImageResource(backIcon);
        } else {
            mBtnBack.setVisibility(GONE);
        }
        // Listeners are attached whatever the visibility, so showRight or showRightBtn can reveal
        // a button later without wiring it again.
        mBtnBack.setOnClickListener(this);

        if (isRight) {
            mBtnRight.setVisibility(VISIBLE);
            mBtnRight.setImageResource(rightIcon);
        } else {
            mBtnRight.setVisibility(GONE);
        }
        mBtnRight.setOnClickListener(this);

        if (isRightBtn) {
            mBtnRightName.setVisibility(VISIBLE);
        } else {
            mBtnRightName.setVisibility(GONE);
        }

        // The label is set even when the button is hidden, so showRightBtn(true) later shows the
        // configured text.
        if (rightBtnRes != 0) {
            mBtnRightName.setText(rightBtnRes);
        }
        mBtnRightName.setOnClickListener(this);

        // The color goes on the inflated child view, not on the Toolbar itself.
        barView.setBackgroundColor(barBackground);
    }

    /**
     * 设置Title的显示内容
     *
     * @param text Title显示内容
     */
    public void setTitleText(@NonNull String text) {
        if (mTvTitle != null) {
            mTvTitle.setText(text);
        }
    }

    /**
     * 设置Title的显示内容
     *
     * @param titleRes Title显示内容的资源id
     */
    public void setTitleRes(@StringRes int titleRes) {
        if (mTvTitle != null) {
            mTvTitle.setText(titleRes);
        }
    }

    /**
     * 是否显示右侧图片按钮
     *
     * @param isShow Is show the image button
     */
    public void showRight(boolean isShow) {
        //显示按钮
        if (mBtnRight != null) {
            mBtnRight.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 是否显示按钮
     *
     * @param isShow Is show the btn
     */
    public void showRightBtn(boolean isShow) {
        //显示按钮
        if (mBtnRightName != null) {
            mBtnRightName.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 设置右侧图片按钮的图片并显示
     *
     * @param iconRes 图片的资源id
     */
    public void setRightIcon(@DrawableRes int iconRes) {
        if (mBtnRight != null) {
            // Unlike setRightBtn, this also makes the button visible, so callers need no separate
            // showRight(true).
            mBtnRight.setVisibility(VISIBLE);
            mBtnRight.setImageResource(iconRes);
        }
    }

    /**
     * 设置按钮的文字
     *
     * @param name 按钮文字
     */
    public void setRightBtn(String name) {
        if (mBtnRightName != null) {
            mBtnRightName.setText(name);
        }
    }

    /**
     * 设置按钮的文字
     *
     * @param name 按钮文字的资源id
     */
    public void setRightBtn(@StringRes int name) {
        if (mBtnRightName != null) {
            mBtnRightName.setText(name);
        }
    }

    /**
     * 设置按钮的点击事件监听
     *
     * @param listener OnBtnClickListener
     */
    public void setOnBtnClickListener(OnBtnClickListener listener) {
        // Replaces any earlier listener. Passing null brings back the default finish on back and
        // silences the right buttons.
        mListener = listener;
    }

}
