/*
 * A single-line text field with a clear button, an inserted-emoji check and a character limit. It
 * is styled from the NameEditText attributes, and netMaxLength defaults to 20. init attaches the
 * clear drawable and registers the field as its own focus listener and text watcher. The hasFoucs
 * flag written in onFocusChange gates the clear icon in onTextChanged, so the icon shows only
 * while the field is focused and not empty. onTextChanged rewrites the text through setText when
 * the inserted run fails the emoji check or pushes past maxLength. It then shakes the field and
 * puts the cursor back at the edit position.
 */
package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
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

public class NameEditText extends EditText implements View.OnFocusChangeListener,TextWatcher {
    private Drawable mClearDrawable;
    private boolean hasFoucs;
    private int maxLength=0;
    public NameEditText(Context context) {
        this(context,null);
    }
    public NameEditText(Context context, AttributeSet attrs){
        this(context, attrs, android.R.attr.editTextStyle);
    }
    public NameEditText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NameEditText);
        maxLength=typedArray.getInteger(R.styleable.NameEditText_netMaxLength,20);
        String hintText = typedArray.getString(R.styleable.NameEditText_netHint);
        // An absent or empty netHint falls back to the please_fill_in string.
        if(!StringUtil.isNotEmpty(hintText)){
            hintText = getContext().getString(R.string.please_fill_in);
        }
        setHint(hintText);
        setTextColor(typedArray.getColor(R.styleable.NameEditText_netTextColor, Color.BLACK));
        setHintTextColor(typedArray.getColor(R.styleable.NameEditText_netTextHintColor, getResources().getColor(R.color.textColorHint)));
        // getDimension already returns pixels, so the size is applied as PX. The fallback converts
        // 14sp to pixels with the display metrics, so both paths hand over the same unit.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.NameEditText_netTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        typedArray.recycle();
        setSingleLine(true);
        init();
    }
    private void init(){
        // Index 2 is the right-hand compound drawable. One set in the layout is reused as the
        // clear icon; otherwise coles_tx is loaded.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.coles_tx);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so this 40x40 pixel box is
        // what gives the icon a size.
        mClearDrawable.setBounds(0, 0, 40, 40);
        // Starts hidden because the field has no focus yet.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On release, the tap clears the text only when the icon is showing and x falls in the
        // band between the drawable's left edge (width minus total right padding) and the plain
        // right padding. The event is still passed to EditText, so normal cursor handling runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())&& (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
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
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including the clear tap and this method's own setText calls, so the
        // icon follows the current length.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
        // text is the newly inserted run. A pure deletion has count 0 and skips both checks.
        CharSequence text=s.subSequence(start,start+count);
        if(count==0){
          return;
        }
        if(StringUtil.isEmojiCharacter(text)){
           setText(StringUtil.removeEmoji(s));
            setShakeAnimation();
            setSelection(start);
            return;
        }
        // Example with maxLength 20: 18 characters are present and 5 are pasted at start 18, so s
        // has length 23. The overflow is 3, so only the first 2 pasted characters are kept, and
        // the text becomes exactly 20. setText re-enters this method, but the new length is not
        // above the limit.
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
        this.setAnimation(shakeAnimation(5));
    }
    /**
     * The view swings about its place by up to 10 pixels on x, repeating counts sine cycles over
     * 1000 ms. setShakeAnimation passes 5.
     */
    public static Animation shakeAnimation(int counts){
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
