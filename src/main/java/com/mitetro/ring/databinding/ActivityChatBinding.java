/*
 * Looks up the chat screen's views once and keeps them as final fields. inflate creates the layout
 * and hands its root to bind. bind finds each required child by id in a fixed order, then either
 * builds the holder or throws, naming the first id it could not find.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.common.keyboard.PanelLayout;
import com.mitetro.bhealth.widgets.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mitetro.ring.R;

/**
 * Holder for R.layout.activity_chat. The root must be a LinearLayout, and btn_choose, btn_send,
 * con_panel, et_input, list, ll_album, ll_take_pic, refreshLayout, titleBar and tv_chat are all
 * required.
 */
public final class ActivityChatBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnChoose;

    @NonNull
    public final Button btnSend;

    @NonNull
    public final PanelLayout conPanel;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LinearLayout llAlbum;

    @NonNull
    public final LinearLayout llTakePic;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvChat;

    /**
     * Private: instances come only from bind, which has already found every view.
     */
    private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnChoose,
            @NonNull Button btnSend, @NonNull PanelLayout conPanel, @NonNull EditText etInput,
            @NonNull RecyclerView list, @NonNull LinearLayout llAlbum,
            @NonNull LinearLayout llTakePic, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TitleBar titleBar, @NonNull TextView tvChat) {
        this.rootView = rootView;
        this.btnChoose = btnChoose;
        this.btnSend = btnSend;
        this.conPanel = conPanel;
        this.etInput = etInput;
        this.list = list;
        this.llAlbum = llAlbum;
        this.llTakePic = llTakePic;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.tvChat = tvChat;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from one and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attaching, so bind receives the layout's own root rather
        // than the parent; the parent still supplies layout params. A true attachToParent with a
        // null parent throws on addView.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break out of the labelled block it still names the
        // view that was missing.
        int id;
        missingId: {
            id = R.id.btn_choose;
            // findChildViewById searches rootView's descendants and not rootView itself.
            ImageView btnChoose = ViewBindings.findChildViewById(rootView, id);
            if (btnChoose == null) {
                break missingId;
            }

            id = R.id.btn_send;
            Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.con_panel;
            PanelLayout conPanel = ViewBindings.findChildViewById(rootView, id);
            if (conPanel == null) {
                break missingId;
            }

            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ll_album;
            LinearLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
            if (llAlbum == null) {
                break missingId;
            }

            id = R.id.ll_take_pic;
            LinearLayout llTakePic = ViewBindings.findChildViewById(rootView, id);
            if (llTakePic == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_chat;
            TextView tvChat = ViewBindings.findChildViewById(rootView, id);
            if (tvChat == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a LinearLayout.
            return new ActivityChatBinding((LinearLayout) rootView, btnChoose, btnSend, conPanel,
                    etInput, list, llAlbum, llTakePic, refreshLayout, titleBar, tvChat);
        }
        // getResourceName gives the full package:type/entry name; lookup stops at the first
        // missing view, so later missing ones go unreported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
