/*
 * Builds the contextual action menu shown when the reader selects text in a book page, and handles
 * what each menu entry does. When the menu is created, the selection is cleaned down to a word and
 * looked up in the local vocabulary store. The stored record is reset and saved, and an
 * explanation overlay is shown over the page. The overlay's "more" button starts a background
 * translation of the current sentence; a handler posts the result back to a second overlay. Both
 * overlays are inflated from view stubs on first use, cached in fields, and hidden again after a
 * configurable delay.
 */
package com.valmenia.mobile.bookmate.easyreading.view.bookview;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.database.VocabularyStatistics;
import com.valmenia.mobile.bookmate.database.WordLookupMode;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.bookmate.ui.Action;
import com.valmenia.mobile.network.resource.translate.BaiduOnlineTranslate;
import com.valmenia.mobile.network.resource.translate.LanguageTranslate;
import com.valmenia.mobile.network.resource.translate.OnlineTranslateService;
import com.valmenia.mobile.network.resource.translate.TranslateTask;
import com.valmenia.wordsync.pojo.Word;

import java.sql.SQLException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered as the ActionMode callback for a selection; one instance keeps the two overlay views
 * it has inflated across calls.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TextSelectionActions implements ActionMode.Callback {
	private static final Logger LOG = LoggerFactory
			.getLogger(TextSelectionActions.class.getName());
	/**
	 * Receives the share, highlight, lookup and vocabulary requests that the menu items forward.
	 */
	private TextSelectionCallback callBack;
	private BookView bookView;
	Context context;
	/**
	 * Null until the first explanation is shown, then reused, because a ViewStub can be inflated
	 * only once.
	 */
	private View inflatedWordExplainView;
	/**
	 * Null until "show more" is first pressed, then reused for later translations.
	 */
	private View inflatedMoreWordExplainView;
	/**
	 * How long both overlays stay visible before a posted task hides them.
	 */
	private long delayTimeInMilliseconds = 5 * 1000;
	/**
	 * Message codes that the worker thread sends to the translation handler.
	 */
	private static final int Message_Translate_Failed = -1;
	private static final int Message_Translate_Succeed = 1;
	OnlineTranslateService onlineTranslateService;

	/**
	 * Reads the show time in seconds from the book's configuration and floors it at one second, so
	 * 3 gives 3000 ms, while 0 or a negative value gives 1000 ms.
	 */
	public TextSelectionActions(Context context, TextSelectionCallback callBack,
			BookView bookView) {
		this.callBack = callBack;
		this.bookView = bookView;
		this.context = context;
		onlineTranslateService = new BaiduOnlineTranslate(getBaiduApiKey());
		delayTimeInMilliseconds = bookView.getConfiguration()
				.getWordExplainShowTime() * 1000;
		if (delayTimeInMilliseconds < 1000) {
			delayTimeInMilliseconds = 1000;
		}
	}

	/**
	 * Supplies the key that the constructor passes to the online translation service.
	 */
	public String getBaiduApiKey() {
		return "YOUR_BAIDU_API_KEY";
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		mode.finish();
		return true;
	}

	/**
	 * Wraps an action so a click runs it and then closes the selection menu; returning true marks
	 * the click as handled.
	 */
	private static MenuItem.OnMenuItemClickListener react(
			final ActionMode mode, final Action action) {
		return item -> {
			action.perform();
			mode.finish();
			return true;
		};
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Select-all is dropped from the platform's default items.
		menu.removeItem(android.R.id.selectAll);
		MenuItem item = menu.findItem(android.R.id.copy);
		// The copy override and the word explanation both run only when the platform menu already
		// contains a copy item.
		if (item != null) {
			item.setOnMenuItemClickListener(react(mode, () -> {
                Context context = TextSelectionActions.this.context;
                String bookmateCopiedText = TextSelectionActions.this.bookView
                        .getSelectedText();
                // The clipboard classes used here are only present from API 11.
                if (Build.VERSION.SDK_INT >= 11) {
                    ClipboardManager clipboard = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData plainTextClip = ClipData.newPlainText(
                            "Bookmage copied text", bookmateCopiedText);
                    clipboard.setPrimaryClip(plainTextClip);
                }
            }));
			String selectedText = bookView.getSelectedText();
			// The raw selection is cleaned to a single word or phrase before the exact-match
			// lookup, so "Hello, world" is looked up as "Hello".
			String cleanedText = cleanSelectedText(selectedText);
			LOG.info(selectedText);
			Word word = getSelectedWord(cleanedText);
			// Called whether or not the word was found; a null word makes the overlay show the
			// "not found" text.
			showWordExplainOnUI(cleanedText, word);
			if (word != null) {
				VocabularyStatistics vocabularyStatistics = DatabaseManager.getVocabularyStatistics();
				Word dbWord = vocabularyStatistics.findWord(word.getWord());
				// The stored record's familiarity is reset to NEW each time the word is selected,
				// and the record is flagged for sync with the time of the change.
				dbWord.setFamiliarity(Word.Familiarity.NEW);
				dbWord.setLatestModifiedTime(new Date());
				dbWord.setSynchronization((byte) 1);
				if (dbWord != null && dbWord.getWord() != null) {
					try {
						vocabularyStatistics.getWordDao().update(dbWord);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				// Re-reads the entry after the update so the logged value reflects what was saved.
				word = DatabaseManager.getVocabularyStatistics().lookupWord(word.getWord(),
						WordLookupMode.EXACT);
				LOG.info(word.toString());
			}
		}

		menu.add(R.string.abs__shareactionprovider_share_with)
				.setOnMenuItemClickListener(
						react(mode, () -> TextSelectionActions.this.callBack.share(
                                TextSelectionActions.this.bookView
                                        .getSelectionStart(),
                                TextSelectionActions.this.bookView
                                        .getSelectionEnd(),
                                TextSelectionActions.this.bookView
                                        .getSelectedText())))
				.setIcon(R.drawable.abs__ic_menu_share_holo_dark);
		menu.add(R.string.highlight).setOnMenuItemClickListener(
				react(mode, () -> TextSelectionActions.this.callBack.highLight(
                        TextSelectionActions.this.bookView.getSelectionStart(),
                        TextSelectionActions.this.bookView.getSelectionEnd(),
                        TextSelectionActions.this.bookView.getSelectedText())));
		// The dictionary entry is added only when the callback reports a dictionary is available;
		// the other entries are always added.
		if (callBack.isDictionaryAvailable()) {
			menu.add(R.string.dictionary_lookup)
					.setOnMenuItemClickListener(
							react(mode, () -> TextSelectionActions.this.callBack
                                    .lookupDictionary(TextSelectionActions.this.bookView
                                            .getSelectedText())));
		}
		menu.add(R.string.lookup_wiktionary)
				.setOnMenuItemClickListener(
						react(mode, () -> TextSelectionActions.this.callBack
                                .lookupWiktionary(TextSelectionActions.this.bookView
                                        .getSelectedText())));
		menu.add(R.string.wikipedia_lookup).setOnMenuItemClickListener(
				react(mode, () -> TextSelectionActions.this.callBack.lookupWikipedia(
                        TextSelectionActions.this.bookView.getSelectedText())));
		menu.add(R.string.google_lookup).setOnMenuItemClickListener(
				react(mode, () -> TextSelectionActions.this.callBack.lookupGoogle(
                        TextSelectionActions.this.bookView.getSelectedText())));
		menu.add(R.string.baidu_lookup).setOnMenuItemClickListener(
				react(mode, () -> TextSelectionActions.this.callBack.lookupBaidu(
                        TextSelectionActions.this.bookView.getSelectedText())));
		menu.add(R.string.view_page_vocabulary).setOnMenuItemClickListener(
				react(mode, () -> TextSelectionActions.this.callBack.showPageVocabulary()));
		menu.add(R.string.view_article_vocabulary).setOnMenuItemClickListener(
				react(mode, () -> TextSelectionActions.this.callBack.showArticleVocabulary()));
		menu.add(R.string.view_book_vocabulary).setOnMenuItemClickListener(
				react(mode, () -> TextSelectionActions.this.callBack.showBookVocabulary()));
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Nothing changes between preparations, so the menu built at creation is used as is.
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {

	}

	/**
	 * Gives overlay text the reader's current font, size and background; with no configuration the
	 * view keeps its layout defaults.
	 */
	private void setTextViewLookFeel(TextView textView) {
		Configuration configuration = bookView.getConfiguration();
		if (configuration != null) {
			textView.setTypeface(configuration.getFontFace()
					.getDefaultTypeface());
			textView.setTextSize(configuration.getTextSize());
			textView.setBackgroundColor(configuration.getBackgroundColor());
		}
	}

	/**
	 * Exact-match lookup of the cleaned text in the vocabulary store.
	 */
	private Word getSelectedWord(String word) {
		return DatabaseManager.getVocabularyStatistics().lookupWord(word, WordLookupMode.EXACT);
	}

	/**
	 * Shows the stored explanation, or the word followed by the "not found" string when there is
	 * no record, in the explanation overlay.
	 */
	private void showWordExplainOnUI(String word, Word word_explain) {
		String wordExplain = null;
		if (word_explain != null) {
			wordExplain = word_explain.getExplain();
		} else {
			wordExplain = word + context.getString(R.string.word_explain_no_found);
		}
		if (inflatedWordExplainView == null) {
			// The stub is looked up in the book view's grandparent; if that is not a
			// RelativeLayout, nothing is shown and the stub stays uninflated.
			ViewParent v = bookView.getParent().getParent();
			if (!(v instanceof RelativeLayout)) {
				return;
			}
			ViewStub stub = (ViewStub) ((RelativeLayout) v)
					.findViewById(R.id.viewstub_word_explain);
			inflatedWordExplainView = stub.inflate(); // 当调用时，才把隐藏的视图显示出来
			inflatedWordExplainView.setVisibility(View.VISIBLE);
		}
		final TextView view = (TextView) inflatedWordExplainView
				.findViewById(R.id.bookmate_word_explain);
		setTextViewLookFeel(view);
		Button buttonShowMore = (Button) inflatedWordExplainView
				.findViewById(R.id.button_show_more_word_explain);
		// The "more" button is made visible each time, since the delayed task below hides it.
		buttonShowMore.setVisibility(View.VISIBLE);
		buttonShowMore.setOnClickListener(v -> {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            showMoreWordExplain();
        });

		// A word that is not stored shows the "not found" text.
		if (view != null) {
			// Found words show the word, then the UK and US phonetic symbols in brackets, then the
			// explanation on an indented second line.
			view.setText(word_explain == null ? wordExplain : "  " + word + " 英["
					+ word_explain.getEnPhoneticSymbol() + "] 美["
					+ word_explain.getUsPhoneticSymbol() + "]\n     "
					+ wordExplain);
			view.setVisibility(View.VISIBLE);
		}
		// Hides the explanation and the "more" button after the configured delay; the view stays
		// inflated for reuse.
		new Handler().postDelayed(() -> {
            if (inflatedWordExplainView != null) {
                TextView v = (TextView) inflatedWordExplainView
                        .findViewById(R.id.bookmate_word_explain);
                if (v != null) {
                    v.setVisibility(View.INVISIBLE);
                }
                Button moreButton = (Button) inflatedWordExplainView
                        .findViewById(R.id.button_show_more_word_explain);
                if (moreButton != null) {
                    moreButton.setVisibility(View.INVISIBLE);
                }
            }
        }, delayTimeInMilliseconds);
	}

	/**
	 * Translates the sentence currently being read from English to Chinese and shows the result in
	 * the second overlay. Does nothing when there is no current sentence or the view layout is not
	 * the expected RelativeLayout.
	 */
	public void showMoreWordExplain() {
		if (bookView.getCurrentSentenceText() != null) {
			final String currentText = bookView.getCurrentSentenceText()
					.toString();
			ViewParent v = bookView.getParent().getParent();
			if (!(v instanceof RelativeLayout)) {
				return;
			}
			RelativeLayout relativeLayout = (RelativeLayout) v;
			if (inflatedMoreWordExplainView == null) {
				ViewStub stub = (ViewStub) relativeLayout
						.findViewById(R.id.viewstub_more_word_explain);
				inflatedMoreWordExplainView = stub.inflate(); // 当调用时，才把隐藏的视图显示出来
				inflatedMoreWordExplainView.setVisibility(View.VISIBLE);
			}
			final TextView view = (TextView) inflatedMoreWordExplainView
					.findViewById(R.id.bookmate_more_word_explain);
			setTextViewLookFeel(view);
			// The sentence text is sent as UTF-8.
			final TranslateTask translateTask = new TranslateTask(currentText, "utf-8", TranslateTask.Option.English2Chinese);

			// Created on the calling UI thread, so handleMessage updates the overlay on the thread
			// that owns the view rather than on the worker.
			final Handler onlineTranslateHandler = new Handler(){
				public void handleMessage(Message msg) {
				    switch (msg.what) {
                        default:
                            break;
                        case Message_Translate_Succeed:
                            LanguageTranslate translate = (LanguageTranslate) msg.obj;
                            if (translate != null && view != null) {
                                view.setText(translate.getComparedTranslatedContent());
                                view.setVisibility(View.VISIBLE);
                            }
                            break;
                        case Message_Translate_Failed:
                            String errorMsg = (String) msg.obj;
                            if (errorMsg != null && view != null){
                                view.setText(errorMsg);
                                view.setVisibility(View.VISIBLE);
                            }
                            break;

                    }
				}
			};

			// The network call runs on its own thread so the UI thread is not blocked; it hands
			// back exactly one message, success or failure.
			new Thread(new Runnable() {
				@Override
				public void run() {
					LanguageTranslate translate = onlineTranslateService.translate(translateTask);
					if (translate != null){
						onlineTranslateHandler.obtainMessage(Message_Translate_Succeed, translate).sendToTarget();
					}else{
						// A null translation is reported as the localized network-error string.
						onlineTranslateHandler.obtainMessage(Message_Translate_Failed, context.getString(R.string.network_error)).sendToTarget();
					}
				}
			}).start();
			// Hides the translation overlay after the same delay used for the explanation.
			new Handler().postDelayed(() -> {
                if (inflatedMoreWordExplainView != null) {
                    ((TextView) inflatedMoreWordExplainView
                            .findViewById(R.id.bookmate_more_word_explain))
                            .setVisibility(View.INVISIBLE);
                }
            }, delayTimeInMilliseconds);
		}
	}

	// Keeps the leading run of letters, spaces and apostrophes, then drops a trailing possessive "’s".
	private String cleanSelectedText(String selectedText) {
		if (selectedText != null) {
			String temp = "";
			// Stops at the first disallowed character, so " cat2" keeps " cat", while a selection
			// starting with a digit or punctuation yields "".
			for (int i = 0; i < selectedText.length(); i++) {
				char c = selectedText.charAt(i);
				if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
						|| c == ' ' || c == '`' || c == '\''
						|| ((int) c) == 8217) {
					temp += c;
				} else {
					break;
				}
			}
			if (temp != null) {
				// Trimming removes spaces collected at either end before the suffix check.
				temp = temp.trim();
				if (temp != null && temp.endsWith("’s")) {
					temp = temp.substring(0, temp.length() - 2);
				}
			}
			return temp;
		}
		// A null selection passes through as null, and the lookup then receives null.
		return null;
	}
}
