/*
 * Runs account security flows against the stub server: binding phone and e-mail, uploading ID
 * photos for real-name checks, opening the custody account, binding and unbinding cards, and
 * changing or resetting the trade password, along with the refusals these flows can meet.
 * newUser() registers a fresh user through the app's request classes, reading the verification
 * code the stub last issued. Custody web screens are ended through their WebViewClient with
 * playPage() or endPage(), and giveResult() hands a finished child's result to the screen that
 * started it. Each check that a change was stored reads the account back from the server with
 * account(). One test switches the global PAYTYPE and restores it in a finally block.
 */
package com.quavalor.p2papp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevio.llzf_Activity_addBandCard;
import com.peldelor.huifu_ServiceUrl;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_bankCard;
import com.quavalor.p2papp.ui.Activity_changeBusinessPwdFirst;
import com.quavalor.p2papp.ui.Activity_changeBusinessPwdSecond;
import com.quavalor.p2papp.ui.Activity_forgetPassword;
import com.quavalor.p2papp.ui.Activity_iDCertify;
import com.quavalor.p2papp.ui.Activity_mailAndPhoneCertify;
import com.quavalor.p2papp.ui.Activity_setting;
import com.quavalor.p2papp.ui.OpenChargeFirstActivity;
import com.quavalor.p2papp.ui.ThirdWebActivity;
import com.quavalor.p2papp.ui.ThirdWebActivity_CKT;
import com.renrofen.p2papp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import net.quavalor.p2p.fep.message.protocol.BindingBankcardRequest;
import net.quavalor.p2p.fep.message.protocol.GetMyAccountRequest;
import net.quavalor.p2p.fep.message.protocol.GetVfcodeForRegisterRequest;
import net.quavalor.p2p.fep.message.protocol.RegisterRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Bind phone and e-mail, real-name photos, custody account, security settings, bank
 * card, trade password. Changes that stay on the server are made on users these tests register
 * (or the seed user "zhaoliu", who has no phone); on the demo account the security-settings
 * test only leaves its card change under review (unbindStatus 1, read by nothing but
 * Activity_setting's card row).
 */
public class SecurityJobsTest extends AppTestBase {
	/**
	 * Used to register every new user and as the login password the first trade-password step asks
	 * for.
	 */
	private static final String PW = "abc123";
	/**
	 * Unseeded, so each run draws new phone numbers and registrations don't collide with users
	 * that earlier runs left on the server.
	 */
	private static final Random RND = new Random();

	@Test
	public void bindPhoneAndEmail_fromSettings() {
		login("zhaoliu", PW);
		Activity_setting setting = openSetting();
		assertEquals("未认证", text(setting, R.id.tv_mobile_certificate));
		assertEquals("未绑定", text(setting, R.id.tv_mail_bind));

		String phone = newPhone();
		// bind() waits for the "code sent" hint, types the issued code and waits for the screen to
		// finish.
		Activity_mailAndPhoneCertify certify = bind(setting, R.id.rl_safeset_mobilecertify, phone, "短信验证码发送成功，请注意查收");
		assertEquals("手机认证", text(certify, R.id.tv_title));
		assertEquals("手机认证成功", toast());
		giveResult(setting, certify);
		// The mask keeps the first 3 and last 4 digits: 13612345678 becomes 136****5678.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(setting, R.id.tv_mobile_certificate));

		String mail = "zl" + phone + "@example.com";
		certify = bind(setting, R.id.rl_safeset_mailbond, mail, "邮箱验证码发送成功，请注意查收");
		assertEquals("认证成功", toast());
		// not real-named yet: the ID check comes next
		assertEquals(Activity_iDCertify.class.getName(), shadowOf(certify).getNextStartedActivity().getComponent().getClassName());
		giveResult(setting, certify);
		// The mask keeps the first character and stars the rest of the local part: "zl13612345678"
		// is 13 characters, giving "z" followed by 12 stars.
		assertEquals("z" + "*".repeat(mail.indexOf('@') - 1) + "@example.com", text(setting, R.id.tv_mail_bind));

		// The server copy is checked too, so the test does not rest only on what the settings
		// screen shows.
		Map<String, String> account = account();
		assertEquals(phone, account.get("phonenumber"));
		assertEquals(mail, account.get("email"));
	}

	@Test
	public void realNameCheck_uploadsBothIdPhotos() throws Exception {
		newUser();
		Activity_setting setting = openSetting();
		assertEquals("未认证", text(setting, R.id.tv_identity_certificate));
		click(setting, R.id.ll_safeset_personcertify);
		Activity_iDCertify id = follow(setting, Activity_iDCertify.class);
		// The two colours make the front and back files differ, so the byte comparisons below can
		// tell which file went where.
		File front = takePhoto(id, R.id.ivIdPhotoUpload1, 0xFF3366CC);
		File back = takePhoto(id, R.id.ivIdPhotoUpload2, 0xFFCC6633);
		click(id, R.id.btnUPLoad);
		waitUntil(id::isFinishing);
		assertEquals("上传成功", toast());

		Map<String, String> account = account();
		assertEquals("1", account.get("isrealname"));
		// The stored upload must equal the PNG bytes written on the device exactly.
		assertArrayEquals(Files.readAllBytes(front.toPath()), fetch("/static/upload/" + account.get("idpica")));
		assertArrayEquals(Files.readAllBytes(back.toPath()), fetch("/static/upload/" + account.get("idpicb")));
		// back on the settings screen the check now reads as under review
		click(setting, R.id.ll_safeset_personcertify);
		assertEquals("您的身份认证审核中", toast());
	}

	/** A photo that can't be sent, and a submit the server refuses, are reported; the screen stays for another try. */
	@Test
	public void realNameCheck_failedUploadOrSubmitReported() throws Exception {
		newUser();
		Activity_iDCertify id = launch(Activity_iDCertify.class);
		// Deleting the file after the screen has recorded its path makes the front photo fail to
		// send.
		assertTrue(takePhoto(id, R.id.ivIdPhotoUpload1, 0xFF3366CC).delete());
		takePhoto(id, R.id.ivIdPhotoUpload2, 0xFFCC6633);
		click(id, R.id.btnUPLoad);
		waitUntil(() -> "上传失败".equals(toast()));
		// The progress dialog is dismissed when the upload fails.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(id, R.id.ivDelete1);
		takePhoto(id, R.id.ivIdPhotoUpload1, 0xFF3366CC);
		ZKBCApplication.getInstance().getP2pUser().setSessionId("lost");
		// Clearing the earlier toast makes the wait below see the failure of the second try, not
		// the first.
		ShadowToast.reset();
		click(id, R.id.btnUPLoad);
		waitUntil(() -> "上传失败".equals(toast()));
		assertFalse(id.isFinishing());
	}

	@Test
	public void openCustodyAccount() throws Exception {
		UserP2P user = newUser();
		assertEquals("未注册", user.getPayaccountstat());
		OpenChargeFirstActivity open = launch(OpenChargeFirstActivity.class);
		fillOpenCharge(open, "110105198505120032", user.getPhonenumber());
		click(open, R.id.btnNext);
		// The next screen starts only after a request replies, hence the wait.
		waitUntil(() -> shadowOf(open).peekNextStartedActivity() != null);

		ThirdWebActivity web = follow(open, ThirdWebActivity.class);
		assertFalse(open.isFinishing()); // it waits for the page's answer
		assertEquals("开通支付", text(web, R.id.tv_title));
		// The typed name is sent percent-encoded as UTF-8; the other fields go through as typed.
		assertEquals(huifu_ServiceUrl.OPENCHARGE + "sessionId=" + session() + "&realName=%E7%8E%8B%E5%B0%8F%E6%98%8E"
				+ "&idCardNo=110105198505120032&mobile=" + user.getPhonenumber() + "&bankcardNo=6222020200998877665&userDevice=3",
				web.getIntent().getStringExtra("url"));
		playPage(web);
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		assertEquals("1", shadowOf(web).getResultIntent().getStringExtra("status"));
		giveResult(open, web);
		// The custody page's status "1" makes the opening screen report success and finish.
		assertEquals("实名认证成功", toast());
		assertTrue(open.isFinishing());
		Map<String, String> account = account();
		assertEquals("已注册", account.get("payaccountstat"));
		assertEquals("110105198505120032", account.get("idcardnumber"));
	}

	@Test
	public void securitySettings_stateAndCardAndPayPasswordPages() throws Exception {
		loginDemo();
		Activity_setting setting = openSetting();
		assertEquals("138****0000", text(setting, R.id.tv_mobile_certificate));
		assertEquals("张三", text(setting, R.id.tv_identity_certificate_realname));
		assertEquals("1101**********1234", text(setting, R.id.tv_identity_certificate));
		assertEquals("未绑定", text(setting, R.id.tv_mail_bind));
		assertEquals("ICBC", text(setting, R.id.tvBankCardName));
		assertEquals("6222***********3445", text(setting, R.id.tvBankCardNo));

		click(setting, R.id.ll_safeset_tradePwd);
		ThirdWebActivity pay = follow(setting, ThirdWebActivity.class);
		assertEquals("修改支付密码", text(pay, R.id.tv_title));
		// The trade-password row opens the custody page at the CHANGEBANKCARD address with only
		// the session and device.
		assertEquals(huifu_ServiceUrl.CHANGEBANKCARD + "sessionId=" + session() + "&userDevice=3", pay.getIntent().getStringExtra("url"));
		playPage(pay);
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

		// money left on the account: the card can only be changed through a reviewed request
		click(setting, R.id.rlMyBankCard);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("温馨提示：", ((TextView) ask.findViewById(R.id.title)).getText().toString());
		ask.findViewById(R.id.positiveButton).performClick();
		ThirdWebActivity_CKT change = follow(setting, ThirdWebActivity_CKT.class);
		assertEquals(huifu_ServiceUrl.TRY_UNBINDBANKCARD + "sessionId=" + session(), change.getIntent().getStringExtra("url"));
		playPage(change);
		giveResult(setting, change);
		// After the reviewed request the card row shows "under review" and hides the card details,
		// and the server records unbindStatus "1".
		assertEquals("审核中", text(setting, R.id.tvBindBankCardNow));
		assertEquals(View.GONE, setting.findViewById(R.id.llBankCardInfo).getVisibility());
		assertEquals("1", account().get("unbindStatus"));
	}

	@Test
	public void bindBankCard_webPage_andLlzfDirect() throws Exception {
		UserP2P user = newUser();
		Activity_setting setting = openSetting();
		assertEquals("未绑卡", text(setting, R.id.tvBindBankCardNow));
		click(setting, R.id.rlMyBankCard);
		Activity_bankCard card = follow(setting, Activity_bankCard.class);
		type(card, R.id.bankcardid, "6222020200998877665");
		type(card, R.id.mobile, user.getPhonenumber());
		click(card, R.id.button);
		assertTrue(card.isFinishing());
		ThirdWebActivity web = follow(card, ThirdWebActivity.class);
		assertEquals(huifu_ServiceUrl.BINDBANKCARD + "sessionId=" + session() + "&mobile=" + user.getPhonenumber()
				+ "&bankcardNo=6222020200998877665&userDevice=3", web.getIntent().getStringExtra("url"));
		playPage(web);
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		assertEquals("6222020200998877665", account().get("cardno"));

		newUser(); // llzf: a user with no card yet binds one directly
		// PAYTYPE is a global static; the finally block sets it back to "hftx" even when an
		// assertion fails, so other tests are not affected.
		AppConstants.PAYTYPE = "llzf";
		try {
			llzf_Activity_addBandCard add = launch(llzf_Activity_addBandCard.class);
			Spinner banks = add.findViewById(R.id.sp2);
			// Spinner entry 1 is the bank the server later reports as 中国工商银行.
			banks.setSelection(1);
			// settle() lets the spinner's selection reach the screen before the card number is
			// typed.
			settle();
			type(add, R.id.bankCardNo, "6212260200123456789");
			click(add, R.id.btnNext);
			waitUntil(add::isFinishing);
			assertEquals("交易密码默认为登陆密码", toast());
			// a first card goes on to the trade password
			assertEquals(Activity_changeBusinessPwdFirst.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		} finally {
			AppConstants.PAYTYPE = "hftx";
		}
		Map<String, String> account = account();
		assertEquals("6212260200123456789", account.get("cardno"));
		assertEquals("中国工商银行", account.get("accountbankname"));
	}

	@Test
	public void changeThenResetTradePassword() {
		newUser();
		Activity_changeBusinessPwdFirst first = launch(Activity_changeBusinessPwdFirst.class);
		type(first, R.id.etLoginPwd, PW);
		click(first, R.id.btnNext);
		waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
		Activity_changeBusinessPwdSecond second = follow(first, Activity_changeBusinessPwdSecond.class);
		click(second, R.id.btn_vfcode);
		waitUntil(() -> "短信验证码发送成功，请注意查收".equals(hint()));
		type(second, R.id.etTradePwd, "trade888");
		type(second, R.id.etTradePwdCertify, "trade888");
		type(second, R.id.et_vfcode, code(ZKBCApplication.getInstance().getP2pUser().getPhonenumber()));
		click(second, R.id.btnSure);
		waitUntil(second::isFinishing);
		assertEquals("修改交易密码成功", toast());
		giveResult(first, second);
		assertTrue(first.isFinishing());

		Activity_forgetPassword reset = launch(Activity_forgetPassword.class);
		click(reset, R.id.bt_resend);
		waitUntil(() -> "验证码发送成功".equals(toast()));
		type(reset, R.id.et_newpw, "trade999");
		type(reset, R.id.et_certify_code, code(ZKBCApplication.getInstance().getP2pUser().getPhonenumber()));
		click(reset, R.id.bt_next);
		waitUntil(reset::isFinishing);
		assertEquals("重置交易成功", toast());
	}

	/** Format checks refuse before sending; the server refuses a wrong code, a taken phone, a used ID. */
	@Test
	public void bindingAndOpeningRefusals() {
		UserP2P user = newUser();
		Activity_mailAndPhoneCertify mail = launch(Activity_mailAndPhoneCertify.class,
				new Intent(ZKBCApplication.getInstance(), Activity_mailAndPhoneCertify.class).putExtra("certifyFlag", 1));
		type(mail, R.id.et_certifyAccount, "not-a-mail");
		click(mail, R.id.btn_vfcode);
		assertEquals("邮箱账号格式有误", toast());
		String address = "u" + user.getPhonenumber() + "@example.com";
		type(mail, R.id.et_certifyAccount, address);
		click(mail, R.id.btn_vfcode);
		waitUntil(() -> "邮箱验证码发送成功，请注意查收".equals(hint()));
		// This picks a code certain to differ from the issued one: 111111 if the stub issued
		// 000000, otherwise 000000.
		type(mail, R.id.et_vfcode, code(address).equals("000000") ? "111111" : "000000");
		click(mail, R.id.btnCertifyNow);
		waitUntil(() -> "验证码错误".equals(toast()));
		assertFalse(mail.isFinishing());

		Activity_mailAndPhoneCertify phone = launch(Activity_mailAndPhoneCertify.class);
		// This is the demo account's number, already bound, so the server refuses it.
		type(phone, R.id.et_certifyAccount, "13800000000");
		click(phone, R.id.btn_vfcode);
		waitUntil(() -> "该手机号已被绑定".equals(toast()));

		OpenChargeFirstActivity open = launch(OpenChargeFirstActivity.class);
		// An ID ending in 1 fails the screen's own check; the toast is read at once with no wait,
		// so no request is involved. The ID typed next passes that check and is refused by the
		// server.
		fillOpenCharge(open, "110105198505120031", user.getPhonenumber());
		click(open, R.id.btnNext);
		assertEquals("无效的身份证号", toast());
		type(open, R.id.et_IdCard, "310101198805051237"); // another user's
		click(open, R.id.btnNext);
		waitUntil(() -> "该身份证已注册过".equals(hint()));
		assertFalse(open.isFinishing());
	}

	/** A custody page that fails returns 200 and shows its message; with no money left a card unbinds directly. */
	@Test
	public void custodyPageFailure_andDirectUnbind() throws Exception {
		UserP2P user = newUser();
		// The card is bound by a direct request, so this new user has a card but no money, which
		// leads to the direct-unbind dialog below.
		BindingBankcardRequest bind = new BindingBankcardRequest();
		bind.setBankcode("0102");
		bind.setBankname("中国工商银行");
		bind.setBankcardno("6222020200112200001");
		bind.setSessionId(user.sessionId);
		send(bind);
		Activity_setting setting = openSetting();
		assertEquals("6222***********0001", text(setting, R.id.tvBankCardNo));
		click(setting, R.id.rlMyBankCard);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否要解绑银行卡？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
		ask.findViewById(R.id.positiveButton).performClick();
		ThirdWebActivity_CKT unbind = follow(setting, ThirdWebActivity_CKT.class);
		assertEquals(huifu_ServiceUrl.UNBINDBANKCARD + "sessionId=" + session(), unbind.getIntent().getStringExtra("url"));
		playPage(unbind);
		giveResult(setting, unbind);
		assertEquals(View.GONE, setting.findViewById(R.id.llBankCardInfo).getVisibility());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.tvBindBankCardNow).getVisibility());
		// After unbinding, the server's card number is the empty string.
		assertEquals("", account().get("cardno"));

		click(setting, R.id.ll_safeset_tradePwd);
		ThirdWebActivity pay = follow(setting, ThirdWebActivity.class);
		// Status 0 ends the page with result code 200 and a toast carrying the message field.
		endPage(pay, "p2p:status=0&message=银行卡信息有误");
		assertTrue(pay.isFinishing());
		assertEquals(200, shadowOf(pay).getResultCode());
		assertEquals("银行卡信息有误", ShadowToast.getTextOfLatestToast());
	}

	/** Missing photos, a wrong login password and bad trade passwords are refused on the screen or by the server. */
	@Test
	public void photoAndTradePasswordChecks() {
		newUser();
		Activity_iDCertify id = launch(Activity_iDCertify.class);
		click(id, R.id.btnUPLoad);
		assertEquals("请添加身份证正面图片", toast());

		Activity_changeBusinessPwdFirst first = launch(Activity_changeBusinessPwdFirst.class);
		type(first, R.id.etLoginPwd, "wrong1");
		click(first, R.id.btnNext);
		waitUntil(() -> "登录密码错误，请重试".equals(toast()));
		// A wrong login password starts no next screen.
		assertEquals(null, shadowOf(first).getNextStartedActivity());

		Activity_changeBusinessPwdSecond second = launch(Activity_changeBusinessPwdSecond.class,
				new Intent(ZKBCApplication.getInstance(), Activity_changeBusinessPwdSecond.class).putExtra("loginPwd", PW));
		// Five characters, below the 6 to 16 range the screen enforces.
		type(second, R.id.etTradePwd, "12345");
		type(second, R.id.etTradePwdCertify, "12345");
		click(second, R.id.btnSure);
		assertEquals("交易密码位数为6-16位", toast());
		type(second, R.id.etTradePwd, "trade888");
		type(second, R.id.etTradePwdCertify, "trade889");
		click(second, R.id.btnSure);
		assertEquals("交易密码和确认交易密码须一致", toast());

		Activity_forgetPassword reset = launch(Activity_forgetPassword.class);
		type(reset, R.id.et_newpw, "trade999");
		// No code was requested for this user, so the server rejects any code typed here.
		type(reset, R.id.et_certify_code, "123456");
		click(reset, R.id.bt_next);
		waitUntil(() -> "验证码错误".equals(toast()));
		assertFalse(reset.isFinishing());
	}

	// ---------------------------------------------------------------- helpers

	/** Activity_setting as the account page opens it (extras bankCardNo, bankMobile), balance loaded. */
	private static Activity_setting openSetting() {
		UserP2P user = ZKBCApplication.getInstance().getP2pUser();
		// The extras match what the account page passes in.
		Intent i = new Intent(ZKBCApplication.getInstance(), Activity_setting.class)
				.putExtra("bankCardNo", user.getBankCardNo()).putExtra("bankMobile", user.getBankMobile());
		Activity_setting setting = launch(Activity_setting.class, i);
		// A non-null balance shows the settings screen's account load has replied.
		waitUntil(() -> ZKBCApplication.getInstance().getP2pUser().getBalance() != null);
		return setting;
	}

	/** Opens the certify screen from a settings row, gets the code and binds the account with it. */
	private static Activity_mailAndPhoneCertify bind(Activity_setting setting, int row, String account, String sent) {
		click(setting, row);
		Activity_mailAndPhoneCertify certify = follow(setting, Activity_mailAndPhoneCertify.class);
		type(certify, R.id.et_certifyAccount, account);
		click(certify, R.id.btn_vfcode);
		waitUntil(() -> sent.equals(hint()));
		type(certify, R.id.et_vfcode, code(account));
		click(certify, R.id.btnCertifyNow);
		waitUntil(certify::isFinishing);
		return certify;
	}

	/** Taps a photo slot, takes a "camera" photo into the file the screen asked for. */
	private static File takePhoto(Activity_iDCertify screen, int slot, int colour) throws Exception {
		click(screen, slot);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is simulated by writing to the path the screen put in EXTRA_OUTPUT.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap bm = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
		bm.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// PNG is lossless, so the quality argument has no effect and the bytes read back from
			// the server are comparable.
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Returning RESULT_OK as a camera app would makes the screen take up the file it asked
		// for.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		return photo;
	}

	private static void fillOpenCharge(OpenChargeFirstActivity open, String idCard, String mobile) {
		type(open, R.id.et_realName, "王小明");
		type(open, R.id.et_IdCard, idCard);
		type(open, R.id.mobile, mobile);
		type(open, R.id.bankcardNo, "6222020200998877665");
	}

	/** Hands the activity's WebViewClient the p2p: URL that ends a custody page. */
	private static void endPage(Activity web, String url) {
		WebView view = web.findViewById(R.id.wv_opencharge);
		// The client is called directly, as if the page had navigated to the p2p: URL.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	/** Hands the result a finished child set back to the parent that started it. */
	private static void giveResult(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		// The child's own intent is passed as the request, with its result code and data; settle()
		// then lets the parent's handling run.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** A fresh user registered through the app's requests, logged in. */
	private static UserP2P newUser() {
		String phone = newPhone();
		GetVfcodeForRegisterRequest ask = new GetVfcodeForRegisterRequest();
		ask.setPhonenumber(phone);
		send(ask);
		RegisterRequest reg = new RegisterRequest();
		reg.setPhonenumber(phone);
		reg.setPassword(PW);
		reg.setVfcode(code(phone));
		// Registration must succeed (status 0) before logging in with the phone number prefixed by
		// "M".
		assertEquals(0, send(reg).statusCode);
		return login("M" + phone, PW);
	}

	private static String newPhone() {
		// Always 11 digits: "136" plus the draw zero-padded to 8, e.g. 4521 gives 13600004521.
		return "136" + String.format("%08d", RND.nextInt(100000000));
	}

	private static Map<String, String> account() {
		GetMyAccountRequest req = new GetMyAccountRequest();
		req.setSessionId(session());
		// The reply's responseMap holds the account fields, keyed as the server names them.
		return send(req).responseMap;
	}

	private static String session() {
		return ZKBCApplication.getInstance().getP2pUser().sessionId;
	}

	private static String code(String target) {
		String c = stubserver.StubServer.lastCode(target);
		// Fails with the target named when the stub issued no code for it.
		assertTrue("no code issued for " + target, c != null);
		return c;
	}

	private static byte[] fetch(String path) throws Exception {
		// Reads the raw bytes the stub server serves at this path.
		try (InputStream in = new URL(stubserver.StubServer.BASE + path).openStream()) {
			return in.readAllBytes();
		}
	}


}
