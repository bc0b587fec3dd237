package io.mega.megablelib;

/**
 * Desc: 绑定认证包里的 5 字节摘要：取 MD5 的末 5 字节
 */

public class UtilsCrypt {

    /**
     * From the address text, upper case, without separators.
     */
    public static byte[] encryptMac(String mac) {
        return tail(UtilsData.md5ToBytes(mac.replace(":", "").toUpperCase()));
    }

    /**
     * From comma-separated decimal byte values, such as the ring's token "12,34,56,78,90,12".
     */
    public static byte[] encryptMacCsv(String csv) {
        String[] parts = csv.split(",");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i].trim());
        }
        return tail(UtilsData.md5ToBytes(UtilsData.bytesToHex(bytes)));
    }

    private static byte[] tail(byte[] md5) {
        return UtilsData.subBytes(md5, md5.length - 5, 5);
    }
}
