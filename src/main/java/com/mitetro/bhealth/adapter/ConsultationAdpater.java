/*
 * Lists a patient's consultations, each row showing the doctor, a status label and colour, a
 * summary line and a date. Status codes are "0" awaiting reply, "1" replying, "2" ended and "3"
 * awaiting payment, and the invalid flag overrides all of them. Rows in status "1" take their
 * summary and date from lastMessages, a map from conversation member-id lists to latest messages.
 * notifiyLastMessage replaces that map and appendNewMessage updates it; command messages instead
 * change entity statuses. updateConsultationState marks unpaid priced orders as awaiting payment.
 */
package com.mitetro.bhealth.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.messages.LCIMImageMessage;
import cn.leancloud.im.v2.messages.LCIMTextMessage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mitetro.bhealth.bean.OrderQueryResult;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.server.CmdAVIMMessage;
import com.mitetro.bhealth.bean.server.ConsultationEntity;
import com.mitetro.bhealth.utils.DateUtils;
import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConsultationAdpater extends BaseQuickAdapter<ConsultationEntity,BaseViewHolder> {
    /**
     * Shared between the two halves of convert: set while binding a status "1" row and read again
     * for that row's date, so it holds the message found for the latest replying row bound.
     */
    private LCIMMessage message;
    private ConsultationEntity entity;
    /**
     * Keys are lists of conversation member ids and values the latest message in that
     * conversation; getLastMessage finds a row's entry by doctor and patient ids.
     */
    public Map lastMessages= new HashMap();
    public ConsultationAdpater() {
        super(R.layout.view_consultation_list_item);

    }

    @Override
    public void convert(BaseViewHolder helper, ConsultationEntity item) {
        GlideCircleImageView iv_doc = (GlideCircleImageView) helper.getView(R.id.iv_doc);
        // 医生头像
        if (item.getIdDoctor() != null && item.getIdDoctor().getAvatar() != null) {
            iv_doc.displayImage(helper.itemView.getContext(), item.getIdDoctor().getAvatar().getUrl());
        } else {
            iv_doc.setImageResource(R.drawable.icon_photo);
        }
        TextView tv_statues = helper.getView(R.id.tv_statues);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_doc_name = helper.getView(R.id.tv_doc_name);
        // 医生名称
        if (!TextUtils.isEmpty(item.getIdDoctor().getName())) {
            tv_doc_name.setText(item.getIdDoctor().getName());
        } else {
            tv_doc_name.setText("");
        }

        // An invalid consultation shows the expired text whatever its status.
        if (!item.isInvalid()) {
            if ("0".equals(item.getStatus())) {
                //待回复
                tv_statues.setText("待回复");
                tv_statues.setTextColor(Color.parseColor("#FF752A"));
                if (TextUtils.isEmpty(item.getIdDoctor().getName())){
                    tv_content.setText("等待医生回答您的咨询，请留意手机短信通知");
                } else {
                    tv_content.setText(String.format("等待%s回答您的咨询，请留意手机短信通知", item.getIdDoctor().getName()));
                }

            }else if ("1".equals(item.getStatus())) {
                // 回复中
                tv_statues.setText("回复中");
                tv_statues.setTextColor(Color.parseColor("#3D79E5"));
                // The summary for a replying row is the latest message's text, or a placeholder
                // for images and other types, via parseAVIMMessage.
                message = getLastMessage(item.getIdDoctor().getObjectId());
                if (null != message) {
                    tv_content.setText(parseAVIMMessage(message));
                } else {
                    tv_content.setText("");
                }
            } else if ("2".equals(item.getStatus())) {
                // 已结束
                tv_statues.setText("已结束");
                tv_statues.setTextColor(Color.parseColor("#999999"));
                if (TextUtils.isEmpty(item.getIdDoctor().getName())){
                    tv_content.setText("医生结束了您的咨询");
                } else {
                    tv_content.setText(String.format("%s结束了您的咨询", item.getIdDoctor().getName()));
                }
            } else if ("3".equals(item.getStatus())) {
                // 待支付
                tv_statues.setText("待支付");
                tv_statues.setTextColor(Color.parseColor("#FF1919"));
                tv_content.setText("请在2小时内完成付款，否则超时咨询失效");
            }
        } else {
            // 已失效
            tv_statues.setText("已失效");
            tv_statues.setTextColor(Color.parseColor("#FF1919"));
            tv_content.setText("非常抱歉，TA未能及时解答您的问题,已按原路退款请查收");
        }

        // Replying rows take their date from the message found above, which is why this runs after
        // the status block; all other rows use updatedAt converted from UTC to local time.
        if (!item.isInvalid() && "1".equals(item.getStatus())) {
            if (null != message) {
                helper.setText(R.id.tv_date, DateUtils.friendlyTime(message.getTimestamp()));
            } else {
                helper.setText(R.id.tv_date,"");
            }
        } else {
            if (!TextUtils.isEmpty(item.getUpdatedAt())){
                helper.setText(R.id.tv_date,DateUtils.friendlyTime(DateUtils.parseUTC2Local(item.getUpdatedAt()).getTime()));
            } else {
                helper.setText(R.id.tv_date,"");
            }
        }



    }

    public void appendNewMessage (LCIMMessage message) {
        // A command message carries a new consultation status for the sender's rows; any other
        // message becomes the latest one of its conversations.
        if (message instanceof CmdAVIMMessage) {
            // consultation status is changed
            if (null != getData()) {
                for (int i = 0;i < getData().size();i++){
                    entity = getData().get(i);
                    if (entity.getIdDoctor() != null) {
                        // This is a substring match, so a sender id that contains the doctor's
                        // objectId updates that row. Rows already ended ("2") or invalid keep
                        // their status.
                        if (message.getFrom().contains(entity.getIdDoctor().getObjectId())) {
                            if (!"2".equalsIgnoreCase(entity.getStatus()) && !entity.isInvalid()) {
                                getData().get(i).setStatus(((CmdAVIMMessage) message).getConsultationStatus());
                            }
                        }
                    }
                }
            }

        } else {
            // append new message
            for (List ids : (Set<List>)lastMessages.keySet()) {
                // Putting to an existing key is not a structural change, so the keySet iteration
                // carries on. Every conversation whose member list includes the sender gets this
                // message, and a sender in none adds nothing.
                if (ids.contains(message.getFrom())) {
                    lastMessages.put(ids, message);
                }
            }
        }
        // The whole list rebinds even when nothing matched.
        notifyDataSetChanged();
    }

    /**
     * Returns the first conversation, in the map's iteration order, whose members include both
     * this doctor and the current patient, or null when the map is empty or none matches.
     */
    public LCIMMessage getLastMessage (String doctorId){
        if (lastMessages.size() == 0) {
            return null;
        }

        for (List l : (Set<List>)lastMessages.keySet()) {
            if (l.contains(doctorId) && l.contains(UserLab.get().getPatientId())) {
                return (LCIMMessage)lastMessages.get(l);
            }
        }
        return null;
    }


    /**
     * Keeps the caller's map instance rather than copying it, then rebinds all rows.
     */
    public void notifiyLastMessage (Map<List<String>,LCIMMessage> lastMessages){
        this.lastMessages = lastMessages;
        notifyDataSetChanged();
    }


    public String parseAVIMMessage (LCIMMessage message){
        if (null == message) {
            return "";
        }
        // The command check comes first, so command messages are shown by their own text.
        if (message instanceof CmdAVIMMessage) {
            return ((CmdAVIMMessage)message).getText();
        } else if (message instanceof LCIMTextMessage) {
            return ((LCIMTextMessage)message).getText();
        } else if (message instanceof LCIMImageMessage) {
            return "[图片]";
        } else {
            return "[其它消息]";
        }
    }

    public void updateConsultationState(String objectId, OrderQueryResult orderQueryResult) {
        int i = 0;
        for(;i < getData().size();i++) {
            ConsultationEntity entity = getItem(i);
            // Only the first row with this objectId is touched. A priced consultation whose trade
            // state is "NOTPAY" becomes "3", and the row is refreshed either way; when no row
            // matches, nothing happens.
            if(entity.getObjectId().equals(objectId)){
                //支付类型
                if(entity.getPrice() > 0 && orderQueryResult.getTradeState().equals("NOTPAY")){
                    //若为未付款，标记为待支付
                    getData().get(i).setStatus("3");
                }
                notifyItemChanged(i);
                break;
            }

        }

    }
}
