package com.jalroza.huoban.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存储工具类
 */
public class PreferenceUtils {
	
	/**
	 * Created on first use from whichever Context comes first. All accessors share the "config"
	 * file.
	 */
	private static SharedPreferences mSp;

	// 缓存文件的名称
	private static final String SP_NAME = "config";

	/**
	 * 对SharedPreferences的进一步封装
	 */
	private static SharedPreferences getSp(Context context) {
		if (mSp == null) {
			// MODE_PRIVATE keeps the file readable only by this app.
			mSp = context
					.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return mSp;
	}

	/**
	 * 得到Boolean类型缓存
	 * 
	 * @param key
	 *            关键字
	 * @param defValue
	 *            默认值
	 * @return 缓存的值
	 */
	public static boolean getBoolean(Context context, String key,
			boolean defValue) {
		// SharedPreferences throws ClassCastException if the key holds a value of another type.
		return getSp(context).getBoolean(key, defValue);
	}

	/**
	 * 得到Boolean类型缓存
	 * 
	 * @param key
	 *            关键字
	 * @return 缓存的值
	 */
	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	/**
	 * 写入Int类型缓存
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            值
	 */
	public static void setInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		editor.putInt(key, value);
		// commit() writes to disk synchronously on the calling thread. Its boolean result is
		// ignored.
		editor.commit();
	}

	/**
	 * 写入Boolean类型缓存
	 * 
	 * @param key
	 * @param value
	 */
	public static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 获取字符串内容
	 * 
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}
	/**
	 * 获取Int内容
	 * 
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static int getInt(Context context, String key, int defValue) {
		return getSp(context).getInt(key, defValue);
	}

	/**
	 * 得到String类型缓存
	 * 
	 * @param key
	 *            关键字
	 * @return 缓存的值
	 */
	public static String getString(Context context, String key) {
		// A missing key yields null.
		return getString(context, key, null);
	}

	/**
	 * 写入String类型缓存
	 * 
	 * @param key
	 *            缓存关键字
	 * @param value
	 *            缓存值
	 */
	public static void setString(Context context, String key, String value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 得到long型类型缓存
	 * 
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static long getLong(Context context, String key, long defValue) {
		return getSp(context).getLong(key, defValue);
	}

	/**
	 * 得到long型类型缓存
	 * 
	 * @param key
	 * @return
	 */
	public static Long getLong(Context context, String key) {
		// The value is boxed. A missing key yields 0, never null.
		return getLong(context, key, 0L);
	}

	/**
	 * 设置long型类型缓存
	 * 
	 * @param key
	 * @param value
	 */
	public static void setLong(Context context, String key, long value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 移除某个SharedPreferences
	 * 
	 * @param key
	 *            关键字
	 */
	public static void remove(Context context, String key) {
		SharedPreferences.Editor editor = getSp(context).edit();
		editor.remove(key);
		editor.commit();
	}
}
