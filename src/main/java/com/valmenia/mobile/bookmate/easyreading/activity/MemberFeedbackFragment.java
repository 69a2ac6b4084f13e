/*
 * Collects user feedback (an email and a message), checks it, and posts it to the feedback
 * service. Pressing the button validates the input on the UI thread, then builds a Feedback
 * object. A background thread checks connectivity and posts the object through the configuration's
 * certificate store. The resulting code is sent to handler as the message's what value, and a
 * toast reports the outcome. The constants below are the only link between sendFeedbackToServer
 * and handleMessage, so a new outcome needs a code on both sides.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import roboguice.fragment.RoboSherlockFragment;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.wordsync.pojo.Feedback;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.InjectView;

/**
 * 反馈
 *
 */
public class MemberFeedbackFragment extends RoboSherlockFragment {
	private static final Logger LOG = LoggerFactory.getLogger(MemberFeedbackFragment.class.getName());
	/**
	 * Used as Message.what; any value other than 10, 20 or 30, including this 0, shows the
	 * unknown-error toast.
	 */
	private  static final int UNKNOWN_ERROR = 0;
	private  static final int NETWORK_ERROR = 10;
	private  static final int SERVER_ERROR = 20;
	private  static final int FEEDBACK_SAVE = 30;
	
	@InjectView(R.id.txtFeedbackEmail) 
	private EditText txtEmail;
	@InjectView(R.id.txtFeedbackContent) 
	private EditText txtContent;
	@InjectView(R.id.buttonFeedback) 
	private Button buttonFeedback;
	@Inject
	private Configuration config;
	private URL feedbackURL;
	   
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied to the host activity, not just this fragment.
		getActivity().setTheme(config.getThemeResId());		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//配置项中是否需要全屏显示
		View view= null;
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		if(Build.VERSION.SDK_INT >= 11 &&config.isFullScreen()){
			 view = inflater.inflate(R.layout.fragment_feedback, container, false);
		}
		else{
			 view = inflater.inflate(R.layout.fragment_feedback, container, false);
		}		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
 
		DisplayMetrics metrics = new DisplayMetrics();
		getSherlockActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		LOG.info("onActivityCreated(Bundle savedInstanceState)");
		
		
		try {
			// A malformed address is only logged; feedbackURL then stays null and the button is
			// still wired.
			feedbackURL=new URL(Configuration.getFeedbackApiUrl());
		
		} catch (MalformedURLException e) {
			e.printStackTrace();
			LOG.error(String.valueOf(e));
		}
		
