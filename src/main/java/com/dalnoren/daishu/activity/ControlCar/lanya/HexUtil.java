package com.dalnoren.daishu.activity.ControlCar.lanya;

/**
 * 十六进制工具: the Bluetooth frames between bytes and the text the code writes them as, two hex
 * digits a byte, e.g. "AA 02 55 0A F4" or "0x82 02 40 00 3B".
 */
public class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * The bytes of hex: two hex digits a byte, bytes separated by whitespace, each may start with "0x".
     */
    public static byte[] hexStringToBytes(String hex) {
        String[] tokens = hex.trim().split("\\s+");
        byte[] bytes = new byte[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i].startsWith("0x") ? tokens[i].substring(2) : tokens[i];
            bytes[i] = (byte) Integer.parseInt(token, 16);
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
