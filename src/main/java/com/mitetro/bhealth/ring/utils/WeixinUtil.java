/*
 * Helpers for the WeChat Open SDK held in App.api: encoding a bitmap to JPEG bytes, sending a
 * payment request built from caller-supplied fields, and sharing an image file with a thumbnail to
 * a chosen scene. When WeChat is not installed, sharing only shows a toast and returns.
 */
package com.mitetro.bhealth.ring.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeixinUtil {

    /**
     * Recycling happens after compress has written every byte, so the result is unaffected; with
     * needRecycle true, the caller must not use bmp afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Only the prepay id, nonce, signature and timestamp vary per call; the app and partner ids
     * and the package value are fixed.
     */
    public static void pay(String prepayId,String nonceStr,String sign,String timeStamp){
        PayReq req = new PayReq();
        req.appId			= "YOUR_WECHAT_APP_ID";
        req.partnerId		= "YOUR_WECHAT_PARTNER_ID";
        req.prepayId		= prepayId;
        req.packageValue	= "Sign=WXPay";
        req.nonceStr		= nonceStr;
        req.timeStamp		= timeStamp;
        req.sign			= sign;
        App.api.sendReq(req);
    }

    public static void sharePic(File file, int scene) {
        if (!App.api.isWXAppInstalled()) {
            ToastUtils.showToast("请安装微信客户端");
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        // From API 30, the SDK is given a share URI string from FileUtils instead of the raw file
        // path.
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.R) {
            imgObj.setImagePath(FileUtils.getUriForShareToWeiXin(App.getContext(),
                    file.getAbsolutePath()).toString());
        } else {
            imgObj.setImagePath(file.getAbsolutePath());
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The file must decode as an image, since a null bitmap would make the scaling call throw.
        // The thumbnail is squashed to 100x100 regardless of aspect ratio and recycled inside
        // bmpToByteArray, and the full bitmap is recycled right after.
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds plus "img" gives each request a distinct transaction
        // id.
        req.transaction = System.currentTimeMillis() + "img";
        req.message = msg;
        req.scene = scene;
        App.api.sendReq(req);
    }
}
