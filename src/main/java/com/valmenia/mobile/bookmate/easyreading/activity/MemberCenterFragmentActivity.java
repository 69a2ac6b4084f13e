/*
 * Shows the signed-in member's vocabulary summary and links to the word-list and dictionary-lookup
 * screens. On creation it applies the configured theme, inflates the layout and writes the
 * member's nickname into two labels. A background thread reads the counts from
 * VocabularyStatistics and formats them into vocabularInfo, then signals handler, which shows that
 * text on the activity's own thread. The two buttons each start another activity.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.TextView;

import roboguice.activity.RoboSherlockFragmentActivity;
import com.google.inject.Inject;
import com.valmenia.common.pojo.Member;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.database.VocabularyStatistics;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.InjectView;

/**
 * 
 * 用户中心主界面
 *
 */
public class MemberCenterFragmentActivity extends RoboSherlockFragmentActivity {
	private static final Logger LOG = LoggerFactory.getLogger(MemberCenterFragmentActivity.class.getName());
	
	@Inject
	private Configuration config;
	
	
	@InjectView(R.id.buttonMemberVocabulary) 
	private Button buttonMemberVocabulary;
	@InjectView(R.id.buttonQueryWordExplain) 
	private Button buttonQueryWordExplain;
	@InjectView(R.id.view_member_rank) 
	private TextView viewMameberRank;
	@InjectView(R.id.view_user)
	private TextView view_user;
	@InjectView(R.id.view_vocabulary_detail)
	TextView view_vocabulary_detail;
	
	private Member member;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the layout is inflated with the configured
		// theme.
		setTheme(config.getThemeResId());	
		setContentView(R.layout.member_center);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		LOG.info("onActivityCreated(Bundle savedInstanceState)");
		
		VocabularyStatistics vocabularyStatistics = DatabaseManager.getVocabularyStatistics();
		// Configuration.currentLoginMember must already be set when this screen opens; its
		// nickname prefixes both labels.
		view_user.setText(Configuration.currentLoginMember.getName().getNickname()  +"的词汇");
		
		//新开一个线程获得数据，并使用Handler将其显示出来
		new Thread(()->{
			// The total line is the sum of familiar and new words, e.g. 120 familiar and 30 new
			// gives 150; importance and difficulty counts are listed separately and not added to
			// the total.
			long familiar = vocabularyStatistics.getFamiliarWordCount();
			long noFamiliar = vocabularyStatistics.getNewWordCount();
			
			StringBuilder builder=new StringBuilder();
			builder.append(getString(R.string.totalVocabularyCount)+":"+(familiar+noFamiliar)).append("\n")
			.append(getString(R.string.familiarWordCount)+":"+familiar).append("\n")
			.append(getString(R.string.newWordCount)+":"+noFamiliar).append("\n")
			
			.append(getString(R.string.importanceWordCount)+":"+vocabularyStatistics.getImportanceWordCount()).append("\n")
			.append(getString(R.string.difficultyWordCount)+":"+vocabularyStatistics.getDifficultyWordCount());
			
			// The string is stored in the field before the message is sent, so handleMessage reads
			// the finished text and the view is never touched from this worker thread.
			vocabularInfo = builder.toString();
			handler.sendEmptyMessage(0);
		 }).start();
		
		String rank=getString(R.string.rank);
		// The rank label shows the nickname followed by the rank string resource.
		viewMameberRank.setText(Configuration.currentLoginMember.getName().getNickname()+rank);
		
		/**
		 * 背单词
		 */
        buttonMemberVocabulary.setOnClickListener(view->{
        	// Each click starts a new activity with no extras.
        	Intent intent = new Intent(MemberCenterFragmentActivity.this, UserVocabularyListActivity.class);
			startActivity(intent);
        });
		
        /**
         * 查字典
         */
        buttonQueryWordExplain.setOnClickListener(view-> {
    			Intent intent = new Intent(MemberCenterFragmentActivity.this, QueryWordExlainFragmentActivity.class);
    			startActivity(intent);
        });
	}
	
	
	/**
	 * Holds the formatted statistics text; it stays null until the worker thread has finished
	 * building it.
	 */
	String vocabularInfo;
	/**
	 * Created when the activity is constructed, so its messages are handled on that thread's
	 * looper; the message's what value is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			view_vocabulary_detail.setText(vocabularInfo);
		};
	};
		
	
}
