/*
 * Shows app-themed alert dialogs and styled long toasts through static helpers. The dialog field
 * holds the dialog most recently created here, and every showAlertDialog overload first calls
 * dismissAlertDialog, so a new dialog replaces any earlier one still showing. Toasts are built
 * from the application context with empty text and restyled when the platform supplies a default
 * view. The real text, bottom gravity and an 80 px offset are applied last, and then the toast is
 * shown.
 */
package com.mitetro.bhealth.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mitetro.bhealth.app.App;
import com.mitetro.ring.R;

import java.lang.reflect.Field;

public class ToastUtils {
    /**
     * Last dialog opened by a showAlertDialog overload; null after dismissAlertDialog.
     */
    private static AlertDialog dialog;

    public static void dismissAlertDialog(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        // Cleared even when the user already closed the dialog, so a later call never touches a
        // stale instance.
        dialog = null;
    }


    /**
     * A null listener still closes the dialog, because AlertDialog buttons dismiss it after
     * clicking.
     */
    public static void showAlertDialog(Context context, String content, String ok) {
       dismissAlertDialog();
        dialog =  new AlertDialog.Builder(context,R.style.AppThemeAlertDialog)
                .setTitle("").setPositiveButton(ok,null).setMessage(content).show();

    }





    /**
     * On API 28 and above, the default toast view is restyled: white text, the toast_frame
     * background, and 30 px padding on every side. Apps targeting API 30+ get no view for a text
     * toast, and then it is shown unstyled.
     */
    public static void showToast(String text){
        // Starts with empty text so the view can be styled before setText fills in the message.
        Toast toast = Toast.makeText(App.getContext(), "", Toast.LENGTH_LONG);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && toast.getView() != null) {
            int i = -1;
            try {
                // Looks up the platform's internal id of the toast's message TextView by
                // reflection. If it fails, i stays -1, so only the white text colour is skipped
                // and the background and padding still apply.
                Class<?> clazz = Class.forName("com.android.internal.R$id");
                Field field = clazz.getField("message");
                field.setAccessible(true);
                i = field.getInt(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i != -1) {
                TextView tv = (TextView) toast.getView().findViewById(i);
                tv.setTextColor(Color.WHITE);
            }
            toast.getView().setBackgroundResource(R.drawable.toast_frame);
            toast.getView().setPadding(30, 30,  30, 30);

        }
        toast.setText(text);
        // Sits 80 px above the bottom edge, measured in pixels rather than dp.
        toast.setGravity(Gravity.BOTTOM, 0, 80);
        toast.show();
    }

    /**
     * The given listener runs on the positive click, and the dialog then closes.
     */
    public static void showAlertDialog(Context context, String msg, String pos, DialogInterface.OnClickListener listener){
        dismissAlertDialog();
        dialog = new AlertDialog.Builder(context,R.style.AppThemeAlertDialog).setTitle("")
                .setPositiveButton(pos, listener).setMessage(msg)
                .show();

    }

    /**
     * Same as the two-argument form, but with an added negative button and its own listener.
     */
    public static void showAlertDialog(Context context, String msg, String pos, DialogInterface.OnClickListener posListener,
                                       String neg, DialogInterface.OnClickListener negListener){
        dismissAlertDialog();
        dialog = new AlertDialog.Builder(context,R.style.AppThemeAlertDialog).setTitle("")
                .setPositiveButton(pos, posListener).setNegativeButton(neg,negListener).setMessage(msg).show();

    }

    /**
     * Same styling as showToast(String); setText(int) resolves the string resource through the
     * toast's context.
     */
    public static void showToast(int resId) {
        Toast toast = Toast.makeText(App.getContext(), "", Toast.LENGTH_LONG);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && toast.getView() != null) {
            int i = -1;
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$id");
                Field field = clazz.getField("message");
                field.setAccessible(true);
                i = field.getInt(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i != -1) {
                TextView tv = (TextView) toast.getView().findViewById(i);
                tv.setTextColor(Color.WHITE);
            }
            toast.getView().setBackgroundResource(R.drawable.toast_frame);
            toast.getView().setPadding(30, 30,  30, 30);

        }
        toast.setText(resId);
        toast.setGravity(Gravity.BOTTOM, 0, 80);
        toast.show();

    }
}
