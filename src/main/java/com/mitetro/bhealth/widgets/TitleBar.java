/*
 * Builds a horizontal title bar with left and right image and text slots, a centre title, an
 * optional underline and, on newer API levels, a status-bar spacer. Construction inflates
 * title_bar_support into this view, reads custom attributes into fields, looks up the child views,
 * applies the fields and registers this object as their click listener. That order matters because
 * initViews and setListener dereference the views that findViews fills. Clicks are dispatched by
 * view id to the public onXxxClick methods, which forward to an optional OnTitleBarListener. The
 * text setters store a value and rerun initViews to apply it.
 */
package com.mitetro.bhealth.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.mitetro.ring.R;

public class TitleBar extends LinearLayout implements View.OnClickListener {


    private ImageView mLeftIv, mRightIv;
    private TextView mTitleTv, mLeftTv, mRightTv;

    private String mLeftString, mRightString, mCenterTitle;
    private LinearLayout mTitleBarRl;


    /**
     * Colours default to Color.WHITE when the attribute is absent; initViews skips a value of 0,
     * which a fully transparent colour resolves to, leaving the layout's own colour.
     */
    private int mLeftTvColor, mRightTvColor, mCenterTvColor;
    private boolean isShowUnderline;
    private Drawable mLeftDrawable, mRightDrawable, mLeftTextRightDrawable, mLeftTextLeftDrawable, mRightTextLeftDrawable, mRightTextRightDrawable;

    private View mUnderlineView;

    public interface OnBaseTitleBarListener {
        void onLeftIvClick();

        void onLeftTvClick();

        void onRightIvClick();

        void onRightTvClick();
    }

    /**
     * No-op defaults so callers override only the callbacks they need. The setter accepts this
     * interface, not the base one.
     */
    public interface OnTitleBarListener extends OnBaseTitleBarListener {

        @Override
        default void onLeftIvClick() {

        }

        @Override
        default void onLeftTvClick() {

        }

        @Override
        default void onRightIvClick() {

        }

        @Override
        default void onRightTvClick() {

        }
    }

    /**
     * Null until setOnTitleBarListener is called; every onXxxClick method checks it first.
     */
    private OnTitleBarListener onTitleBarListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void findViews() {
        mLeftTv = (TextView) findViewById(R.id.left_tv);
        mLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightIv = (ImageView) findViewById(R.id.right_iv);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mTitleBarRl = (LinearLayout) findViewById(R.id.titleBar_rl);
        mUnderlineView = findViewById(R.id.underline);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // Passing this as the root attaches the inflated children directly, so findViews can
        // locate them through this view's findViewById.
        LayoutInflater.from(context).inflate(R.layout.title_bar_support, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        if (array != null) {
            mLeftDrawable = array.getDrawable(R.styleable.TitleBar_left_src);
            mRightDrawable = array.getDrawable(R.styleable.TitleBar_right_src);

            mCenterTitle = array.getString(R.styleable.TitleBar_center_text);

            mLeftString = array.getString(R.styleable.TitleBar_left_text);
            mRightString = array.getString(R.styleable.TitleBar_right_text);

            mLeftTextLeftDrawable = array.getDrawable(R.styleable.TitleBar_left_text_leftSrc);
            mLeftTextRightDrawable = array.getDrawable(R.styleable.TitleBar_left_text_rightSrc);
            mRightTextLeftDrawable = array.getDrawable(R.styleable.TitleBar_right_text_leftSrc);
            mRightTextRightDrawable = array.getDrawable(R.styleable.TitleBar_right_text_rightSrc);

            isShowUnderline = array.getBoolean(R.styleable.TitleBar_show_underline, false);

            mLeftTvColor = array.getColor(R.styleable.TitleBar_left_text_color, Color.WHITE);
            mRightTvColor = array.getColor(R.styleable.TitleBar_right_text_color, Color.WHITE);
            mCenterTvColor = array.getColor(R.styleable.TitleBar_center_text_color, Color.WHITE);

            array.recycle();
        }

        findViews();

        initViews();

        setListener();
        // UPSIDE_DOWN_CAKE is API 34, so the spacer is sized from insets only on 35 and above;
        // below that it keeps its height from the layout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            setupWindowInsets();
        }
    }

