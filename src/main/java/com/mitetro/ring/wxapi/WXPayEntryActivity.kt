/*
 * Receives WeChat SDK callbacks: each intent, at creation or on reuse, goes to
 * App.api.handleIntent, which calls back onReq or onResp here. A pay result becomes a toast plus
 * an EventBus MsgEvent, then the activity closes.
 */
package com.mitetro.ring.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.mitetro.bhealth.app.App
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.ring.databinding.EntryBinding
import org.greenrobot.eventbus.EventBus

/**
 * @Description: 微信支付回调
 */
class WXPayEntryActivity :BaseActivity<EntryBinding>(),IWXAPIEventHandler {

    override fun initViews(savedInstanceState: Bundle?) {
        App.api.handleIntent(intent,this)

    }

    override fun getViewBinding(): EntryBinding {
        return EntryBinding.inflate(layoutInflater)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return this newest one.
        setIntent(intent)
        App.api.handleIntent(intent,this)
    }

    override fun onReq(resp: BaseReq?) {
        Log.i(TAG, "onReq type:${resp?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        Log.i(TAG, "onResp type:${resp?.type} res:${resp?.errCode} message:${resp?.errStr}")
        // Only pay responses are acted on; null or other response types skip straight to finish.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes other than 0, -1 and -2 match no branch, so they post no event and show no
            // toast.
            when (resp.errCode) {
                0 -> {toast("付款成功");
                EventBus.getDefault().post(MsgEvent(MsgType.ACTION_PAY_SUCCESS))}
                -1 -> {EventBus.getDefault().post(MsgEvent(MsgType.ACTION_PAY_ERROR))
                    toast("付款失败");}
                -2 -> {EventBus.getDefault().post(MsgEvent(MsgType.ACTION_PAY_USER_CANCEL))
                    toast("付款已取消");
                }
            }
        }
        // Runs for every response, so the activity closes whatever the result.
        finish()
    }
}
