/*
 * Stand-in for Android-PickerView 3.2.x's OptionsPickerView (with its Builder and
 * OnOptionsSelectListener): small working replacement written from this app's callers. One wheel
 * over the list given to setPicker; submit hands the chosen index to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener optionsSelectListener;
    private List<T> options = new ArrayList<T>();
    private int selectedOption;
    private NumberPicker wheel;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        this.optionsSelectListener = builder.listener;
        this.titleText = builder.titleText;
        if (builder.titleColor != 0) {
            this.titleColor = builder.titleColor;
        }
        if (builder.dividerColor != 0) {
            this.dividerColor = builder.dividerColor;
        }
        this.textColorCenter = builder.textColorCenter;
        this.contentTextSize = builder.contentTextSize;
        this.outSideCancelable = builder.outSideCancelable;
    }

    /** The options of the wheel; each is shown by its toString(). */
    public void setPicker(List<T> optionsItems) {
        this.options = optionsItems == null ? new ArrayList<T>() : optionsItems;
        this.selectedOption = 0;
    }

    @Override
    protected View createWheels() {
        wheel = new NumberPicker(context);
        styleWheel(wheel);
        String[] labels = new String[Math.max(1, options.size())];
        labels[0] = "";
        for (int i = 0; i < options.size(); i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.min(selectedOption, labels.length - 1));
        return wheel;
    }

    @Override
    protected void onSubmit(View submitView) {
        if (options.isEmpty()) {
            return;
        }
        selectedOption = wheel.getValue();
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(selectedOption, 0, 0, submitView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int titleColor;
        private int dividerColor;
        private int textColorCenter;
        private int contentTextSize;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }
}
