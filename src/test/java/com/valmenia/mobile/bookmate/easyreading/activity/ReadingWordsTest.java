/*
 * Words from the reading screen are selected by setting the selection and then long-pressing its
 * start with touch events. The resulting action mode is read by reflection from TextView's editor,
 * and its toolbar items are run through MenuBuilder. Word state is read through VocabularyTest and
 * the word DAO, and what was synced is checked on the server reached through the ReadingTest
 * helper. Translation tests remove the default API key from the server and restore it in finally
 * blocks, so later tests still translate.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ActionMode;
import android.view.InputDevice;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.valmenia.mobile.bookmate.AppHost;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.bookmate.easyreading.sync.dictionary.SyncProgressDialog;
import com.valmenia.mobile.network.resource.translate.BaiduOnlineTranslate;
import com.valmenia.mobile.network.resource.translate.LanguageTranslate;
import com.valmenia.mobile.network.resource.translate.TranslateResult;
import com.valmenia.wordsync.pojo.EnglishArticleStatistics;
import com.valmenia.wordsync.pojo.VocabularyCounter;
import com.valmenia.wordsync.pojo.Word;
import com.valmenia.wordsync.pojo.WordSyncTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reading screen's words: selection, highlights, translation, words counted per page and the
 * vocabulary sync, with the small book of ReadingTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingWordsTest {

	/**
	 * The prefix that translations in these tests put before each translated sentence, as the
	 * sentence and page translation asserts show.
	 */
	private static final String MARK = "[stand-in, not translated] ";

	/**
	 * A helper instance rather than a superclass; each test opens the book itself, some after
	 * changing settings or words first.
	 */
	private final ReadingTest reading = new ReadingTest();

	@Before
	public void storeABook() throws Exception {
		reading.storeABook();
	}

	private static TextView pageView(Activity screen) {
		return (TextView) ((ViewGroup) screen.findViewById(R.id.bookView)).getChildAt(0);
	}

	/**
	 * Reads a field by reflection. The name must be declared on the given class itself, because
	 * getDeclaredField does not see inherited fields.
	 */
	private static Object field(Object object, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	/** The selection's action mode; Robolectric does not draw its floating toolbar. */
	private static ActionMode selectionMode(TextView page) throws Exception {
		// The editor is taken from TextView's mEditor, and its action mode from the editor's own
		// class; the mode is null while nothing is selected.
		Object editor = field(page, TextView.class, "mEditor");
		return (ActionMode) field(editor, editor.getClass(), "mTextActionMode");
	}

	/**
	 * Selects the text on the page and long-presses it, which starts the selection's actions. With
	 * Robolectric's text metrics a point maps to no text offset, so the selection is made as the
	 * handles would leave it.
	 */
	private static TextView select(Activity screen, String text) throws Exception {
		TextView page = pageView(screen);
		// Any earlier selection mode is finished first so that the long-press starts a new one.
		if (selectionMode(page) != null) {
			selectionMode(page).finish();
		}
		// Uses the first occurrence of the text, which must be on the page.
		int at = page.getText().toString().indexOf(text);
		Selection.setSelection((Spannable) page.getText(), at, at + text.length());
		Layout layout = page.getLayout();
		int line = layout.getLineForOffset(at);
		// The press lands at the selection's start on its line's baseline, with the padding added
		// to give view coordinates.
		float x = layout.getPrimaryHorizontal(at) + page.getTotalPaddingLeft();
		float y = layout.getLineBaseline(line) + page.getTotalPaddingTop();
		View bookView = screen.findViewById(R.id.bookView);
		long time = SystemClock.uptimeMillis();
		bookView.dispatchTouchEvent(touch(time, time, MotionEvent.ACTION_DOWN, x, y));
		// A second of looper time passes between down and up, which is longer than the long-press
		// timeout, so the long-press fires first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		bookView.dispatchTouchEvent(touch(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y));
		AppHost.await(() -> true, 0);
		return page;
	}

	private static MotionEvent touch(long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		// Marks the event as coming from a touchscreen, as a finger's events are.
		event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		return event;
	}

	/** Chooses an item of the selection's toolbar. */
	private static void choose(TextView page, String title) throws Exception {
		// Runs the first toolbar item with the exact title, and fails the test when no item has
		// it.
		Menu menu = selectionMode(page).getMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (title.equals(menu.getItem(i).getTitle().toString())) {
				((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
				AppHost.await(() -> true, 0);
				return;
			}
		}
		fail(title + " is not offered");
	}

	private static String panel(Activity screen) {
		return ((TextView) screen.findViewById(R.id.bookmate_word_explain)).getText().toString();
	}

	/**
	 * True while the word DAO still holds any word not yet synced.
	 */
	private static boolean unsynchronized() {
		return !WordSyncTask.getUnSynchronizedWordIdentifyList(DatabaseManager.getWordDao()).isEmpty();
	}

	@Test
	public void aSelectedWordShowsItsEntryIsMarkedNewAndGoesToTheSyncServer() throws Exception {
		ActivityController<ReadingActivity> screen = reading.open();
		VocabularyTest.mark("paragraph", Word.Familiarity.FAMILIAR, 0, Word.BASE_TIME_FROM, 0);
		TextView page = select(screen.get(), "Paragraph");
		// The word was marked familiar first; after selecting it, it is new with sync state 1 and
		// was modified within the last minute.
		assertEquals("  Paragraph 英[pˈaɹəɡɹˌaf] 美[pˈæɹəɡɹˌæf]\n     " + VocabularyTest.word("paragraph").getExplain(), panel(screen.get()));
		assertTrue(VocabularyTest.word("paragraph").isNew());
		assertEquals(1, VocabularyTest.word("paragraph").getSynchronization());
		assertTrue(System.currentTimeMillis() - VocabularyTest.word("paragraph").getLatestModifiedTime().getTime() < 60000);

		// "more" translates the sentence
		screen.get().findViewById(R.id.button_show_more_word_explain).performClick();
		TextView more = (TextView) screen.get().findViewById(R.id.bookmate_more_word_explain);
		String sentence = "Paragraph 1 of chapter One: the tide came in while the gulls circled over the grey water of the bay.";
		// The sentence around the word, then the marked translation, each followed by a newline.
		assertTrue(AppHost.await(() -> more.getText().toString().equals(sentence + "\n" + MARK + sentence + "\n"), 10000));

		choose(page, "Wikipedia");
		Intent lookup = shadowOf(screen.get()).getNextStartedActivity();
		// The Wikipedia item starts an activity for the selected word's English Wikipedia page.
		assertEquals("https://en.wikipedia.org/wiki/Paragraph", lookup.getDataString());

		// leaving the screen sends the word
		screen.pause();
		// Pausing sends the word; once nothing is left unsynced, the server's copy is new as well.
		assertTrue(AppHost.await(() -> !unsynchronized(), 10000));
		assertTrue(reading.server.words(Configuration.currentLoginMember.getEmail()).queryForId("paragraph").isNew());
	}

	@Test
	public void aSelectionThatIsNotAWordOrNotInTheDictionaryIsNotFoundAndChangesNothing() throws Exception {
		Activity screen = reading.open().get();
		select(screen, "gulls");
		// A word missing from the dictionary, and a selection that is not a word, each give this
		// message and leave nothing unsynced.
		assertEquals("gulls is not in the dictionary", panel(screen));
		select(screen, ": the");
		assertEquals(" is not in the dictionary", panel(screen));
		assertTrue(!unsynchronized());
	}

	/**
	 * Every background colour span over the whole page text.
	 */
	private static BackgroundColorSpan[] highlights(Activity screen) {
		Spanned text = (Spanned) pageView(screen).getText();
		return text.getSpans(0, text.length(), BackgroundColorSpan.class);
	}

	/** Taps the highlight at the page's start and chooses one of its actions. */
	private static void onHighlight(Activity screen, String action) throws Exception {
		// The tap opens the highlight's actions, and the action is then chosen by its shown text.
		ReadingTest.tap(screen, 0.5f);
		AppHost.await(() -> true, 0);
		ReadingTest.findText(screen.getWindow().getDecorView(), action).performClick();
		AppHost.await(() -> true, 0);
	}

	@Test
	public void aHighlightIsShownEditedRecolouredDeletedAndKeptAcrossReopening() throws Exception {
		ActivityController<ReadingActivity> screen = reading.open();
		choose(select(screen.get(), "Chapter"), "Highlight");
		BackgroundColorSpan[] shown = highlights(screen.get());
		assertEquals(1, shown.length);
		assertEquals(0xFFFFF176, shown[0].getBackgroundColor());
		// The highlight spans exactly "Chapter" from the page's start.
		assertEquals("Chapter", pageView(screen.get()).getText().subSequence(0, ((Spanned) pageView(screen.get()).getText()).getSpanEnd(shown[0])).toString());

		onHighlight(screen.get(), "Note");
		((EditText) shadowOf(ReadingTest.dialog()).getView()).setText("where the story starts");
		ReadingTest.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		onHighlight(screen.get(), "Colour");
		// Chooses the second colour, which is still shown after the screen is reopened.
		shadowOf(ReadingTest.dialog()).clickOnItem(1);
		screen.pause().stop().destroy();

		ActivityController<ReadingActivity> again = reading.open();
		assertEquals(0xFFAED581, highlights(again.get())[0].getBackgroundColor());
		ReadingTest.tap(again.get(), 0.5f);
		AppHost.await(() -> true, 0);
		assertNotNull(ReadingTest.findText(again.get().getWindow().getDecorView(), "where the story starts"));
		// Delete asks for confirmation. After confirming, the highlight is gone both now and after
		// reopening.
		ReadingTest.findText(again.get().getWindow().getDecorView(), "Delete").performClick();
		AppHost.await(() -> true, 0);
		ReadingTest.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> true, 0);
		assertEquals(0, highlights(again.get()).length);
		again.pause().stop().destroy();
		assertEquals(0, highlights(reading.open().get()).length);
	}

	private static String translation(Activity screen) throws InterruptedException {
		ReadingTest.menu(screen, R.id.reading_translate);
		TextView shown = (TextView) screen.findViewById(R.id.bookmate_page_explain);
		// Waits up to 10 s for the text to leave "Translating…"; whatever is shown after that is
		// returned, since the wait's result is ignored.
		AppHost.await(() -> !shown.getText().toString().equals("Translating…"), 10000);
		return shown.getText().toString();
	}

	@Test
	public void theTranslateViewShowsTheStandInsAnswerForThePage() throws Exception {
		Activity screen = reading.open().get();
		assertTrue(translation(screen).startsWith("Chapter One\n" + MARK + "Chapter One\nParagraph 1 of chapter One"));
	}

	@Test
	public void theComparedTranslationEndsASentenceAtItsFirstMark() {
		LanguageTranslate translation = new LanguageTranslate();
		translation.setResultList(Collections.singletonList(new TranslateResult("Really? Yes.", "真的吗？是的。")));
		// Each side is split after its first sentence mark, "?" and "？", and every part is paired
		// with its translation on its own line.
		assertEquals("Really?\n真的吗？\n Yes.\n是的。\n", translation.getComparedTranslatedContent());
	}

	@Test
	public void aTranslationThatFailsSaysSo() throws Exception {
		Activity screen = reading.open().get();
		String page = ReadingTest.page(screen);
		// Removing the default key makes the server refuse the request; finally puts it back for
		// later tests.
		reading.server.translationKeys.remove(BaiduOnlineTranslate.DEFAULT_API_KEY);
		try {
			// The failure line is followed by a colon and the page's own text.
			assertEquals("The translation failed\n:" + page, translation(screen));
		} finally {
			reading.server.translationKeys.add(BaiduOnlineTranslate.DEFAULT_API_KEY);
		}
	}

	@Test
	public void aTranslationThatFailsAfterItsViewWasLeftStillEnds() throws Exception {
		ReadingActivity screen = reading.open().get();
		reading.server.translationKeys.remove(BaiduOnlineTranslate.DEFAULT_API_KEY);
		try {
			// back is pressed as soon as the view shows, while its request is on its way
			shadowOf(screen).clickMenuItem(R.id.reading_translate);
			TextView[] shown = new TextView[1];
			new Handler(Looper.getMainLooper()).post(() -> {
				shown[0] = (TextView) screen.findViewById(R.id.bookmate_page_explain);
				screen.onBackPressed();
			});
			AppHost.await(() -> true, 0);
			assertNotNull(shown[0]);
			// The view that was left still receives the failure text.
			assertTrue(AppHost.await(() -> shown[0].getText().toString().startsWith("The translation failed"), 10000));
		} finally {
			reading.server.translationKeys.add(BaiduOnlineTranslate.DEFAULT_API_KEY);
		}
	}

	@Test
	public void thePageVocabularyListsThePagesDictionaryWords() throws Exception {
		Activity screen = reading.open().get();
		TextView page = select(screen, "tide");
		// The first page is keyed "1"; the wait covers the page's words being counted in the
		// background.
		assertTrue(AppHost.await(() -> Configuration.vocabularyCounter.getPageVocabularyStringSet("1").contains("tide"), 10000));
		choose(page, "Page vocabulary");
		ListView list = ReadingTest.dialog().getListView();
		String listed = "|";
		for (int i = 0; i < list.getCount(); i++) {
			listed += list.getItemAtPosition(i) + "|";
		}
		for (String word : new String[] { "tide", "chapter", "paragraph", "came", "over", "grey", "water", "bay" }) {
			// Each word is listed as the word, two spaces and its explanation, with bars marking
			// item bounds; "gull" and "the" are not listed.
			assertTrue(word, listed.contains("|" + word + "  " + VocabularyTest.word(word).getExplain() + "|"));
		}
		assertTrue(listed, !listed.contains("gull") && !listed.contains("|the  "));
	}

	@Test
	public void aWordAfterAnIndentedLineBreakIsCountedWhole() throws Exception {
		// The second line starts after a newline and a run of spaces; "Harbour" must still count
		// once as the whole lowercase word.
		EnglishArticleStatistics statistics = new EnglishArticleStatistics("The bay.\n              Harbour water.", "utf-8",
				DatabaseManager.getWordDao());
		statistics.processEnglishArticle();
		assertEquals(new HashSet<>(Arrays.asList("bay", "harbour", "water")), statistics.getArticleWordStringSet());
		assertEquals(1, statistics.getWordCount("harbour"));
		assertEquals(0, statistics.getWordCount("tide"));
	}

	@Test
	public void aPageKeyedByItsTextListsItsNewAndItsFamiliarWords() throws Exception {
		VocabularyTest.mark("tide", Word.Familiarity.FAMILIAR, 0, System.currentTimeMillis(), 0);
		VocabularyCounter counter = new VocabularyCounter(7, 0, DatabaseManager.getWordDao());
		String text = "The tide came over the bay.";
		counter.startParseTask(text, null, false);
		// The page key is the hex of the text's hashCode. An int widened to long keeps its sign,
		// so a hashCode of -1 gives "ffffffffffffffff".
		String page = Long.toHexString(text.hashCode());
		assertTrue(AppHost.await(() -> counter.getPageVocabularyStringSet(page).containsAll(Arrays.asList("tide", "came", "over", "bay")), 10000));

		// Only tide was marked familiar, and it is left out of the page's new words.
		assertEquals(Collections.singleton("tide"), counter.getFamiliarWordStringSet());
		Set<String> newWords = new HashSet<>();
		for (Word word : counter.getPageNewVocabulary(page)) {
			newWords.add(word.getWord());
		}
		assertTrue(newWords.toString(), newWords.contains("bay") && !newWords.contains("tide"));
	}

	@Test
	public void withAutoFamiliarOnAWordSeenOnEnoughPagesBecomesFamiliar() throws Exception {
		AppHost.config(reading.open().get()).putSetting("auto_reconize_word_as_familiar", true);
		reading.storeABook(); // the member's setting is read at the next start
		Activity screen = reading.open().get();
		// "bay" appears on each of the first seven pages, and before each next click it must not
		// yet be familiar.
		for (int page = 1; page <= 7; page++) {
			assertFalse("bay is not familiar before it was seen on 7 pages", VocabularyTest.word("bay").isFamiliar());
			String shown = String.valueOf(page);
			assertTrue(AppHost.await(() -> Configuration.vocabularyCounter.getPageVocabularyStringSet(shown).contains("bay"), 10000));
			screen.findViewById(R.id.nextButton).performClick();
		}
		assertTrue(AppHost.await(() -> {
			try {
				return VocabularyTest.word("bay").isFamiliar();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, 10000));
		// Becoming familiar marks the word with sync state 1.
		assertEquals(1, VocabularyTest.word("bay").getSynchronization());
	}

	@Test
	public void theVocabularySyncSendsTheChangedWordsAndShowsItsEnd() throws Exception {
		Activity screen = reading.open().get();
		// bay is marked as locally changed with 2, which the server later reports as its
		// difficulty.
		VocabularyTest.mark("bay", Word.Familiarity.NEW, 2, System.currentTimeMillis() - 60000, 1);
		ReadingTest.menu(screen, R.id.reading_sync_vocabulary);
		SyncProgressDialog progress = (SyncProgressDialog) ShadowDialog.getLatestDialog();
		// the message is set on the UI thread after the sync thread has set the progress
		assertTrue(AppHost.await(() -> progress.getProgress() == 100 && shadowOf(progress).getMessage().toString().contains("remaining"), 15000));
		// The final message after the progress reaches 100 is the zero-seconds form.
		assertEquals("Syncing… remaining: 0 seconds", shadowOf(progress).getMessage().toString());
		assertEquals(2, reading.server.words(Configuration.currentLoginMember.getEmail()).queryForId("bay").getDifficulty());
	}
}
