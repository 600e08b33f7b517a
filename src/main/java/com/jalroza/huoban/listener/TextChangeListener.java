/*
 * Strips emoji from an EditText as the user types: each insertion is checked and, if it holds an
 * emoji, the field's whole text is replaced with an emoji-free copy.
 */
package com.jalroza.huoban.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.jalroza.huoban.utils.StringUtil;

public class TextChangeListener implements TextWatcher {

    private EditText et;

    public TextChangeListener(EditText etText) {
        et = etText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the newly inserted range is checked; a deletion has count 0 and returns before any
        // check.
        CharSequence input = s.subSequence(start, start + count);
        if (count == 0) {
            return;
        }
        if (StringUtil.isEmojiCharacter(input)) {
            et.setText(StringUtil.removeEmoji(s));
            et.setSelection(start);
        }
    }

    private void show(String str) {
        Toast.makeText(et.getContext(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
