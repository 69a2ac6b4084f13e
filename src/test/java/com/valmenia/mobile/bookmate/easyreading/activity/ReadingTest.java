/*
 * Robolectric tests of opening and paging a stored EPUB, plus static helpers that the other
 * reading tests call. storeABook prepares a fresh device, launches the library and imports a small
 * book, and open() starts ReadingActivity on that file and waits until a page number shows. The
 * helpers read the page text and the "N / M" page counter, send taps and four-step swipes to the
 * book view, click menu items and fetch the latest dialog. The tests cover paging bounds, kept and
 * synced progress, contents, search, bookmarks, settings and cached page offsets.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valmenia.mobile.bookmate.AppHost;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.bookmate.easyreading.ModeFlags;
import com.valmenia.wordsync.pojo.BookProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	/**
	 * The server object from AppHost.freshDevice. Tests read and change its progress map, and
	 * ReadingWordsTest reaches it through a ReadingTest instance.
	 */
	StandInServer server;

	/** The first start's screen: the library. */
	private Activity library;

	/** The book as the library stores it. */
	File book;

	/**
	 * Steps in order: a fresh device, an empty progress map, the library launched, then small.epub
	 * written to the cache's import folder and imported. The book field points where the import
	 * placed it, which open() uses.
	 */
	@Before
	public void storeABook() throws Exception {
		server = AppHost.freshDevice();
		server.progress.clear();
		library = AppHost.launch();
		File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "import");
		SmallBook.write(new File(folder, "small.epub"));
		Configuration.importSampleBooks(RuntimeEnvironment.getApplication(), folder);
		book = new File(Configuration.getBooksFolder(), "small.epub");
	}

	/** The reading screen as the library opens it. */
	ActivityController<ReadingActivity> open() throws Exception {
		// setup() takes the activity through create, start and resume, with the book's file Uri as
		// the intent data.
		ActivityController<ReadingActivity> screen = Robolectric.buildActivity(ReadingActivity.class,
				new Intent().setData(Uri.fromFile(book))).setup();
		// The page number reads 0 until the counter shows text, so this waits up to 10 s for the
		// first page to be laid out.
		assertTrue(AppHost.await(() -> pageNumber(screen.get()) > 0, 10000));
		return screen;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String page(Activity screen) {
		return ((TextView) ((ViewGroup) screen.findViewById(R.id.bookView)).getChildAt(0)).getText().toString();
	}

	/**
	 * Takes the part before " / ": "3 / 12" gives 3, and empty text gives 0.
	 */
	static int pageNumber(Activity screen) {
		String shown = text(screen, R.id.pageNumberView);
		return shown.isEmpty() ? 0 : Integer.parseInt(shown.split(" / ")[0]);
	}

	/**
	 * Takes the part after " / ": "3 / 12" gives 12. It expects the counter to be filled, since
	 * empty text has no second part.
	 */
	static int pages(Activity screen) {
		return Integer.parseInt(text(screen, R.id.pageNumberView).split(" / ")[1]);
	}

	/** A finger on the page from one fraction of its width to another. */
	static void touch(Activity screen, float from, float to) {
		View page = screen.findViewById(R.id.bookView);
		float y = page.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, page.getWidth() * from, y, 0));
		for (int step = 1; step <= 4; step++) {
			float x = page.getWidth() * (from + (to - from) * step / 4);
			page.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * step, step < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	/**
	 * Every event of the tap lands on the same x, so there is no horizontal travel.
	 */
	static void tap(Activity screen, float at) {
		touch(screen, at, at);
	}

	static void menu(Activity screen, int item) throws InterruptedException {
		shadowOf(screen).clickMenuItem(item);
		AppHost.await(() -> true, 0);
	}

	/**
	 * Casts the most recent dialog, so the latest dialog must be an AlertDialog.
	 */
	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void opensTheStoredBookWithTitleAuthorAndPageNumber() throws Exception {
		Activity screen = open().get();
		assertEquals(SmallBook.TITLE, screen.getTitle().toString());
		assertEquals(SmallBook.TITLE, text(screen, R.id.titleBar));
		assertEquals(SmallBook.AUTHOR, text(screen, R.id.authorField));
		assertTrue(page(screen).startsWith("Chapter One\n\nParagraph 1 of chapter One"));
		assertEquals(1, pageNumber(screen));
		assertTrue(pages(screen) > 3);
		assertEquals(book.getPath(), AppHost.config(screen).getLastFile());
	}

	@Test
	public void tapsSwipesAndButtonsTurnPagesThroughTheChapters() throws Exception {
		Activity screen = open().get();
		tap(screen, 0.9f);
		assertEquals(2, pageNumber(screen));
		// The percentage uses integer division: page 2 of 7 gives 200 / 7 = 28%.
		assertEquals(2 * 100 / pages(screen) + "%", text(screen, R.id.percentageField));
		// A right-to-left swipe moves forward; the left tap and the left-to-right swipe after it
		// go back to page 1.
		touch(screen, 0.9f, 0.1f);
		assertEquals(3, pageNumber(screen));
		tap(screen, 0.1f);
		touch(screen, 0.1f, 0.9f);
		assertEquals(1, pageNumber(screen));

		// A tap in the middle shows the title bar, whose next and previous buttons move exactly
		// one page per click.
		tap(screen, 0.5f);
		assertTrue(screen.findViewById(R.id.titleBarLayout).isShown());
		while (!page(screen).startsWith("Chapter Two")) {
			int before = pageNumber(screen);
			screen.findViewById(R.id.nextButton).performClick();
			assertEquals(before + 1, pageNumber(screen));
		}
		String chapterStart = page(screen);
		// Previous from a chapter's first page shows the end of chapter One, and next returns to
		// the same start.
		screen.findViewById(R.id.prevButton).performClick();
		assertTrue(page(screen).contains("of chapter One"));
		screen.findViewById(R.id.nextButton).performClick();
		assertEquals(chapterStart, page(screen));
	}

	@Test
	public void theFirstAndTheLastPageStay() throws Exception {
		Activity screen = open().get();
		String first = page(screen);
		tap(screen, 0.1f);
		assertEquals(1, pageNumber(screen));
		assertEquals(first, page(screen));

		// pages - 1 forward taps from page 1 reach the last page; one more tap changes nothing.
		for (int page = 1; page < pages(screen); page++) {
			tap(screen, 0.9f);
		}
		assertEquals(pages(screen), pageNumber(screen));
		String last = page(screen);
		assertTrue(last.endsWith("Paragraph 24 of chapter Three: the tide came in while the gulls circled over the grey water of the bay."));
		tap(screen, 0.9f);
		assertEquals(pages(screen), pageNumber(screen));
		assertEquals(last, page(screen));
		assertEquals("100%", text(screen, R.id.percentageField));
	}

	@Test
	public void thePageIsKeptAndShownOnTheNextStart() throws Exception {
		ActivityController<ReadingActivity> screen = open();
		tap(screen.get(), 0.9f);
		tap(screen.get(), 0.9f);
		String read = page(screen.get());
		// The reading screen is fully destroyed. The next app launch opens it again at page 3 with
		// the same text.
		screen.pause().stop().destroy();

		Activity next = AppHost.launch();
		assertTrue(next instanceof ReadingActivity);
		assertTrue(AppHost.await(() -> pageNumber(next) == 3, 10000));
		assertEquals(read, page(next));
	}

	@Test
	public void progressGoesToTheServerAndANewerOneComesBack() throws Exception {
		ActivityController<ReadingActivity> screen = open();
		tap(screen.get(), 0.9f);
		// Progress is stored on the server under the member's email, a slash and the file name.
		String key = Configuration.currentLoginMember.getEmail() + "/small.epub";
		int position = AppHost.config(screen.get()).getLastPosition(book.getPath());
		screen.pause();
		assertTrue(AppHost.await(() -> server.progress.containsKey(key), 10000));
		// Chapter index 0, the locally kept position, and the percentage 2 * 100 / pages from the
		// tap to page 2.
		assertEquals(0, server.progress.get(key).getIndex());
		assertEquals(position, server.progress.get(key).getProgress());
		assertEquals(2 * 100 / pages(screen.get()), server.progress.get(key).getPercentage());
		screen.stop().destroy();

		// A record dated a minute ahead is newer than the local one, so opening moves to Chapter
		// Three.
		server.progress.put(key, new BookProgress("small.epub", 2, 0, 70, new Date(System.currentTimeMillis() + 60000), "tablet"));
		ActivityController<ReadingActivity> again = open();
		assertTrue(AppHost.await(() -> page(again.get()).startsWith("Chapter Three"), 10000));
		again.pause().stop().destroy();

		// A record dated at time 0 is older, so after a second the screen is still on Chapter
		// Three.
		server.progress.put(key, new BookProgress("small.epub", 1, 0, 40, new Date(0), "phone"));
		Activity older = open().get();
		AppHost.await(() -> false, 1000);
		assertTrue(page(older).startsWith("Chapter Three"));
	}

	@Test
	public void theContentsJumpToAChapter() throws Exception {
		Activity screen = open().get();
		menu(screen, R.id.reading_contents);
		// One entry per chapter; clicking the third jumps to Chapter Three.
		assertEquals(3, dialog().getListView().getCount());
		shadowOf(dialog()).clickOnItem(2);
		assertTrue(page(screen).startsWith("Chapter Three"));
	}

	private static void search(Activity screen, String query) throws InterruptedException {
		// Opens the search dialog, types the query into its text field and confirms it.
		menu(screen, R.id.reading_search);
		((EditText) shadowOf(dialog()).getView()).setText(query);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the button's click: the search starts
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	@Test
	public void searchListsTheHitsAndJumpsToOne() throws Exception {
		Activity screen = open().get();
		search(screen, "LightHouse");
		// Waits for a result list with one hit; "LightHouse" finds "lighthouse", so matching
		// ignores case.
		assertTrue(AppHost.await(() -> dialog().getListView() != null && dialog().getListView().getCount() == 1, 10000));
		shadowOf(dialog()).clickOnItem(0);
		assertTrue(page(screen).contains("Paragraph 12 of chapter Three: the old lighthouse"));

		// With no hit the searching dialog closes and a toast says so.
		search(screen, "zebra");
		AlertDialog searching = dialog();
		assertTrue(AppHost.await(() -> !searching.isShowing(), 10000));
		assertEquals("Nothing found", ShadowToast.getTextOfLatestToast());

		// Cancelling a running search leaves no newer dialog a second later.
		search(screen, "tide");
		AlertDialog cancelled = dialog();
		assertTrue(cancelled.isShowing());
		cancelled.cancel();
		AppHost.await(() -> false, 1000);
		assertSame(cancelled, dialog());
	}

	@Test
	public void bookmarksAreAddedListedOpenedAndDeleted() throws Exception {
		Activity screen = open().get();
		tap(screen, 0.9f);
		tap(screen, 0.9f);
		String marked = page(screen);
		menu(screen, R.id.reading_add_bookmark);
		tap(screen, 0.1f);
		tap(screen, 0.1f);

		menu(screen, R.id.reading_bookmarks);
		ListView list = dialog().getListView();
		assertEquals(1, list.getCount());
		// A bookmark is listed by its page text; its first 20 characters must begin the marked
		// page.
		assertTrue(marked.startsWith(((String) list.getItemAtPosition(0)).substring(0, 20)));
		shadowOf(dialog()).clickOnItem(0);
		assertEquals(marked, page(screen));

		menu(screen, R.id.reading_bookmarks);
		list = dialog().getListView();
		// The long click is sent straight to the list's listener, and the shown "Delete" view is
		// then found and clicked.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AppHost.await(() -> true, 0);
		findText(screen.getWindow().getDecorView(), "Delete").performClick();
		menu(screen, R.id.reading_bookmarks);
		// With no bookmark left, the list is replaced by a toast.
		assertEquals("No bookmarks in this book", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Depth-first search for the first shown TextView whose text equals the given one exactly;
	 * returns null when none matches.
	 */
	static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void theReaderSettingsTakeEffect() throws Exception {
		// Settings go into the library's configuration before the book is opened, so the reading
		// screen applies them when it starts.
		Configuration config = AppHost.config(library);
		config.putSetting("itext_size", 24);
		config.putSetting("font_face", "serif");
		config.putSetting("margin_h", 12);
		config.putSetting("margin_v", 6);
		config.setNightMode(ModeFlags.NIGHT);
		Activity screen = open().get();
		ViewGroup page = screen.findViewById(R.id.bookView);
		TextView text = (TextView) page.getChildAt(0);
		assertEquals(24f, text.getTextSize(), 0.01f);
		assertSame(Typeface.SERIF, text.getTypeface());
		assertEquals(12, text.getPaddingLeft());
		assertEquals(6, text.getPaddingTop());
		// Night mode shows gray text on a black page.
		assertEquals(Color.GRAY, text.getCurrentTextColor());
		assertEquals(Color.BLACK, ((ColorDrawable) page.getBackground()).getColor());

		// The day/night item switches the theme mode from NIGHT to DAY.
		menu(screen, R.id.reading_day_night);
		assertEquals(ModeFlags.DAY, config.getThemeMode());
	}

	@Test
	public void thePagesOfTheOtherChaptersComeFromTheCache() throws Exception {
		ActivityController<ReadingActivity> screen = open();
		Configuration config = AppHost.config(screen.get());
		// One list of page offsets per chapter, and the sizes of the three lists add up to the
		// page count.
		List<List<Integer>> counted = config.getPageOffsets(book.getPath()).unsafeGet();
		assertEquals(3, counted.size());
		assertEquals(counted.get(0).size() + counted.get(1).size() + counted.get(2).size(), pages(screen.get()));
		screen.pause().stop().destroy();

		// Chapters two and three are given 10 and 1 cached pages. Reopening uses the cache, so
		// with 4 first-chapter pages the count becomes 15.
		config.setPageOffsets(book.getPath(), Arrays.asList(counted.get(0), Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), Arrays.asList(0)));
		assertEquals(counted.get(0).size() + 11, pages(open().get()));
	}
}
