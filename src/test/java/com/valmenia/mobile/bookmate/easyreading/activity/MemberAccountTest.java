package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.valmenia.common.pojo.Authentication;
import com.valmenia.common.pojo.Contact;
import com.valmenia.common.pojo.Email;
import com.valmenia.common.pojo.EmailUsage;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.Name;
import com.valmenia.mobile.bookmate.AppHost;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MemberAccountTest {

	private StandInServer server;

	private Activity launched;

	@Before
	public void freshDevice() throws Exception {
		server = AppHost.freshDevice();
		launched = AppHost.launch();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	/** Clicks the button and waits for the toast with the text. */
	private static void click(Activity screen, int id, int toast) throws InterruptedException {
		// Toasts are reset first, so a toast with the same text from an earlier step cannot
		// satisfy the wait.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		String expected = RuntimeEnvironment.getApplication().getString(toast);
		// The expected text doubles as the failure message, and the wait lasts up to 10 s.
		assertTrue(expected, AppHost.await(() -> ShadowToast.showedToast(expected), 10000));
	}

	/** Clicks the button and waits for the screen to finish; the screen it started. */
	private static Intent clickAndLeave(Activity screen, int id) throws InterruptedException {
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		assertTrue(AppHost.await(screen::isFinishing, 10000));
		// The next started activity, or null if the screen started none.
		return Shadows.shadowOf(screen).getNextStartedActivity();
	}

	private static Activity start(Class<? extends Activity> screen) {
		return AppHost.start(screen, new Intent());
	}

	/**
	 * The intent itself is handed on, so whatever it carries, such as the email filled in on the
	 * reset screen, reaches the new screen.
	 */
	private static Activity next(Intent intent) {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) AppHost.classOf(intent);
		return AppHost.start(screen, intent);
	}

	@Test
	public void registeredMemberLogsInWithTheSamePassword() throws Exception {
		Activity register = start(MemberRegisterFragmentActivity.class);
		type(register, R.id.txt_name, "Ann");
		type(register, R.id.txtEmail, "Ann@Bookmate.example");
		type(register, R.id.txtPhoneNumber, "1380000");
		type(register, R.id.txtPassword, "ann-secret");
		// A 7-digit phone number is refused; the 11-digit one below passes.
		click(register, R.id.buttonMemberRegister, R.string.register_phoneNumber_format_error);
		type(register, R.id.txtPhoneNumber, "13800000000");
		Intent back = clickAndLeave(register, R.id.buttonMemberRegister);
		AppHost.expectStartupTasks();
		assertTrue(ShadowToast.showedToast(register.getString(R.string.register_success_info)));
		assertEquals("ann@bookmate.example", Configuration.currentLoginMember.getEmail());
		assertEquals(Member.secretPassword("ann-secret"), server.members.get("ann@bookmate.example").getEncryptionPassword());

		// The register screen left for the login screen, started here from the intent it sent.
		Activity login = next(back);
		assertEquals(MemberLoginFragmentActivity.class, login.getClass());
		type(login, R.id.txtLoginEmail, "ann@bookmate.example");
		type(login, R.id.txtLoginPassword, "ann-secret2");
		click(login, R.id.buttonLogin, R.string.MEMBER_PASSWORD_ERROR);
		type(login, R.id.txtLoginPassword, "ann-secret");
		assertEquals(ReadingActivity.class, AppHost.classOf(clickAndLeave(login, R.id.buttonLogin)));
		assertEquals("Ann", Configuration.currentLoginMember.getName().getNickname());
		assertEquals("ann@bookmate.example", Configuration.currentLoginMember.getEmail());
	}

	@Test
	public void badInputUnknownAndTakenEmailsAreRefused() throws Exception {
		Activity login = start(MemberLoginFragmentActivity.class);
		// An address without a dot after the @ fails the email format check; then a 5-character
		// password fails, and only a well-formed pair gets the unknown-member answer.
		type(login, R.id.txtLoginEmail, "nobody@bookmate");
		type(login, R.id.txtLoginPassword, "long-enough");
		click(login, R.id.buttonLogin, R.string.register_email_format_error);
		type(login, R.id.txtLoginEmail, "nobody@bookmate.example");
		type(login, R.id.txtLoginPassword, "short");
		click(login, R.id.buttonLogin, R.string.register_password_format_error);
		type(login, R.id.txtLoginPassword, "long-enough");
		click(login, R.id.buttonLogin, R.string.MEMBER_NOT_EXIST);

		Activity register = start(MemberRegisterFragmentActivity.class);
		type(register, R.id.txt_name, "Someone");
		// The guest's email counts as taken.
		type(register, R.id.txtEmail, Configuration.createGuestMember().getEmail());
		type(register, R.id.txtPhoneNumber, "13800000000");
		type(register, R.id.txtPassword, "long-enough");
		click(register, R.id.buttonMemberRegister, R.string.register_user_already_exist);
		// No register request was sent for the refused email.
		assertFalse(server.requests.contains("/server/rest/member"));
	}

	@Test
	public void guestLogsIn() throws Exception {
		Activity login = start(MemberLoginFragmentActivity.class);
		assertEquals(ReadingActivity.class, AppHost.classOf(clickAndLeave(login, R.id.buttonGuestLogin)));
		assertTrue(ShadowToast.showedToast("guest " + login.getString(R.string.MEMBER_LOGIN_SUCCESS)));
		assertEquals(Configuration.createGuestMember().getEmail(), Configuration.currentLoginMember.getEmail());
	}

	@Test
	public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
		String email = "bob@bookmate.example";
		server.members.put(email, new Member(7L, null, new Name(Locale.US, null, null, "Bob"), null, null,
				new Authentication(email, Member.secretPassword("old-password")), new Contact(new Email(EmailUsage.PERSIONAL, email)), null, null));

		Activity send = start(SendVerifyCodeFragmentActivity.class);
		type(send, R.id.txtLoginEmail, "nobody@bookmate.example");
		click(send, R.id.buttonSendVerifyCode, R.string.MEMBER_NOT_EXIST);
		type(send, R.id.txtLoginEmail, "Bob@Bookmate.example");
		Activity reset = next(clickAndLeave(send, R.id.buttonSendVerifyCode));
		// The reset screen receives the email exactly as typed, in mixed case.
		assertEquals("Bob@Bookmate.example", text(reset, R.id.txtLoginEmail));

		type(reset, R.id.txtVerifyCode, "wrong");
		type(reset, R.id.txtPassword, "new-password");
		click(reset, R.id.buttonResetPassword, R.string.checkEmailAndFillVerifyCode);
		server.answers.put("/server/rest/members/resetPassword", "{\"status\":503,\"error\":\"Service Unavailable\"}");
		try {
			click(reset, R.id.buttonResetPassword, R.string.SERVER_ERROR);
		} finally {
			server.answers.clear();
		}
		type(reset, R.id.txtVerifyCode, server.verifyCodes.get(email));
		Activity login = next(clickAndLeave(reset, R.id.buttonResetPassword));
		assertTrue(ShadowToast.showedToast(login.getString(R.string.passwordHasResetSuccess)));
		// After the reset, the login screen is filled in with the lower-case email.
		assertEquals(email, text(login, R.id.txtLoginEmail));

		type(login, R.id.txtLoginPassword, "old-password");
		click(login, R.id.buttonLogin, R.string.MEMBER_PASSWORD_ERROR);
		type(login, R.id.txtLoginPassword, "new-password");
		assertEquals(ReadingActivity.class, AppHost.classOf(clickAndLeave(login, R.id.buttonLogin)));
		AppHost.expectStartupTasks();
		assertEquals(email, Configuration.currentLoginMember.getEmail());
	}

	@Test
	public void feedbackFromTheDrawerIsStored() throws Exception {
		Activity library = launched;
		// Drawer positions come from the option strings, so the test does not depend on the order
		// of R.array.drawer_options.
		ListView drawer = library.findViewById(R.id.drawer_options);
		java.util.List<String> options = Arrays.asList(library.getResources().getStringArray(R.array.drawer_options));
		drawer.performItemClick(null, options.indexOf(library.getString(R.string.member)), 0);
		assertEquals(MemberLoginFragmentActivity.class, AppHost.classOf(Shadows.shadowOf(library).getNextStartedActivity()));

		drawer.performItemClick(null, options.indexOf(library.getString(R.string.feedback)), 0);
		// Waits for the feedback fragment's button to appear; the result is not checked, because
		// the typing below fails anyway if the button never appears.
		AppHost.await(() -> library.findViewById(R.id.buttonFeedback) != null, 5000);
		type(library, R.id.txtFeedbackEmail, "Reader@Bookmate.example");
		type(library, R.id.txtFeedbackContent, "ok");
		// Content of 2 characters is refused as too short.
		click(library, R.id.buttonFeedback, R.string.feedback_too_short);
		type(library, R.id.txtFeedbackContent, "More words, please.");
		click(library, R.id.buttonFeedback, R.string.FEEDBACK_SAVE);
		// The email is stored in lower case.
		assertEquals(1, server.feedback.stream().filter(f -> "reader@bookmate.example".equals(f.getEmail())
				&& "More words, please.".equals(f.getContent())).count());

		// sent again, and the screen left before the answer is shown
		MemberFeedbackFragment screen = (MemberFeedbackFragment) ((BookmateActivity) library).getSupportFragmentManager().findFragmentById(R.id.content);
		ShadowToast.reset();
		library.findViewById(R.id.buttonFeedback).performClick();
		// Polls for up to 10 s until the fragment's handler has message 30 queued, so the fragment
		// is left while that answer is still pending.
		for (long end = System.currentTimeMillis() + 10000; !screen.handler.hasMessages(30) && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
		}
		((BookmateActivity) library).getSupportFragmentManager().popBackStackImmediate();
		// This wait may time out; the asserts then check that the feedback was stored a second
		// time and that no saved toast appeared.
		AppHost.await(() -> !screen.handler.hasMessages(30), 5000);
		assertEquals(2, server.feedback.stream().filter(f -> "More words, please.".equals(f.getContent())).count());
		assertFalse(ShadowToast.showedToast(library.getString(R.string.FEEDBACK_SAVE)));
	}
}
