/*
 * Robolectric tests that drive the app's dictionary and vocabulary screens against the
 * StandInServer returned by AppHost.freshDevice. A test either launches the app plainly or goes
 * through startAs. startAs first writes users.properties with the latest login email and the
 * hashed password, so the launch proceeds as that member. Helpers read and overwrite Word rows
 * directly through DatabaseManager's word DAO, and read the list's rows as views. Assertions then
 * check the local database, the server's per-member word store, toasts, logs and the activities
 * that get started.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.valmenia.common.pojo.Authentication;
import com.valmenia.common.pojo.Contact;
import com.valmenia.common.pojo.Email;
import com.valmenia.common.pojo.EmailUsage;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.Name;
import com.valmenia.mobile.bookmate.AppHost;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.bookmate.easyreading.sync.dictionary.DictionarySynService;
import com.valmenia.mobile.bookmate.easyreading.sync.dictionary.SyncProgressDialog;
import com.valmenia.mobile.chatting.activity.FriendListActivity;
import com.valmenia.wordsync.adapter.DateStringDeserializer;
import com.valmenia.wordsync.pojo.Word;
import com.valmenia.wordsync.pojo.WordSyncTask;
import com.valmenia.wordsync.pojo.WordTransferTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import roboguice.RoboGuice;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dictionary lookup, the vocabulary list, word sync with the stand-in, the friend list, the word
 * test and the member centre.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyTest {

	/**
	 * One hour in milliseconds, 60 × 60 × 1000, used to age words' modification times.
	 */
	private static final long HOUR = 3600000L;

	/** The words that the shipped dictionary grades by difficulty. */
	private static final int GRADED_WORDS = 4970;

	/**
	 * Reassigned before each test; the assertions query the member word stores and request logs
	 * through it.
	 */
	private StandInServer server;

	@Before
	public void freshDevice() throws Exception {
		server = AppHost.freshDevice();
	}

	/**
	 * Starts the app on a device where the member logged in before.
	 */
	private static Activity startAs(String email) throws Exception {
		// The root folder must exist before users.properties is opened inside it; FileOutputStream
		// throws FileNotFoundException when the folder is missing.
		new File(Configuration.getBookmateRoot()).mkdirs();
		Properties users = new Properties();
		users.setProperty(Configuration.latestLoginMemberKey, email);
		// The password is stored in the Member.secretPassword form, the same form the sync tests
		// below pass to WordSyncTask and to the server's member record.
		users.setProperty(Configuration.latestLoginPasswordKey, Member.secretPassword("pw"));
		try (FileOutputStream out = new FileOutputStream(Configuration.getBookmateRoot() + "/users.properties")) {
			users.store(out, null);
		}
		// The launch comes after the file is written, so the app sees that login at start.
		return AppHost.launch();
	}

	static Word word(String text) throws Exception {
		// Words are keyed by their text; ORMLite's queryForId returns null when no row has that
		// id.
		return DatabaseManager.getWordDao().queryForId(text);
	}

	/**
	 * Stores the word as a reader's earlier marks left it.
	 */
	static void mark(String text, Word.Familiarity familiarity, int difficulty, long modified, int synchronization) throws Exception {
		// The row must already exist; a null from word() fails on the next line.
		Word word = word(text);
		word.setFamiliarity(familiarity);
		// Difficulty and synchronization are narrowed to byte, so callers keep them small (the
		// tests use 0 to 3).
		word.setDifficulty((byte) difficulty);
		word.setLatestModifiedTime(new Date(modified));
		word.setSynchronization((byte) synchronization);
		DatabaseManager.getWordDao().update(word);
	}

	/** The text of the list's row at the index. */
	private static TextView row(ListActivity list, int index) {
		// getChildAt counts only the views laid out, starting from the first visible one, so an
		// index past the visible rows gives null.
		return list.getListView().getChildAt(index).findViewById(R.id.textView_wordExplain);
	}

	/** The word that the row shows. */
	private static String wordOf(TextView row) {
		// A row's text starts with the word followed by a space, as in "happy 英 ...", so the first
		// space-separated token is the word.
		return row.getText().toString().split(" ")[0];
	}

	private static int position(ListView drawer, String option) {
		// The drawer option is found by comparing each item's toString with the label. If the
		// label is missing, the test fails with an AssertionError that names it.
		for (int i = 0; i < drawer.getCount(); i++) {
			if (option.equals(drawer.getItemAtPosition(i).toString())) {
				return i;
			}
		}
		throw new AssertionError(option + " is not in the drawer");
	}

	@Test
	public void aTypedWordShowsItsDictionaryEntry() throws Exception {
		AppHost.launch();
		Activity lookup = AppHost.start(QueryWordExlainFragmentActivity.class, new Intent());
		TextView explain = lookup.findViewById(R.id.textView_wordExplain);
		((EditText) lookup.findViewById(R.id.editText_searchText)).setText(" Happy ");
		lookup.findViewById(R.id.searchImgButton).performClick();
		// The expected text puts the word, its two phonetics and "0:1" on one line. The dictionary
		// explanation follows on the next line in braces, with a trailing space.
		assertEquals("happy 英 [hˈapi] 美 [hˈæpi] 0:1\n {" + word("happy").getExplain() + "} ", explain.getText().toString());

		// a word the dictionary lacks clears the last entry
		((EditText) lookup.findViewById(R.id.editText_searchText)).setText("harbourx");
		lookup.findViewById(R.id.searchImgButton).performClick();
		assertTrue(AppHost.await(() -> explain.getText().length() == 0, 1000));
	}

	@Test
	public void tapLongPressAndCheckboxOnTheListAreSavedForSync() throws Exception {
		AppHost.launch();
		ListActivity list = (ListActivity) AppHost.start(UserVocabularyListActivity.class, new Intent());
		// The list holds every graded word, 4970 rows.
		assertEquals(GRADED_WORDS, list.getListView().getCount());
		TextView first = row(list, 0);
		String shown = wordOf(first);
		// The first row's word starts at difficulty 3, which the second click below changes.
		assertEquals(3, word(shown).getDifficulty());

		// an unencountered word is marked new first, then steps its difficulty
		first.performClick();
		assertTrue(word(shown).isNew());
		assertEquals(1, word(shown).getSynchronization());
		assertTrue(System.currentTimeMillis() - word(shown).getLatestModifiedTime().getTime() < HOUR);
		// Only the second click changes difficulty, here from 3 to 0.
		first.performClick();
		assertEquals(0, word(shown).getDifficulty());
		first.performLongClick();
		assertEquals(1, word(shown).getImportance());
		list.getListView().getChildAt(0).findViewById(R.id.CheckBox01).performClick();
		assertTrue(word(shown).isFamiliar());
	}

	@Test
	public void aWordMarkedOnTheListReachesTheMembersSecondDeviceAtItsStart() throws Exception {
		String email = "two-devices@bookmate.example";
		startAs(email);
		// setup() runs create, start and resume. The controller is kept so the test can later
		// drive pause, stop and destroy itself.
		ActivityController<UserVocabularyListActivity> controller = Robolectric.buildActivity(UserVocabularyListActivity.class).setup();
		String first = wordOf(row(controller.get(), 0));
		String second = wordOf(row(controller.get(), 1));

		// an incoming call uploads the change
		row(controller.get(), 0).performClick();
		// A ringing phone-state broadcast is expected to start an upload. The test then waits up
		// to 10 s for the list of unsynchronized words to empty.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		assertTrue(AppHost.await(() -> WordSyncTask.getUnSynchronizedWordIdentifyList(DatabaseManager.getWordDao()).isEmpty(), 10000));
		assertTrue(server.words(email).queryForId(first).isNew());

		// and so does leaving the list
		row(controller.get(), 1).performClick();
		// Running the activity through pause, stop and destroy must upload the second word.
		controller.pause().stop().destroy();
		assertTrue(AppHost.await(() -> WordSyncTask.getUnSynchronizedWordIdentifyList(DatabaseManager.getWordDao()).isEmpty(), 10000));
		assertTrue(server.words(email).queryForId(second).isNew());

		// The returned server is dropped. From here the assertions read only the local database,
		// which must receive both words during the next start.
		AppHost.freshDevice();
		startAs(email);
		assertTrue("the start-time check syncs", AppHost.await(() -> {
			try {
				return word(first).isNew() && word(second).isNew();
			} catch (Exception e) {
				// The DAO throws checked exceptions, which the polled lambda cannot declare, so
				// they are wrapped.
				throw new IllegalStateException(e);
			}
		}, 15000));
	}

	@Test
	public void quickSyncKeepsTheNewerSideOfEachWord() throws Exception {
		String email = "newer-wins@bookmate.example";
		Activity shown = startAs(email);
		// The sync service comes from the RoboGuice injector of the shown activity, the same
		// service the app uses.
		DictionarySynService sync = RoboGuice.getInjector(shown).getInstance(DictionarySynService.class);
		long now = System.currentTimeMillis();
		// Apple is marked difficulty 3, an hour old, with flag 1, so it is part of the upload
		// list. The empty download list means the server held nothing newer. The server's apple at
		// difficulty 3, asserted at the end, comes from this step.
		mark("apple", Word.Familiarity.NEW, 3, now - HOUR, 1);
		WordSyncTask upload = new WordSyncTask(email, Member.secretPassword("pw"));
		upload.setUploadWordIdentifyList(WordSyncTask.getUnSynchronizedWordIdentifyList(DatabaseManager.getWordDao()));
		assertTrue(sync.fetchDifference(upload).getDownloadWordIdentifyList().isEmpty());

		// this device's apple is older than the server's; its ant and zebra are newer
		mark("apple", Word.Familiarity.NEW, 1, now - 2 * HOUR, 0);
		mark("ant", Word.Familiarity.FAMILIAR, 2, now - 3 * HOUR, 0);
		mark("zebra", Word.Familiarity.NEW, 2, now - HOUR / 2, 0);
		SyncProgressDialog progress = new SyncProgressDialog(shown);
		progress.setOwnerActivity(shown);
		// The dialog's start time is set 30 s back so that the message has elapsed time to work
		// from.
		progress.startTime = now - 30000;
		progress.show();
		assertTrue(sync.synchronizeWords(progress));

		assertEquals(100, progress.getProgress());
		assertEquals("Syncing… remaining: 0 seconds", shadowOf(progress).getMessage().toString());
		progress.startTime = System.currentTimeMillis() - 600000; // a sync of ten minutes
		progress.onCompleted();
		assertEquals("Syncing… remaining: 0 seconds", shadowOf(progress).getMessage().toString());
		// The older local apple takes the server's difficulty 3. The server receives zebra at 2
		// and ant as familiar, and keeps its own apple at 3.
		assertEquals(3, word("apple").getDifficulty());
		assertEquals(2, server.words(email).queryForId("zebra").getDifficulty());
		assertEquals(Word.Familiarity.FAMILIAR, server.words(email).queryForId("ant").getFamiliarity());
		assertEquals(3, server.words(email).queryForId("apple").getDifficulty());
	}

	@Test
	public void anUploadWithAPositionUnknownToTheServerFailsAndKeepsItsFlags() throws Exception {
		startAs("unknown-position@bookmate.example");
		Word unknown = new Word("zzyzx", "n. a place", Word.Familiarity.NEW);
		// Position 200000 is one the server does not know. Together with apple, two words now
		// carry flag 1.
		unknown.setPosition(200000);
		unknown.setDifficulty((byte) 1);
		unknown.setLatestModifiedTime(new Date());
		unknown.setSynchronization((byte) 1);
		DatabaseManager.getWordDao().create(unknown);
		mark("apple", Word.Familiarity.NEW, 1, System.currentTimeMillis(), 1);

		// Pausing the list starts the upload that fails.
		Robolectric.buildActivity(UserVocabularyListActivity.class).setup().pause();
		assertTrue(AppHost.await(() -> "单词同步失败！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Both words keep their flags. The server's apple still has difficulty 0, so none of the
		// failed upload was applied there.
		assertEquals(2, WordSyncTask.getUnSynchronizedWordIdentifyList(DatabaseManager.getWordDao()).size());
		assertEquals(0, server.words("unknown-position@bookmate.example").queryForId("apple").getDifficulty());
	}

	@Test
	public void theDrawerOpensTheFriendListAndTheWordTest() throws Exception {
		BookmateActivity shown = (BookmateActivity) AppHost.launch();
		ListView drawer = (ListView) shown.findViewById(R.id.drawer_options);

		// The item is clicked by position with a null view and id 0; the position comes from the
		// option's label.
		drawer.performItemClick(null, position(drawer, shown.getString(R.string.friends)), 0);
		Intent friends = shadowOf(shown).getNextStartedActivity();
		assertEquals(FriendListActivity.class, AppHost.classOf(friends));
		// the application hears of each creation of the friend list
		AtomicInteger created = new AtomicInteger();
		// The dynamic proxy implements every lifecycle callback. It counts only onActivityCreated
		// calls for a FriendListActivity and returns null from all calls, since the callbacks are
		// void. It is registered before the start, so a count of 1 means the start created the
		// activity exactly once.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
					if (method.getName().equals("onActivityCreated") && args[0] instanceof FriendListActivity) created.incrementAndGet();
					return null;
				}));
		ListView rows = ((ListActivity) AppHost.start(FriendListActivity.class, friends)).getListView();
		assertEquals(1, created.get());
		// The friend list shows as many rows as there are graded words, and its rows respond to
		// clicks.
		assertEquals(GRADED_WORDS, rows.getCount());
		assertTrue(rows.getChildAt(0).findViewById(R.id.textView_wordExplain).hasOnClickListeners());

		// the word test logs dictionary words found by position as JSON
		drawer.performItemClick(null, position(drawer, shown.getString(R.string.word_test)), 0);
		AppHost.await(() -> true, 0);
		TestFragment test = (TestFragment) shown.getSupportFragmentManager().findFragmentById(R.id.content);
		test.getView().findViewById(R.id.buttonFeedback).performClick();
		// The first log message with the prefix holds the JSON. get() throws
		// NoSuchElementException if the test screen logged none.
		String dump = ShadowLog.getLogs().stream().map(log -> log.msg).filter(msg -> msg.startsWith("测试结果=")).findFirst().get();
		// Date fields in the JSON are strings, so Gson needs DateStringDeserializer to read them.
		WordTransferTask task = new GsonBuilder().registerTypeAdapter(Date.class, new DateStringDeserializer()).create()
				.fromJson(dump.substring("测试结果=".length()), WordTransferTask.class);
		assertEquals("user@mail.example", task.getEmail());
		assertFalse(task.getWordList().isEmpty());
		for (Word dumped : task.getWordList()) {
			// Each logged word must equal the database row with the same text.
			assertEquals(word(dumped.getWord()), dumped);
		}
	}

	@Test
	public void memberCentreShowsTheMembersVocabularyAndOpensItsScreens() throws Exception {
		String email = "centre@bookmate.example";
		Contact contact = new Contact();
		contact.setEmailList(Collections.singletonList(new Email(EmailUsage.PERSIONAL, email)));
		// The screen title expected below is built from the fourth Name argument, "ada".
		server.members.put(email, new Member(7L, null, new Name(Locale.UK, "Ada", "Reader", "ada"), null, null,
				new Authentication(email, Member.secretPassword("pw")), contact, null, null));
		BookmateActivity shown = (BookmateActivity) startAs(email);
		// The member's name arrives from the server after login, so the test waits until it is set
		// before going on.
		assertTrue(AppHost.await(() -> Configuration.currentLoginMember.getName() != null, 15000));
		// The words are stamped at BASE_TIME_FROM with flag 0, so none of them waits for upload.
		// Apple and zebra count as new, happy as familiar and ant as important, giving 3 words, 1
		// familiar, 2 new and 1 important.
		mark("apple", Word.Familiarity.NEW, 1, Word.BASE_TIME_FROM, 0);
		mark("zebra", Word.Familiarity.NEW, 3, Word.BASE_TIME_FROM, 0);
		mark("happy", Word.Familiarity.FAMILIAR, 0, Word.BASE_TIME_FROM, 0);
		Word important = word("ant");
		important.setImportance((byte) 2);
		DatabaseManager.getWordDao().update(important);

		ListView drawer = (ListView) shown.findViewById(R.id.drawer_options);
		drawer.performItemClick(null, position(drawer, shown.getString(R.string.member_centre)), 0);
		Intent opened = shadowOf(shown).getNextStartedActivity();
		assertEquals(MemberCenterFragmentActivity.class, AppHost.classOf(opened));
		Activity centre = AppHost.start(MemberCenterFragmentActivity.class, opened);
		assertEquals("ada的词汇", ((TextView) centre.findViewById(R.id.view_user)).getText().toString());
		assertEquals("ada (member)", ((TextView) centre.findViewById(R.id.view_member_rank)).getText().toString());
		TextView counts = centre.findViewById(R.id.view_vocabulary_detail);
		assertTrue(AppHost.await(() -> counts.getText().length() > 0, 5000));
		assertEquals("Words:3\nFamiliar:1\nNew:2\nImportant:1\nDifficult:" + (GRADED_WORDS + 1), counts.getText().toString());

		centre.findViewById(R.id.buttonMemberVocabulary).performClick();
		assertEquals(UserVocabularyListActivity.class, AppHost.classOf(shadowOf(centre).getNextStartedActivity()));
		centre.findViewById(R.id.buttonQueryWordExplain).performClick();
		assertEquals(QueryWordExlainFragmentActivity.class, AppHost.classOf(shadowOf(centre).getNextStartedActivity()));
	}
}
