package com.valmenia.mobile.bookmate.easyreading;

import android.app.Activity;
import android.content.Context;

import com.valmenia.common.pojo.Member;
import com.valmenia.mobile.bookmate.AppHost;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.activity.LibraryActivity;
import com.valmenia.wordsync.pojo.Word;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Properties;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Set anew before each test, so its requests, handshakes and other records hold only this
	 * test's traffic.
	 */
	private StandInServer server;

	@Before
	public void freshDevice() throws Exception {
		server = AppHost.freshDevice();
	}

	/**
	 * Reads the saved login file from the bookmate root on each call; if the file is missing,
	 * FileInputStream throws and the test fails.
	 */
	private static Properties users() throws Exception {
		Properties users = new Properties();
		try (FileInputStream in = new FileInputStream(Configuration.getBookmateRoot() + "/users.properties")) {
			users.load(in);
		}
		return users;
	}

	@Test
	public void firstStartInstallsTheGuestAndOpensTheLibrary() throws Exception {
		Activity shown = AppHost.launch();
		assertEquals(LibraryActivity.class, shown.getClass());
		assertTrue(((roboguice.activity.RoboSherlockFragmentActivity) shown).getSupportActionBar().isShowing());
		assertNotNull(Bookmate.getInstance());

		String guest = Configuration.createGuestMember().getEmail();
		assertEquals(guest, Configuration.currentLoginMember.getEmail());
		assertEquals(guest, users().getProperty(Configuration.latestLoginMemberKey));
		// The password is stored only in its Member.secretPassword form, the same form the next
		// test writes for its saved member.
		assertEquals(Member.secretPassword("GUEST_PASSWORD"), users().getProperty(Configuration.latestLoginPasswordKey));

		File dictionary = new File(Configuration.getDictionaryDatabasePath());
		// 1024 * 1024 = 1,048,576 bytes; the third test truncates the file below this size to
		// force a reinstall.
		assertTrue(dictionary.length() >= 1024 * 1024);
		assertTrue(DatabaseManager.isConnected(guest));
		assertEquals("happy", DatabaseManager.getWordDao().queryForId("happy").getWord());

		// per-user settings: the screen records itself in the member's own preferences
		String settings = Integer.toHexString(guest.hashCode());
		// The preferences name is the email's hash code in hex, so a hash code of 255 would give
		// "ff" and a negative one eight hex digits.
		assertEquals(LibraryActivity.class.getCanonicalName(),
				shown.getSharedPreferences(settings, Context.MODE_PRIVATE).getString("last_activity", null));

		// the two background tasks: the chat session, then the remote login and the sync check
		assertTrue(AppHost.await(() -> server.requests.contains("/server/rest/dictionary/user/getLatestUpdatedWord/" + guest), 10000));
		// Only the sync-check request is waited for; the search request and the chat handshake are
		// asserted without waiting, so they must have arrived by then.
		assertTrue(server.requests.contains("/server/rest/member/search"));
		assertTrue(server.messages.handshakes.stream().anyMatch(h -> "guestuser".equals(h.get("memberId"))));
	}

	@Test
	public void savedMemberIsLoadedOnTheNextStart() throws Exception {
		// The folder must exist before FileOutputStream can create users.properties in it.
		new File(Configuration.getBookmateRoot()).mkdirs();
		Properties users = new Properties();
		users.setProperty(Configuration.latestLoginMemberKey, "reader@bookmate.example");
		users.setProperty(Configuration.latestLoginPasswordKey, Member.secretPassword("reader-pass"));
		try (FileOutputStream out = new FileOutputStream(Configuration.getBookmateRoot() + "/users.properties")) {
			users.store(out, null);
		}
		AppHost.launch();
		assertEquals("reader@bookmate.example", Configuration.currentLoginMember.getEmail());
		assertEquals(Member.secretPassword("reader-pass"), Configuration.currentLoginMember.getEncryptionPassword());
		assertTrue(new File(Configuration.getDictionaryPath("reader@bookmate.example")).exists());
		assertTrue(DatabaseManager.isConnected("reader@bookmate.example"));
	}

	@Test
	public void installerKeepsAReadyDictionaryAndReplacesOthers() throws Exception {
		Activity shown = AppHost.launch();
		Configuration config = AppHost.config(shown);
		String path = Configuration.getDictionaryDatabasePath();
		// Each call to installer.isCancelled below runs the check on the installed dictionary;
		// false here goes with the dictionary being found ready and kept.
		DatabaseInstaller installer = new DatabaseInstaller(shown, Configuration.getUserFolder(), config);

		Word happy = DatabaseManager.getWordDao().queryForId("happy");
		happy.setExplain("changed by the reader");
		DatabaseManager.getWordDao().update(happy);
		assertFalse("a ready dictionary is kept", installer.isCancelled());
		assertEquals("changed by the reader", DatabaseManager.getWordDao().queryForId("happy").getExplain());

		String email = Configuration.currentLoginMember.getEmail();
		DatabaseManager.getWordDao().deleteById("happy");
		// Without happy the dictionary is installed again by this call, and the connection is
		// reopened before the next query reads it.
		installer.isCancelled();
		DatabaseManager.connect(shown, email);
		assertEquals("a dictionary without happy is installed again", "happy",
				DatabaseManager.getWordDao().queryForId("happy").getWord());

		// The connection is closed before the file is cut to 1000 bytes, under the 1 MiB limit
		// checked after the next isCancelled call.
		DatabaseManager.close();
		try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
			file.setLength(1000);
		}
		installer.isCancelled();
		assertTrue("a dictionary under 1 MiB is installed again", new File(path).length() >= 1024 * 1024);
	}
}
