/*
 * Opens the iFlytek speech-dictation dialog for Mandarin and writes the recognised text into a
 * given EditText. The constructor initialises the SDK, remembers the field's current text and
 * shows the dialog at once. Each result fragment is parsed into plain text, stored under its "sn"
 * key, and the field is rewritten as the saved text plus all fragments in arrival order.
 */
package com.jalroza.huoban.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class XunFeiSoundDialog {

    private Context mContext;
    private EditText editText;
    private RecognizerDialog mDialog;
    /**
     * A LinkedHashMap keeps insertion order, so fragments join in the order they arrive; a result
     * with an existing "sn" replaces its text in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Captured once in the constructor; dictated text is appended after it.
     */
    private String initialText = "";

    public XunFeiSoundDialog(Context context, EditText editText) {
        this.mContext = context;
        this.editText = editText;
        // The SDK utility must exist before the RecognizerDialog below is built.
        SpeechUtility.createUtility(mContext, "appid=YOUR_XUNFEI_APP_ID");

        initialText = editText.getText().toString();
        mIatResults.clear();

        // mInitListener is set by a field initializer, which runs before this constructor body, so
        // it is not null here.
        mDialog = new RecognizerDialog(mContext, mInitListener);
        // 设置听写语言
        mDialog.setParameter("language", "zh_cn");
        mDialog.setParameter("accent", "mandarin");

        mDialog.setListener(mRecognizerDialogListener);
        mDialog.show();
    }


    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Any non-zero code means initialisation failed and is shown in a toast.
            if (code != 0) {
                Utils.showToast(mContext, "初始化失败，错误码：" + code);
            }
        }
    };
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = parseIatResult(results.getResultString());
            // Stays null if the JSON cannot be parsed; the map accepts null as a key.
            String sn = null;
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // The whole text is rebuilt on every result rather than appended to.
            editText.setText(initialText + resultBuffer.toString());
            editText.setSelection(editText.length());
        }

        @Override
        public void onError(SpeechError speechError) {

        }
    };

    /**
     * Reports speech start, end and volume as toasts; it is not the listener given to mDialog
     * above.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            Utils.showToast(mContext, "当前正在说话，音量大小：" + i);
        }

        @Override
        public void onBeginOfSpeech() {
            Utils.showToast(mContext, "开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            Utils.showToast(mContext, "结束说话");
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            System.out.println(recognizerResult);
        }

        @Override
        public void onError(SpeechError speechError) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    /**
     * Example: {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"cd"}]}]} returns "abcd". Any error stops
     * parsing and returns the words gathered so far, or "" for input that cannot be parsed.
     */
    public String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate of each word is used.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
