/*
 * Login screen that checks a typed email and password, sends them to the member service on a
 * worker thread, and reacts to the result on the UI thread. A login click builds a Member from the
 * fields and checks it with isUserInputValid. memberLogin then authenticates and looks up the
 * member, storing it in currentMember before posting a MemberValidation code to handler. The
 * handler shows a message for each outcome and, on success, hands the member to config and opens
 * the reading screen. Other buttons open registration or password recovery, or log in with a guest
 * account.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import roboguice.activity.RoboSherlockFragmentActivity;
import com.google.inject.Inject;
import com.valmenia.common.pojo.Address;
import com.valmenia.common.pojo.Authentication;
import com.valmenia.common.pojo.Contact;
import com.valmenia.common.pojo.Email;
import com.valmenia.common.pojo.EmailUsage;
import com.valmenia.common.pojo.IM;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.MemberValidation;
import com.valmenia.common.pojo.Phone;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.network.MemberNetwork;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.InjectView;

/**
 * 注册用户登录的窗体.
 */
public class MemberLoginFragmentActivity extends RoboSherlockFragmentActivity { 

	static final Logger LOG = LoggerFactory.getLogger(MemberLoginFragmentActivity.class.getSimpleName());

	@Inject
	Configuration config;

	@InjectView(R.id.txtLoginEmail)
	private EditText txtEmail;

	@InjectView(R.id.txtLoginPassword)
	private EditText txtPassword;
	
	@InjectView(R.id.buttonLogin)
	private Button buttonLogin;
	
	@InjectView(R.id.buttonMemberRegister)
	private Button buttonRegister;
	@InjectView(R.id.buttonFetchPassword)
	private Button buttonFetchPassword;
	@InjectView(R.id.buttonGuestLogin)
	private Button buttonGuestLogin;

	/**
	 * Written by the login thread and read by handler after the message arrives; holds the member
	 * found for the last authentication, or null.
	 */
	Member currentMember;

	/**
	 * Created when the activity is constructed on the main thread, so messages sent from the login
	 * thread are handled there, where toasts and activity starts are allowed. msg.what carries the
	 * int from MemberValidation.getValue.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			MemberValidation  mv = MemberValidation.getMemberValidationByValue(msg.what);
			// Codes outside the five listed cases, such as the UNKNOWN_ERROR set by memberLogin,
			// reach default and show nothing.
			switch (mv) {
				case MEMBER_VALID:
						LOG.info("用户登陆成功。当前用户是:" + (currentMember != null ? currentMember.getEmail() : null));
						// A valid result can still come with no member when searchMember finds
						// none; that case shows the generic error toast instead of opening the
						// reader.
						if (currentMember !=null ){
							LOG.info("开始执行config.initMemberEnvirement(");
							// config receives the member before initMemberEnvironment runs and
							// before the reading screen starts, so later screens can read it from
							// config.
							config.currentLoginMember = currentMember;
							config.initMemberEnvironment(currentMember);
							Toast.makeText(MemberLoginFragmentActivity.this, currentMember.getName().getNickname() + " " + getString(R.string.MEMBER_LOGIN_SUCCESS), Toast.LENGTH_LONG).show();
							showReadingActivity();
						}else{
							Toast.makeText(MemberLoginFragmentActivity.this, getString(R.string.UNKNOWN_ERROR), Toast.LENGTH_LONG).show();
							LOG.error("未知的严重错误！");
						}
					break;
				case MEMBER_PASSWORD_ERROR:
						Toast.makeText(MemberLoginFragmentActivity.this, getString(R.string.MEMBER_PASSWORD_ERROR), Toast.LENGTH_LONG).show();
					break;
				case MEMBER_NOT_EXIST:
						Toast.makeText(MemberLoginFragmentActivity.this, getString(R.string.MEMBER_NOT_EXIST), Toast.LENGTH_LONG).show();
					break;
					case NETWORK_ERROR:
							Toast.makeText(MemberLoginFragmentActivity.this, getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
						break;
					case SERVER_ERROR:
							Toast.makeText(MemberLoginFragmentActivity.this, getString(R.string.SERVER_ERROR), Toast.LENGTH_LONG).show();
						break;
				default:
						break;
			}
		}
	};

    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied after super.onCreate, where injection fills config, and before
        // setContentView, so inflated views use it.
        setTheme(config.getThemeResId());

		setContentView(R.layout.fragment_login);
		DisplayMetrics dm = new DisplayMetrics();

		// An "email" extra, if present, prefills the email field; the field is only injected once
		// setContentView has run, so this must follow it.
		Bundle bundle = this.getIntent().getExtras();
		String email = null;
		if(bundle != null)	{
			email = bundle.getString("email");
			if(email != null)	{
				txtEmail.setText(email);
			}
		}

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LOG.info("onActivityCreated(Bundle savedInstanceState)");
		buttonLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isUserInputValid()){
					memberLogin(getMemberFromUI().getAuthentication());
				}else{
					LOG.info("会员输入信息有误，请修改.");
				}
			}
		});

		buttonRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MemberLoginFragmentActivity.this, MemberRegisterFragmentActivity.class);
				startActivity(intent);
			}
		});

		buttonGuestLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The guest email and a fixed eight-character password are put into the fields so
				// that isUserInputValid passes; the login then uses the guest's own
				// Authentication, not one built from the fields.
				Member guest = Configuration.createGuestMember();
				txtEmail.setText(guest.getEmail());
				txtPassword.setText("88888888");
				if(isUserInputValid()){
					memberLogin(guest.getAuthentication());
				}
			}
		});


		buttonFetchPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MemberLoginFragmentActivity.this, SendVerifyCodeFragmentActivity.class);
				startActivity(intent);
			}
		});
    }

	/**
	 * Runs the network calls off the main thread and returns at once. A null result from
	 * authenticate becomes UNKNOWN_ERROR; any other result, including password or not-found codes,
	 * still triggers searchMember, and a member found gets the same Authentication attached.
	 */
	private void memberLogin(final Authentication authentication) {
		new  Thread(new Runnable() {
			public void run() {
				// MemberNetwork is constructed with the application before its static methods are
				// used; the instance itself is not kept.
				new MemberNetwork(getApplication());
				MemberValidation mv = MemberNetwork.authenticate(authentication);
				if ( mv == null ) {
					mv = MemberValidation.UNKNOWN_ERROR ;
				}else{
					currentMember = MemberNetwork.searchMember(authentication);
					if(currentMember !=null){
						currentMember.setAuthentication(authentication);
					}
				}
				handler.sendEmptyMessage(mv.getValue());
			}
		}).start();
		LOG.info("会员正在登陆中...authentication =" + authentication);
	}


