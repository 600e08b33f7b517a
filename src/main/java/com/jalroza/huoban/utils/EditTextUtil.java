package com.jalroza.huoban.utils;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input restrictions for edit fields.
 */
public class EditTextUtil {

    private static EditTextUtil instance;

    /** Digits with at most one point and two decimals. */
    private static final Pattern AMOUNT = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

    public static synchronized EditTextUtil getInstance() {
        if (instance == null) {
            instance = new EditTextUtil();
        }
        return instance;
    }

    /**
     * Limits the field to a money amount: a decimal keyboard, and any edit that would leave more
     * than one point or more than two decimals is refused. Existing filters (such as a maximum
     * length) are kept.
     */
    public void setEditTextNum(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter amountFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return AMOUNT.matcher(result).matches() ? null : "";
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = amountFilter;
        editText.setFilters(filters);
    }
}
