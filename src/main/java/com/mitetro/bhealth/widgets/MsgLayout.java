/*
 * Wraps one content view and three state views (empty, error, loading) in a FrameLayout, and
 * show() makes one of them visible and the rest invisible. The constructor fills slots 1–3 of a
 * four-slot array with hidden state views. These come from custom layout attributes or from the
 * built-in layouts. Any other child that passes through the addView overloads is recorded in slot
 * 0 as the content. show maps a MsgState to its slot by ordinal, and clicks reach an
 * OnMsgLayoutListener through per-slot MsgClickListener objects made when the listener is set.
 */
package com.mitetro.bhealth.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetro.bhealth.utils.Log;
import com.mitetro.ring.R;

import java.util.Locale;

public class MsgLayout extends FrameLayout {
    private static final String TAG = "MsgLayout";

    /**
     * Slot 0 is the content, 1 the empty view, 2 the error view and 3 the loading view; these
     * indexes equal the MsgState ordinals, which show relies on.
     */
    private View[] views;
    private OnMsgLayoutListener mListener;

    public MsgLayout(Context context){
        this(context,null);
    }

    public MsgLayout(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public MsgLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        // Allocated before init because init adds views through the overrides below, which read
        // this array.
        views = new View[4];
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        Log.d(TAG,"init");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs,R.styleable.MsgLayout);

