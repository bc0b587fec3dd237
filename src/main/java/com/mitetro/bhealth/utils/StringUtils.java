/*
 * Stateless helpers that widen signed bytes to unsigned ints, map an ODI value to a localized
 * label, compare version strings split on a chosen delimiter, and strip one pair of enclosing
 * double quotes.
 */
package com.mitetro.bhealth.utils;

import android.text.TextUtils;

import com.mitetro.bhealth.app.App;
import com.mitetro.ring.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StringUtils {

    public static int[] bytesToUint8Array(byte[] b){

        int[] b2 = new int[b.length];
        for (int i = 0; i < b.length; i++) {
            // Masking maps the signed byte into 0 to 255: -1 becomes 255, and 127 stays 127.
            b2[i] = (b[i] & 0xFF);
        }
        return b2;
    }


    /**
     * The bands are below 5, 5 up to 15, 15 up to 30, and 30 or more. Only NaN fails every
     * comparison and reaches the empty-string return.
     */
    public static String calculateOdi(float odiF){

        if (odiF < 5)
            return App.getContext().getString(R.string.odi_0);
        else if (odiF >= 5 && odiF < 15) {
            return App.getContext().getString(R.string.odi_1);
        } else if (odiF >= 15 && odiF < 30) {
            return App.getContext().getString(R.string.odi_2);
        } else if (odiF >= 30) {
            return App.getContext().getString(R.string.odi_3);
        }

        return "";
    }

    /**
     * 比较版本号的大小：后者大返回0，前者大返回2，否则返回1，任一为空返回-1
     */
    public static int compareVersion(String version1,String version2,String div){
        if (!TextUtils.isEmpty(version1) && !TextUtils.isEmpty(version2)){
            StringTokenizer st1 = new StringTokenizer(version1,div);
            StringTokenizer st2 = new StringTokenizer(version2,div);

            List v1s = new ArrayList();
            List v2s = new ArrayList();

            while(st1.hasMoreTokens()){
                String token = st1.nextToken();
                v1s.add(token);
            }

            while(st2.hasMoreTokens()){
                String token = st2.nextToken();
                v2s.add(token);
            }

            // The loop runs over version2's parts and compares each pair as integers, so "1.9"
            // against "1.10" gives 0. If version1 runs out first, the result is 0 ("1.2" against
            // "1.2.0"). Extra parts in version1 are never compared ("1.2.1" against "1.2" gives
            // 1). A non-numeric part makes parseInt throw.
            for (int i = 0; i < v2s.size(); i++) {
                String v2 = (String) v2s.get(i);

                if (i >= v1s.size()){
                    return 0;
                }
                String v1 = (String) v1s.get(i);

                if (Integer.parseInt(v2) > Integer.parseInt(v1)){
                    return 0;
                } else if (Integer.parseInt(v2) < Integer.parseInt(v1)){
                    return 2;
                }

            }
            return 1;


        } else {
            return -1;
        }
    }

    public static String split(String string) {
        // Strips the quotes only when the string is at least two characters long and both ends are
        // '"'. A lone quote is returned unchanged.
        if (string != null && string.length() > 1) {
            if ("\"".equals(string.substring(0, 1)) && "\"".equals(string.substring(string.length() - 1, string.length()))) {
                return string.substring(1, string.length() - 1);
            }
        }
        return string;
    }
}
