/*
 * A CardView that inflates view_expand into itself and shows a title, body content and an icon
 * that toggles the body between visible and gone. The initial open state, whether the icon
 * appears, the label colour and the label's visibility come from the ExpandView XML attributes.
 * The state field tracks open or closed, and the icon's click listener flips it together with the
 * icon, label and body.
 */
package com.mitetro.bhealth.ring.widgets.expandView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.mitetro.ring.R;

/**
 * @描述 可以展开的CardView
 *
 * 1.设置标题
 * 2.设置内容
 * 3.自带圆角，可以自行添加背景色
 * 4.可以设置是否展开
 * 5.可以设置当前展开的状态
 */
public class ExpandView extends CardView {

    private View layout_2;//整个布局
    private ImageView iv_expand;//控制展开的小图标
    private TextView tv_title;//标题的TextView
    private TextView tv_content;//正文的TextView
    private View view_label;//标题左边的label
    private View ll_expand_view;

    /**
     * Set from is_expanded in init and flipped by each icon click; it decides the icon image and
     * whether the body is shown.
     */
    private ExpandState state;

    /**
     * Serves as the fallback for expand_able; when false the icon is GONE, so the state can no
     * longer change after inflation.
     */
    private boolean expandable=true;//能否可以展开
    private int label_color;//标题左侧label的颜色

    public enum ExpandState {
        EXPAND_STATE_OPEN, EXPAND_STATE_CLOSE
    }

    /**
     * The text setters only change text; they work any time after construction because init binds
     * the views.
     */
    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    public void setTitleText(@StringRes int title) {
        tv_title.setText(title);
    }

    public void setContentText(String content) {
        tv_content.setText(content);
    }

    public void setContentText(@StringRes int content) {
        tv_content.setText(content);
    }

    public ExpandView(Context context) {
        this(context,null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        // Inflating with this as root attaches the layout to the card, so the returned layout_2 is
        // the card itself.
        layout_2= LayoutInflater.from(context).inflate(R.layout.view_expand,this);

        iv_expand=layout_2.findViewById(R.id.iv_expand);
        ll_expand_view=layout_2.findViewById(R.id.ll_expand_view);
        view_label=layout_2.findViewById(R.id.view_label);
        tv_title=layout_2.findViewById(R.id.tv_title);
        tv_content=layout_2.findViewById(R.id.tv_content);

        // attrs is null from the one-argument constructor, and the defaults then apply: open,
        // expandable, white label, label hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandView);
        boolean isExpaned;
        isExpaned=typedArray.getBoolean(R.styleable.ExpandView_is_expanded,true); //默认展开 
        state = isExpaned ? ExpandState.EXPAND_STATE_OPEN : ExpandState.EXPAND_STATE_CLOSE;

        expandable=typedArray.getBoolean(R.styleable.ExpandView_expand_able,expandable); //是否支持展开
        label_color=typedArray.getColor(R.styleable.ExpandView_lable_color,Color.WHITE); //标题左侧颜色

        // show_lable sets only the initial visibility; the first toggle overrides it.
        view_label.setVisibility(typedArray.getBoolean(R.styleable.ExpandView_show_lable, false) ? View.VISIBLE : View.INVISIBLE); //是否显示标题左侧label

        typedArray.recycle();

        iv_expand.setImageResource(state == ExpandState.EXPAND_STATE_OPEN ? R.drawable.ic_reduce : R.drawable.ic_expand);
        iv_expand.setVisibility(expandable?VISIBLE:GONE);
        ll_expand_view.setVisibility(state == ExpandState.EXPAND_STATE_OPEN ? VISIBLE : GONE);
        view_label.setBackgroundColor(label_color);

        // Collapsing shows the label and expanding hides it as INVISIBLE, keeping its space, so
        // after any click the label follows the state rather than show_lable.
        iv_expand.setOnClickListener(v -> {
            if (state == ExpandState.EXPAND_STATE_OPEN) {
                //展开状态 → 变成关闭状态
                iv_expand.setImageResource(R.drawable.ic_expand);
                view_label.setVisibility(View.VISIBLE);
                ll_expand_view.setVisibility(GONE);
                state = ExpandState.EXPAND_STATE_CLOSE;
            } else {
                //关闭状态 →变成展开状态
                iv_expand.setImageResource(R.drawable.ic_reduce);
                view_label.setVisibility(View.INVISIBLE);
                ll_expand_view.setVisibility(VISIBLE);
                state = ExpandState.EXPAND_STATE_OPEN;
            }
        });
    }
}