    /**
     * Only makes views visible and sets content, never hides or clears, so a setter given an empty
     * string leaves earlier text on screen. Each run reapplies every stored field.
     */
    private void initViews() {
        if (mLeftTvColor != 0) {
            mLeftTv.setTextColor(mLeftTvColor);
        }

        if (mRightTvColor != 0) {
            mRightTv.setTextColor(mRightTvColor);
        }

        if (isShowUnderline) {
            mUnderlineView.setVisibility(View.VISIBLE);
        } else {
            mUnderlineView.setVisibility(View.GONE);
        }

        if (mLeftDrawable != null) {
            mLeftIv.setVisibility(VISIBLE);
            mLeftIv.setImageDrawable(mLeftDrawable);
        }

        if (mRightDrawable != null) {
            mRightIv.setVisibility(VISIBLE);
            mRightIv.setImageDrawable(mRightDrawable);
        }

        if (!TextUtils.isEmpty(mCenterTitle)) {
            mTitleTv.setVisibility(VISIBLE);
            mTitleTv.setText(mCenterTitle);
            if (mCenterTvColor != 0) {
                mTitleTv.setTextColor(mCenterTvColor);
            }
        }

        if (!TextUtils.isEmpty(mLeftString)) {
            mLeftTv.setVisibility(VISIBLE);
            mLeftTv.setText(mLeftString);
        }

        if (!TextUtils.isEmpty(mRightString)) {
            mRightTv.setVisibility(VISIBLE);
            mRightTv.setText(mRightString);
        }

        // setCompoundDrawables draws at the drawable's current bounds, so bounds are set to
        // intrinsic size first. Each call replaces all four compound slots, so when both left-text
        // drawables are set only the left-side one remains; on the right text view the right-side
        // one remains.
        if (mLeftTextRightDrawable != null) {
            mLeftTv.setVisibility(VISIBLE);
            mLeftTextRightDrawable.setBounds(0, 0, mLeftTextRightDrawable.getIntrinsicWidth(),
                    mLeftTextRightDrawable.getIntrinsicHeight());
            mLeftTv.setCompoundDrawables(null, null, mLeftTextRightDrawable, null);
        }

        if (mLeftTextLeftDrawable != null) {
            mLeftTv.setVisibility(VISIBLE);
            mLeftTextLeftDrawable.setBounds(0, 0, mLeftTextLeftDrawable.getIntrinsicWidth(),
                    mLeftTextLeftDrawable.getIntrinsicHeight());
            mLeftTv.setCompoundDrawables(mLeftTextLeftDrawable, null, null, null);
        }

        if (mRightTextLeftDrawable != null) {
            mRightTv.setVisibility(VISIBLE);
            mRightTextLeftDrawable.setBounds(0, 0, mRightTextLeftDrawable.getIntrinsicWidth(),
                    mRightTextLeftDrawable.getIntrinsicHeight());
            mRightTv.setCompoundDrawables(mRightTextLeftDrawable, null, null, null);
        }

        if (mRightTextRightDrawable != null) {
            mRightTv.setVisibility(VISIBLE);
            mRightTextRightDrawable.setBounds(0, 0, mRightTextRightDrawable.getIntrinsicWidth(),
                    mRightTextRightDrawable.getIntrinsicHeight());
            mRightTv.setCompoundDrawables(null, null, mRightTextRightDrawable, null);
        }
    }

    /**
     * The same handler serves all five views; onClick tells them apart by id.
     */
    private void setListener() {
        mLeftTv.setOnClickListener(this);
        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mTitleBarRl.setOnClickListener(this);
    }

    /**
     * Sets the placeholder height to the top system-bars inset, e.g. a 24 px top inset gives a 24
     * px spacer, and returns the same insets so other listeners still receive them.
     */
    private void setupWindowInsets() {
        View statusBarPlaceholder = findViewById(R.id.statusBarPlaceholder); ViewCompat.setOnApplyWindowInsetsListener(statusBarPlaceholder, (view, insets) -> {
                    Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                    // 动态调整占位视图高度
                    ViewGroup.LayoutParams params = statusBarPlaceholder.getLayoutParams();
                    params.height = statusBarInsets.top;
                    statusBarPlaceholder.setLayoutParams(params);
                    return insets;
                });
    }

    public String getCenterTitle() {
        return mCenterTitle;
    }

    public ImageView getLeftIv() {
        return mLeftIv;
    }

    public String getLeftString() {
        return mLeftString;
    }

    public ImageView getRightIv() {
        return mRightIv;
    }

    public String getRightString() {
        return mRightString;
    }

    public TextView getRightTv() {
        return mRightTv;
    }

    public TextView getTitleTv() {
        return mTitleTv;
    }

    /**
     * Dispatches on view id, so a click from a view with none of the listed ids triggers no
     * callback.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            onLeftTvClick();
        } else if (v.getId() == R.id.left_iv) {
            onLeftIvClick();
        } else if (v.getId() == R.id.right_iv) {
            onRightIvClick();
        } else if (v.getId() == R.id.right_tv) {
            onRightTvClick();
        } else if (v.getId() == R.id.titleBar_rl) {
        }
    }

    /**
     * Public so code can raise the callback directly; does nothing while no listener is set.
     */
    public void onLeftIvClick() {
        if (onTitleBarListener != null) {
            onTitleBarListener.onLeftIvClick();
        }
    }

    public void onLeftTvClick() {
        if (onTitleBarListener != null) {
            onTitleBarListener.onLeftTvClick();
        }
    }

    public void onRightIvClick() {
        if (onTitleBarListener != null) {
            onTitleBarListener.onRightIvClick();
        }
    }

    public void onRightTvClick() {
        if (onTitleBarListener != null) {
            onTitleBarListener.onRightTvClick();
        }
    }


    /**
     * Rerunning initViews reapplies all fields, not only the one just changed.
     */
    public void setCenterTitle(String centerTitle) {
        mCenterTitle = centerTitle;
        initViews();
    }

    public void setLeftString(String leftString) {
        mLeftString = leftString;
        initViews();
    }

    /**
     * Takes effect on the next click; no views are rebound, because the children's click listener
     * is this object.
     */
    public void setOnTitleBarListener(OnTitleBarListener onTitleBarListener) {
        this.onTitleBarListener = onTitleBarListener;
    }

    public void setRightString(String rightString) {
        mRightString = rightString;
        initViews();
    }

    public void setmRightTv(TextView mRightTv) {
        this.mRightTv = mRightTv;
    }
}
