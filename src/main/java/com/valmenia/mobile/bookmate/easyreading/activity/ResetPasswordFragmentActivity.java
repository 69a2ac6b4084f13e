/*
 * Drives a password-reset screen: it shows the email passed in by the launching intent, checks the
 * verify code and new password, and posts them to a server. The button handler validates on the UI
 * thread, which also refreshes the shared member field, then starts a worker thread that calls the
 * server and reduces the outcome to a MemberValidation. That value goes back through the handler
 * as a message code, and the handler shows a toast or, on success, opens the login screen with the
 * email filled in.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import app.http.JsonHttpClient;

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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.inject.Inject;
import com.valmenia.common.pojo.Address;
import com.valmenia.common.pojo.Authentication;
import com.valmenia.common.pojo.Contact;
import com.valmenia.common.pojo.Email;
import com.valmenia.common.pojo.EmailUsage;
import com.valmenia.common.pojo.IM;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.Phone;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.common.pojo.MemberValidation;
import com.valmenia.wordsync.pojo.ResetPassword;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.InjectView;

public class ResetPasswordFragmentActivity extends RoboSherlockFragmentActivity{
	
	private static final Logger LOG = LoggerFactory.getLogger(SendVerifyCodeFragmentActivity.class.getName());

	@InjectView(R.id.buttonResetPassword) private Button buttonResetPassword;	
	@InjectView(R.id.txtLoginEmail) private EditText txtEmail;
	@InjectView(R.id.txtPassword) private EditText txtPassword;	
	@InjectView(R.id.txtVerifyCode) private EditText txtVerifyCode;
	@Inject private Configuration config;
	Member member;
	
	/**
	 * Created on the main thread, so messages sent from the worker thread are handled on the main
	 * thread, where toasts and starting activities are allowed.
	 */
	Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what carries a MemberValidation value, so it is mapped back to the enum here;
			// validations without a case below show nothing.
			MemberValidation validation = MemberValidation.getMemberValidationByValue(msg.what);
			switch(validation){
			
			case MEMBER_VALID:
				Toast.makeText(getApplicationContext(),getString(R.string.passwordHasResetSuccess), Toast.LENGTH_LONG).show();
                // member was set by isUserInputValid before the worker thread started, so it holds
                // the email the user submitted.
                startActivity(new Intent(ResetPasswordFragmentActivity.this, MemberLoginFragmentActivity.class).putExtra("email", member.getEmail()));
                ResetPasswordFragmentActivity.this.finish();
				break;
			case MEMBER_EXIST:// 用户已经存在
				Toast.makeText(ResetPasswordFragmentActivity.this,getString(R.string.checkEmailAndFillVerifyCode), Toast.LENGTH_LONG).show();
				break;
			case MEMBER_NOT_EXIST:
				Toast.makeText(ResetPasswordFragmentActivity.this,getString(R.string.MEMBER_NOT_EXIST), Toast.LENGTH_LONG).show();
				break;		
			case NETWORK_ERROR:// 未能连接到服务器	
				Toast.makeText(ResetPasswordFragmentActivity.this, getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
				break;
			case SERVER_ERROR:
				Toast.makeText(ResetPasswordFragmentActivity.this, getString(R.string.SERVER_ERROR), Toast.LENGTH_LONG).show();
				break;					
			}
		};
		
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so that the inflated views use the configured theme.
		setTheme(config.getThemeResId());
		setContentView(R.layout.fragment_reset_password);
		DisplayMetrics dm = new DisplayMetrics();
		member = new Member();
		Bundle extras=this.getIntent().getExtras();
		// Assumes the launching intent carries extras; the email key prefills the field.
		String email=extras.getString("email");
		LOG.info("接收到的邮件参数:"+email);
		txtEmail.setText(email);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LOG.info("onActivityCreated(Bundle savedInstanceState)");		
	
		buttonResetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isUserInputValid()) {
					// The server call runs off the main thread, and its only result is the message
					// sent to the handler.
					new Thread(){
						public void run() {
							ResetPassword resetPassword=new ResetPassword();
							// Lowercased with Locale.US, matching how getMemberFromUI
							// builds the email.
							resetPassword.setEmail(txtEmail.getText().toString().toLowerCase(Locale.US));
							resetPassword.setVerifyCode(txtVerifyCode.getText().toString());
							// The server receives the password only after Member.secretPassword
							// has transformed it.
							resetPassword.setSecretPassword(com.valmenia.common.pojo.Member.secretPassword(txtPassword.getText().toString()));
							MemberValidation validation = resetMemberPasswordFromServer(resetPassword);
							// Gson returns null for an empty response body, so a null result
							// becomes UNKNOWN_ERROR instead of reaching the handler.
							if (validation == null) {
								validation = MemberValidation.UNKNOWN_ERROR;
							}
							handler.sendEmptyMessage(validation.getValue());
						};
					}.start();
				}
			}
		});		
		
	}
	
	//  检测输入验证码，以及密码字段完备性
	private boolean isUserInputValid() {
		boolean valid = false;
		// Side effect: refreshes the member field that the success case in the handler reads.
		member = getMemberFromUI();
		// Checks run in order and only the first failure is shown; for example, an empty code with
		// a 7-character password reports only the code error.
		if(txtVerifyCode.getText().toString().length()<=0){
			  Toast.makeText(this, getString(R.string.verifyCodeLengthError), Toast.LENGTH_LONG).show();
		}
		else if (txtPassword.getText().toString().length() < 8) {
			Toast.makeText(this, getString(R.string.register_password_format_error),Toast.LENGTH_LONG).show();
		}
		else {
			valid = true;
		}
		return valid;
	}
	
	
	private MemberValidation resetMemberPasswordFromServer(ResetPassword resetPassword) {
		// UNKNOWN_ERROR remains only if the request returns nothing and nothing throws.
		MemberValidation memberValidation = MemberValidation.UNKNOWN_ERROR;
		// With no active connection, no client is created and no request is sent.
		if (networkStatusOK(this)==false) {
			memberValidation = MemberValidation.NETWORK_ERROR;
		} else {
			JsonHttpClient client = Configuration.loadCertificate(this);
			String jsonString = null;
			try {
				jsonString = client.postObject("https://im.example:443/server/rest/members/resetPassword", resetPassword);
				LOG.info("收到服务器响应数据:"+jsonString);
			} catch (Exception e) {
				//   未能连接上服务器,网络异常
				memberValidation = MemberValidation.NETWORK_ERROR;
				e.printStackTrace();
				LOG.error(String.valueOf(e));
			}
			// jsonString stays null when the post threw, so parsing is skipped and NETWORK_ERROR
			// stands.
			if (jsonString != null) {
				Gson gson = new Gson();
				try {
					// The response body is expected to be a serialized MemberValidation; text that
					// cannot be parsed gives SERVER_ERROR.
					memberValidation = gson.fromJson(jsonString, MemberValidation.class);
				} catch (JsonParseException e) {
					memberValidation = MemberValidation.SERVER_ERROR;
					LOG.error(String.valueOf(e));
				}
			}
			client.close();
		}
		return memberValidation;
	}
	
	private boolean networkStatusOK(Context context) {
		boolean netStatus = false;
		try {
			ConnectivityManager cwjManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
			// The active network must exist, be available and be connected; any exception during
			// the check also counts as no network.
			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
				netStatus = true;
			} else {
				netStatus = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			netStatus = false;
	
		}
		return netStatus;
	}	

	
	private Member getMemberFromUI() {
		Member member = new Member();
		Email email = new Email(EmailUsage.PERSIONAL, txtEmail.getText()
				.toString().toLowerCase(Locale.US));
		IM ims = new IM();
		Address addresses = new Address();
		Phone phones = new Phone();
		// The IM, address and phone parts are empty objects, since only the email is needed here.
		Contact contact = new Contact(email, ims, addresses, phones);
		member.setContact(contact);

		// The authentication uses the lowercased email and the password as typed, before any
		// transformation.
		Authentication auth = new Authentication(email.getEmail(),txtPassword.getText().toString());
		member.setContact(contact);
		member.setAuthentication(auth);
		return member;
	}

	private boolean isValidEmail(String email) {

		String expr = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(expr);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	
}
