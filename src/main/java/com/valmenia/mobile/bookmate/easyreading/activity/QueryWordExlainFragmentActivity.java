/*
 * Looks up a typed word in the local vocabulary statistics and shows its pronunciation, scores and
 * explanation. A click on the search button lowercases the text with the UI locale, trims it,
 * looks it up and passes the result to setTextViewContent. When the view or the word is null, a
 * message to the handler clears the explanation text instead.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import roboguice.activity.RoboSherlockFragmentActivity;
import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.database.VocabularyStatistics;
import com.valmenia.mobile.bookmate.database.WordLookupMode;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.wordsync.pojo.Word;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Locale;

import roboguice.inject.InjectView;

public class QueryWordExlainFragmentActivity extends RoboSherlockFragmentActivity {
	static final Logger LOG = LoggerFactory.getLogger(QueryWordExlainFragmentActivity.class.getName());

	@InjectView(R.id.editText_searchText) EditText editText_searchText;
	@InjectView(R.id.searchImgButton) private ImageButton		searchImgButton;
	@InjectView(R.id.textView_wordExplain) TextView textView_wordExplain;

	@Inject	Configuration config;
	
	/**
	 * The message code is ignored: any message, including the 0 sent for a missing word, empties
	 * the explanation view.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			textView_wordExplain.setText("");
		}
	};

	@Override
	public void onCreate( Bundle icicle) {
		super.onCreate(icicle);
		setTheme(config.getThemeResId());
		setContentView(R.layout.search_word_explain_layout);
		DisplayMetrics dm = new DisplayMetrics(); 
	   	getWindowManager().getDefaultDisplay().getMetrics(dm); 
	
	   	searchImgButton.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			VocabularyStatistics vocabularyStatistics = DatabaseManager.getVocabularyStatistics();
			Locale locale = config.getUiLocale();
			// Lowercasing happens before trimming and uses the configured UI locale, not the
			// device default.
			String wordString = editText_searchText.getText().toString().toLowerCase(locale).trim();
			Word word = vocabularyStatistics.lookupWord(wordString, WordLookupMode.Mode_37_ScoreLess);
			LOG.info(wordString + " word=" + word);
			setTextViewContent(textView_wordExplain, word);
		}
	   	});
	}
	
	/**
	 * Each phonetic part is added only when it is present. For the word "book" with British symbol
	 * "bʊk", no American symbol, importance 3.7, difficulty 2 and explanation "n. book", the text
	 * becomes book 英 [bʊk] 3:2, then a line break, a space and {n. book} with a trailing space;
	 * the int casts drop any fraction.
	 */
	final void setTextViewContent(TextView textView, Word word){
		if(textView==null || word == null){
			LOG.error("textView==null || word==null");
			handler.sendEmptyMessage(0);
			return; 
		}
		String enPhoneticSymbolTag = "";
		if(word.getEnPhoneticSymbol()!=null){
			enPhoneticSymbolTag = " 英" + " [" + word.getEnPhoneticSymbol() + "]";  
		}
		String usPhoneticSymbol = "";
		if(word.getUsPhoneticSymbol()!=null){
			usPhoneticSymbol = " 美" + " [" + word.getUsPhoneticSymbol() + "]"; 
		}
		String text = word.getWord() + enPhoneticSymbolTag + usPhoneticSymbol + " "
								+ (int) word.getImportance() + ":" + (int) word.getDifficulty() + "\n " +
									"{" + word.getExplain() + "} ";
		textView.setText(text);
	}
}
