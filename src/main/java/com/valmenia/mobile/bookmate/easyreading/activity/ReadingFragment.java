package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.j256.ormlite.dao.Dao;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.AutoTurnMode;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.Bookmate;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.bookmate.easyreading.ModeFlags;
import com.valmenia.mobile.bookmate.easyreading.PageTurnEffect;
import com.valmenia.mobile.bookmate.easyreading.TextSplitter;
import com.valmenia.mobile.bookmate.easyreading.animation.BlindPage;
import com.valmenia.mobile.bookmate.easyreading.animation.CurlPage;
import com.valmenia.mobile.bookmate.easyreading.ViewUtils;
import com.valmenia.mobile.bookmate.easyreading.bookmark.Bookmark;
import com.valmenia.mobile.bookmate.easyreading.bookmark.BookmarkDatabaseHelper;
import com.valmenia.mobile.bookmate.easyreading.json.Highlight;
import com.valmenia.mobile.bookmate.easyreading.json.TextPair;
import com.valmenia.mobile.bookmate.easyreading.json.TextSpan;
import com.valmenia.mobile.bookmate.easyreading.library.LibraryService;
import com.valmenia.mobile.bookmate.easyreading.search.SearchDialog;
import com.valmenia.mobile.bookmate.easyreading.sync.ProgressService;
import com.valmenia.mobile.bookmate.easyreading.sync.dictionary.DictionarySynService;
import com.valmenia.mobile.bookmate.easyreading.sync.dictionary.SyncProgressDialog;
import com.valmenia.mobile.bookmate.easyreading.tts.TTSPlaybackQueue;
import com.valmenia.mobile.bookmate.easyreading.tts.TtsPlaybackItem;
import com.valmenia.mobile.bookmate.easyreading.view.HighlightManager;
import com.valmenia.mobile.bookmate.easyreading.view.bookview.BookView;
import com.valmenia.mobile.bookmate.easyreading.view.bookview.BookViewListener;
import com.valmenia.mobile.bookmate.easyreading.view.bookview.TextLoader;
import com.valmenia.mobile.bookmate.easyreading.view.bookview.TextSelectionCallback;
import com.valmenia.mobile.bookmate.ui.Action;
import com.valmenia.mobile.bookmate.ui.ActionModeAdapter;
import com.valmenia.mobile.bookmate.ui.DialogFactory;
import com.valmenia.mobile.bookmate.words.WordListUtils;
import com.valmenia.wordsync.pojo.BookProgress;
import com.valmenia.wordsync.pojo.Word;
import com.valmenia.wordsync.pojo.WordIdentify;
import com.valmenia.wordsync.pojo.WordSyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jedi.functional.Command;

import nl.siegmann.epublib.domain.Author;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.TOCReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.RoboGuice;
import roboguice.fragment.RoboSherlockFragment;
import roboguice.inject.InjectView;

/**
 * The reading screen: the pages of the book that the intent hands over, otherwise of the book read
 * last, with its title, author, page number and percentage. Taps at the sides, swipes and the
 * buttons of the title bar turn the pages; a tap in the middle shows or hides the title bar. The
 * position is kept per book, sent to the progress server when the screen is left and taken from
 * it when the server's is newer. The menu offers the contents, search, bookmarks and the day or
 * night theme. Selected text offers the dictionary and TextSelectionActions' other actions.
 */
