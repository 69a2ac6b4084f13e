/*
 * Robolectric tests of the reading screen's hands-free modes and page-turn animations: reading
 * aloud, a timer that turns pages, a rolling blind, and curl and slide animations. Before each
 * test the small book is stored and opened through ReadingTest's helpers. Each test then moves the
 * main looper's clock forward with passes() so that timers, media clips and animation frames run
 * without real waiting. Page text and page number are read through ReadingTest's static helpers,
 * and every assertion acts on the one screen field.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.valmenia.mobile.bookmate.AppHost;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.bookmate.easyreading.animation.BlindPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.valmenia.mobile.bookmate.easyreading.activity.ReadingTest.menu;
import static com.valmenia.mobile.bookmate.easyreading.activity.ReadingTest.page;
import static com.valmenia.mobile.bookmate.easyreading.activity.ReadingTest.pageNumber;
import static com.valmenia.mobile.bookmate.easyreading.activity.ReadingTest.pages;
import static com.valmenia.mobile.bookmate.easyreading.activity.ReadingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudAndPageTurnTest {

	/** Stores the small book and opens it as the library does. */
	private final ReadingTest reading = new ReadingTest();

	/**
	 * The reading activity opened before each test; every test drives and checks this one
	 * instance.
	 */
	private Activity screen;

	@Before
	public void openABook() throws Exception {
		reading.storeABook();
		screen = reading.open().get();
	}

	/**
	 * Moves the main looper's fake clock on by the given time and runs every task due by then;
	 * passes(0) runs only what is already due.
	 */
	private static void passes(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * True when any collected player is in Robolectric's STARTED state; paused, prepared or
	 * stopped players do not count.
	 */
	private static boolean playing(List<MediaPlayer> players) {
		return players.stream().anyMatch(player -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
	}

	@Test
	public void readingAloudSpeaksPageAfterPagePausesForACallAndStops() throws Exception {
		// Collects every MediaPlayer created from here on, so that playing() can see the clips the
		// screen makes.
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		String first = page(screen);
		menu(screen, R.id.reading_read_aloud);
		// the engine starts, and speaks each sentence into its file as it is asked
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Makes the engine's synthesizeToFile calls report success. It is set before the engine is
		// reported ready, so the first sentence's file already counts as written.
		engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
		// Calls the engine's init listener with SUCCESS, which lets the screen begin turning the
		// page into speech.
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		passes(0);
		assertTrue(screen.findViewById(R.id.mediaLayout).isShown());
		// The last text synthesized is the end of the first page, so the whole page was queued
		// before playing began.
		assertTrue(first.trim().endsWith(engine.getLastSynthesizeToFileText().trim()));
		// More than one player shows that the page was split into several clips.
		assertTrue(players.size() > 1);
		assertTrue(playing(players));

		// each clip lasts a second; once the page's clips are played the next page is read
		for (int second = 0; second < 60 && pageNumber(screen) == 1; second++) {
			passes(1000);
		}
		assertEquals(2, pageNumber(screen));
		// The newest synthesized text now lies on page 2, so reading went on with the next page.
		assertTrue(page(screen).contains(engine.getLastSynthesizeToFileText().trim()));
		passes(1500);
		assertTrue(playing(players));

		// A ringing phone-state broadcast must pause playback; passes(0) lets the receiver run.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		passes(0);
		assertFalse(playing(players));
		// The play/pause button resumes the same playback.
		screen.findViewById(R.id.playPauseButton).performClick();
		assertTrue(playing(players));

		screen.findViewById(R.id.stopButton).performClick();
		assertFalse(screen.findViewById(R.id.mediaLayout).isShown());
		assertFalse(playing(players));
		// Stopping removes every synthesized clip, leaving the TTS folder empty.
		assertEquals(0, new File(Configuration.getTtsFolder()).list().length);
		// A minute later the page is still 2, so stopping also ends the page turning.
		passes(60000);
		assertEquals(2, pageNumber(screen));
	}

	/**
	 * Timer style at speed 1000. The loop allows at most 200 steps of 200 ms, which is 40
	 * simulated seconds, to reach the last page.
	 */
	@Test
	public void thePageTimerTurnsPagesUntilTheLastAndStopsThere() throws Exception {
		Configuration config = AppHost.config(screen);
		config.putSetting("scroll_style", "timer");
		config.putSetting("scroll_speed", 1000);
		menu(screen, R.id.reading_auto_turn);
		// After 100 ms the page is still 1, so the first turn waits for the timer.
		passes(100);
		assertEquals(1, pageNumber(screen));
		for (int step = 0; step < 200 && pageNumber(screen) < pages(screen); step++) {
			passes(200);
		}
		assertEquals(pages(screen), pageNumber(screen));

		// After the last page is reached, a tap on the left tenth goes back one page. Five more
		// seconds with no turn show that the timer stopped at the end.
		passes(1000);
		tap(screen, 0.1f);
		passes(5000);
		assertEquals(pages(screen) - 1, pageNumber(screen));
	}

	/**
	 * scroll_style is left at its default here. The assertions show that this style swaps the
	 * switcher to its second child and draws a BlindPage in dummyView.
	 */
	@Test
	public void theRollingBlindBringsPageAfterPageDownUntilStopped() throws Exception {
		AppHost.config(screen).putSetting("scroll_speed", 1000);
		ViewSwitcher switcher = screen.findViewById(R.id.viewSwitcher);
		menu(screen, R.id.reading_auto_turn);
		passes(120);
		assertEquals(1, switcher.getDisplayedChild());
		assertTrue(((ImageView) screen.findViewById(R.id.dummyView)).getDrawable() instanceof BlindPage);
		// After 120 ms page 2 is already set under the blind.
		assertEquals(2, pageNumber(screen));
		passes(1000);
		assertTrue(pageNumber(screen) > 2);

		// Choosing the same menu item again stops the blind and shows the book view, child 0,
		// again. The page then stays put for five seconds.
		menu(screen, R.id.reading_auto_turn);
		assertEquals(0, switcher.getDisplayedChild());
		int stopped = pageNumber(screen);
		passes(5000);
		assertEquals(stopped, pageNumber(screen));
	}

	/**
	 * Renders the view at its current size into an ARGB_8888 bitmap. The view must be laid out,
	 * because createBitmap throws on a width or height of 0.
	 */
	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Pixels of the colour of a page's back, folded over a white page. */
	private static int backOfThePage(Bitmap frame) {
		// A pixel counts when its summed channel distance from (236, 233, 223) is under 8. For
		// example, (240, 230, 223) gives 4 + 3 + 0 = 7 and counts, while white gives 19 + 22 + 32
		// = 73 and does not.
		int count = 0;
		for (int x = 0; x < frame.getWidth(); x++) {
			for (int y = 0; y < frame.getHeight(); y++) {
				int pixel = frame.getPixel(x, y);
				count += Math.abs(Color.red(pixel) - 236) + Math.abs(Color.green(pixel) - 233) + Math.abs(Color.blue(pixel) - 223) < 8 ? 1 : 0;
			}
		}
		return count;
	}

	/**
	 * NATIVE graphics mode makes view drawing write real pixels into the bitmaps, which the frame
	 * comparisons depend on.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCurlAndASlideDrawTheirFramesAndEndOnTheTurnedPage() throws Exception {
		Configuration config = AppHost.config(screen);
		View book = screen.findViewById(R.id.bookView);
		View frames = screen.findViewById(R.id.dummyView);
		String first = page(screen);
		Bitmap firstPage = draw(book);

		config.putSetting("h_animation", "curl");
		// The page text changes at once on the tap, before the curl's frames play in dummyView.
		tap(screen, 0.9f);
		String second = page(screen);
		assertNotEquals(first, second);
		passes(200);
		assertTrue(frames.isShown());
		Bitmap middle = draw(frames);
		// Saves the middle frame as a PNG under target for viewing; nothing asserts on the file.
		try (OutputStream out = new FileOutputStream("target/curl-middle.png")) {
			middle.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// More than a twentieth of the frame must show the page's back colour; a 100 by 200 frame,
		// for example, needs more than 1000 such pixels.
		assertTrue(backOfThePage(middle) > middle.getWidth() * middle.getHeight() / 20);
		passes(1000);
		assertTrue(book.isShown());
		assertFalse(frames.isShown());
		assertEquals(second, page(screen));
		Bitmap secondPage = draw(book);
		// The middle frame differs from both still pages, so a real in-between frame was drawn.
		assertFalse(middle.sameAs(firstPage) || middle.sameAs(secondPage));

		// back, curling the first page down again
		tap(screen, 0.1f);
		// A tap on the left tenth curls back, and after a second the first page's text is shown
		// again.
		passes(1000);
		assertTrue(book.isShown());
		assertEquals(first, page(screen));

		// The same forward turn with the slide animation must also show a frame that differs from
		// both pages and end on the second page.
		config.putSetting("h_animation", "slide");
		tap(screen, 0.9f);
		passes(200);
		middle = draw(frames);
		assertFalse(middle.sameAs(firstPage) || middle.sameAs(secondPage));
		passes(1000);
		assertTrue(book.isShown());
		assertEquals(second, page(screen));
	}
}
