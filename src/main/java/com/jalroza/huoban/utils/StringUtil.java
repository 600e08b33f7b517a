package com.jalroza.huoban.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * String checks used across the app.
 */
public class StringUtil {

    private static final Pattern URL = Pattern.compile("^(https?|ftp|file)://\\S+$", Pattern.CASE_INSENSITIVE);
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

    /**
     * Whether s holds text: s is not null and not "".
     */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /**
     * Whether s is written as a web or file address (http, https, ftp or file scheme). Only the
     * form is checked; nothing is fetched.
     */
    public static boolean isUrl(String s) {
        return s != null && URL.matcher(s.trim()).matches();
    }

    /**
     * Whether text is a money amount: digits with at most two decimals, such as "12" or "12.50".
     */
    public static boolean isMoneyStr(String text) {
        return text != null && MONEY.matcher(text.trim()).matches();
    }

    /**
     * value rounded half up to the given number of decimals, as plain text (2, 2100 gives
     * "2100.00").
     */
    public static String oneFormateInteager(int decimals, double value) {
        return new BigDecimal(Double.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Gender read from a mainland ID number: element 0 is "男" or "女", or "" when the number is
     * not 15 or 18 characters or its gender digit is not a digit. The gender digit is the 17th of
     * an 18-digit number and the 15th of a 15-digit one; odd means male.
     */
    public static String[] getSex(String idNumber) {
        String[] sex = new String[]{""};
        if (idNumber == null) {
            return sex;
        }
        String id = idNumber.trim();
        int index;
        if (id.length() == 18) {
            index = 16;
        } else if (id.length() == 15) {
            index = 14;
        } else {
            return sex;
        }
        char c = id.charAt(index);
        if (c >= '0' && c <= '9') {
            sex[0] = (c - '0') % 2 == 1 ? "男" : "女";
        }
        return sex;
    }

    /**
     * Whether the text contains an emoji or another pictograph.
     */
    public static boolean isEmojiCharacter(CharSequence text) {
        if (text == null) {
            return false;
        }
        String s = text.toString();
        for (int i = 0; i < s.length(); ) {
            int codePoint = s.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * The text with every emoji removed.
     */
    public static String removeEmoji(CharSequence text) {
        if (text == null) {
            return "";
        }
        String s = text.toString();
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ) {
            int codePoint = s.codePointAt(i);
            if (!isEmoji(codePoint)) {
                sb.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)      // pictographs, emoticons, symbols
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)    // misc symbols, dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)    // misc technical (watch, hourglass)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)    // arrows and stars
                || (codePoint >= 0xE0000 && codePoint <= 0xE007F)  // tag characters
                || (codePoint >= 0xD800 && codePoint <= 0xDFFF)    // unpaired surrogate
                || codePoint == 0xFE0F || codePoint == 0x200D || codePoint == 0x20E3;
    }
}