		/**
		 * 提交反馈
		 */
		buttonFeedback.setOnClickListener(view->{
	    			memberFeedback();
		});
		
	}
	
	/**
	 * 
	 * 反馈提交
	 */
	private void memberFeedback() {
		//提交之前验证用户输入，检查邮箱格式和反馈内容长度。
		boolean validForm = isUserInputValid();
		// On invalid input a toast has already been shown, and nothing is sent.
		if (!validForm)
			return;
				
		//将UI中的输入的用户反馈转换为一个用户反馈对象。
		final Feedback feedback = getFeedbackFromUI();
		//开始发送用户反馈
		new Thread(() -> {
				int result = sendFeedbackToServer(feedback);
				
				handler.sendEmptyMessage(result);
		}).start();	
	}
	/**
	 * 服务器端的消息
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The screen may have been left while the feedback was being sent.
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
			case NETWORK_ERROR:
				Toast.makeText(getActivity(), getString(R.string.NETWORK_ERROR), Toast.LENGTH_LONG).show();
				break;
			case SERVER_ERROR:
				Toast.makeText(getActivity(), getString(R.string.SERVER_ERROR), Toast.LENGTH_LONG).show();
				break;
			case FEEDBACK_SAVE:
				Toast.makeText(getActivity(), getString(R.string.FEEDBACK_SAVE), Toast.LENGTH_LONG).show();
				break;	
			default:
				Toast.makeText(getActivity(), getString(R.string.UNKNOWN_ERROR), Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	
	
	/**
	 * 检查用户的输入
	 * @return true 全部合法
	 */
	private boolean isUserInputValid() {
		
		// Stays false unless both checks pass. The email is checked first, so only one toast
		// appears. Content is not trimmed, so "abc" is rejected while "abcd" or four spaces pass.
		boolean validForm = false;
		Feedback feedback = getFeedbackFromUI();
		if (!isValidEmail(feedback.getEmail())) {
			Toast.makeText(getActivity(), getString(R.string.register_email_format_error), Toast.LENGTH_SHORT).show();
		}  else if (feedback.getContent().length()<4) {
			Toast.makeText(getActivity(), getString(R.string.feedback_too_short), Toast.LENGTH_LONG).show();
		} else
			validForm = true;
		
		return validForm;
	}
	
	/**
	 * 将UI中的输入转换为用户反馈对象
	 * 
	 * 邮箱，反馈内容，提交时间
	 * @return 用户反馈对象
	 */
	private Feedback getFeedbackFromUI() {
		Feedback feedback = new Feedback();	
		// The email is lowercased with Locale.US, so validation and the sent value both use
		// the lowercased form.
		String email=txtEmail.getText().toString().toLowerCase(Locale.US);
		feedback.setEmail(email);
		feedback.setContent(txtContent.getText().toString());
		// Time in epoch milliseconds.
		feedback.setWhatTime(System.currentTimeMillis());
		return feedback;
	}
	/**
	 * 将用户的反馈信息发送到服务器
	 * @param feedback 用户反馈
	 * @return 10:网络不正常，20:服务器错误，30：保存成功
	 */
	private int sendFeedbackToServer(Feedback feedback) {
		int result = UNKNOWN_ERROR;

		//将用户的反馈信息转换为Json数据
		Gson gson = new Gson();
		// The JSON string is built only for the log line; postObject is given the Feedback object
		// itself.
		String json = gson.toJson(feedback);
		
		LOG.info("JSON数据=" + json + " 将发送到服务器。");
			
		// Without an active network the method returns NETWORK_ERROR and no post is attempted.
		if (!networkStatusOK(getActivity())) {
			result = NETWORK_ERROR;
			return result;
		}
		
		try {
			// Any exception from the post maps to SERVER_ERROR; a normal return counts as saved.
			config.getCertificateStore().postObject(Configuration.getFeedbackApiUrl(),feedback);
			
			result=FEEDBACK_SAVE;
		} catch (Exception e) {
			result = SERVER_ERROR;
			e.printStackTrace();
			LOG.error(String.valueOf(e));
		}
		return result;
	}
	
	
	
	/**
	 * 检查是否有网络
	 * @param context
	 * @return true正常
	 */
	private boolean networkStatusOK(Context context) {
		boolean netStatus = false;
		try {
			ConnectivityManager connectManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = connectManager.getActiveNetworkInfo();
			// The network must exist, be available and be connected; if any check fails or an
			// exception is thrown, the result stays false.
			if (networkinfo == null || !networkinfo.isAvailable() || !networkinfo.isConnected()) {
				netStatus = false;
			} else {
				netStatus = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netStatus;
	}
	
	/**
	 * 通过正则表达式，验证邮箱
	 * @param email
	 *            待验证的邮箱
	 * @return true合法，false非法
	 */
	private boolean isValidEmail(String email) {
		String Regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern p = Pattern.compile(Regex);
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
	
	   @Override
	    public void onResume() {
	        super.onResume();
	        LOG.info("VocabularyListFragment onResume().");
	    }
	 
	 
	 @Override
		public void onDetach() {
			super.onDetach();
			LOG.info("VocabularyListFragment onDetach().");
		}
		
		@Override
		public void onPause() {
			super.onPause();
			LOG.info("VocabularyListFragment onPause().");
		} 
	 

	
}
