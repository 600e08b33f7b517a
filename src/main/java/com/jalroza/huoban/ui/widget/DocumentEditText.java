/*
 * Text field for ID document numbers. A clear icon appears on the right while the field has focus
 * and holds text, and tapping the icon empties the field. The chosen DocumentType sets which
 * characters are allowed and the maximum length, with ID_CARD as the default. Inserted emoji and
 * text beyond the limit are removed, the field shakes, and the optional TextChangedListener is
 * told the final text.
 */
package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.jalroza.huoban.R;
import com.jalroza.huoban.enums.DocumentType;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DocumentEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    private TextChangedListener textChangedListener;
    private int maxLength = 0;
    private String inputKey = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.-";
    private DocumentType documentType;
    private boolean hasFoucs;


    public DocumentEditText(Context context) {
        this(context, null);
    }

    public DocumentEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DocumentEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //读取自定义属性
        TypedArray documentEidttextArray = context.obtainStyledAttributes(attrs, R.styleable.NameEditText);
        String hintStr = documentEidttextArray.getString(R.styleable.NameEditText_netHint);
        // A missing or empty netHint attribute falls back to the please_fill_in string.
        if (!StringUtil.isNotEmpty(hintStr)) hintStr = getContext().getString(R.string.please_fill_in);
        setHint(hintStr);
        setTextColor(documentEidttextArray.getColor(R.styleable.NameEditText_netTextColor, Color.BLACK));
        setHintTextColor(documentEidttextArray.getColor(R.styleable.NameEditText_netTextHintColor, getResources().getColor(R.color.textColorHint)));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, documentEidttextArray.getDimension(R.styleable.NameEditText_netTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        documentEidttextArray.recycle();
        setSingleLine(true);
        setDocumentType(DocumentType.ID_CARD);
        init();
    }

    private void init() {
        // Index 2 is the right-hand compound drawable. A drawable set in XML is reused, and
        // coles_tx is the fallback.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.coles_tx);
        }
        // setCompoundDrawables uses the drawable's existing bounds, so they have to be set to
        // 40x40 here or the icon would not be sized.
        mClearDrawable.setBounds(0, 0, 40, 40);
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点变化的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The icon's area lies between the total right padding (padding plus drawable) and
                // the plain right padding. Example: width 500, padding 10 and a 40px icon with no
                // drawable padding give a hit when x is between 450 and 490.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));
                if (isInnerWidth) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            // The icon shows only when there is text; losing focus always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }
    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为其设置图标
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
        int end = start + count;
        CharSequence co = s.subSequence(start, end);
        // Deletions (count 0) return here, before the emoji check, the length check and the
        // listener call.
        if (count == 0) return;
        boolean hasEmoji = StringUtil.isEmojiCharacter(co);
        if (hasEmoji) {
            String str = StringUtil.removeEmoji(s);
            // setText runs this method again with the cleaned text, and the cursor goes back to
            // where the insertion started.
            setText(str);
            setShakeAnimation();
            setSelection(start);
            return;
        }

        if (s.length() > maxLength) {
            try {
                // Trims only the excess from the inserted part. For example, with a limit of 18
                // and 17 characters present, pasting 3 keeps only the first 1 of them. If the
                // excess is larger than the insertion, the insertion is dropped and the text is
                // cut to the limit.
                int keep = Math.max(0, co.length() - (s.length() - maxLength));
                String trimmed = s.subSequence(0, start).toString() + co.subSequence(0, keep).toString() + s.subSequence(end, s.length()).toString();
                s = trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
                // setText runs this method again; the new text is at or under maxLength, so that
                // pass skips this branch.
                setText(s);
            } catch (Exception ignored) {
            }
            setShakeAnimation();
            // The cursor is clamped to the new length, because the text may now be shorter than
            // start.
            setSelection(Math.min(start, getText().length()));
        }
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * This overload takes the nested interface and holds one listener, with a new call replacing
     * the old one. init's addTextChangedListener(this) passes a TextWatcher, so it uses TextView's
     * method instead.
     */
    public void addTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public interface TextChangedListener {
        void onTextChanged(String s);
    }

    /**
     * 过滤字符串，只保留字母、数字和汉字
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {   // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";//匹配字母、数字、汉字以外的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * @param counts 1秒钟晃动多少下
     * @return
     */
    public static Animation shakeAnimation(int counts) {
        // The view moves 0 to 10 px sideways; CycleInterpolator repeats this counts times over the
        // 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 获取证件类型
     *
     * @return
     */
    public List<DocumentType> getDocumentTypes() {
        // The order is fixed: ID card, passport, Hong Kong and Macao pass, Taiwan pass.
        List<DocumentType> types = new ArrayList<>();
        types.add(DocumentType.ID_CARD);//身份证
        types.add(DocumentType.PASSPORT);//护照
        types.add(DocumentType.HONGKONG_AND_MACAO_PASS);//港澳通行证
        types.add(DocumentType.TAIWAN_COMPATRIOT_CARD);//台湾通行证
        return types;
    }

    /**
     * 获得转换后的证件类型，以便于服务器识别
     *
     * @return
     */
    public String getType() {
        return documentType.getType();
    }

    /**
     * 设置证件的类型
     *
     * @param documentType
     */
    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
        switch (documentType) {
            case ID_CARD://身份证
                maxLength = 18;
                // ID cards are limited to 18 characters of digits plus x or X. The other three
                // types allow up to 100 characters from inputKey: letters, digits, "." and "-".
                setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
                break;
            case PASSPORT://护照
                maxLength = 100;
                setKeyListener(DigitsKeyListener.getInstance(inputKey));
                break;
            case HONGKONG_AND_MACAO_PASS://港澳通行证
                maxLength = 100;
                setKeyListener(DigitsKeyListener.getInstance(inputKey));
                break;
            case TAIWAN_COMPATRIOT_CARD://台湾通行证
                maxLength = 100;
                setKeyListener(DigitsKeyListener.getInstance(inputKey));
                break;
        }
    }

    private void setkey() {
        //设置不接收输入法的输入字符
        this.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // This accepts 1 to 9 and x or X. Returning TYPE_NULL from getInputType reports
                // the field as having no text input type.
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', 'x', 'X'};
                return numberChars;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_NULL;
            }
        });
    }

}
