/*
 * Renders a chat conversation in a RecyclerView and, in a nested adapter, a list of doctors. The
 * chat adapter keeps one list of messages. getItemViewType sorts each message by sender and by
 * whether it is an image, onCreateViewHolder inflates a text or picture layout for that code, and
 * onBindViewHolder fills it. Binding sizes images to fit a fixed box and picks the patient's or
 * the doctor's avatar. Messages enter through addTextMsg and addPictureMsg, which build them
 * locally as sent by the current patient, or through the append methods, and each of these
 * notifies the view.
 */
package com.mitetro.bhealth.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.messages.LCIMImageMessage;
import cn.leancloud.im.v2.messages.LCIMTextMessage;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.server.DoctorEntity;
import com.mitetro.bhealth.ring.utils.RoundedCornersTransformation;
import com.mitetro.bhealth.utils.DateUtils;
import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *聊天项AdaPter
 */

public class ChartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Bounding box for image bubbles, passed straight to layout params and to Glide; its ratio 400
     * / 300 ≈ 1.33 decides whether an image is capped by height or by width.
     */
    private static final int MAX_DEFAULT_WIDTH = 300;
    private static final int MAX_DEFAULT_HEIGHT = 400;
    private OnMessageClickListener onMessageClickListener;
    /**
     * Raw list that is read back as LCIMMessage everywhere, so every element must be an
     * LCIMMessage or binding throws ClassCastException; getMessages hands out this same list.
     */
    public List messages = new ArrayList();
    /**
     * Avatar URL for received messages; when it is empty, received rows show the default photo.
     */
    private String doctorAvatar;


    @Override
    public int getItemViewType(int position) {

        // View type codes are 0 for sent non-image, 1 for received non-image, 2 for sent image and
        // 3 for received image. A message counts as sent only when its sender id equals the
        // current patient id, ignoring case; a null or empty sender falls to the received side.
        LCIMMessage avimMessage = (LCIMMessage) messages.get(position);
        if (!TextUtils.isEmpty(((LCIMMessage) messages.get(position)).getFrom()) && ((LCIMMessage) messages.get(position)).getFrom().equalsIgnoreCase(UserLab.get().getPatientId())) {
            // 发送者
            if (avimMessage instanceof LCIMImageMessage) {
                // 图片
                return 2;
            } else {
                // 默认
                return 0;
            }
        } else {
            // 接收者
            if (avimMessage instanceof LCIMImageMessage) {
                // 图片
                return 3;
            } else {
                // 默认,包括 CmdAVIMMessage & LCIMTextMessage
                return 1;
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder == null){
            return;
        }

        // Read on each bind, so a changed patient avatar shows on rows bound afterwards.
        String myPortraitUrl = UserLab.get().getAvatar();

        // Image messages always get type 2 or 3 and so an ImageViewHolder, while every other
        // message gets type 0 or 1 and so a TextViewHolder, which is why the casts in each branch
        // hold.
        if(messages.get(position) instanceof LCIMTextMessage){
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.tv_date.setText(DateUtils.formatChatTimestamp(((LCIMMessage) messages.get(position)).getTimestamp()));
            textViewHolder.tv_message.setText(((LCIMTextMessage) messages.get(position)).getText());
            // Sent rows use the patient's avatar and received rows the doctor's, each falling back
            // to the default photo when the URL is empty.
            switch (getItemViewType(position)) {
                case 0:
                    if(!TextUtils.isEmpty(myPortraitUrl)){
                        textViewHolder.iv_avatar.displayImage(holder.itemView.getContext(),myPortraitUrl);
                    } else {
                        textViewHolder.iv_avatar.setImageResource(R.drawable.icon_photo);
                    }
                    break;
                case 1:
                    if(!TextUtils.isEmpty(doctorAvatar)){
                        textViewHolder.iv_avatar.displayImage(holder.itemView.getContext(),doctorAvatar);
                    } else {
                        textViewHolder.iv_avatar.setImageResource(R.drawable.icon_photo);
                    }
                default:
                    break;
            }

        } else if (messages.get(position) instanceof LCIMImageMessage) {
            LCIMImageMessage message = (LCIMImageMessage) messages.get(position);
            double oHeight;
            double oWidth;
            double oRatio;
            double tWidth = MAX_DEFAULT_WIDTH;
            double tHeight = MAX_DEFAULT_HEIGHT;
            double tRatio;
            oHeight = message.getHeight();
            oWidth = message.getWidth();
            // A missing size (either side 0) is treated as exactly the box, giving a bubble 300
            // wide by 400 high.
            if (0 == oHeight || 0 == oWidth) {
                oHeight = tHeight;
                oWidth = tWidth;
            }
            // Scales to fit the box while keeping the aspect ratio, never enlarging. A 600-wide,
            // 1200-high image has ratio 2 > 1.33, so height caps at 400 and width becomes 400 / 2
            // = 200. A 1000 by 500 image has ratio 0.5, so width caps at 300 and height becomes
            // 150. A 100 by 50 image stays 100 by 50.
            oRatio = oHeight / oWidth;
            tRatio = tHeight / tWidth;
            if (oRatio > tRatio) {
                // 高 > 宽
                if (oHeight > tHeight) {
                    oHeight = tHeight;
                }
                oWidth = oHeight / oRatio;
            } else {
                // 宽 > 高
                if (oWidth > tWidth) {
                    oWidth = tWidth;
                }
                oHeight = oWidth * oRatio;
            }
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Layout params are set on every bind because holders are recycled and would otherwise
            // keep the previous image's size.
            imageViewHolder.iv_message.getLayoutParams().height = (int) oHeight;
            imageViewHolder.iv_message.getLayoutParams().width = (int) oWidth;
            imageViewHolder.tv_date.setText(DateUtils.formatChatTimestamp(message.getTimestamp()));
            // A message with a local file path, such as one created by addPictureMsg, loads from
            // that path; others load from the remote file URL.
            String imageUrl = TextUtils.isEmpty(message.getLocalFilePath()) ? message.getFileUrl() : message.getLocalFilePath();
            // Glide decodes at the computed size, rounds the corners, and shows the default image
            // if loading fails.
            Glide.with(holder.itemView.getContext())
                    .load(imageUrl)
                    .asBitmap()
                    .error(R.drawable.default_image)
                    .transform(new RoundedCornersTransformation(holder.itemView.getContext(), 5))
                    .override((int) oWidth, (int) oHeight)
                    .into(imageViewHolder.iv_message);
            // The listener is replaced on each bind, so a recycled holder reports the message it
            // now shows; clicks do nothing while no listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onMessageClickListener != null){
                        onMessageClickListener.onClick(v,message);
                    }
                }
            });
            switch (getItemViewType(position)) {
                case 2:
                    if(!TextUtils.isEmpty(myPortraitUrl)){
                        imageViewHolder.iv_avatar.displayImage(holder.itemView.getContext(),myPortraitUrl);
                    } else {
                        imageViewHolder.iv_avatar.setImageResource(R.drawable.icon_photo);
                    }
                    break;
                case 3:
                    if(!TextUtils.isEmpty(doctorAvatar)){
                        imageViewHolder.iv_avatar.displayImage(holder.itemView.getContext(),doctorAvatar);
                    } else {
                        imageViewHolder.iv_avatar.setImageResource(R.drawable.icon_photo);
                    }
                    break;
                default:
                    break;
            }
        }
        else {
            // 不支持的消息类型
            TextViewHolder viewHolder = (TextViewHolder) holder;
            // Unsupported types still show their timestamp, with fixed placeholder text instead of
            // content.
            viewHolder.tv_date.setText(DateUtils.formatChatTimestamp(((LCIMMessage) messages.get(position)).getTimestamp()));
            viewHolder.tv_message.setText("[不支持的消息类型]");
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any code other than 0 to 3 leaves the holder null; getItemViewType returns only those
        // four.
        RecyclerView.ViewHolder viewHolder  = null;
        switch (viewType) {
            case 2:
                viewHolder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chat_picture_item_send,parent,false));
                break;
            case 0:
                viewHolder = new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chat_item_send,parent,false));
                break;
            case 3:
                viewHolder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chat_picture_item_received,parent,false));
                break;
            case 1:
                viewHolder = new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chat_item_received,parent,false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    public void addTextMsg (String msg) {
        // Built locally with the current patient as sender and the current time, so
        // getItemViewType puts it on the sent side; the whole list is then rebound.
        LCIMTextMessage message = new LCIMTextMessage();
        message.setText(msg);
        message.setFrom(UserLab.get().getPatientId());
        message.setTimestamp(System.currentTimeMillis());
        messages.add(message);
        notifyDataSetChanged();
    }

    public void addPictureMsg (String fileName) {
        // Building the image message from the file may throw; on failure nothing is added and only
        // the stack trace is printed.
        try {
            LCIMImageMessage message = new LCIMImageMessage(fileName);
            message.setFrom(UserLab.get().getPatientId());
            message.setTimestamp(System.currentTimeMillis());
            messages.add(message);
            notifyDataSetChanged();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void appendAVIMMessage (LCIMMessage message) {
        messages.add(message);
        // Only the new last position is announced, rather than rebinding the whole list as the
        // other add methods do.
        notifyItemInserted(messages.size() - 1);
    }

    public void appendAVIMMessages (List<LCIMMessage> msgs) {
        // Null or empty input is ignored, with no notification.
        if (null == msgs || msgs.size() <= 0) {
            return;
        }
        messages.addAll(msgs);
        notifyDataSetChanged();
    }

    public List<LCIMMessage> getMessages () {
        // Returns the live backing list, so changes made through it show only after the adapter is
        // notified.
        return this.messages;
    }

    /**
     * Holder for text and unsupported messages; the inflated layouts must contain tv_date,
     * tv_message and iv_avatar, or these fields stay null.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_date;
        public TextView tv_message;
        public GlideCircleImageView iv_avatar;
        public TextViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_message = itemView.findViewById(R.id.tv_message);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * Holder for image messages; iv_message is resized on each bind.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_date;
        public AppCompatImageView iv_message;
        public GlideCircleImageView iv_avatar;
        public ImageViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_message = itemView.findViewById(R.id.iv_message);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * Only image rows call this listener; passing null turns their clicks off.
     */
    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener){
        this.onMessageClickListener = onMessageClickListener;
    }


    public interface OnMessageClickListener{
        void onClick (View view, LCIMMessage message);
    }



    /**
     * Does not notify, so rows already shown keep their old avatar until they are rebound.
     */
    public void setDoctorAvatar(String portrait){
        this.doctorAvatar = portrait;
    }

    /**
     * Binds DoctorEntity items into view_doctor_list_item rows through the quick adapter, with one
     * convert call per row.
     */
    public static class DoctorItemAdapter extends BaseQuickAdapter<DoctorEntity,BaseViewHolder> {

        public DoctorItemAdapter() {
            super(R.layout.view_doctor_list_item);
        }

        /**
         * A blank name, title or hospital is made INVISIBLE so the row keeps its layout, while a
         * blank hospital level is GONE and frees its space; the skill text stays visible whether
         * blank or not.
         */
        @Override
        public void convert(BaseViewHolder helper, DoctorEntity item) {
            //头像
            if(item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar().getUrl())){
                ((GlideCircleImageView)helper.getView(R.id.iv_doc)).displayImage(helper.itemView.getContext(),item.getAvatar().getUrl());
            } else {
                ((GlideCircleImageView)helper.getView(R.id.iv_doc)).setImageResource(R.drawable.icon_photo);
            }
            //昵称
            if(!TextUtils.isEmpty(item.getName())){
                helper.getView(R.id.tv_doc_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_doc_name,item.getName());
            } else {
                helper.getView(R.id.tv_doc_name).setVisibility(View.INVISIBLE);
                helper.setText(R.id.tv_doc_name,"");
            }
            //职位
            if(!TextUtils.isEmpty(item.getTitle())){
                helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_title,item.getTitle());
            } else {
                helper.getView(R.id.tv_title).setVisibility(View.INVISIBLE);
                helper.setText(R.id.tv_title,"");
            }

            //医院和科室
            if(!TextUtils.isEmpty(item.getHospital())){
                helper.getView(R.id.tv_hospital_deparment).setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(item.getDepartment())){
                    // Hospital and department are joined by three spaces; a blank department
                    // leaves the hospital alone.
                    helper.setText(R.id.tv_hospital_deparment,item.getHospital()+"   "+item.getDepartment());
                } else {
                    helper.setText(R.id.tv_hospital_deparment,item.getHospital());
                }
            } else {
                helper.getView(R.id.tv_hospital_deparment).setVisibility(View.INVISIBLE);
                helper.setText(R.id.tv_hospital_deparment,"");
            }

            //医院等级
            String levelStr = showhospitalLevel(item.getHospitalLevel());
            // showhospitalLevel passes unknown codes through, so a null or empty level hides the
            // label and an unmapped non-empty code is shown as it is.
            if(TextUtils.isEmpty(levelStr)){
                helper.getView(R.id.tv_hospitalLevel).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_hospitalLevel).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_hospitalLevel,levelStr);
            }
            //擅长
            if(!TextUtils.isEmpty(item.getSkill())){
                helper.setText(R.id.tv_skill,item.getSkill());
            } else {
                helper.setText(R.id.tv_skill,"");
            }

            ImageView iv_chat = (ImageView) helper.getView(R.id.iv_chat_consultation);
            ImageView iv_phone = (ImageView)helper.getView(R.id.iv_phone_consultation);

            // The chat and phone icons show only when that kind of consulting is open, and are
            // INVISIBLE otherwise.
            if(item.isNormalConsultingOpen()){
                iv_chat.setVisibility(View.VISIBLE);
            } else {
                iv_chat.setVisibility(View.INVISIBLE);
            }
            if(item.isPhoneConsultingOpen()){
                iv_phone.setVisibility(View.VISIBLE);
            } else {
                iv_phone.setVisibility(View.INVISIBLE);
            }

        }






        /**
         * Maps level codes "0" through "9" to fixed hospital grade labels; any other value, null
         * included, is returned unchanged.
         */
        public static String showhospitalLevel(String level) {
            if("0".equals(level)){
                return "三特";
            } else if("1".equals(level)){
                return"三甲";
            } else if("2".equals(level)){
                return "三乙";
            } else if("3".equals(level)){
                return "三丙";
            } else if("4".equals(level)){
                return "二甲";
            } else if("5".equals(level)){
                return "二乙";
            }else if("6".equals(level)){
                return "二丙";
            } else if("7".equals(level)){
                return "一甲";
            }else if("8".equals(level)){
                return "一乙";
            }
            else if("9".equals(level)){
                return "一丙";
            } else {
                return level;
            }
        }
    }




}
