/*
 * Tests paid consultations with a doctor whose price is set through ChatSession.addDoctor. Shared
 * helpers open the doctor's detail page and submit a description, which ends on the order
 * fragment. From there the tests check the order total, the toast shown when no WeChat client is
 * installed, and that a pay result delivered to WXPayEntryActivity opens the chat. Another test
 * checks the fee stored in the PayOrder row for a price with cents. The last checks how the detail
 * page reacts to an existing consultation, first while it is unpaid and then after
 * BackendServer.markPaid.
 */
package com.mitetro.bhealth.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ui.chat.view.ChatActivity;
import com.mitetro.bhealth.ui.chat.view.FragmentDoctorDetail;
import com.mitetro.bhealth.ui.chat.view.FragmentOrder;
import com.mitetro.ring.R;
import com.mitetro.ring.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import cn.leancloud.LCStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PayTest {

    /** The pay result as WeChat hands it to the app's entry activity. */
    private static Intent payResult(int errCode) {
        // errCode is the only response field set; toBundle writes it into the extras together with
        // the other PayResp fields.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_appPackage", pkg);
        intent.putExtra("_mmessage_sdkVersion", 1);
        // The checksum is computed from the same SDK version (1) and package as the extras above,
        // so those three values must change together.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 1, pkg));
        intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        return intent;
    }

    /**
     * Logs in, opens consult and taps 李医生, so every test here must add a doctor with exactly that
     * name.
     */
    private static Activity openDetail(ChatSession s) {
        s.login().findViewById(R.id.rl_zixun).performClick();
        ChatSession.click(s.waitForText("李医生"), "李医生");
        return s.waitFor(() -> ChatSession.fragment(s.runner.top()) instanceof FragmentDoctorDetail);
    }

    /** From the doctor's page, a consultation is described and submitted; the order screen opens. */
    private static Activity submitConsultation(ChatSession s, Activity detail) {
        detail.findViewById(R.id.card_chat).performClick();
        // Waits for the description box to appear rather than for a particular fragment type.
        Activity edit = s.waitFor(() -> s.runner.top().findViewById(R.id.ed_info) != null);
        ((EditText) edit.findViewById(R.id.ed_info)).setText("胸闷");
        edit.findViewById(R.id.right_tv).performClick();
        return s.waitFor(() -> ChatSession.fragment(s.runner.top()) instanceof FragmentOrder);
    }

    @Test
    public void paidConsultationGoesToTheOrderAndAPayResultOpensTheChat() throws Exception {
        ChatSession s = new ChatSession();
        // A price of 10 is what makes the order screen show the total "共计￥10" checked below.
        s.addDoctor("李医生", 10);
        Activity order = submitConsultation(s, openDetail(s));
        assertTrue(s.toasted("订单提交成功"));
        assertTrue(AppRunner.visibleTexts(order).contains("共计￥10"));

        order.findViewById(R.id.tv_pay).performClick();
        // No WeChat client exists in the test environment, so tapping pay only shows a toast; the
        // payment result is then delivered directly to the entry activity.
        assertTrue(s.toasted("请安装微信客户端"));

        // errCode 0 is the success result of a pay response, and it leads to the "付款成功" toast and
        // then the chat.
        s.runner.start(payResult(0));
        assertTrue(s.toasted("付款成功"));
        Activity chat = s.waitFor(() -> s.runner.top() instanceof ChatActivity);
        assertTrue(AppRunner.visibleTexts(chat).contains("李医生"));
    }

    @Test
    public void aPriceWithCentsIsOrderedToTheCent() throws Exception {
        ChatSession s = new ChatSession();
        // The price has cents so the conversion to whole cents is exercised. The always-true
        // filter works because this submission creates the only PayOrder row.
        s.addDoctor("李医生", 2.35);
        submitConsultation(s, openDetail(s));
        // 2.35f * 100 is 234.99998: the order must not be a cent short.
        assertEquals(235, ((Number) LCStore.find("PayOrder", row -> true).get(0).get("totalFee")).intValue());
    }

    @Test
    public void unpaidOrderIsOrderedAgainAndAPaidOneOpensTheChat() throws Exception {
        ChatSession s = new ChatSession();
        s.addDoctor("李医生", 10);
        Activity detail = openDetail(s);
        detail.findViewById(R.id.card_chat).performClick();
        Activity edit = s.waitFor(() -> s.runner.top().findViewById(R.id.ed_info) != null);
        ((EditText) edit.findViewById(R.id.ed_info)).setText("胸闷");
        edit.findViewById(R.id.right_tv).performClick();
        Activity order = s.waitFor(() -> ChatSession.fragment(s.runner.top()) instanceof FragmentOrder);
        // Finishing the order and edit screens returns to the detail page with the first
        // consultation left unpaid; running with a zero duration lets those finishes be handled
        // before the next click.
        order.finish();
        edit.finish();
        s.runner.run(java.time.Duration.ZERO);

        // The billing stand-in answers unpaid: the detail opens the order screen again.
        detail.findViewById(R.id.card_chat).performClick();
        order = s.waitFor(() -> ChatSession.fragment(s.runner.top()) instanceof FragmentOrder);
        order.finish();
        s.runner.run(java.time.Duration.ZERO);

        // WeChat answers return_msg "OK"; the paid branch reads the result code.
        BackendServer.markPaid((String) LCStore.find("Consultation", row -> true).get(0).get("objectId"));
        detail.findViewById(R.id.card_chat).performClick();
        Activity chat = s.waitFor(() -> s.runner.top() instanceof ChatActivity);
        assertEquals(ChatActivity.class, chat.getClass());
    }
}
