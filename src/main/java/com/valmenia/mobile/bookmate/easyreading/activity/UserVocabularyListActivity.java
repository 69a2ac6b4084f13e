/*
 * Lists vocabulary words the user still has to learn and syncs local word changes with a server.
 * onCreate queries EnglishToChinese for words with difficulty above 0 and familiarity below 2,
 * restores the saved cursor position, binds the cursor to a VocabularyCursorAdapter and registers
 * a phone-state receiver. Each onPause, and each incoming call reported through phoneCallIn,
 * starts a thread that uploads unsynchronized word identities. Once the server answers, the thread
 * clears their local sync state and saves the server's differences. onDestroy closes the cursor
 * and unregisters the receiver.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.CursorAdapter;
import android.widget.Toast;

import roboguice.activity.RoboSherlockListActivity;
import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.bookmate.easyreading.sync.dictionary.DictionarySynService;
import com.valmenia.wordsync.pojo.Word;
import com.valmenia.wordsync.pojo.WordIdentify;
import com.valmenia.wordsync.pojo.WordSyncTask;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserVocabularyListActivity extends RoboSherlockListActivity implements PhoneCallReceiver.PhoneCallReceiverListener {
	private static final Logger LOG = LoggerFactory.getLogger(UserVocabularyListActivity.class.getSimpleName());
	/**
	 * Bundle key under which onSaveInstanceState stores the cursor position and onCreate reads it
	 * back.
	 */
	public static final String CURSOR_POSITION = "cursor_position";
	@Inject
	private Configuration config;
	@Inject
	private DictionarySynService dictionarySynService;
	
	private VocabularyCursorAdapter listAdapter;
	private Cursor cursor = null;
	/**
	 * A single instance lives as long as the activity. It is registered in onCreate and
	 * unregistered in onDestroy, so the two calls must stay paired.
	 */
	private final PhoneCallReceiver phoneCallReceiver = new PhoneCallReceiver();

	/**
	 * Synchronized on the activity instance. A null or empty upload list sends nothing and only
	 * logs. Otherwise the account is identified by the email and encrypted password of
	 * Configuration.currentLoginMember, which must be set.
	 */
	private synchronized void executeVocabularyUpdate() {
		
		Dao<Word, String> wordDao = DatabaseManager.getWordDao();
		List<WordIdentify> uploadWordIdentifyList = WordSyncTask.getUnSynchronizedWordIdentifyList(wordDao);
		if (uploadWordIdentifyList == null || uploadWordIdentifyList.size() <= 0) {
			LOG.info(" List<WordIdentify> uploadWordIdentifyList 一个记录也没有。");
		} else {
			final WordSyncTask task = new WordSyncTask(Configuration.currentLoginMember.getEmail(),Configuration.currentLoginMember.getEncryptionPassword());
			task.setUploadWordIdentifyList(uploadWordIdentifyList);
			WordSyncTask updateResult=dictionarySynService.fetchDifference(task);
			// A null reply leaves every local flag untouched, so the same words are offered again
			// on the next pause.
			if (updateResult == null) {
				// runs on a worker thread; the toast has to be shown on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(config.context, "单词同步失败！", Toast.LENGTH_LONG).show();
					}
				});
			} else {
				// The sync flags are cleared for the words that were sent. The download list from
				// the reply is then written through the same DAO.
				flushLocalDictionary(task.getUploadWordIdentifyList());
				WordSyncTask.saveDifference(updateResult.getDownloadWordIdentifyList(), wordDao);
			}
		}
	}
	
/**
 * 清空本地单词的同步状况
 */
	private void flushLocalDictionary(List<WordIdentify> uploadWordIdentifyList) {
		if(uploadWordIdentifyList==null || uploadWordIdentifyList.size()<=0){
			return ;
		}
		int updated =0;
		for(WordIdentify wordIdentify:uploadWordIdentifyList){
			try {
				// A missing word throws IllegalArgumentException, which the SQLException catch
				// does not handle. It ends the loop, skips saveDifference and ends the sync
				// thread.
				Word word = DatabaseManager.getWordDao().queryBuilder().where().eq("position", wordIdentify.getWordPosition()).queryForFirst();
				if(word == null){
					throw new IllegalArgumentException("严重的错误。本地单词 position ="+wordIdentify.getWordPosition()+" 不见了。。。。。");
				}
				word.setSynchronization((byte) 0);
				DatabaseManager.getWordDao().update(word);
				updated++;
			} catch (SQLException e) {
				
				// A failed update is only printed. That word is skipped, and updated counts only updated
				// words.
				e.printStackTrace();
				
			}
		}
		LOG.info("本地设备共"+updated+"个单词已经同服务器同步完成.");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LOG.info("onCreate()");
		super.onCreate(savedInstanceState);
        setTheme(config.getThemeResId());
		setContentView(R.layout.fragment_vocabulary);
		// position is aliased as _id because CursorAdapter needs an _id column. The cursor is
		// owned by this activity and closed in onDestroy.
		cursor = DatabaseManager.getDatabaseHelper().getReadableDatabase()
		.rawQuery("SELECT word,explain,enPhoneticSymbol,usPhoneticSymbol,enPronunciation,usPronunciation,familiarity,importance,difficulty,synchronization,latestModifiedTime,position as _id " +
				" from EnglishToChinese where difficulty>0 and familiarity<2 order by importance desc,difficulty desc,latestModifiedTime desc  ", null);
	
		LOG.info("onActivityCreated(Bundle savedInstanceState)");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// moveToPosition runs before the adapter is built. Restoring -1 leaves the cursor before
		// the first row.
		if(savedInstanceState!=null&& cursor!=null){
			//移动游标的位置.
			int position = savedInstanceState.getInt(CURSOR_POSITION);
				LOG.info("从后台提取的游标位置CURSOR_POSITION="+position);
			cursor.moveToPosition(position);
		}
		// FLAG_REGISTER_CONTENT_OBSERVER makes the adapter listen for content changes on the
		// cursor.
		listAdapter = new VocabularyCursorAdapter(config, this,cursor,CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		this.setListAdapter(listAdapter);
		phoneCallReceiver.addListener(this);
		registerReceiver(phoneCallReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}
	@Override
	public void onDestroy() {
		
		if(cursor!=null){
			cursor.close();
		}
		unregisterReceiver(phoneCallReceiver);
		phoneCallReceiver.removeListener(this);
		super.onDestroy();
	}
	@Override
	public void onPause() {
		// Every pause starts a new sync thread, including the one triggered by phoneCallIn; the
		// threads sync one after another.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				UserVocabularyListActivity.this.executeVocabularyUpdate();
			}
		});
		thread.start();
		super.onPause();
		LOG.info("onPause().");
	}
	@Override
	public void onResume() {
		super.onResume();
		LOG.info("onResume().");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(cursor!=null){
			// Returns -1 if the cursor has not been moved onto a row yet. That value is saved and
			// restored as it is.
			int position = cursor.getPosition();
			outState.putInt(CURSOR_POSITION, position);
			LOG.info("游标位置已经保存CURSOR_POSITION="+position);
			
		}
	}
	
	@Override
	public void phoneCallIn(){
		LOG.info("电话打进来了。");
		// Calls onPause directly, so a sync thread starts and super.onPause runs without a real
		// lifecycle pause.
		this.onPause();
	}
	
}
