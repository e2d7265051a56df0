package com.dalnoren.daishu.activity.ControlCar.lanya;

/**
 * 十六进制工具: the Bluetooth frames between bytes and the text the code writes them as, two hex
 * digits a byte, e.g. "AA 02 55 0A F4" or "0x82 02 40 00 3B".
 */
public class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * The bytes of hex: bytes are separated by spaces (or commas) or written two digits each
     * without a separator; a "0x" before a byte is allowed; either case. Null or blank gives an
     * empty array; anything else that is not hex throws IllegalArgumentException.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        StringBuilder digits = new StringBuilder();
        for (String token : hex.trim().split("[\\s,]+")) {
            if (token.startsWith("0x") || token.startsWith("0X")) {
                token = token.substring(2);
            }
            if (token.length() % 2 == 1) {
                token = "0" + token;
            }
            digits.append(token);
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }

    /**
     * bytes as upper-case hex, two digits a byte, separated by spaces: {0xAA, 0x02} gives "AA 02".
     * Null or empty gives "".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            if (hex.length() > 0) {
                hex.append(' ');
            }
            hex.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return hex.toString();
    }
}
