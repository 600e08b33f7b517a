package com.jalroza.huoban.utils;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * Small checks used around push messages.
 */
public class ExampleUtil {

    /** Letters, digits, _, Chinese characters and @!#$&*+=.| are allowed in a push alias or tag. */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");
    private static final int TAG_ALIAS_MAX_BYTES = 40;

    /**
     * Whether s is null, "" or only blanks.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Whether s can be used as a push alias or tag: only the allowed characters, at most 40
     * bytes in UTF-8.
     */
    public static boolean isValidTagAndAlias(String s) {
        return s != null && TAG_ALIAS.matcher(s).matches()
                && s.getBytes(Charset.forName("UTF-8")).length <= TAG_ALIAS_MAX_BYTES;
    }
}
