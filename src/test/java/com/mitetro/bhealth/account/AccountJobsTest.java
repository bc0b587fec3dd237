/*
 * Drives the account screens end to end under Robolectric. An AppRunner launches the app, the test
 * types into views and clicks them, and results are checked on screen, in the local DBManager user
 * and in the records LCStore holds. The helpers build on one another: loginScreen launches and
 * waits for LoginActivity, logIn adds consent and credentials and waits for MainActivity, and
 * profile then opens the Me tab and the user-info screen. Outcomes that appear only after a click
 * has returned are polled with Cloud.await instead of being asserted at once.
 */
package com.mitetro.bhealth.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.base.StackActivity;
import com.mitetro.bhealth.bean.event.MsgEvent;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.db.LocalUserEntity;
import com.mitetro.bhealth.ring.view.NewDoctorFollowActivity;
import com.mitetro.bhealth.ui.account.view.AccountBindFragment;
import com.mitetro.bhealth.ui.account.view.FragmentBPSetting;
import com.mitetro.bhealth.ui.account.view.FragmentDeactivate;
import com.mitetro.bhealth.ui.account.view.UserInfoFragment;
import com.mitetro.bhealth.ui.account.view.UserNameEditFragment;
import com.mitetro.bhealth.ui.login.view.BAccountFragment;
import com.mitetro.bhealth.ui.login.view.LoginActivity;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.bhealth.ui.web.WebViewActivity;
import com.mitetro.bhealth.utils.AVIMClientInstance;
import com.mitetro.bhealth.utils.sp.InAppUtils;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.ActivityLoginBinding;
import com.mitetro.ring.databinding.FragmentBaccountBinding;
import com.mitetro.ring.wxapi.WXEntryActivity;
import com.mitetro.ring.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.leancloud.LCStore;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Eleven digits, which the phone flows accept, unlike the five-digit 12345 that
     * registerChecksAndWrongCode expects to be refused.
     */
    private static final String PHONE = "13800138000";
    /**
     * JUnit creates a new instance for each test method, so each test gets its own runner with an
     * empty activity stack.
     */
    private final AppRunner runner = new AppRunner();

    /**
     * Runs before every test. The tests then create each user and record they need through
     * Cloud.user and LCStore.
     */
    @Before
    public void setUp() throws Exception {
        Cloud.reset();
    }

    /**
     * Launches from the manifest's launcher activity and waits until LoginActivity is on top.
     * Tests that call it store no session beforehand.
     */
    private LoginActivity loginScreen() {
        runner.launch();
        return Cloud.awaitTop(runner, LoginActivity.class);
    }

    /**
     * Taps agree in the dialog LoginActivity shows under the tag PrivacyPolicyDialog. The cast and
     * requireView throw if the dialog or its view is absent, so call this only after loginScreen
     * has returned.
     */
    private static void agree(LoginActivity login) {
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        dialog.requireView().findViewById(R.id.btn_agree).performClick();
    }

    /**
     * Fills in name and password, clicks login and returns the newest toast at once. That catches
     * only checks that toast during the click; server refusals appear later and need awaitToast
     * instead.
     */
    private static String tryLogin(LoginActivity login, String name, String password) {
        ActivityLoginBinding b = login.getBinding();
        b.loginNameEt.setText(name);
        b.loginPwdEt.setText(password);
        b.loginBt.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The full happy path: launch, consent, credentials, then wait for MainActivity. The account
     * must already exist, for example through Cloud.user.
     */
    private MainActivity logIn(String name, String password) {
        LoginActivity login = loginScreen();
        agree(login);
        tryLogin(login, name, password);
        return Cloud.awaitTop(runner, MainActivity.class);
    }

    /** The fragment of the given type once a StackActivity hosting it is on top. */
    private <T extends Fragment> T screen(Class<T> type) {
        // A one-slot array lets the lambda both store the fragment it finds and test its type,
        // because a lambda may capture only effectively final locals.
        Fragment[] fragment = new Fragment[1];
        // The condition holds only when a StackActivity is on top and its frag_container holds an
        // instance of type. The assignment inside it keeps the last fragment looked at, which is
        // the match once the wait ends.
        Cloud.await(() -> Cloud.awaitTop(runner, StackActivity.class) != null && type.isInstance(fragment[0] =
                ((StackActivity) runner.top()).getSupportFragmentManager().findFragmentById(R.id.frag_container)));
        return type.cast(fragment[0]);
    }

    /**
     * findViewById returns null for an id that is not in the current layout, so a wrong id fails
     * here with a NullPointerException.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Opens the Me tab and waits until head_ll exists and is shown before clicking it. It then
     * returns the UserInfoFragment on the StackActivity that opens.
     */
    private UserInfoFragment profile(MainActivity main) {
        click(main, R.id.tab_me_ll);
        Cloud.await(() -> main.findViewById(R.id.head_ll) != null && main.findViewById(R.id.head_ll).isShown());
        click(main, R.id.head_ll);
        return screen(UserInfoFragment.class);
    }

    private static String text(int id) {
        return App.getContext().getString(id);
    }

    /**
     * Polls until the newest toast equals expected and returns it. Use it for messages that appear
     * only after a server reply.
     */
    private static String awaitToast(String expected) {
        Cloud.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return expected;
    }

    /**
     * Finds the Patients record whose user pointer carries the given objectId. get(0) throws when
     * nothing matches, so a call also asserts that the record exists.
     */
    private static Map<String, Object> patient(String userId) {
        return LCStore.find("Patients", r -> userId.equals(((Map<?, ?>) r.get("user")).get("objectId"))).get(0);
    }

    /**
     * Links the user's patient record to a doctor with showFollowedDoctorCard set, then launches
     * with only a stored session. Login is skipped, the followed-doctor card shows the doctor's
     * name, and its later button leads to MainActivity.
     */
    @Test
    public void storedSessionOpensFollowedDoctorCard() throws Exception {
        Map<String, Object> user = Cloud.user("email", "ann@example.com", "secret1");
        Map<String, Object> doctor = LCStore.create("Doctor", Map.of("name", "Dr Li"));
        // The relation holds pointers to the Patients and Doctor records. patient() finds the
        // Patients record that exists for the user Cloud.user created.
        LCStore.create("DoctorPatientRelation", Map.of("idPatient", LCStore.pointer("Patients", (String) patient((String) user.get("objectId")).get("objectId")),
                "idDoctor", LCStore.pointer("Doctor", (String) doctor.get("objectId")), "showFollowedDoctorCard", true));
        storeSession((String) user.get("sessionToken"));
        runner.launch();
        NewDoctorFollowActivity card = Cloud.awaitTop(runner, NewDoctorFollowActivity.class);
        // The visible texts are the failure message, so a missing name shows what was on screen
        // instead.
        assertTrue(AppRunner.visibleTexts(card).toString(), AppRunner.visibleTexts(card).contains("Dr Li"));
        card.getBinding().tvLater.performClick();
        Cloud.awaitTop(runner, MainActivity.class);
    }

    /**
     * A session token the server does not know must send the launch back to LoginActivity rather
     * than on to MainActivity.
     */
    @Test
    public void staleSessionGoesToLogin() {
        storeSession("no-such-token");
        runner.launch();
        Cloud.awaitTop(runner, LoginActivity.class);
    }

    /**
     * Marks privacy consent as given and saves a local user with the token and a login time of 1,
     * like an earlier login, so launch takes the stored-session path.
     */
    private static void storeSession(String token) {
        InAppUtils.get().agreePrivacyPolicy(true);
        LocalUserEntity user = new LocalUserEntity();
        user.setSessionToken(token);
        user.setLoginTime(1);
        user.save();
    }

    /**
     * The dialog's text holds two tappable spans. Agreeing ticks the login checkbox and stores
     * consent, and the policy link under the form opens WebViewActivity.
     */
    @Test
    public void agreeingStoresConsentAndPolicyLinkOpensPage() {
        LoginActivity login = loginScreen();
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        Spanned content = (Spanned) ((TextView) dialog.requireView().findViewById(R.id.tv_privacy_policy_content)).getText();
        // Both the user agreement and the privacy policy in the dialog's text can be tapped.
        assertEquals(2, content.getSpans(0, content.length(), ClickableSpan.class).length);
        agree(login);
        assertTrue(login.getBinding().checkbox.isChecked());
        assertTrue(InAppUtils.get().isAgreePrivacyPolicy());
        login.getBinding().privacyPolicyTv.performClick();
        Cloud.awaitTop(runner, WebViewActivity.class);
    }

    /**
     * recreate acts as a rotation. The new LoginActivity instance must get PrivacyPolicyDialog
     * back from the fragment manager instead of losing it.
     */
    @Test
    public void rotatedLoginScreenKeepsThePrivacyDialog() {
        LoginActivity login = loginScreen();
        login.recreate();
        LoginActivity rotated = Cloud.awaitTop(runner, LoginActivity.class);
        assertNotSame(login, rotated);
        assertNotNull(rotated.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"));
    }

    /**
     * A mixed-case address logs in and the stored user's email is all lowercase, so the login
     * lower-cases what was typed.
     */
    @Test
    public void emailLoginOpensMain() throws Exception {
        Cloud.user("email", "ann@example.com", "secret1");
        logIn("Ann@Example.com", "secret1");
        assertEquals("ann@example.com", DBManager.getInstance().getUser().getEmail());
    }

    @Test
    @Config(qualifiers = "tr")
    public void emailWithCapitalILogsInUnderTurkishLocale() throws Exception {
        Cloud.user("email", "ian@example.com", "secret1");
        logIn("Ian@Example.com", "secret1");
        assertEquals("ian@example.com", DBManager.getInstance().getUser().getEmail());
    }

    /**
     * Walks the local checks in order, each toasting during the click: empty name, malformed
     * email, five-character password, password with a space. Then come two server refusals. A
     * wrong password re-enables the button. bob, signed up directly in LCStore, gets a dialog
     * whose positive button resends the verifyEmail mail, while LoginActivity stays on top.
     */
    @Test
    public void loginChecksAndServerRefusals() throws Exception {
        Cloud.user("email", "ann@example.com", "secret1");
        // A mutable LinkedHashMap copy of Map.of, which is immutable, is what gets passed to
        // signUp.
        Map<String, Object> fields = new java.util.LinkedHashMap<>(Map.of("username", "bob@example.com", "email", "bob@example.com"));
        LCStore.signUp(fields, "secret1");
        LoginActivity login = loginScreen();
        agree(login);
        assertEquals(text(R.string.account_or_password_not_allow_null), tryLogin(login, "", "secret1"));
        assertEquals(text(R.string.email_invalid), tryLogin(login, "ann@example", "secret1"));
        // abc12 has five characters and abc 123 contains a space. Both are refused with the same
        // password_include message.
        assertEquals(text(R.string.password_include), tryLogin(login, "ann@example.com", "abc12"));
        assertEquals(text(R.string.password_include), tryLogin(login, "ann@example.com", "abc 123"));
        tryLogin(login, "ann@example.com", "wrong12");
        awaitToast(text(R.string.username_password_not_match));
        assertTrue(login.getBinding().loginBt.isEnabled());
        tryLogin(login, "bob@example.com", "secret1");
        Cloud.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LoginActivity.class, runner.top().getClass());
        // Captures the mail already present for bob, so the wait below can tell when the resend
        // replaces it.
        String signUpMail = LCStore.mailTo("bob@example.com");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // resend
        Cloud.await(() -> !signUpMail.equals(LCStore.mailTo("bob@example.com")));
        assertTrue(LCStore.mailTo("bob@example.com").contains("verifyEmail"));
    }

    /**
     * Email sign-up lowercases the address, creates a Patients record named after it and mails a
     * verifyEmail link. The way back to login is hidden until the sign-up succeeds.
     */
    @Test
    public void emailRegisterSignsUpAndMailsVerification() {
        LoginActivity login = loginScreen();
        agree(login);
        login.getBinding().loginRegisterTv.performClick();
        BAccountFragment register = screen(BAccountFragment.class);
        FragmentBaccountBinding b = (FragmentBaccountBinding) register.getBinding();
        b.phoneEt.setText("Cat@Example.com");
        b.passEt.setText("secret1");
        b.checkbox.setChecked(true);
        assertFalse(b.tvToLogin.isShown());
        b.commitBt.performClick();
        Cloud.await(() -> b.tvToLogin.isShown());
        Map<String, Object> user = LCStore.findFirst("_User", "email", "cat@example.com");
        assertEquals("cat@example.com", patient((String) user.get("objectId")).get("name"));
        assertTrue(LCStore.mailTo("cat@example.com").contains("verifyEmail"));
    }

    /**
     * zh-rCN makes the register screen show the send-code button. A phone sign-up with the code
     * read from LCStore finishes LoginActivity, opens the profile screen, and enters MainActivity
     * through the profile's right title button, leaving the phone number on the local user.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void phoneRegisterCompletesProfileThenEntersMain() {
        LoginActivity login = loginScreen();
        agree(login);
        login.getBinding().loginRegisterTv.performClick();
        FragmentBaccountBinding b = (FragmentBaccountBinding) screen(BAccountFragment.class).getBinding();
        assertTrue(AppRunner.visibleTexts(b.getRoot()).contains(text(R.string.send_auth_code)));
        b.phoneEt.setText(PHONE);
        b.sendCodeBt.performClick();
        // Waits until a code exists for the number and the button label contains a 5, then
        // requires the button to be disabled.
        Cloud.await(() -> LCStore.smsCode(PHONE) != null && b.sendCodeBt.getText().toString().contains("5"));
        assertFalse(b.sendCodeBt.isEnabled());
        b.codeEt.setText(LCStore.smsCode(PHONE));
        b.passEt.setText("secret1");
        b.checkbox.setChecked(true);
        b.commitBt.performClick();
        UserInfoFragment profile = screen(UserInfoFragment.class);
        assertTrue(login.isFinishing());
        assertTrue(profile.getBinding().titleBar.getRightTv().isShown());
        profile.getBinding().titleBar.getRightTv().performClick();
        Cloud.awaitTop(runner, MainActivity.class);
        assertEquals(PHONE, DBManager.getInstance().getUser().getMobilePhoneNumber());
    }

    /**
     * These checks run before any code is sent: a five-digit phone is refused at send-code and a
     * code with a letter is refused at commit. A six-digit code that was never sent is refused by
     * the server, and no user is created.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void registerChecksAndWrongCode() {
        LoginActivity login = loginScreen();
        agree(login);
        login.getBinding().loginRegisterTv.performClick();
        FragmentBaccountBinding b = (FragmentBaccountBinding) screen(BAccountFragment.class).getBinding();
        b.checkbox.setChecked(true);
        b.phoneEt.setText("12345");
        b.sendCodeBt.performClick();
        assertEquals(text(R.string.please_input_right_phone), ShadowToast.getTextOfLatestToast());
        b.phoneEt.setText(PHONE);
        b.codeEt.setText("12a456");
        b.passEt.setText("secret1");
        b.commitBt.performClick();
        assertEquals(text(R.string.code_is_six_number), ShadowToast.getTextOfLatestToast());
        b.codeEt.setText("123456");
        b.commitBt.performClick();
        awaitToast(text(R.string.invalid_sms_code));
        assertNull(LCStore.findFirst("_User", "mobilePhoneNumber", PHONE));
    }

    /**
     * Phone reset with a fresh SMS code and a new password. The test relies on LCStore.login with
     * newpass1 succeeding as its final check.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void phoneCodeResetsPassword() throws Exception {
        Cloud.user("mobilePhoneNumber", PHONE, "secret1");
        LoginActivity login = loginScreen();
        agree(login);
        login.getBinding().loginForgetPasswordTv.performClick();
        FragmentBaccountBinding b = (FragmentBaccountBinding) screen(BAccountFragment.class).getBinding();
        b.phoneEt.setText(PHONE);
        b.sendCodeBt.performClick();
        Cloud.await(() -> LCStore.smsCode(PHONE) != null);
        b.codeEt.setText(LCStore.smsCode(PHONE));
        b.passEt.setText("newpass1");
        b.commitBt.performClick();
        awaitToast(text(R.string.modify_finish));
        LCStore.login("mobilePhoneNumber", PHONE, "newpass1", 213);
    }

    /**
     * The email reset needs no code: commit alone mails a resetPassword link and shows the way
     * back to login.
     */
    @Test
    public void emailResetMailsLink() throws Exception {
        Cloud.user("email", "ann@example.com", "secret1");
        LoginActivity login = loginScreen();
        agree(login);
        login.getBinding().loginForgetPasswordTv.performClick();
        FragmentBaccountBinding b = (FragmentBaccountBinding) screen(BAccountFragment.class).getBinding();
        b.phoneEt.setText("ann@example.com");
        b.commitBt.performClick();
        Cloud.await(() -> b.tvToLogin.isShown());
        assertTrue(LCStore.mailTo("ann@example.com").contains("resetPassword"));
    }

    /**
     * Saving an unchanged name must neither close the editor nor touch the record. A padded name
     * is trimmed and then saved both to the Patients record and to the local user.
     */
    @Test
    public void profileNameEditSavesOnlyChanges() throws Exception {
        Map<String, Object> user = Cloud.user("email", "ann@example.com", "secret1");
        UserInfoFragment profile = profile(logIn("ann@example.com", "secret1"));
        assertTrue(AppRunner.visibleTexts(profile.requireActivity()).contains("ann@example.com"));
        click(profile.requireActivity(), R.id.ll_name);
        UserNameEditFragment edit = screen(UserNameEditFragment.class);
        // updatedAt is read before the first save, so any write would make it differ.
        Object updated = patient((String) user.get("objectId")).get("updatedAt");
        assertTrue(edit.getBinding().titleBar.getRightTv().isShown());
        edit.getBinding().titleBar.getRightTv().performClick();
        assertFalse(edit.requireActivity().isFinishing());
        assertEquals(updated, patient((String) user.get("objectId")).get("updatedAt"));
        edit.getBinding().nameEt.setText(" Ann Lee ");
        edit.getBinding().titleBar.getRightTv().performClick();
        awaitToast(text(R.string.save_successful));
        assertEquals("Ann Lee", patient((String) user.get("objectId")).get("name"));
        assertEquals("Ann Lee", DBManager.getInstance().getUser().getName());
    }

    @Test
    public void cancelledPermissionRequestLeavesTheProfileOpen() throws Exception {
        Cloud.user("email", "ann@example.com", "secret1");
        UserInfoFragment profile = profile(logIn("ann@example.com", "secret1"));
        // The camera request (1) answered with no results, as when it is interrupted.
        profile.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Reaching this line also shows that the empty result threw nothing.
        assertFalse(profile.requireActivity().isFinishing());
    }

    /**
     * After recreate, the restored StackActivity must hold exactly one fragment; a count of 1
     * shows the restore added no second copy.
     */
    @Test
    public void rotatedScreenKeepsOneFragment() throws Exception {
        Cloud.user("email", "ann@example.com", "secret1");
        UserInfoFragment profile = profile(logIn("ann@example.com", "secret1"));
        profile.requireActivity().recreate();
        StackActivity rotated = (StackActivity) Cloud.awaitTop(runner, StackActivity.class);
        assertEquals(1, rotated.getSupportFragmentManager().getFragments().size());
    }

    /**
     * The image chooser opened from userImage_ll must come back after recreate under the tag
     * ChooseImageDialogFragment.
     */
    @Test
    public void rotatedProfileKeepsTheImageChooser() throws Exception {
        Cloud.user("email", "ann@example.com", "secret1");
        UserInfoFragment profile = profile(logIn("ann@example.com", "secret1"));
        click(profile.requireActivity(), R.id.userImage_ll);
        profile.requireActivity().recreate();
        StackActivity rotated = (StackActivity) Cloud.awaitTop(runner, StackActivity.class);
        assertNotNull(rotated.getSupportFragmentManager().findFragmentByTag("ChooseImageDialogFragment"));
    }

    /**
     * Calibration: SBP 310 with DBP 80 is refused with bp_input_tip and SBP 120 saves. The stored
     * SBP is read through Number.doubleValue, which works for any numeric type, and hasHBP is true
     * from the yes choice.
     */
    @Test
    public void bpCalibrationChecksRangeThenSaves() throws Exception {
        Map<String, Object> user = Cloud.user("email", "ann@example.com", "secret1");
        UserInfoFragment profile = profile(logIn("ann@example.com", "secret1"));
        click(profile.requireActivity(), R.id.bp_ll);
        FragmentBPSetting bp = screen(FragmentBPSetting.class);
        assertFalse(bp.getBinding().ivHypertensionYes.isShown()); // one tick, on "no", until "yes" is pressed
        bp.getBinding().rlHypertensionYes.performClick();
        bp.getBinding().etCaliSBP.setText("310");
        bp.getBinding().etCaliDBP.setText("80");
        assertTrue(bp.getBinding().titleBar.getRightTv().isShown());
        bp.getBinding().titleBar.getRightTv().performClick();
        assertEquals(text(R.string.bp_input_tip), ShadowToast.getTextOfLatestToast());
        bp.getBinding().etCaliSBP.setText("120");
        bp.getBinding().titleBar.getRightTv().performClick();
        awaitToast(text(R.string.save_successful));
        assertEquals(120.0, ((Number) patient((String) user.get("objectId")).get("SBP")).doubleValue(), 0);
        assertEquals(true, patient((String) user.get("objectId")).get("hasHBP"));
    }

    /**
     * Logs out the first user, logs in the second, and checks that the chat client is logged in
     * again. A conversation it creates lists the second user's patient objectId among its members.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void logoutThenAnotherUsersLoginUsesTheirImClient() throws Exception {
        Cloud.user("mobilePhoneNumber", PHONE, "secret1");
        Map<String, Object> other = Cloud.user("mobilePhoneNumber", "13900139000", "secret2");
        UserInfoFragment profile = profile(logIn(PHONE, "secret1"));
        Cloud.await(() -> AVIMClientInstance.getInstance().isLogin());
        profile.getBinding().logoutTv.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = Cloud.awaitTop(runner, LoginActivity.class);
        // Logout clears the locally stored user.
        assertNull(DBManager.getInstance().getUser());
        agree(login);
        tryLogin(login, "13900139000", "secret2");
        Cloud.awaitTop(runner, MainActivity.class);
        Cloud.await(() -> AVIMClientInstance.getInstance().isLogin());
        AVIMClientInstance.getInstance().createConversation("doctor1", null);
        Cloud.await(() -> AVIMClientInstance.getInstance().getCurrentConversation() != null);
        String patientId = (String) patient((String) other.get("objectId")).get("objectId");
        assertTrue(AVIMClientInstance.getInstance().getCurrentConversation().getMembers().contains(patientId));
    }

    /**
     * The bound account shows the email. A confirmed deactivation request writes an
     * AccountDeactivated record and switches to the success view, and reopening the screen shows
     * success again instead of offering the request.
     */
    @Test
    public void boundAccountShownAndDeactivationRequestedOnce() throws Exception {
        Cloud.user("email", "ann@example.com", "secret1");
        MainActivity main = logIn("ann@example.com", "secret1");
        click(main, R.id.tab_me_ll);
        Cloud.await(() -> main.findViewById(R.id.bind_account_ll) != null);
        click(main, R.id.bind_account_ll);
        AccountBindFragment bind = screen(AccountBindFragment.class);
        assertTrue(AppRunner.visibleTexts(bind.requireActivity()).contains("ann@example.com"));
        click(bind.requireActivity(), R.id.tv_deactivate);
        FragmentDeactivate deactivate = screen(FragmentDeactivate.class);
        Cloud.await(() -> deactivate.getBinding().llRequestDeactivate.isShown());
        assertFalse(deactivate.getBinding().tvRequestDeactivateSuccess.isShown()); // nothing is requested yet
        deactivate.getBinding().btnRequestDeactivate.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Cloud.await(() -> deactivate.getBinding().conRequestSuccess.isShown());
        assertTrue(deactivate.getBinding().btnDone.isShown() && !deactivate.getBinding().btnRequestDeactivate.isShown());
        // A null filter makes find return AccountDeactivated records; the first one must carry the
        // bound email.
        assertEquals("ann@example.com", LCStore.find("AccountDeactivated", null).get(0).get("account"));
        deactivate.getBinding().btnDone.performClick();
        // Done returns to a StackActivity, where tv_deactivate opens the screen a second time.
        click(Cloud.awaitTop(runner, StackActivity.class), R.id.tv_deactivate);
        FragmentDeactivate again = screen(FragmentDeactivate.class);
        Cloud.await(() -> again.getBinding().conRequestSuccess.isShown());
    }

    /** Collects the events the pay callback posts. */
    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onEvent(MsgEvent event) {
            types.add(event.getMsgType());
        }
    }

    /** An Intent carrying the response as WeChat sends it back to the app. */
    private static Intent fromWeChat(Class<?> entry, BaseResp resp) {
        // The response goes into the extras through resp.toBundle, followed by the token, content,
        // SDK version and package keys the app's entry activities receive.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + com.mitetro.bhealth.bean.constants.Constants.WECAHT_APPID;
        int sdkVersion = 0x2a0;
        String pkg = "com.tencent.mm";
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", pkg);
        // The checksum extra is built from the same content, sdkVersion and pkg values put in
        // above, so they must be changed together.
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, pkg));
        return new Intent(App.getContext(), entry).putExtras(extras);
    }

    /**
     * Runs initAllSDK after consent is stored, then starts the pay entry activity with a success
     * response: exactly one MsgEvent, of type 132, is posted, the success toast shows and the
     * activity finishes. A share the user cancelled toasts share_fail and finishes as well.
     */
    @Test
    public void weChatPayAndShareResultsReachEntryActivities() {
        InAppUtils.get().agreePrivacyPolicy(true);
        ((App) App.getContext()).initAllSDK();
        Events events = new Events();
        EventBus.getDefault().register(events);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Activity pay = runner.start(fromWeChat(WXPayEntryActivity.class, paid));
        // Unregistered right after the pay start, so the share start below cannot add events to
        // the list.
        EventBus.getDefault().unregister(events);
        assertEquals(List.of(132), events.types);
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity share = runner.start(fromWeChat(WXEntryActivity.class, shared));
        assertEquals(text(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
