/*
 * Offers two static bank card helpers. A static initializer fills a map from six-digit card
 * prefixes to bank names once, when the class loads. checkBankCard validates the length and digits
 * and then applies the Luhn sum. getDetailNameOfBank looks the number's leading characters up in
 * that map, trying longer prefixes first. Both trim the input, and both treat null as a failure.
 */
package com.jalroza.huoban.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Bank card checks: the Luhn check digit, and the issuing bank looked up from the card's leading
 * digits (its BIN).
 */
public class BackCardUtils {

    /**
     * Written only during the static initializer and only read afterwards.
     */
    private static final Map<String, String> BINS = new HashMap<>();

    static {
        bank("中国工商银行·借记卡", "622202", "622203", "622208", "621226", "621225");
        bank("中国农业银行·借记卡", "622848", "622845", "622846", "622849", "622841");
        bank("中国银行·借记卡", "621661", "621663", "621660", "621785", "621786", "621787", "621788",
                "621789", "621790", "456351", "601382");
        bank("中国建设银行·借记卡", "621700", "622700", "436742", "622280");
        bank("交通银行·借记卡", "622260", "622262", "601428");
        bank("招商银行·借记卡", "622588", "622580", "621483", "621485", "621486", "410062");
        bank("中国邮政储蓄银行·借记卡", "621799", "621098", "622188", "622150", "622151");
        bank("中信银行·借记卡", "622690", "622691", "622692", "622696", "622698");
        bank("中国光大银行·借记卡", "622660", "622661", "622662", "622663", "622664", "622665", "622666",
                "622667", "622668", "622669");
        bank("中国民生银行·借记卡", "622622", "622615", "622617", "622619");
        bank("平安银行·借记卡", "622155", "622156", "622157", "623058", "622986", "622989", "622298");
        bank("兴业银行·借记卡", "622908", "622909", "438588");
        bank("上海浦东发展银行·借记卡", "622521", "622522", "622523");
        bank("华夏银行·借记卡", "622630", "622631", "622632", "622633");
        bank("广发银行·借记卡", "622568");
    }

    /**
     * A later put with the same key would overwrite an earlier one, so a prefix listed twice keeps
     * its last bank.
     */
    private static void bank(String name, String... bins) {
        for (String bin : bins) {
            BINS.put(bin, name);
        }
    }

    /**
     * Whether the number is 16 to 19 digits whose last digit is the Luhn check digit of the rest.
     */
    public static boolean checkBankCard(String cardNumber) {
        if (cardNumber == null) {
            return false;
        }
        String number = cardNumber.trim();
        // Only 16 to 19 ASCII digits pass; inner spaces, dashes or letters make the number fail
        // before the sum.
        if (!number.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // Digits are read from the right, so the check digit is added as is and every second digit
        // to its left is doubled. For example, "4111111111111111" sums to 8 undoubled ones, 7
        // doubled ones (14) and the doubled 4 (8), giving 30.
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                // Subtracting 9 equals adding the two digits of the doubled value; for example, 7
                // doubles to 14, which becomes 5.
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        // The number passes only when the weighted sum is a multiple of 10, as the 30 above is.
        return sum % 10 == 0;
    }

    /**
     * "Bank·card kind" for the card's BIN, for example "招商银行·借记卡", or "" when the BIN is not
     * known.
     */
    public static String getDetailNameOfBank(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String number = cardNumber.trim();
        // Prefixes of 8, 7 and then 6 characters are tried; every key in the table has six digits,
        // so the six-character prefix decides. For example, "6225880012345678" matches "622588".
        // Input shorter than six characters skips the loop and returns "".
        for (int length = Math.min(8, number.length()); length >= 6; length--) {
            String name = BINS.get(number.substring(0, length));
            if (name != null) {
                return name;
            }
        }
        return "";
    }
}
