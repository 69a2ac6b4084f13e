/*
 * Shows a translation of a text passage in a themed text view. The host passes the text through
 * setTextToTranslate before the activity is created. onActivityCreated styles the view from the
 * injected configuration, then starts a worker thread that sends an English-to-Chinese task to the
 * online translate service. The worker posts the outcome to onlinetranslateHandler, which writes
 * either the compared translation or the network error message followed by the source text into
 * the view.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import roboguice.fragment.RoboSherlockFragment;
import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Bookmate;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.network.resource.translate.BaiduOnlineTranslate;
import com.valmenia.mobile.network.resource.translate.LanguageTranslate;
import com.valmenia.mobile.network.resource.translate.OnlineTranslateService;
import com.valmenia.mobile.network.resource.translate.TranslateTask;

import org.slf4j.LoggerFactory;

import roboguice.inject.InjectView;

public class TranslateFragment extends RoboSherlockFragment {
	static final org.slf4j.Logger LOG = LoggerFactory.getLogger(TranslateFragment.class);
	@Inject
	private Configuration config;
	/**
	 * Values for Message.what. The handler's switch acts only on these two and ignores any other
	 * value.
	 */
	private final static int Message_Translate_Succeed = 1;
	private final static int Message_Translate_Failed = -1;

	@InjectView(R.id.bookmate_page_explain)
	TextView explainTextView;
	
	private OnlineTranslateService onlineTranslateService;
	String textToTranslate;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied to the host activity in onCreate, which runs before onCreateView
		// inflates the layout.
		getActivity().setTheme(config.getThemeResId());
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LOG.info("onActivityCreated.");
        if(config!=null){
            explainTextView.setTypeface(config.getFontFace().getDefaultTypeface());
            explainTextView.setTextSize(config.getTextSize());
            explainTextView.setTextColor(config.getTextColor());
            explainTextView.setBackgroundColor(config.getBackgroundColor());
        }
		
		// textToTranslate is read at this point, so setTextToTranslate must be called before the
		// activity is created.
		final TranslateTask task=new TranslateTask(textToTranslate, "utf-8", TranslateTask.Option.English2Chinese);
		// The translate call blocks on the network, so it runs off the calling thread. The view is
		// only touched later, by the handler.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				TranslateFragment.this.translateCurrentPage(task);
			}
		});
		thread.start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && config.isFullScreen() ){
        	view = inflater.inflate(R.layout.fragment_translate_page, container, false);
        }else{
        	view = inflater.inflate(R.layout.fragment_translate_page, container, false);
        }
        return view;
	}
	
	public void setTextToTranslate(String textToTranslate) {
		// A 5000-character text becomes its first 3000 characters plus " ....", 3005 in all. Text
		// of exactly 3000 characters also gets the suffix, and null is stored as null.
		if(textToTranslate!=null && textToTranslate.length()>=3000){
			this.textToTranslate = textToTranslate.substring(0, 3000)+" ....";
		}else{
			this.textToTranslate=textToTranslate;
		}
	}
	
	private void translateCurrentPage(TranslateTask task) {
		onlineTranslateService=BaiduOnlineTranslate.getDefaultInstance();
		LanguageTranslate language = onlineTranslateService.translate(task);
		// A null result from the service counts as failure, and the network error string is sent
		// instead.
		if (language != null) {
			onlinetranslateHandler.obtainMessage(Message_Translate_Succeed, language).sendToTarget();
		} else {
			
			onlinetranslateHandler.obtainMessage(Message_Translate_Failed, Bookmate.getInstance().getString(R.string.network_error)).sendToTarget();
		}
	}
	
	
	
	/**
	 * Handler() without a Looper binds to the Looper of the thread that runs this field
	 * initializer, the thread constructing the fragment. Messages posted from the worker thread
	 * are handled there.
	 */
	final Handler onlinetranslateHandler = new Handler() {
		

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Message_Translate_Failed:
				String errormsg = (String) msg.obj;
				// Returning here also skips the invalidate at the end of the method.
				if (errormsg == null || explainTextView == null) {
					return;
				}
				if (explainTextView != null) {
					explainTextView.setText(errormsg+"\n:"+textToTranslate);

					LOG.info(textToTranslate+" \n翻译失败！");
				}

				break;
			case Message_Translate_Succeed:
				LanguageTranslate translation = (LanguageTranslate) msg.obj;
				if (translation == null || explainTextView == null) {
					return;
				}
				if (explainTextView != null) {
					
					explainTextView.setText(translation.getComparedTranslatedContent());
				}

				break;
			default:
				return;
			}
			// Reached only after one of the two known cases has set the text.
			explainTextView.invalidate();
		}
	};
	
}
