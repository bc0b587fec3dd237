/*
 * Computes a file's MD5 digest as lowercase hex by streaming the file through MessageDigest in 1
 * KB chunks. Returns null for a missing path, a directory or any read error.
 */
package com.mitetro.bhealth.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 给单个文件计算md5值
     */
    public static String getFileMD5(File protocol) {

        if (!protocol.exists()) return null;
        if (!protocol.isFile()) return null;

        byte[] buffer = new byte[1024];
        int hasRead;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            FileInputStream inputStream = new FileInputStream(protocol);
            try {
                while ((hasRead = inputStream.read(buffer, 0, 1024)) != -1) {
                    messageDigest.update(buffer, 0, hasRead);
                }
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        byte[] md5Bytes = messageDigest.digest();
        if (md5Bytes == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte md5Byte : md5Bytes) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps the leading zero: byte
            // 0x0a gives 266, then "10a", then "0a". Each byte yields two characters.
            sb.append(Integer.toString((md5Byte & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

}
