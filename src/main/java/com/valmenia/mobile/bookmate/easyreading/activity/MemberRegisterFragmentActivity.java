/*
 * Registers a new member account from a form of name, e-mail, phone and password. A click
 * validates the fields on the UI thread, then a worker thread asks the server whether the
 * lowercased e-mail and the password already find a member, and posts the answer as a message to
 * the handler. The handler either shows a toast or builds the Member from the form and starts a
 * second worker that posts it. That worker then fetches the member again with the same
 * credentials, stores it in newCreatedMember and signals success, after which the handler sets up
 * the member environment and opens the login screen. Toasts and screen changes happen only in
 * validation on the UI thread or in the handler.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import roboguice.activity.RoboSherlockFragmentActivity;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.valmenia.common.pojo.Address;
import com.valmenia.common.pojo.Authentication;
import com.valmenia.common.pojo.Contact;
import com.valmenia.common.pojo.Description;
import com.valmenia.common.pojo.Education;
import com.valmenia.common.pojo.Email;
import com.valmenia.common.pojo.EmailUsage;
import com.valmenia.common.pojo.IM;
import com.valmenia.common.pojo.Id;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.MemberType;
import com.valmenia.common.pojo.Name;
import com.valmenia.common.pojo.Phone;
import com.valmenia.common.pojo.PhoneType;
import com.valmenia.common.pojo.Photo;
import com.valmenia.common.pojo.PhotoType;
import com.valmenia.common.pojo.Sex;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.network.MemberNetwork;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.acra.util.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.InjectView;

public class MemberRegisterFragmentActivity extends RoboSherlockFragmentActivity{
	static private final Logger LOG = LoggerFactory.getLogger(MemberRegisterFragmentActivity.class.getName());
	/**
	 * Message codes that the workers post to the handler; only their distinctness matters, since
	 * handleMessage switches on them and ignores any other value.
	 */
	private final static	int		registerSuccess = 10;
	private final static	int		registerFailed = 20;
	private final static	int		userAlreadyExist = 30;
	private final static	int		filledEmailCanRegister = 40;
	@InjectView(R.id.txtEmail)      private EditText txtEmail;
	@InjectView(R.id.txtPassword)   private EditText txtPassword;
	@InjectView(R.id.txt_name)     private EditText txtName;
	@InjectView(R.id.txtPhoneNumber)     private EditText txtPhoneNumber;
	@InjectView(R.id.buttonMemberRegister) private Button buttonMemberRegister;
	/**
	 * Written by the check worker from the search result; the handler acts on the posted message,
	 * not on this field.
	 */
	private boolean emailHasRegisted;
	private URL registerURL;
	/**
	 * Filled by sendMemberInfoToServer with the server's copy before registerSuccess is posted, so
	 * the handler only reads it after it has been set.
	 */
	Member newCreatedMember;
	@Inject	private HttpRequest		request;
	@Inject	Configuration config;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity,
	 * normally the main thread, so worker messages are handled where toasts and activity changes
	 * can run.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		    	switch(msg.what){
		    		case	registerSuccess:
		    			{
		    				// Runs before the login screen is started, so the new member's
		    				// environment is set up before that activity opens.
		    				config.initMemberEnvironment(newCreatedMember);
		    				Toast.makeText(MemberRegisterFragmentActivity.this, 
	    								getString(R.string.register_success_info) , Toast.LENGTH_LONG).show();
		    				Intent intent = new Intent(MemberRegisterFragmentActivity.this, MemberLoginFragmentActivity.class);
		    				MemberRegisterFragmentActivity.this.startActivity(intent);
		    				// Finishing takes this screen off the back stack, so Back from the
		    				// login screen does not return to the form.
		    				MemberRegisterFragmentActivity.this.finish();
		    				break;
		    			}
		    		case	registerFailed:
		    				Toast.makeText(MemberRegisterFragmentActivity.this, 
		    									getString(R.string.register_failed_info) , Toast.LENGTH_LONG).show();
		    			break;
		    			
		    		case	userAlreadyExist:
		    			Toast.makeText(MemberRegisterFragmentActivity.this, 
		    									getString(R.string.register_user_already_exist) , Toast.LENGTH_LONG).show();
		    			break;
		    			
		    		case	filledEmailCanRegister:
		    			{
		    				// The Member is built here on the UI thread from the current form
		    				// values, and the upload runs on a fresh thread because Android does
		    				// not allow network calls on the main thread.
		    				Member member = getMemberFromUI();
		    				new Thread(()->sendMemberInfoToServer(member)).start();
		    			
		    				break;
		    			}
		    	}
		}
	};
	
	   @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The theme has to be set before setContentView so that the inflated layout uses it.
	        this.setTheme(config.getThemeResId());
	        setContentView(R.layout.fragment_register);
	        DisplayMetrics dm = new DisplayMetrics(); 
	        getWindowManager().getDefaultDisplay().getMetrics(dm); 
	        LOG.info("onActivityCreated(Bundle savedInstanceState)");
	        try {
				// A malformed URL is only logged and leaves registerURL null; the upload posts to
				// the URL string from Configuration, not to this field.
				registerURL = new URL(Configuration.getMemberApiUrl());
			} catch (MalformedURLException e) {
				e.printStackTrace();
				LOG.error(e+"");
			}
	        buttonMemberRegister.setOnClickListener((v) -> this.registerMember());
	   }
	   
	   /**
	    * Does nothing more when validation fails, because isUserInputValid has already shown the
	    * toast. The search uses the e-mail lowercased with Locale.US, the same form that
	    * getMemberFromUI stores, and any exception during the check is reported as registerFailed.
	    */
	   private void registerMember() {
		   boolean isValid = isUserInputValid();
		   if (isValid){
			   Member member = getMemberFromUI();
			   // Check on a background thread whether the e-mail is already registered
			   Thread t = new Thread(() -> {
				   MemberNetwork memberNetwork = new MemberNetwork(getApplication());
				   try {
					Member loginedMember = memberNetwork.searchMember(new Authentication(
							txtEmail.getText().toString().toLowerCase(Locale.US),
							txtPassword.getText().toString()));
					LOG.info("从服务器上获取的会员信息:" + loginedMember);
					
					// A non-null result means these credentials already find a member, which is
					// reported as userAlreadyExist; null sends filledEmailCanRegister so the
					// handler goes on to the upload.
					emailHasRegisted = (loginedMember != null);
					if (emailHasRegisted) {
						handler.sendEmptyMessage(userAlreadyExist);
					}else{
						handler.sendEmptyMessage(filledEmailCanRegister);
					}
				   } catch (Exception e) {
					handler.sendEmptyMessage(registerFailed);
					LOG.error(e+"");
				   }
					// Placed after the try so that the connection is closed whether the search
					// returned normally or threw an Exception.
					memberNetwork.close();
				});
				t.start();	   
		   }
	   }
	   
	  /**
	   * Checks run in order and stop at the first failure, which shows one toast for that field.
	   * The name must be non-empty, the e-mail must pass CommonUtils.isEmail, the phone must be 11
	   * to 20 characters inclusive, and the password must be at least 8 characters. For example, a
	   * 10-character phone number fails before the password is checked.
	   */
	  private boolean isUserInputValid(){
		  if(txtName.getText().toString().length()<=0){
			  Toast.makeText(MemberRegisterFragmentActivity.this, getString(R.string.register_name_format_error), Toast.LENGTH_SHORT).show();
			  return false;
		  }else if(!app.common.support.core.tools.CommonUtils.isEmail(txtEmail.getText().toString())){
			  Toast.makeText(MemberRegisterFragmentActivity.this, getString(R.string.register_email_format_error), Toast.LENGTH_SHORT).show();
			  return false;
		  }else if(txtPhoneNumber.getText().toString().length()<11 || txtPhoneNumber.getText().toString().length()>20 ){
			  Toast.makeText(MemberRegisterFragmentActivity.this, getString(R.string.register_phoneNumber_format_error), Toast.LENGTH_SHORT).show();
			  return false;
		  }else if(txtPassword.getText().toString().length() < 8){
			  Toast.makeText(MemberRegisterFragmentActivity.this, getString(R.string.register_password_format_error), Toast.LENGTH_LONG).show();
			  return false;
		  }
		  return true;
	  }
	   
		  
		  
	  /**
	   * Runs on a worker thread: it posts the member to the member API, then searches with the
	   * member's e-mail and encryption password to get the server's stored copy. Only a non-null
	   * result counts as success; both a null result and any exception post registerFailed.
	   */
	  final void sendMemberInfoToServer(Member newMember){
			String jsonString = new Gson().toJson(newMember, Member.class);
			LOG.info("JSON数据=" + jsonString  + " 将发送到服务器。");
			MemberNetwork memberNetwork = new MemberNetwork(this.getApplicationContext());
			try {
				memberNetwork.getNetworkOperation().postObject(Configuration.getMemberApiUrl(), newMember);
				Member searchMember = memberNetwork.searchMember(new Authentication(newMember.getEmail(),newMember.getEncryptionPassword()));
				LOG.info("来自服务器的数据=" + searchMember);
				if (searchMember != null){
					// Assigned before the message is sent so that the handler sees the stored
					// member.
					this.newCreatedMember = searchMember;
					handler.sendEmptyMessage(registerSuccess);
				}else{
					handler.sendEmptyMessage(registerFailed);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(registerFailed);
				e.printStackTrace();
				LOG.error(e+"");
			}
			memberNetwork.close();
	  }

	/**
	 * Builds the Member from the form fields plus fixed defaults: a fixed member type, the Chinese
	 * locale for the type and the name, unknown sex, and empty Id, IM, Address, Photo and
	 * Education objects.
	 */
	final Member getMemberFromUI() {
		MemberType memberType	=	new MemberType(100,"Bookmate",Locale.CHINA );
		 
		String nickname = this.txtName.getText().toString();
		Name name = new Name(Locale.CHINA, null, null, nickname);
			
		Id id = new Id();	   
		   
		Sex userSex	=	Sex.UNKNOWN;
		// The password is not stored as typed but as the hex form of String.hashCode; for example
		// "a" hashes to 97 and is sent as "61", and a negative hash gives eight hex digits in
		// two's complement.
		Authentication authentication	=	new Authentication(txtEmail.getText().toString().toLowerCase(Locale.US), 
					   									Integer.toHexString(txtPassword.getText().toString().hashCode()));

		// The e-mail is lowercased with Locale.US so that case mapping does not change with the
		// device locale, while the phone number is lowercased with the configured UI locale.
		Email email = new Email(EmailUsage.PERSIONAL,txtEmail.getText().toString().toLowerCase(Locale.US));
		IM im	=	new IM();
		Address address	= new Address();
		Phone phone	= new Phone(PhoneType.MOBILE, txtPhoneNumber.getText().toString().toLowerCase(config.getUiLocale()));
		Contact contact	=	new Contact(email, im, address, phone);
		
		PhotoType photoType = PhotoType.PNG;
		
		try {
			String photoFileName = new File(".").getCanonicalPath().replace("\\", "/");
			photoFileName = photoFileName + "/src/test/resources/girl.png";
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Description description = Description.getText_GBK_Description("个人照片");
		Photo photo = new Photo();
		Education education = new Education();
		
		return new Member(0L, memberType, name, id, userSex, authentication, contact,  photo, education);
	}

	
	@Override
	public void onResume() {
		
		super.onResume();
		LOG.info("VocabularyListFragment onResume().");
	}
	@Override
	public void onPause() {
		
		super.onPause();
		LOG.info("VocabularyListFragment onPause().");
	}
}
