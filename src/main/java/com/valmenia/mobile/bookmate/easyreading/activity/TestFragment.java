/*
 * A feedback form: the email and content fields fill a Feedback object, which is posted as JSON on
 * a worker thread once it passes format and length checks. The result code comes back through a
 * Handler that shows a toast on the main thread. The feedback button is wired to test1 instead.
 * test1 samples words from the word database at random positions, builds a WordTransferTask,
 * serializes it with Date adapters and logs the JSON and the elapsed time. The lifecycle callbacks
 * only log.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import app.http.JsonHttpClient;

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
import com.google.gson.GsonBuilder;
import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.wordsync.adapter.DateStringDeserializer;
import com.valmenia.wordsync.adapter.DateStringSerializer;
import com.valmenia.wordsync.pojo.Feedback;
import com.valmenia.wordsync.pojo.Word;
import com.valmenia.wordsync.pojo.WordIdentify;
import com.valmenia.wordsync.pojo.WordSyncTask;
import com.valmenia.wordsync.pojo.WordTransferTask;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.InjectView;

public class TestFragment extends RoboSherlockFragment {
    private static final Logger LOG = LoggerFactory.getLogger(TestFragment.class
            .getName());
    @InjectView(R.id.txtFeedbackEmail)
    private EditText txtEmail;
    @InjectView(R.id.buttonFeedback)
    private Button buttonFeedback;
    private URL feedbackURL;
    @InjectView(R.id.txtFeedbackContent)
    private EditText txtContent;
    @Inject
    private Configuration config;
    /**
     * Result codes carried in Message.what from sendFeedbackToServer to the handler; 0 is also the
     * starting value of a send attempt and falls to the handler's default case.
     */
    private static final int UNKNOWN_ERROR=0;
    private static final int NETWORK_ERROR=10;
    private static final int SERVER_ERROR=20;
    private static final int FEEDBACK_SAVE=30;

    public TestFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View retView = null;
        // config.isFullScreen() is read only on API 11 and above because of the short-circuit. The
        // view is inflated with attachToRoot false, since the fragment manager attaches the
        // returned view itself.
        if (Build.VERSION.SDK_INT >= 11&&config.isFullScreen()) {
            retView = inflater.inflate(R.layout.fragment_feedback,container, false);
        } else {
            retView = inflater.inflate(R.layout.fragment_feedback,container, false);
        }
        return retView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getSherlockActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        LOG.info("onActivityCreated(Bundle savedInstanceState)");
        try {
            // On a malformed address the error is logged and feedbackURL stays null; the send path
            // takes its URL from Configuration directly.
            feedbackURL = new URL(Configuration.getFeedbackApiUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LOG.error(String.valueOf(e));
        }

        // RoboGuice injects views in onViewCreated, which runs before this callback, so
        // buttonFeedback is already set here.
        buttonFeedback.setOnClickListener(v->test1());
    }

    public void test1(){
    	WordSyncTask task_client=new WordSyncTask();
    	
    	long startTime=System.currentTimeMillis();
        List<Word> wordList=new LinkedList<Word>();
        List <WordIdentify> wIdentifyList=new LinkedList <WordIdentify>();
        // i runs from 1 to 19, so there are 19 lookups. A null result is skipped, so both lists
        // hold at most 19 entries and stay in step with each other.
        for(int i=1;i<20;i++){
          
        	// Math.random() is in [0, 1), so the position ranges from 0 to Configuration.version -
        	// 1; with a version of 1000, a draw of 0.4567 gives position 456.
        	Word w=WordSyncTask.getWordByPosition((int)(Math.random()*Configuration.version), DatabaseManager.getWordDao());
        	if(w!=null){
        		wordList.add(w);
        	    wIdentifyList.add(WordIdentify.instance(w));
        	}
        
        }
        	WordTransferTask task=new WordTransferTask("user@mail.example","PASSWORD_PLACEHOLDER",wordList);
        	
	        GsonBuilder builder=new GsonBuilder();
	        builder.registerTypeAdapter(Date.class, new DateStringSerializer());
	        // Both adapters are registered for Date, so Date fields inside the task go through
	        // them rather than Gson's default date handling.
	        builder.registerTypeAdapter(Date.class,new DateStringDeserializer());
	        Gson gson=builder.create();
	        
        	String jsonString=gson.toJson(task);
        	LOG.info("测试结果="+jsonString);
	    // endTime is taken after serialization, so the logged time covers both the database
	    // lookups and building the JSON.
	    long endTime=System.currentTimeMillis();
        task_client.setEmail("user@mail.example");;
        task_client.setCryptographicPassword("");
        task_client.setUploadWordIdentifyList(wIdentifyList);
		LOG.info("随机按照位置查询20个单词总共花费时间:"+(endTime-startTime));
    }
    /**
     * The Feedback is built on the UI thread before the thread starts, so the worker never touches
     * the EditText widgets and does only the blocking send.
     */
    private void memberFeedback() {

        if (isUserInputValid()) {
            final Feedback feedback = getFeedbackFromUI();
            Thread thread = new Thread(() -> {
                int feedbackInfo=sendFeedbackToServer(feedback);
                handler.sendEmptyMessage(feedbackInfo);
            });
            thread.start();
        }
    }

    /**
     * Created on the main thread during construction, so its toasts run there. The default case
     * shows the unknown-error text for code 0 or any code not listed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NETWORK_ERROR:
                    Toast.makeText(getActivity(),
                            getString(R.string.NETWORK_ERROR),
                            Toast.LENGTH_LONG).show();
                    break;
                case SERVER_ERROR:
                    Toast.makeText(getActivity(),
                            getString(R.string.SERVER_ERROR),
                            Toast.LENGTH_LONG).show();
                    break;
                case FEEDBACK_SAVE:
                    Toast.makeText(getActivity(),
                            getString(R.string.FEEDBACK_SAVE),
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(getActivity(),
                            getString(R.string.UNKNOWN_ERROR),
                            Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };

    // 输入合法性检查
    private boolean isUserInputValid() {
        boolean userInputValid = false;
        Feedback feedback = getFeedbackFromUI();
        if (!isValidEmail(feedback.getEmail())) {
            Toast.makeText(getActivity(), getString(R.string.register_email_format_error),
                    Toast.LENGTH_SHORT).show();
        } else if (feedback.getContent().length() < 4) {
            Toast.makeText(getActivity(), getString(R.string.feedback_too_short),
                    Toast.LENGTH_LONG).show();
        } else {
            userInputValid = true;
        }
        return userInputValid;
    }

    /**
     * Each call reads the widgets afresh and stamps the current time, so the object validated and
     * the one later sent are separate instances with different whatTime values.
     */
    private Feedback getFeedbackFromUI() {
        Feedback feedback = new Feedback();
        // The email is lowercased with Locale.US before it is checked and sent.
        feedback.setEmail(txtEmail.getText().toString().toLowerCase(Locale.US));
        feedback.setContent(txtContent.getText().toString());
        feedback.setWhatTime(System.currentTimeMillis());
        return feedback;
    }

    /**
     * Yields NETWORK_ERROR when no connection is active, SERVER_ERROR when loading the client or
     * posting throws, and FEEDBACK_SAVE otherwise. It blocks on network I/O, so it runs off the
     * main thread.
     */
    private int sendFeedbackToServer(Feedback feedback) {

        int resultOfAttempt = 0;
        JsonHttpClient jsonHttpClient = null;
        Gson gson = new Gson();

        // This JSON string is only logged; postObject is given the Feedback object itself.
        String jsonString = gson.toJson(feedback);
        LOG.info("JSON数据="+jsonString+" 将发送到服务器。");
        // 如果wifi没有开或3G连接没有开。
        if (!networkStatusOK(getActivity())) {
            resultOfAttempt = NETWORK_ERROR;
        } else {
            try {
                jsonHttpClient=Configuration.loadCertificate(getActivity());
                jsonHttpClient.postObject(Configuration.getFeedbackApiUrl(),feedback);
                resultOfAttempt=FEEDBACK_SAVE;
            } catch (Exception e) {
                e.printStackTrace();
                resultOfAttempt = SERVER_ERROR;
                LOG.error(String.valueOf(e));
            }

        }
        // The client stays null when there is no network or loadCertificate threw.
        if(jsonHttpClient!=null){
           jsonHttpClient.close();
        }
        return resultOfAttempt;
    }

    // 网络状态检查
    private boolean networkStatusOK(Context context) {
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            if ((info != null) && info.isAvailable() && info.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return false;

    }

    // 邮箱格式检查
    private boolean isValidEmail(String email) {
        Pattern p = Pattern
                .compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        return p.matcher(email).matches();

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
