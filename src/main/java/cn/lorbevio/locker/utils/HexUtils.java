package cn.lorbevio.locker.utils;

public class HexUtils {

    /**
     * Hex text to bytes, two digits a byte ("A50102" or "A5 01 02", either case). Whitespace is
     * skipped; null, an odd number of digits or a non-hex character gives null.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder(hex.length());
        for (int i = 0; i < hex.length(); i++) {
            char c = hex.charAt(i);
            if (!Character.isWhitespace(c)) {
                digits.append(c);
            }
        }
        if (digits.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
