/*
 * A single-line phone number field with a clear button and a fixed 11-character limit. It is
 * styled from the NameEditText attributes and given the phone input type. init wires the clear
 * drawable and registers the field as its own focus listener and text watcher. The hasFoucs flag
 * written in onFocusChange gates the clear icon in onTextChanged. That method also cuts any
 * insertion that would push the text past the limit, shakes the field and returns the cursor to
 * where the insertion began.
 */
package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.jalroza.huoban.R;
import com.jalroza.huoban.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 手机号码输入框
 */
public class PhoneEditText extends EditText implements View.OnFocusChangeListener,TextWatcher {
    private Drawable mClearDrawable;
    private boolean hasFoucs;
    private int maxLength=0;
    public PhoneEditText(Context context) {
        this(context,null);
    }
    public PhoneEditText(Context context, AttributeSet attrs){
        this(context, attrs, android.R.attr.editTextStyle);
    }
    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // Reuses the NameEditText styleable. netMaxLength is not read here, because the limit is
        // fixed at 11 below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NameEditText);
        String hintText = typedArray.getString(R.styleable.NameEditText_netHint);
        if(!StringUtil.isNotEmpty(hintText)){
            hintText = getContext().getString(R.string.please_fill_in);
        }
        setHint(hintText);
        setTextColor(typedArray.getColor(R.styleable.NameEditText_netTextColor, Color.BLACK));
        setHintTextColor(typedArray.getColor(R.styleable.NameEditText_netTextHintColor, getResources().getColor(R.color.textColorHint)));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.NameEditText_netTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        typedArray.recycle();
        setSingleLine(true);
        // TYPE_CLASS_PHONE brings up the phone keypad. maxLength is set before init registers the
        // watcher, so the first callback already sees 11.
        setInputType(InputType.TYPE_CLASS_PHONE);
        this.maxLength = 11;
        init();
    }
    private void init(){
        // A right compound drawable from the layout is used as the clear icon when present;
        // coles_tx is the fallback.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.coles_tx);
        }
        // setCompoundDrawables uses the drawable's bounds as given, so the icon needs this
        // explicit 40x40 pixel box to be drawn.
        mClearDrawable.setBounds(0, 0, 40, 40);
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // True only for an x inside the right-hand drawable column, between width minus
                // total right padding and width minus plain right padding.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())&& (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Setting empty text fires onTextChanged, which hides the icon while focused.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }
    @Override
    public void onFocusChange(View v,boolean hasFocus) {
        hasFoucs=hasFocus;
        if(hasFocus){
            setClearIconVisible(getText().length() > 0);
        }else{
            setClearIconVisible(false);
        }
    }
    /**
     * Only slot 2 changes. The left, top and bottom drawables are read back and passed through
     * unchanged.
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
        // The inserted run. When count is 0 (a deletion), no limit check is needed.
        CharSequence text=s.subSequence(start,start+count);
        if(count==0){
            return;
        }
        // Example with maxLength 11: ten digits are typed, then "123" is pasted at start 10, so s
        // has length 13. The overflow is 2, so only "1" is kept and the result has 11 digits.
        // setText calls this method again with the rebuilt text, which no longer exceeds the
        // limit.
        if(s.length() > maxLength){
            try {
                setText(s.subSequence(0,start).toString()+ text.subSequence(0,text.length()-(s.length() - maxLength)).toString()+s.subSequence(start+count,s.length()).toString());
            }catch (Exception e){
            }
            setShakeAnimation();
            setSelection(start);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
    public void setShakeAnimation(){
        // Attaches a five-cycle shake from shakeAnimation, a 10-pixel horizontal sine swing
        // lasting 1000 ms.
        this.setAnimation(shakeAnimation(5));
    }
    public static Animation shakeAnimation(int counts){
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
