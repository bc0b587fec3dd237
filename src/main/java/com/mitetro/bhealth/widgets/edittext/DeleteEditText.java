/*
 * An edit text that shows a clear icon at its right end while it holds text, and empties itself
 * when a touch ends over that end. The XML attribute isShow_delete_src, default true, turns the
 * feature on. init reads it, then a TextWatcher calls setDrawable after every change to show or
 * hide the icon.
 */
package com.mitetro.bhealth.widgets.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.mitetro.ring.R;

public class DeleteEditText extends AppCompatEditText {

    private Drawable deleteImg;

    //============xml配置参数===================
    private boolean isShowDelete;

    public DeleteEditText(Context context) {
        super(context);
        init(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public static void refreshDeleteIcon(DeleteEditText editText) {
        editText.setDrawable();
    }


    /**
     * 初始化View及自定义xml参数
     */
    private void init(Context context, AttributeSet attrs) {
        //初始化自定义参数
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DeleteEditText);
        if (ta != null) {
            // A missing attribute or a null attrs set yields true, so the icon is on unless it is
            // disabled in XML.
            this.isShowDelete = ta.getBoolean(R.styleable.DeleteEditText_isShow_delete_src, true);
            ta.recycle();
        }
        initDeleteButton();
    }

    /**
     * 初始化删除按钮功能
     */
    private void initDeleteButton() {
        if (!isShowDelete) {
            return;
        }
        this.deleteImg = getContext().getResources().getDrawable(R.drawable.icon_edit_delete);
        //添加监听事件，根据是否为空来设置删除按钮显示与消失
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                DeleteEditText.refreshDeleteIcon(DeleteEditText.this);
            }
        });
        setDrawable();

    }

    /**
     * 设置删除按钮的图片
     */
    private void setDrawable() {
        // All four compound drawables are replaced, so any left, top or bottom drawable set
        // elsewhere is cleared on each text change.
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, deleteImg, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isShowDelete) {
            return super.onTouchEvent(event);
        }
        if (deleteImg != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Raw screen coordinates are compared with the global visible rectangle, and the hit
            // area is its rightmost 50 px; e.g. a rect ending at x=400 accepts x from 350 to 399.
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            rect.left = rect.right - 50;
            if (rect.contains(eventX, eventY)) {
                // Clearing fires afterTextChanged, which hides the icon; the event is still passed
                // to super afterwards.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