	private void initAfterSuccessLogin() {
	}

	/**
	 * Checks email format first and password length only if the email passes, so at most one toast
	 * appears; a seven-character password fails with the password-format message, while eight or
	 * more passes.
	 */
	private boolean isUserInputValid(){
		boolean result = false;
		boolean isValidEmail = isValidEmail(getMemberFromUI().getEmail());

		if(!isValidEmail){
			Toast.makeText(MemberLoginFragmentActivity.this, getString(R.string.register_email_format_error), Toast.LENGTH_SHORT).show();
		}else {
			if(txtPassword.getText().toString().length() < 8) {
					Toast.makeText(MemberLoginFragmentActivity.this, getString(R.string.register_password_format_error), Toast.LENGTH_LONG).show();
				}else {
				result = true;
			}
		}
		return result;
	}

	private Member getMemberFromUI() {
		Member member = new Member();
		// The email is lowercased with Locale.US, so the same address typed in any case gives one
		// Authentication key, whatever the device locale.
		Email email = new Email(EmailUsage.PERSIONAL, txtEmail.getText().toString().toLowerCase(Locale.US));
		IM im = new IM();
		Address address = new Address();
		Phone phone = new Phone();
		member.setContact(new Contact(email, im, address,
				phone));

		// The raw text goes through Member.secretPassword, and only that result is stored in the
		// Authentication.
		String password = Member.secretPassword(txtPassword.getText().toString());
		member.setAuthentication(new Authentication(email.getEmail(), password));

		return member;
	}

	/**
	 * Returns false on any exception while querying connectivity, on no active network, or on one
	 * that is not both available and connected.
	 */
	private boolean networkStatusOK(Context context) {
		boolean netStatus = false;
		try {
			ConnectivityManager connectManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();

			if (null != activeNetInfo && activeNetInfo.isAvailable() && activeNetInfo.isConnected()) {
				netStatus = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netStatus;
	}
	
	private boolean isValidEmail(String email) {
		Pattern p = Pattern
				.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
	final void  showReadingActivity(){
		Intent intent = new Intent();
		intent.setClass(this, ReadingActivity.class);
		this.startActivity(intent);
		// finish removes the login screen from the back stack, so Back from the reading screen
		// does not return here.
		finish();
	}
    
	@Override
	public void onResume() {
		super.onResume();
		LOG.info("VocabularyListFragment onResume().");
	}
	
    
	@Override
	public void onPause(){
		super.onPause();
		LOG.info("VocabularyListFragment onPause().");
	}

}
