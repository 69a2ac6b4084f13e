package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.valmenia.wordsync.pojo.Word;
import com.valmenia.wordsync.pojo.WordSyncTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import roboguice.RoboGuice;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dictionary lookup, the vocabulary list, word sync with the stand-in, the friend list, the word
 * test and the member centre.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyTest {

	private static final long HOUR = 3600000L;

	private StandInServer server;

	@Before
	public void freshDevice() throws Exception {
		server = AppHost.freshDevice();
	}

	/**
	 * Starts the app on a device where the member logged in before.
	 */
	private static Activity startAs(String email) throws Exception {
		new File(Configuration.getBookmateRoot()).mkdirs();
		Properties users = new Properties();
		users.setProperty(Configuration.latestLoginMemberKey, email);
		users.setProperty(Configuration.latestLoginPasswordKey, Member.secretPassword("pw"));
		try (FileOutputStream out = new FileOutputStream(Configuration.getBookmateRoot() + "/users.properties")) {
			users.store(out, null);
		}
		return AppHost.launch();
	}

	static Word word(String text) throws Exception {
		return DatabaseManager.getWordDao().queryForId(text);
	}

	/**
	 * Stores the word as a reader's earlier marks left it.
	 */
	static void mark(String text, Word.Familiarity familiarity, int difficulty, long modified, int synchronization) throws Exception {
		Word word = word(text);
		word.setFamiliarity(familiarity);
		word.setDifficulty((byte) difficulty);
		word.setLatestModifiedTime(new Date(modified));
		word.setSynchronization((byte) synchronization);
		DatabaseManager.getWordDao().update(word);
	}

	private static View row(ListActivity list, String text) {
		ListView view = list.getListView();
		for (int i = 0; i < view.getChildCount(); i++) {
			TextView row = view.getChildAt(i).findViewById(R.id.textView_wordExplain);
			if (row.getText().toString().startsWith(text + " ")) {
				return view.getChildAt(i);
			}
		}
		throw new AssertionError(text + " is not listed");
	}

	private static int position(ListView drawer, String option) {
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
		((EditText) lookup.findViewById(R.id.editText_searchText)).setText(" Happy ");
		lookup.findViewById(R.id.searchImgButton).performClick();
		assertEquals("happy 0:0\n {" + word("happy").getExplain() + "} ",
				((TextView) lookup.findViewById(R.id.textView_wordExplain)).getText().toString());
	}

	@Test
	public void tapLongPressAndCheckboxOnTheListAreSavedForSync() throws Exception {
		AppHost.launch();
		mark("apple", Word.Familiarity.NEW, 1, Word.BASE_TIME_FROM, 0);
		View apple = row((ListActivity) AppHost.start(UserVocabularyListActivity.class, new Intent()), "apple");

		apple.findViewById(R.id.textView_wordExplain).performClick();
		assertEquals(2, word("apple").getDifficulty());
		assertEquals(1, word("apple").getSynchronization());
		assertTrue(System.currentTimeMillis() - word("apple").getLatestModifiedTime().getTime() < HOUR);
		apple.findViewById(R.id.textView_wordExplain).performLongClick();
		assertEquals(1, word("apple").getImportance());
		apple.findViewById(R.id.CheckBox01).performClick();
		assertTrue(word("apple").isFamiliar());
	}

	@Test
	public void aWordMarkedOnTheListReachesTheMembersSecondDeviceAtItsStart() throws Exception {
		String email = "two-devices@bookmate.example";
		startAs(email);
		mark("apple", Word.Familiarity.NEW, 1, Word.BASE_TIME_FROM, 0);
		mark("zebra", Word.Familiarity.NEW, 1, Word.BASE_TIME_FROM, 0);
		ActivityController<UserVocabularyListActivity> controller = Robolectric.buildActivity(UserVocabularyListActivity.class).setup();

		// an incoming call uploads the change
		row(controller.get(), "apple").findViewById(R.id.textView_wordExplain).performClick();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		assertTrue(AppHost.await(() -> WordSyncTask.getUnSynchronizedWordIdentifyList(DatabaseManager.getWordDao()).isEmpty(), 10000));
		assertEquals(2, server.words(email).queryForId("apple").getDifficulty());

		// and so does leaving the list
		row(controller.get(), "zebra").findViewById(R.id.textView_wordExplain).performClick();
		controller.pause().stop().destroy();
		assertTrue(AppHost.await(() -> WordSyncTask.getUnSynchronizedWordIdentifyList(DatabaseManager.getWordDao()).isEmpty(), 10000));
		assertEquals(2, server.words(email).queryForId("zebra").getDifficulty());

		AppHost.freshDevice();
		startAs(email);
		assertTrue("the start-time check syncs", AppHost.await(() -> {
			try {
				return word("apple").getDifficulty() == 2 && word("zebra").getDifficulty() == 2;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, 15000));
	}

	@Test
	public void quickSyncKeepsTheNewerSideOfEachWord() throws Exception {
		String email = "newer-wins@bookmate.example";
		Activity shown = startAs(email);
		DictionarySynService sync = RoboGuice.getInjector(shown).getInstance(DictionarySynService.class);
		long now = System.currentTimeMillis();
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
		progress.startTime = now - 30000;
		progress.show();
		assertTrue(sync.synchronizeWords(progress));

		assertEquals(100, progress.getProgress());
		assertEquals("Syncing… remaining: 0 seconds", shadowOf(progress).getMessage().toString());
		assertEquals(3, word("apple").getDifficulty());
		assertEquals(2, server.words(email).queryForId("zebra").getDifficulty());
		assertEquals(Word.Familiarity.FAMILIAR, server.words(email).queryForId("ant").getFamiliarity());
		assertEquals(3, server.words(email).queryForId("apple").getDifficulty());
	}

	@Test
	public void anUploadWithAPositionUnknownToTheServerFailsAndKeepsItsFlags() throws Exception {
		startAs("unknown-position@bookmate.example");
		Word unknown = new Word("zzyzx", "n. a place", Word.Familiarity.NEW);
		unknown.setPosition(200000);
		unknown.setDifficulty((byte) 1);
		unknown.setLatestModifiedTime(new Date());
		unknown.setSynchronization((byte) 1);
		DatabaseManager.getWordDao().create(unknown);
		mark("apple", Word.Familiarity.NEW, 1, System.currentTimeMillis(), 1);

		Robolectric.buildActivity(UserVocabularyListActivity.class).setup().pause();
		assertTrue(AppHost.await(() -> "单词同步失败！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(2, WordSyncTask.getUnSynchronizedWordIdentifyList(DatabaseManager.getWordDao()).size());
		assertEquals(0, server.words("unknown-position@bookmate.example").queryForId("apple").getDifficulty());
	}

	@Test
	public void theDrawerOpensTheFriendListAndTheWordTest() throws Exception {
		BookmateActivity shown = (BookmateActivity) AppHost.launch();
		mark("apple", Word.Familiarity.NEW, 1, Word.BASE_TIME_FROM, 0);
		mark("zebra", Word.Familiarity.NEW, 2, Word.BASE_TIME_FROM, 0);
		ListView drawer = (ListView) shown.findViewById(R.id.drawer_options);

		drawer.performItemClick(null, position(drawer, shown.getString(R.string.friends)), 0);
		Intent friends = shadowOf(shown).getNextStartedActivity();
		assertEquals(FriendListActivity.class, AppHost.classOf(friends));
		ListView rows = ((ListActivity) AppHost.start(FriendListActivity.class, friends)).getListView();
		assertEquals(2, rows.getChildCount());
		assertTrue(rows.getChildAt(0).findViewById(R.id.textView_wordExplain).hasOnClickListeners());

		drawer.performItemClick(null, position(drawer, shown.getString(R.string.word_test)), 0);
		AppHost.await(() -> true, 0);
		TestFragment test = (TestFragment) shown.getSupportFragmentManager().findFragmentById(R.id.content);
		test.getView().findViewById(R.id.buttonFeedback).performClick();
	}

	@Test
	public void memberCentreShowsTheMembersVocabularyAndOpensItsScreens() throws Exception {
		String email = "centre@bookmate.example";
		Contact contact = new Contact();
		contact.setEmailList(Collections.singletonList(new Email(EmailUsage.PERSIONAL, email)));
		server.members.put(email, new Member(7L, null, new Name(Locale.UK, "Ada", "Reader", "ada"), null, null,
				new Authentication(email, Member.secretPassword("pw")), contact, null, null));
		BookmateActivity shown = (BookmateActivity) startAs(email);
		assertTrue(AppHost.await(() -> Configuration.currentLoginMember.getName() != null, 15000));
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
		assertEquals("Words:3\nFamiliar:1\nNew:2\nImportant:1\nDifficult:2", counts.getText().toString());

		centre.findViewById(R.id.buttonMemberVocabulary).performClick();
		assertEquals(UserVocabularyListActivity.class, AppHost.classOf(shadowOf(centre).getNextStartedActivity()));
		centre.findViewById(R.id.buttonQueryWordExplain).performClick();
		assertEquals(QueryWordExlainFragmentActivity.class, AppHost.classOf(shadowOf(centre).getNextStartedActivity()));
	}
}