public class ReadingFragment extends RoboSherlockFragment implements BookViewListener, PhoneCallReceiver.PhoneCallReceiverListener,
		TextSelectionCallback {

	private static final Logger LOG = LoggerFactory.getLogger(ReadingFragment.class);

	@Inject
	private Configuration config;

	@Inject
	private TextLoader textLoader;

	@Inject
	private LibraryService libraryService;

	@Inject
	private ProgressService progressService;

	@Inject
	private BookmarkDatabaseHelper bookmarkDatabaseHelper;

	@Inject
	private DialogFactory dialogFactory;

	@InjectView(R.id.bookView)
	private BookView bookView;

	@InjectView(R.id.pageNumberView)
	private TextView pageNumberView;

	@InjectView(R.id.titleBarLayout)
	private LinearLayout titleBarLayout;

	@InjectView(R.id.titleBar)
	private TextView titleBar;

	@InjectView(R.id.authorField)
	private TextView authorField;

	@InjectView(R.id.prevButton)
	private Button prevButton;

	@InjectView(R.id.progressBar)
	private ProgressBar progressBar;

	@InjectView(R.id.percentageField)
	private TextView percentageField;

	@InjectView(R.id.nextButton)
	private Button nextButton;

	// RoboGuice injects a class's fields only when every field that the index names is there: these
	// serve read aloud, the page-turn animations, the highlights and the vocabulary.
	@Inject
	private TTSPlaybackQueue ttsPlaybackItemQueue;

	@Inject
	private HighlightManager highlightManager;

	@Inject
	private DictionarySynService dictionarySynService;

	@Inject
	private Context context;

	@Inject
	private PowerManager powerManager;

	@Inject
	private TelephonyManager telephonyManager;

	@Inject
	private AudioManager audioManager;

	@Inject
	private NotificationManager notificationManager;

	@InjectView(R.id.viewSwitcher)
	private ViewSwitcher viewSwitcher;

	@InjectView(R.id.dummyView)
	private ImageView dummyView;

	@InjectView(R.id.wordView)
	private TextView wordView;

	@InjectView(R.id.mediaLayout)
	private LinearLayout mediaLayout;

	@InjectView(R.id.playPauseButton)
	private ImageButton playPauseButton;

	@InjectView(R.id.stopButton)
	private ImageButton stopButton;

	@InjectView(R.id.mediaProgressBar)
	private SeekBar mediaProgressBar;

	private final Handler uiHandler = new Handler();

	private String fileName;

	private Book book;

	/** When the book was last read here, before this screen opened it. */
	private long localReadTime;

	private int progressPercentage;

	private ProgressDialog waitDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_reading, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		GestureDetector gestureDetector = new GestureDetector(getActivity(), new PageTurnListener());
		// quick taps each turn a page
		gestureDetector.setOnDoubleTapListener(null);
		bookView.setOnTouchListener(BookTouchListener.lambdaFactory$(this, gestureDetector));
		prevButton.setOnClickListener(view -> turnPage(false));
		nextButton.setOnClickListener(view -> turnPage(true));
		pageNumberView.setVisibility(config.showPageNumber() ? View.VISIBLE : View.GONE);
		getSherlockActivity().getSupportActionBar().addOnMenuVisibilityListener(MenuVisibilityListener.factory(this));

		Uri data = getActivity().getIntent().getData();
		fileName = data != null ? data.getPath() : config.getLastFile();
		config.setLastFile(fileName);
		localReadTime = config.getLastReadTime(fileName);
		waitDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading_wait), true);
		waitDialog.setOnKeyListener(WaitDialogKeyListener.factory());
		setUpTextSelection();
		bookView.setListener(this);
		bookView.open(fileName, config.getLastIndex(fileName), config.getLastPosition(fileName));
	}

	boolean onBookTouch(GestureDetector gestureDetector, View view, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * The search key does nothing until the book is open.
	 */
	static boolean onWaitDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}

	@Override
	public void bookOpened(Book book) {
		uiHandler.post(ShowOpenedBookRunnable.lambdaFactory$(this, book));
	}

	void showOpenedBook(Book book) {
		this.book = book;
		String author = "";
		if (!book.getMetadata().getAuthors().isEmpty()) {
			Author first = book.getMetadata().getAuthors().get(0);
			author = (first.getFirstname() + " " + first.getLastname()).trim();
		}
		getActivity().setTitle(book.getTitle());
		titleBar.setText(book.getTitle());
		authorField.setText(author);
		try {
			libraryService.storeBook(fileName, book, true, false);
		} catch (Exception e) {
			LOG.warn("Could not record " + fileName + " in the library", e);
		}
		new Thread(() -> {
			BookProgress progress = progressService.getProgress(fileName);
			if (progress != null && progress.getTimeStamp() != null && progress.getTimeStamp().getTime() > localReadTime) {
				uiHandler.post(() -> bookView.navigateTo(progress.getIndex(), progress.getProgress()));
			}
		}).start();
	}

	@Override
	public void errorOnBookOpening(String message) {
		dismissWaitDialog();
		Toast.makeText(getActivity(), getString(R.string.book_open_failed, message), Toast.LENGTH_LONG).show();
		config.setLastFile("");
		startActivity(new Intent(getActivity(), LibraryActivity.class));
		getActivity().finish();
	}

	@Override
	public void progressUpdate(int percentage, int pageNumber, int totalPages) {
		dismissWaitDialog();
		progressPercentage = percentage;
		percentageField.setText(percentage + "%");
		progressBar.setProgress(percentage);
		pageNumberView.setText(pageNumber + " / " + totalPages);
		config.setLastPosition(fileName, bookView.getIndex(), bookView.getProgressPosition());
		countPageWords(pageNumber);
	}

	private void dismissWaitDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (book != null) {
			new Thread(SendProgressUpdateRunnable.factory(this, bookView.getIndex(), bookView.getProgressPosition())).start();
		}
		new Thread(SendVocabularyUpdateRunnable.factory()).start();
	}

	/**
	 * Sends the position to the progress server: the section (index) and the offset in it.
	 */
	void doSendProgressUpdate(int index, int position) {
		progressService.storeProgress(fileName, index, position, progressPercentage);
	}

	/**
	 * The title bar shows while the menu is open.
	 */
	void onMenuVisibilityToggled(boolean visible) {
		titleBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.reading, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (book == null) {
			return super.onOptionsItemSelected(item);
		}
		switch (item.getItemId()) {
		case R.id.reading_contents:
			showTableOfContents();
			return true;
		case R.id.reading_search:
			onSearchRequested();
			return true;
		case R.id.reading_bookmarks:
			showBookmarks();
			return true;
		case R.id.reading_add_bookmark:
			String name = TextSplitter.truncate(bookView.getPageText().toString().trim().replace('\n', ' '));
			bookmarkDatabaseHelper.addBookmark(new Bookmark(fileName, name, bookView.getIndex(), bookView.getProgressPosition()));
			Toast.makeText(getActivity(), R.string.bookmark_added, Toast.LENGTH_SHORT).show();
			return true;
		case R.id.reading_read_aloud:
			startTextToSpeech();
			return true;
		case R.id.reading_auto_turn:
			if (autoScroll == null) {
				startAutoTurn();
			} else {
				stopAutoTurn();
			}
			return true;
		case R.id.reading_day_night:
			config.setNightMode(config.getThemeMode() == ModeFlags.NIGHT ? ModeFlags.DAY : ModeFlags.NIGHT);
			getActivity().recreate();
			return true;
		case R.id.reading_translate:
			showPageTranslation();
			return true;
		case R.id.reading_sync_vocabulary:
			synchronizeVocabulary();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * A list of labels, each running its action when chosen.
	 */
	private AlertDialog showActions(int titleId, List<String> labels, List<Action> actions) {
		return new AlertDialog.Builder(getActivity()).setTitle(titleId)
				.setItems(labels.toArray(new String[labels.size()]), (dialog, which) -> actions.get(which).perform())
				.show();
	}

	private void showTableOfContents() {
		List<String> labels = new ArrayList<String>();
		List<Action> actions = new ArrayList<Action>();
		addTableOfContents(book.getTableOfContents().getTocReferences(), "", labels, actions);
		showActions(R.string.table_of_contents, labels, actions);
	}

	private void addTableOfContents(List<TOCReference> entries, String indent, List<String> labels, List<Action> actions) {
		for (TOCReference entry : entries) {
			TextPair pair = new TextPair(indent + entry.getTitle(), entry.getCompleteHref());
			labels.add(pair.key);
			actions.add(TableOfContentsAction.factory(this, pair));
			addTableOfContents(entry.getChildren(), indent + "    ", labels, actions);
		}
	}

	/**
	 * Goes to the contents entry: its title and href.
	 */
	void openTableOfContentsEntry(TextPair entry) {
		bookView.navigateTo(entry.value, 0);
	}

	/**
	 * Asks what to search for in the book.
	 */
	public void onSearchRequested() {
		if (book != null) {
			dialogFactory.showSearchDialog(R.string.search_book, R.string.search_book_question, SearchListenerImpl.factory(this));
		}
	}

	void performSearch(String query) {
		if (query == null || query.trim().length() == 0) {
			return;
		}
		SearchDialog dialog = new SearchDialog(getActivity());
		dialog.setMessage(getString(R.string.searching));
		dialog.setOnCancelListener(SearchDialogCancelListener.factory(dialog));
		SearchTask task = new SearchTask(dialog);
		dialog.setTask(task);
		dialog.show();
		task.execute(query.trim().toLowerCase(Locale.US));
	}

	static void onSearchCancelled(SearchDialog dialog, DialogInterface dialogInterface) {
		dialog.getTask().cancel(true);
	}

	/**
	 * Finds the query in every section; each hit is shown with the text from just before it.
	 */
	private class SearchTask extends AsyncTask<String, Void, List<TextSpan>> {

		private final SearchDialog dialog;

		SearchTask(SearchDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		protected List<TextSpan> doInBackground(String... query) {
			List<TextSpan> hits = new ArrayList<TextSpan>();
			for (int section = 0; section < book.getSpine().size() && !isCancelled(); section++) {
				Resource resource = book.getSpine().getResource(section);
				String text;
				try {
					text = textLoader.getText(resource).toString();
				} catch (IOException e) {
					LOG.warn("Could not search " + resource.getHref(), e);
					continue;
				}
				String lowerCase = text.toLowerCase(Locale.US);
				for (int at = lowerCase.indexOf(query[0]); at >= 0; at = lowerCase.indexOf(query[0], at + 1)) {
					String shown = TextSplitter.truncate(text.substring(Math.max(0, at - 10)).replace('\n', ' '));
					hits.add(new TextSpan(shown, resource.getHref(), at, at + query[0].length(), 0));
				}
			}
			return hits;
		}

		@Override
		protected void onPostExecute(List<TextSpan> hits) {
			// a search cancelled as it ended shows nothing
			if (!dialog.isShowing()) {
				return;
			}
			dialog.dismiss();
			if (hits.isEmpty()) {
				Toast.makeText(getActivity(), R.string.no_search_results, Toast.LENGTH_SHORT).show();
				return;
			}
			List<String> labels = new ArrayList<String>();
			List<Action> actions = new ArrayList<Action>();
			for (TextSpan hit : hits) {
				labels.add(hit.sourceText);
				actions.add(SearchResultsAction.factory(ReadingFragment.this, hit));
			}
			showActions(R.string.search_results, labels, actions)
					.setOnDismissListener(ShowSearchResultDismissListener.factory(ReadingFragment.this));
		}
	}

	/**
	 * Goes to the hit: its section's href and its offset there.
	 */
	void openSearchResult(TextSpan hit) {
		bookView.navigateTo(hit.targetText, hit.startOffset);
	}

	/**
	 * After a search the page shows whole.
	 */
	void onSearchResultDialogDismissed(DialogInterface dialog) {
		titleBarLayout.setVisibility(View.GONE);
	}

	/**
	 * The book's bookmarks: a tap opens one, a long press offers to delete it.
	 */
	private void showBookmarks() {
		List<Bookmark> bookmarks = bookmarkDatabaseHelper.getBookmarksForFile(fileName);
		if (bookmarks.isEmpty()) {
			Toast.makeText(getActivity(), R.string.no_bookmarks, Toast.LENGTH_SHORT).show();
			return;
		}
		List<String> labels = new ArrayList<String>();
		List<Action> open = new ArrayList<Action>();
		List<Action> delete = new ArrayList<Action>();
		for (Bookmark bookmark : bookmarks) {
			labels.add(bookmark.getName());
			open.add(OpenBookmarkAction.factory(this, bookmark));
			delete.add(DeleteBookmarkAction.factory(this, bookmark));
		}
		AlertDialog dialog = showActions(R.string.bookmarks, labels, open);
		dialog.getListView().setOnItemLongClickListener((parent, view, position, id) -> {
			dialog.dismiss();
			delete.get(position).perform();
			return true;
		});
	}

	void openBookmark(Bookmark bookmark) {
		bookView.navigateTo(bookmark.getIndex(), bookmark.getPosition());
	}

	void offerBookmarkDelete(Bookmark bookmark) {
		ActionMode mode = getSherlockActivity().startActionMode(new ActionModeAdapter(
				CreateBookmarkMenuCallback.lambdaFactory$(), BookmarkDeleteItemCallback.lambdaFactory$(this, bookmark)));
		mode.setTitle(bookmark.getName());
	}

	static boolean createBookmarkMenu(ActionMode mode, Menu menu) {
		menu.add(R.string.bookmark_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	boolean onBookmarkDeleteItem(Bookmark bookmark, ActionMode mode, MenuItem item) {
		bookmarkDatabaseHelper.deleteBookmark(bookmark);
		mode.finish();
		return true;
	}

	/**
	 * Taps at the sides and horizontal swipes turn the pages, as the reader settings allow; a tap
	 * in the middle shows or hides the title bar.
	 */
	private class PageTurnListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent event) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			if (onHighlightTapped(event)) {
				return true;
			}
			float third = bookView.getWidth() / 3f;
			if (config.isHorizontalTapNavEnabled() && event.getX() < third) {
				turnPage(false);
			} else if (config.isHorizontalTapNavEnabled() && event.getX() > 2 * third) {
				turnPage(true);
			} else {
				titleBarLayout.setVisibility(titleBarLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
			if (!config.isHorizontalSwipeNavEnabled() || Math.abs(velocityX) < Math.abs(velocityY)) {
				return false;
			}
			if (velocityX < 0) {
				turnPage(true);
			} else {
				turnPage(false);
			}
			return true;
		}
	}

	// Reading aloud, auto page turn and page-turn animations

	/** The time between two frames of an animation, in milliseconds. */
	private static final int FRAME_TIME = 40;

	private static final int SLIDE_FRAMES = 10;

	private TextToSpeech textToSpeech;

	private boolean speechReady;

	private boolean speechPaused;

	/** Counts the pages read aloud, so that the engine's answers for a page left behind are dropped. */
	private int speechRun;

	/** The sentences of the page read aloud, and how many of their clips are still to play. */
	private List<String> sentences = new ArrayList<String>();

	private int utterancesLeft;

	private PhoneCallReceiver phoneCallReceiver;

	/** The next step of the automatic page turn; null while pages do not turn by themselves. */
	private Runnable autoScroll;

	private BlindPage blindPage;

	private boolean slideForward;

	private Bitmap slideFrom;

	private Bitmap slideTo;

	private Bitmap slideFrame;

	@Override
	public void onDestroy() {
		stopAutoTurn();
		stopTextToSpeech();
		if (textToSpeech != null) {
			textToSpeech.shutdown();
		}
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Reads the shown page aloud and then the pages after it, sentence by sentence: the engine
	 * speaks each sentence into a clip in the TTS folder and the clips play one after the other.
	 */
	private void startTextToSpeech() {
		mediaLayout.setVisibility(View.VISIBLE);
		speechPaused = false;
		playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
		playPauseButton.setOnClickListener(view -> {
			if (speechPaused) {
				resumeTextToSpeech();
			} else {
				pauseTextToSpeech();
			}
		});
		stopButton.setOnClickListener(view -> stopTextToSpeech());
		if (phoneCallReceiver == null) {
			phoneCallReceiver = new PhoneCallReceiver();
			phoneCallReceiver.addListener(this);
			getActivity().registerReceiver(phoneCallReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		}
		if (textToSpeech == null) {
			textToSpeech = new TextToSpeech(context, TextToSpeechInitListener.lambdaFactory$(this));
		} else if (speechReady) {
			speakPage();
		}
	}

	void onTextToSpeechInit(int status) {
		if (status != TextToSpeech.SUCCESS) {
			textToSpeech = null;
			stopTextToSpeech();
			Toast.makeText(getActivity(), R.string.tts_unavailable, Toast.LENGTH_LONG).show();
			return;
		}
		speechReady = true;
		textToSpeech.setLanguage(Locale.US);
		textToSpeech.setOnUtteranceCompletedListener(UtteranceCompletedListener.lambdaFactory$(this));
		if (mediaLayout.getVisibility() == View.VISIBLE) {
			speakPage();
		}
	}

	private void speakPage() {
		speechRun++;
		ttsPlaybackItemQueue.stop();
		ttsPlaybackItemQueue.start();
		sentences = new ArrayList<String>();
		for (String sentence : TextSplitter.splitSentences(bookView.getPageText().toString()).split("\n")) {
			if (sentence.trim().length() > 0) {
				sentences.add(sentence.trim());
			}
		}
		utterancesLeft = sentences.size();
		mediaProgressBar.setMax(sentences.size());
		mediaProgressBar.setProgress(0);
		new File(Configuration.getTtsFolder()).mkdirs();
		for (int index = 0; index < sentences.size(); index++) {
			if (textToSpeech.synthesizeToFile(sentences.get(index), new Bundle(), speechFile(index), speechRun + ":" + index) != TextToSpeech.SUCCESS) {
				utterancesLeft--;
			}
		}
		if (utterancesLeft == 0) {
			playNextClip();
		}
	}

	private static File speechFile(int index) {
		return new File(Configuration.getTtsFolder(), "sentence" + index + ".wav");
	}

	/**
	 * A sentence is spoken into its clip: the clip joins the queue, and plays when it is the first.
	 */
	void onStreamingCompleted(String utteranceId) {
		uiHandler.post(() -> {
			String[] id = utteranceId.split(":");
			if (Integer.parseInt(id[0]) != speechRun) {
				return;
			}
			int index = Integer.parseInt(id[1]);
			String path = speechFile(index).getPath();
			MediaPlayer player = new MediaPlayer();
			try {
				player.setDataSource(path);
				player.prepare();
			} catch (IOException e) {
				LOG.warn("Could not play " + path, e);
				player.release();
				utterancesLeft--;
				if (ttsPlaybackItemQueue.isEmpty()) {
					playNextClip();
				}
				return;
			}
			TtsPlaybackItem item = new TtsPlaybackItem(sentences.get(index), player, AudioManager.STREAM_MUSIC, index, false, path);
			item.setCompletionListener(TtsSpeechCompletedListener.lambdaFactory$(this));
			boolean idle = ttsPlaybackItemQueue.isEmpty();
			ttsPlaybackItemQueue.enqueue(item);
			if (idle) {
				playNextClip();
			}
		});
	}

	void speechCompleted(TtsPlaybackItem item, MediaPlayer mediaPlayer) {
		ttsPlaybackItemQueue.dequeue();
		mediaPlayer.release();
		new File(item.filePath).delete();
		utterancesLeft--;
		playNextClip();
	}

	/**
	 * Plays the first clip of the queue; once the page is read, the next page follows.
	 */
	private void playNextClip() {
		TtsPlaybackItem next = ttsPlaybackItemQueue.peek();
		if (next != null) {
			mediaProgressBar.setProgress(next.index);
			if (!speechPaused) {
				next.player.start();
			}
		} else if (utterancesLeft == 0) {
			if (turn(true)) {
				speakPage();
			} else {
				stopTextToSpeech();
			}
		}
	}

	private void pauseTextToSpeech() {
		speechPaused = true;
		TtsPlaybackItem playing = ttsPlaybackItemQueue.peek();
		if (playing != null && playing.player.isPlaying()) {
			playing.player.pause();
		}
		playPauseButton.setImageResource(android.R.drawable.ic_media_play);
	}

	private void resumeTextToSpeech() {
		speechPaused = false;
		playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
		playNextClip();
	}

	private void stopTextToSpeech() {
		speechRun++;
		if (textToSpeech != null) {
			textToSpeech.stop();
		}
		ttsPlaybackItemQueue.stop();
		mediaLayout.setVisibility(View.GONE);
		if (phoneCallReceiver != null) {
			getActivity().unregisterReceiver(phoneCallReceiver);
			phoneCallReceiver = null;
		}
	}

	/**
	 * A call comes in: reading aloud pauses.
	 */
	@Override
	public void phoneCallIn() {
		if (mediaLayout.getVisibility() == View.VISIBLE) {
			pauseTextToSpeech();
		}
	}

	/**
	 * Turns the pages by themselves, in the configured style, at the scroll speed: pixels of the
	 * page a second.
	 */
	private void startAutoTurn() {
		autoScroll = AutoScrollRunnable.factory(this);
		uiHandler.postDelayed(autoScroll, config.getAutoTurnMode() == AutoTurnMode.PAGE_TIMER ? pageTime() : 0);
	}

	private void stopAutoTurn() {
		if (autoScroll != null) {
			uiHandler.removeCallbacks(autoScroll);
			autoScroll = null;
		}
		if (blindPage != null) {
			blindPage = null;
			endAnimation();
		}
	}

	/**
	 * The time a page shows with the page timer: as long as the rolling blind takes for it.
	 */
	private long pageTime() {
		return bookView.getHeight() * 1000L / Math.max(1, config.getScrollSpeed());
	}

	/**
	 * One step of the automatic page turn: the page timer turns a page; the rolling blind moves
	 * down, and starts over the page after once the next page shows whole.
	 */
	void doAutoScroll() {
		if (autoScroll == null) {
			return;
		}
		if (config.getAutoTurnMode() == AutoTurnMode.PAGE_TIMER) {
			bookView.drawPage(PageTimerBitmapCallback.factory(this));
			return;
		}
		if (blindPage == null && viewSwitcher.getDisplayedChild() == 0) {
			BlindPage blind = new BlindPage();
			bookView.drawPage(BlindCurrentPageCallback.factory(blind));
			if (!turn(true)) {
				stopAutoTurn();
				return;
			}
			bookView.drawPage(BlindNextPageCallback.factory(blind));
			blindPage = blind;
			showAnimation(blind);
		}
		if (blindPage != null && !blindPage.roll(Math.max(1, Math.round(config.getScrollSpeed() * FRAME_TIME / 1000f)))) {
			blindPage = null;
			endAnimation();
		}
		autoScroll = AutoScrollRunnable.factory(this);
		uiHandler.postDelayed(autoScroll, FRAME_TIME);
	}

	/**
	 * The page timer is up: the page turns from the shown one, until the last page.
	 */
	void onPageTimerBitmap(Bitmap page) {
		if (animateTurn(page, true)) {
			autoScroll = AutoScrollRunnable.factory(this);
			uiHandler.postDelayed(autoScroll, pageTime());
		} else {
			stopAutoTurn();
		}
	}

	static void onRollingBlindCurrentPage(BlindPage blindPage, Bitmap page) {
		blindPage.setCurrentPage(page);
	}

	static void onRollingBlindNextPage(BlindPage blindPage, Bitmap page) {
		blindPage.setNextPage(page);
	}

	/**
	 * Turns the book view one page on or back; false when there is no page to turn to.
	 */
	private boolean turn(boolean forward) {
		int index = bookView.getIndex();
		int position = bookView.getProgressPosition();
		if (forward) {
			bookView.pageDown();
		} else {
			bookView.pageUp();
		}
		return index != bookView.getIndex() || position != bookView.getProgressPosition();
	}

	/**
	 * A page turn of the user's, animated as the settings say.
	 */
	private void turnPage(boolean forward) {
		bookView.drawPage(page -> animateTurn(page, forward));
	}

	/**
	 * Turns the page and, unless another animation runs, animates the turn from the page drawn
	 * before to the page shown now: the animation shows in place of the book view until it ends.
	 */
	private boolean animateTurn(Bitmap page, boolean forward) {
		boolean animating = viewSwitcher.getDisplayedChild() != 0;
		if (!turn(forward)) {
			return false;
		}
		PageTurnEffect effect = config.getHorizontalAnimation();
		if (animating || effect == PageTurnEffect.NONE) {
			return true;
		}
		if (effect == PageTurnEffect.CURL) {
			bookView.drawPage(next -> {
				CurlPage curlPage = new CurlPage(page, next, forward);
				showAnimation(curlPage);
				nextCurlFrame(curlPage);
			});
		} else {
			slideFrom = page;
			slideForward = forward;
			bookView.drawPage(SlideBitmapCallback.factory(this));
		}
		return true;
	}

	/**
	 * One frame of the curl; the second task ends it.
	 */
	void nextCurlFrame(CurlPage curlPage) {
		if (curlPage.nextFrame()) {
			uiHandler.postDelayed(CurlFrameRunnable.factory(this, curlPage), FRAME_TIME);
		} else {
			uiHandler.post(EndCurlRunnable.factory(this, curlPage));
		}
	}

	void endCurl(CurlPage curlPage) {
		endAnimation();
	}

	/**
	 * The page to slide in is drawn: it comes in from the right, or from the left when turning
	 * back, pushing the page before out.
	 */
	void onSlideBitmap(Bitmap page) {
		slideTo = page;
		slideFrame = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		showAnimation(new BitmapDrawable(getResources(), slideFrame));
		runLeftEdgeSlide(slideForward ? page.getWidth() : -page.getWidth());
	}

	/**
	 * One frame of the slide: the new page's left edge at the position.
	 */
	void runLeftEdgeSlide(int position) {
		int width = slideFrame.getWidth();
		Canvas canvas = new Canvas(slideFrame);
		canvas.drawBitmap(slideFrom, position > 0 ? position - width : position + width, 0, null);
		canvas.drawBitmap(slideTo, position, 0, null);
		dummyView.invalidate();
		if (position == 0) {
			slideFrom = slideTo = slideFrame = null;
			endAnimation();
			return;
		}
		int step = width / SLIDE_FRAMES + 1;
		uiHandler.postDelayed(LeftEdgeSlideRunnable.factory(this, position > 0 ? Math.max(0, position - step) : Math.min(0, position + step)), FRAME_TIME);
	}

	private void showAnimation(Drawable frames) {
		dummyView.setImageDrawable(frames);
		viewSwitcher.setDisplayedChild(1);
	}

	private void endAnimation() {
		viewSwitcher.setDisplayedChild(0);
		dummyView.setImageDrawable(null);
	}

	// Text selection, highlights, translation and words counted per page

	/** The colours of R.array.highlight_colours; a new highlight takes the first. */
	private static final int[] HIGHLIGHT_COLOURS = { 0xFFFFF176, 0xFFAED581, 0xFF81D4FA, 0xFFF48FB1 };

	/** The page shown last, as the words counter knows it: its number. */
	private String shownPage;

	/** The pages shown of each section (chapter), by the section's index. */
	private final Map<Integer, Set<String>> sectionPages = new HashMap<Integer, Set<String>>();

	private SyncProgressDialog syncDialog;

	/**
	 * Selected text offers TextSelectionActions (a context menu where the system has no selection
	 * action modes); the book's highlights are read and its words counted from the first page.
	 */
	private void setUpTextSelection() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			registerForContextMenu(bookView);
		} else {
			bookView.setTextSelectionCallback(this);
		}
		highlightManager.loadHighlights(fileName);
		Configuration.vocabularyCounter.release();
	}

	/**
	 * The shown page goes to the words counter, under its page number.
	 */
	private void countPageWords(int pageNumber) {
		shownPage = String.valueOf(pageNumber);
		Set<String> pages = sectionPages.get(bookView.getIndex());
		if (pages == null) {
			pages = new HashSet<String>();
			sectionPages.put(bookView.getIndex(), pages);
		}
		pages.add(shownPage);
		Configuration.vocabularyCounter.startParseTask(bookView.getPageText().toString(), shownPage, true);
	}

	@Override
	public void share(int from, int to, String selectedText) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, selectedText);
		startActivity(Intent.createChooser(intent, getString(R.string.abs__shareactionprovider_share_with)));
	}

	@Override
	public void highLight(int from, int to, String selectedText) {
		highlightManager.addHighlight(fileName, new Highlight(selectedText, bookView.getIndex(), from, to, HIGHLIGHT_COLOURS[0]));
		bookView.showHighlights();
	}

	/**
	 * A dictionary app's search (ColorDict's intent, which dictionary apps answer).
	 */
	private static Intent dictionaryIntent(String text) {
		return new Intent("colordict.intent.action.SEARCH").putExtra("EXTRA_QUERY", text);
	}

	@Override
	public boolean isDictionaryAvailable() {
		return ViewUtils.isIntentResolvable(getActivity(), dictionaryIntent(""));
	}

	@Override
	public void lookupDictionary(String text) {
		startActivity(dictionaryIntent(text));
	}

	private void lookup(String address, String text) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address + Uri.encode(text.trim()))));
	}

	@Override
	public void lookupWiktionary(String text) {
		lookup("https://en.wiktionary.org/wiki/", text);
	}

	@Override
	public void lookupWikipedia(String text) {
		lookup("https://en.wikipedia.org/wiki/", text);
	}

	@Override
	public void lookupGoogle(String text) {
		lookup("https://www.google.com/search?q=", text);
	}

	@Override
	public void lookupBaidu(String text) {
		lookup("https://www.baidu.com/s?wd=", text);
	}

	@Override
	public void showPageVocabulary() {
		showVocabulary(R.string.view_page_vocabulary, Configuration.vocabularyCounter.getPageVocabulary(shownPage));
	}

	/**
	 * The words of the pages of this chapter read so far.
	 */
	@Override
	public void showArticleVocabulary() {
		Set<String> words = new HashSet<String>();
		Set<String> pages = sectionPages.get(bookView.getIndex());
		for (String page : pages != null ? pages : new HashSet<String>()) {
			words.addAll(Configuration.vocabularyCounter.getPageVocabularyStringSet(page));
		}
		showVocabulary(R.string.view_article_vocabulary, Configuration.vocabularyCounter.loadWordSetFromDB(words));
	}

	/**
	 * The words of every page read since the book was opened.
	 */
	@Override
	public void showBookVocabulary() {
		showVocabulary(R.string.view_book_vocabulary, Configuration.vocabularyCounter.getArticleWordVocabulary());
	}

	/**
	 * The words with their explanations, new words first.
	 */
	private void showVocabulary(int titleId, Set<Word> words) {
		List<String> labels = new ArrayList<String>();
		for (Word word : WordListUtils.orderWords(new ArrayList<Word>(words))) {
			labels.add(word.getWord() + "  " + word.getExplain());
		}
		new AlertDialog.Builder(getActivity()).setTitle(titleId).setItems(labels.toArray(new String[labels.size()]), null).show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		CharSequence text = bookView.getSelectedText();
		menu.add(android.R.string.copy).setOnMenuItemClickListener(performing(CopyTextAction.lambdaFactory$(this, text)));
		menu.add(R.string.highlight).setOnMenuItemClickListener(
				HighlightItemClickListener.lambdaFactory$(this, bookView.getSelectionStart(), bookView.getSelectionEnd(), text));
		menu.add(R.string.abs__shareactionprovider_share_with).setOnMenuItemClickListener(performing(ShareTextAction.lambdaFactory$(this, text)));
		if (isDictionaryAvailable()) {
			menu.add(R.string.dictionary_lookup).setOnMenuItemClickListener(DictionaryItemClickListener.lambdaFactory$(this, text));
		}
		menu.add(R.string.wikipedia_lookup).setOnMenuItemClickListener(WikipediaItemClickListener.lambdaFactory$(this, text));
		menu.add(R.string.google_lookup).setOnMenuItemClickListener(GoogleItemClickListener.lambdaFactory$(this, text));
	}

	private static android.view.MenuItem.OnMenuItemClickListener performing(Action action) {
		return item -> {
			action.perform();
			return true;
		};
	}

	void copyText(CharSequence text) {
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(book.getTitle(), text));
	}

	boolean onHighlightItem(int from, int to, CharSequence text, android.view.MenuItem item) {
		highLight(from, to, text.toString());
		return true;
	}

	void shareText(CharSequence text) {
		share(0, text.length(), text.toString());
	}

	boolean onDictionaryItem(CharSequence text, android.view.MenuItem item) {
		lookupDictionary(text.toString());
		return true;
	}

	boolean onWikipediaItem(CharSequence text, android.view.MenuItem item) {
		lookupWikipedia(text.toString());
		return true;
	}

	boolean onGoogleItem(CharSequence text, android.view.MenuItem item) {
		lookupGoogle(text.toString());
		return true;
	}

	private boolean onHighlightTapped(MotionEvent event) {
		Highlight highlight = bookView.getHighlightAt(event.getX(), event.getY());
		if (highlight != null) {
			onHighLightClick(highlight);
		}
		return highlight != null;
	}

	/**
	 * A tap on a highlight offers to edit its note, change its colour or delete it; the note shows
	 * under the highlighted text.
	 */
	void onHighLightClick(Highlight highlight) {
		Map<Integer, Command> commands = new HashMap<Integer, Command>();
		commands.put(R.id.highlight_edit_note, EditNoteCommand.lambdaFactory$(this));
		commands.put(R.id.highlight_delete, DeleteHighlightCommand.lambdaFactory$(this));
		commands.put(R.id.highlight_colour, HighlightColourCommand.lambdaFactory$(this));
		ActionMode mode = getSherlockActivity().startActionMode(new ActionModeAdapter(
				CreateHighlightMenuCallback.lambdaFactory$(), HighlightMenuItemCallback.lambdaFactory$(commands, highlight)));
		mode.setTitle(TextSplitter.truncate(highlight.displayText));
		mode.setSubtitle(highlight.textNote);
	}

	static boolean createHighlightMenu(ActionMode mode, Menu menu) {
		int shown = MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT;
		menu.add(Menu.NONE, R.id.highlight_edit_note, Menu.NONE, R.string.edit_note).setShowAsAction(shown);
		menu.add(Menu.NONE, R.id.highlight_colour, Menu.NONE, R.string.highlight_colour).setShowAsAction(shown);
		menu.add(Menu.NONE, R.id.highlight_delete, Menu.NONE, R.string.highlight_delete).setShowAsAction(shown);
		return true;
	}

	@SuppressWarnings("unchecked")
	static boolean onHighlightMenuItem(Map commands, Highlight highlight, ActionMode mode, MenuItem item) {
		((Command) commands.get(item.getItemId())).execute(highlight);
		mode.finish();
		return true;
	}

	void showHighlightEditDialog(Highlight highlight) {
		EditText note = new EditText(getActivity());
		note.setText(highlight.textNote);
		new AlertDialog.Builder(getActivity()).setTitle(R.string.edit_note).setView(note)
				.setPositiveButton(R.string.ok, SaveNoteClickListener.lambdaFactory$(this, highlight, note))
				.setNegativeButton(R.string.cancel, CancelNoteClickListener.lambdaFactory$())
				.setNeutralButton(R.string.clear_note, ClearNoteClickListener.lambdaFactory$(this, highlight)).show();
	}

	void saveHighlightNote(Highlight highlight, EditText note, DialogInterface dialog, int which) {
		highlight.textNote = note.getText().toString();
		highlightManager.saveHighlights(fileName);
	}

	static void cancelNoteDialog(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	void clearHighlightNote(Highlight highlight, DialogInterface dialog, int which) {
		highlight.textNote = null;
		highlightManager.saveHighlights(fileName);
	}

	void showHighlightColourDialog(Highlight highlight) {
		new AlertDialog.Builder(getActivity()).setTitle(R.string.highlight_colour).setItems(R.array.highlight_colours, (dialog, which) -> {
			highlight.color = HIGHLIGHT_COLOURS[which];
			highlightManager.saveHighlights(fileName);
			bookView.showHighlights();
		}).show();
	}

	void deleteHightlight(Highlight highlight) {
		new AlertDialog.Builder(getActivity()).setMessage(R.string.delete_highlight_question)
				.setPositiveButton(R.string.highlight_delete, DeleteHighlightClickListener.factory(this, highlight))
				.setNegativeButton(R.string.cancel, CancelDeleteClickListener.lambdaFactory$()).show();
	}

	void onDeleteHighlightConfirmed(Highlight highlight, DialogInterface dialog, int which) {
		highlightManager.removeHighlight(fileName, highlight);
		bookView.showHighlights();
	}

	static void cancelDeleteDialog(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	/**
	 * The page's text in the translation view, over the screen; the reading fragment stays the one
	 * in the screen's content.
	 */
	private void showPageTranslation() {
		TranslateFragment translation = new TranslateFragment();
		translation.setTextToTranslate(bookView.getPageText().toString());
		getFragmentManager().beginTransaction().add(android.R.id.content, translation).addToBackStack(null).commit();
	}

	/**
	 * A quick sync of the member's words, its progress in a dialog.
	 */
	private void synchronizeVocabulary() {
		syncDialog = new SyncProgressDialog(getActivity());
		syncDialog.setOwnerActivity(getActivity());
		syncDialog.setTitle(R.string.sync_vocabulary);
		syncDialog.setMessage(getString(R.string.syncing));
		syncDialog.setOnKeyListener(SyncDictionaryKeyListener.factory());
		syncDialog.startTime = System.currentTimeMillis();
		syncDialog.show();
		new Thread(SynchronizeVocabularyRunnable.factory(this)).start();
	}

	void runVocabularySynchronization() {
		dictionarySynService.synchronizeWords(syncDialog);
	}

	/**
	 * The search key does nothing while the words sync.
	 */
	static boolean onSyncDictionaryDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}

	/**
	 * Sends the words changed while reading (selected words, words that became familiar) to the
	 * sync server, and keeps the newer words it answers with.
	 */
	static void doSendVocabularyUpdate() {
		Dao<Word, String> wordDao = DatabaseManager.getWordDao();
		List<WordIdentify> changed = WordSyncTask.getUnSynchronizedWordIdentifyList(wordDao);
		if (changed.isEmpty()) {
			return;
		}
		WordSyncTask task = new WordSyncTask(Configuration.currentLoginMember.getEmail(), Configuration.currentLoginMember.getEncryptionPassword());
		task.setUploadWordIdentifyList(changed);
		WordSyncTask reply = RoboGuice.getInjector(Bookmate.getInstance()).getInstance(DictionarySynService.class).fetchDifference(task);
		if (reply == null) {
			LOG.warn("The words changed while reading could not be sent");
			return;
		}
		WordSyncTask.clearSyncronizedMark(changed, wordDao);
		WordSyncTask.saveDifference(reply.getDownloadWordIdentifyList(), wordDao);
	}
}
