/*
 * Static file helpers: byte counts shown with a binary unit, directories created on demand, file
 * paths turned into shareable URIs, and content URIs resolved back to a path through the _data
 * column. Both URI methods make the same choice between FileProvider and file URIs.
 */
package com.mitetro.bhealth.ring.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * At most one fraction digit, rounded half-even, with no trailing zero: 2.0 prints as 2 and
     * 1.25 as 1.2.
     */
    private static DecimalFormat sFormat = new DecimalFormat("##.#");

    private static double BYTE = 1;
    private static double KB = BYTE * 1024;
    private static double MB = KB * 1024;
    private static double GB = MB * 1024;
    private static double TB = GB * 1024;

    /**
     * 根据文件的最适合的单位来转换文件大小
     */
    public static String getAutoFormateSize(double size) {
        // Example: 1536 gives 1536/1024 = 1.5, so "1.5KB"; 1048575 gives 1023.999, which stays in
        // the KB branch and rounds to "1024KB".
        if (size < KB) {
            return sFormat.format(size) + "B";
        } else if (size >= KB && size < MB) {
            return sFormat.format(size / KB) + "KB";
        } else if (size >= MB && size < GB) {
            return sFormat.format(size / MB) + "MB";
        } else if (size >= GB && size < TB) {
            return sFormat.format(size / GB) + "GB";
        } else if (size >= TB) {
            return sFormat.format(size / TB) + "TB";
        }
        // Reached only for NaN, since every comparison above fails; the result then has no unit.
        return sFormat.format(size);
    }

    public static String getDir(String dir) {
        File file1 = new File(dir);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        return file1.getAbsolutePath();
    }


    public static Uri getUri(Context context, String file) {
        File apkFile = new File(file);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.mitetro.bhealth.fileProvider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        return uri;
    }

    public static Uri getUriForShareToWeiXin(Context context, String file) {
        File apkFile = new File(file);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.mitetro.bhealth.fileProvider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // Without this grant, the package named here could not open the FileProvider URI.
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri;
    }


    public static String parseUri(Context context, Uri uri){
        String filename = "";
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, new String[]{"_data"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()){
                int index = cursor.getColumnIndex("_data");
                if (index > -1){
                    // filename stays empty when the query yields no cursor, no rows or no _data
                    // column.
                    filename = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return filename;
    }

}