        if(typedArray != null){
            // -1 is View.NO_ID, so a MsgLayout declared without an id gets a fixed one.
            if(getId() == -1){
                setId(R.id.msgLayout);
            }
        //初始化emptyLayout
            int emptyId = typedArray.getResourceId(
                    R.styleable.MsgLayout_layout_emptyView, -1);
            // A custom empty layout is inflated against this parent only for its layout params and
            // is attached by addView below. Otherwise the default layout is used, and its text,
            // colour and image are overridden from attributes, each left as the layout has it when
            // the attribute is unset.
            if(typedArray.hasValue(R.styleable.MsgLayout_layout_emptyView)){
                views[1] = inflater.inflate(emptyId, this,false);

            }else{
                views[1] = inflater.inflate(R.layout.layout_empty,null);

                ImageView imageView = views[1].findViewById(R.id.empty_msg_iv);
                TextView textView = views[1].findViewById(R.id.empty_msg_tv);

                // The fallback is the text view's current default colour, so an absent attribute
                // changes nothing.
                textView.setTextColor(typedArray.getColor(R.styleable.MsgLayout_empty_text_color,
                        textView.getTextColors().getDefaultColor()));
                String str = typedArray.getString(R.styleable.MsgLayout_empty_text);
                Drawable drawable = typedArray.getDrawable(R.styleable.MsgLayout_empty_src);

                if(!TextUtils.isEmpty(str)){
                    textView.setText(str);
                }

                if(drawable != null){
                    imageView.setImageDrawable(drawable);
                }

            }

            // The slot is filled before addView so isLegalContent recognises the child as a state
            // view and does not record it as content; adding first would make the empty view slot
            // 0 too.
            if(views[1] != null){
                views[1].setVisibility(View.INVISIBLE);
                addView(views[1]);
            }
            //初始化ErrorLayout
            int errorId = typedArray.getResourceId(
                    R.styleable.MsgLayout_layout_errorView, R.layout.layout_error);

            // When the attribute is absent, getResourceId returns the built-in layout id, so the
            // default error layout is inflated.
            if(errorId != -1){
                views[2] = inflater.inflate(errorId, null);
                views[2].setVisibility(View.INVISIBLE);
                addView(views[2]);
            }

            //初始化LoadingLayout
            int loadingId = typedArray.getResourceId(
                    R.styleable.MsgLayout_layout_loadingView, R.layout.layout_loading);


            if(loadingId != -1){
                // Inflated without a parent, so the view receives default layout params when
                // added.
                views[3] = inflater.inflate(loadingId, null);
                views[3].setVisibility(View.INVISIBLE);

                if(views[3] != null){
                    addView(views[3]);
                }
            }

            typedArray.recycle();
        }

    }

    /**
     * A child counts as content only if it is non-null and not already in any slot, so re-adding a
     * state view or the current content never changes slot 0.
     */
    private boolean isLegalContent(View newContent){
        return newContent != null
                && views[0] != newContent
                && views[1] != newContent
                && views[2] != newContent
                && views[3] != newContent;
    }

    /**
     * Hides every non-null slot except position, logs null slots, then shows position. show calls
     * this only after confirming the target slot is non-null.
     */
    private void viewsVisibility(int position){
        if(position >= 0 || position <= views.length - 1){

            for(int i = 0 ; i < views.length ; i++){
                if(views[i] == null){
                    Log.d(TAG,String.format(Locale.getDefault(),
                            "view is null and i is %d",i));
                }else if(i != position){
                    views[i].setVisibility(View.INVISIBLE);
                }

            }
            views[position].setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * Every addView and addViewInLayout override applies the same rule: a child that is not a
     * state view becomes the content in slot 0, replacing earlier content, then is added normally.
     * Children added after construction, including those inflated from XML, arrive here, so the
     * last one is what show(STATE_CONTENT) reveals.
     */
    @Override
    public void addView(View child) {
        if(isLegalContent(child)){
            views[0] = child;
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if(isLegalContent(child)){
            views[0] = child;
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if(isLegalContent(child)){
            views[0] =child;
        }
        super.addView(child,params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if(isLegalContent(child)){
            views[0] = child;
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if(isLegalContent(child)){
            views[0] = child;
        }
        super.addView(child, width, height);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        if(isLegalContent(child)){
            views[0] =child;
        }
        return super.addViewInLayout(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        if(isLegalContent(child)){
            views[0] = child;
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    /**
     * Holds a slot index and the listener captured when it was created. onClick routes 1, 2 and 3
     * to the empty, error and loading callbacks; index 0 matches no case and only logs.
     */
    public static class MsgClickListener implements View.OnClickListener{
        private int position;
        private OnMsgLayoutListener mOnMsgLayoutListener;

        private MsgClickListener(int position, OnMsgLayoutListener onMsgLayoutListener){
            this.position = position;
            this.mOnMsgLayoutListener = onMsgLayoutListener;

        }

        @Override
        public void onClick(View view) {
            Log.d(TAG,String.format(Locale.ENGLISH,"View position:%d",position));

            if(mOnMsgLayoutListener == null){
                Log.d(TAG,"mOnMsgLayoutListener is null");
            }

            switch(position){
                case 1:
                    if(mOnMsgLayoutListener != null) mOnMsgLayoutListener.onEmptyViewClick();
                    break;
                case 2:
                    if(mOnMsgLayoutListener != null)mOnMsgLayoutListener.onErrorViewClick();
                    break;
                case 3:
                    if(mOnMsgLayoutListener != null)mOnMsgLayoutListener.onLoadingViewClick();
                    break;
            }
        }
    }

    /**
     * Declaration order matters because show uses ordinal() as the slot index, e.g. STATE_ERROR
     * has ordinal 2 and reveals views[2].
     */
    public enum MsgState{
        STATE_CONTENT, STATE_EMPTY, STATE_ERROR,STATE_LOADING
    }

    public interface OnMsgLayoutListener{
        void onEmptyViewClick();
        void onErrorViewClick();
        void onLoadingViewClick();

    }

    /**
     * Gives each non-null slot, content included, a fresh MsgClickListener bound to its index and
     * this listener. A view placed in a slot afterwards gets no click listener until this is
     * called again.
     */
    public void setOnMsgLayoutListener(OnMsgLayoutListener listener){
        mListener = listener;
        for(int i = 0 ; i < views.length ;i++){
            if(views[i] != null){
                views[i].setOnClickListener(new MsgClickListener(i,mListener));
            }
        }
    }

    /**
     * These forward straight to the stored listener without going through the per-view routing,
     * and do nothing while none is set.
     */
    public void onEmptyViewClick(){
        if(mListener != null)
            mListener.onEmptyViewClick();
    }

    public void onErrorViewClick(){
        if(mListener != null)
            mListener.onErrorViewClick();
    }

    public void onLoadingViewClick(){
        if(mListener != null)
            mListener.onLoadingViewClick();
    }

    /**
     * Each case checks its own slot before changing visibility and throws IllegalArgumentException
     * when it is empty, e.g. show(STATE_CONTENT) with no content child throws instead of hiding
     * everything.
     */
    public void show(MsgState state){

        switch(state){
            case STATE_CONTENT:
                if(views[0] != null){
                    viewsVisibility(state.ordinal());
                }else{
                    throw new IllegalArgumentException("views[0] is null");
                }

                break;
            case STATE_ERROR:
                if(views[2] != null){
                    viewsVisibility(state.ordinal());
                }else{
                    throw new IllegalArgumentException("mErrorLayout is null");
                }
                break;
            case STATE_EMPTY:
                if(views[1] != null){
                    viewsVisibility(state.ordinal());
                }else{
                    throw new IllegalArgumentException("mEmptyLayout is null");
                }
                break;
            case STATE_LOADING:
                if(views[3] != null){
                    viewsVisibility(state.ordinal());
                }else{
                    throw new IllegalArgumentException("mLoadingLayout is null");
                }
                break;

        }
    }

}
