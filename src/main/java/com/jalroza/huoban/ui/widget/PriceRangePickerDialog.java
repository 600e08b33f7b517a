package com.jalroza.huoban.ui.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ConEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * PriceRangePickerDialog
 * <p>
 * 价格区间选择: two sliders for the lower and the upper price between the two limits, in steps of
 * {@link #STEP}; the lower price never passes the upper one. "确定" posts the range on the default
 * EventBus as a ConEvent (prices as whole-number text), which the page that opened the dialog
 * receives in its @Subscribe method, and closes the dialog.
 */
public class PriceRangePickerDialog extends DialogFragment {

    private static final String MIN_LIMIT = "minLimit";
    private static final String MAX_LIMIT = "maxLimit";
    private static final String MIN_VALUE = "minValue";
    private static final String MAX_VALUE = "maxValue";
    private static final String CURRENCY = "currency";

    /** Price step of the sliders */
    private static final int STEP = 100;

    private int minLimit, maxLimit, minValue, maxValue;
    private String currency;
    private TextView tvRange;

    /**
     * @param minLimit lowest price the sliders reach
     * @param maxLimit highest price the sliders reach
     * @param min      lower price shown first
     * @param max      upper price shown first
     * @param currency symbol written before the prices
     */
    public static PriceRangePickerDialog newInstance(int minLimit, int maxLimit, int min, int max, String currency) {
        PriceRangePickerDialog dialog = new PriceRangePickerDialog();
        Bundle args = new Bundle();
        args.putInt(MIN_LIMIT, minLimit);
        args.putInt(MAX_LIMIT, maxLimit);
        args.putInt(MIN_VALUE, min);
        args.putInt(MAX_VALUE, max);
        args.putString(CURRENCY, currency);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        minLimit = args.getInt(MIN_LIMIT);
        maxLimit = Math.max(minLimit, args.getInt(MAX_LIMIT));
        minValue = clamp(args.getInt(MIN_VALUE));
        maxValue = Math.max(minValue, clamp(args.getInt(MAX_VALUE)));
        currency = args.getString(CURRENCY, "");
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    private int clamp(int value) {
        return Math.min(maxLimit, Math.max(minLimit, value));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_price_range_picker, container, false);
        tvRange = (TextView) view.findViewById(R.id.tv_wgprp_range);
        final SeekBar sbMin = (SeekBar) view.findViewById(R.id.sb_wgprp_min);
        final SeekBar sbMax = (SeekBar) view.findViewById(R.id.sb_wgprp_max);
        int steps = (maxLimit - minLimit + STEP - 1) / STEP;
        sbMin.setMax(steps);
        sbMax.setMax(steps);
        sbMin.setProgress((minValue - minLimit) / STEP);
        sbMax.setProgress((maxValue - minLimit + STEP - 1) / STEP);
        sbMin.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                minValue = clamp(minLimit + progress * STEP);
                if (minValue > maxValue) {
                    maxValue = minValue;
                    sbMax.setProgress(progress);
                }
                showRange();
            }
        });
        sbMax.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                maxValue = clamp(minLimit + progress * STEP);
                if (maxValue < minValue) {
                    minValue = maxValue;
                    sbMin.setProgress(progress);
                }
                showRange();
            }
        });
        view.findViewById(R.id.tv_wgprp_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_wgprp_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ConEvent(String.valueOf(minValue), String.valueOf(maxValue)));
                dismiss();
            }
        });
        showRange();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showRange() {
        tvRange.setText(currency + minValue + " - " + currency + maxValue);
    }

    /**
     * SeekBar listener that only needs the progress.
     */
    private abstract static class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
