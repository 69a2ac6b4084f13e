/*
 * Drives the library screen's bookcase through its options menu, dialogs and adapter. Before each
 * test a fresh device is launched, and the test waits up to 15 s for the sample book to be the
 * only title before it gets an empty temporary folder. Helpers build one-section EPUBs with
 * epublib, fire menu items, read the latest AlertDialog and run the import dialog. The tests check
 * the first import, folder and file-manager imports, opening and removing a book, and sorting,
 * filtering and searching.
 */
package com.valmenia.mobile.bookmate.easyreading;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valmenia.mobile.bookmate.AppHost;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.activity.ReadingActivity;
import com.valmenia.mobile.bookmate.easyreading.library.BookItem;
import com.valmenia.mobile.bookmate.easyreading.library.LibraryService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.siegmann.epublib.domain.Author;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubReader;
import nl.siegmann.epublib.epub.EpubWriter;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();

	/**
	 * The launched screen; titles, menu and the tests read its views from it.
	 */
	private Activity library;

	private File folder;

	@Before
	public void firstStart() throws Exception {
		AppHost.freshDevice();
		library = AppHost.launch();
		// The sample book is imported after launch, so its title appears later; waiting for
		// exactly one also fails if anything else was imported.
		assertTrue(AppHost.await(() -> titles().size() == 1, 15000));
		// Created after the wait; the TemporaryFolder rule deletes it after each test.
		folder = temporary.newFolder();
	}

	/**
	 * Titles in adapter order, so the list follows whatever sort, filter or search is active.
	 */
	private List<String> titles() {
		AdapterView<?> view = library.findViewById(R.id.bookCaseView);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			titles.add(((BookItem) view.getAdapter().getItem(i)).title);
		}
		return titles;
	}

	/**
	 * Writes a one-section EPUB whose metadata and text hold the title; the file name swaps spaces
	 * for underscores, so "Bleak House" becomes Bleak_House.epub.
	 */
	private static File epub(File folder, String title, String author) throws Exception {
		Book book = new Book();
		book.getMetadata().addTitle(title);
		book.getMetadata().addAuthor(new Author(author));
		book.addSection("One", new Resource(("<html><body><p>" + title + "</p></body></html>").getBytes("UTF-8"), "one.html"));
		File file = new File(folder, title.replace(' ', '_') + ".epub");
		try (OutputStream out = new FileOutputStream(file)) {
			new EpubWriter().write(book, out);
		}
		return file;
	}

	private void menu(int id) throws Exception {
		// Performs the item's action as if it were chosen from the options menu, without opening
		// the menu.
		library.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
		AppHost.await(() -> true, 0);
	}

	/**
	 * Returns null when no AlertDialog has been shown, which the first-start test relies on.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Works only for dialogs that show a plain message in android.R.id.message.
	 */
	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static void click(AlertDialog dialog, int button) throws Exception {
		dialog.getButton(button).performClick();
		AppHost.await(() -> true, 0);
	}

	/** Imports through the import dialog and returns the message that the import ends with. */
	private String importFolder(File source) throws Exception {
		menu(R.id.library_import);
		AlertDialog dialog = dialog();
		dialog.findViewById(R.id.import_path).performClick();
		((TextView) dialog.findViewById(R.id.import_path)).setText(source.getPath());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The import ends in a new dialog, so the wait looks for a showing dialog other than the
		// import dialog, for up to 15 s.
		assertTrue(AppHost.await(() -> dialog() != dialog && dialog().isShowing(), 15000));
		return message(dialog());
	}

	@Test
	public void firstStartImportsTheSampleBookIntoTheBookcase() throws Exception {
		assertEquals(Arrays.asList("Aesop's Fables"), titles());
		// Child 0 is the bookcase; the list menu item switches to child 1.
		assertEquals(0, ((ViewSwitcher) library.findViewById(R.id.switcher)).getDisplayedChild());
		assertTrue(Configuration.isExampleBookImported());
		assertTrue(new File(Configuration.getBooksFolder(), "AesopFables.epub").exists());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void importDialogAddsTheBooksOfAFolderOnce() throws Exception {
		epub(folder, "Persuasion", "Austen");
		// The anonymous File subclass creates the more folder as it is built, so Bleak House sits
		// one level down and counting it shows that subfolders are searched; notes.txt is not
		// among the 2 found.
		epub(new File(folder, "more") {{ mkdirs(); }}, "Bleak House", "Dickens");
		new File(folder, "notes.txt").createNewFile();
		assertEquals("2 of the 2 books found were added.", importFolder(folder));
		assertTrue(AppHost.await(() -> titles().size() == 3, 5000));
		assertTrue(titles().containsAll(Arrays.asList("Persuasion", "Bleak House")));
		// copied into the member's books folder
		assertTrue(new File(Configuration.getBooksFolder(), "Persuasion.epub").exists());

		// The same two files are found again, but neither is added because both are already in the
		// library.
		assertEquals("0 of the 2 books found were added.", importFolder(folder));
		assertEquals(3, titles().size());

		File empty = new File(folder, "empty");
		empty.mkdirs();
		assertEquals("No books were found in " + empty.getPath() + ".", importFolder(empty));
		// The positive button of the no-books message leads back to the import dialog.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertNotNull("choosing another folder opens the import dialog", dialog().findViewById(R.id.import_path));
	}

	@Test
	public void fileManagerImportsTheChosenFile() throws Exception {
		File book = epub(folder, "Emma", "Austen");
		menu(R.id.library_file_manager);
		Intent chooser = Shadows.shadowOf(library).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
		// Answers the ACTION_GET_CONTENT request as a file chooser would, with a file URI to the
		// new book.
		Shadows.shadowOf(library).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(book)));
		assertTrue(AppHost.await(() -> titles().contains("Emma") && dialog() != null && dialog().isShowing(), 15000));
		assertEquals("1 of the 1 books found were added.", message(dialog()));
	}

	@Test
	public void tapOpensTheBookAndTheDetailsRemoveIt() throws Exception {
		AdapterView<?> bookcase = library.findViewById(R.id.bookCaseView);
		BookItem sample = (BookItem) bookcase.getAdapter().getItem(0);
		// The only book is at position 0; a tap starts the reading screen with a file URI to the
		// copy in the books folder, whose path equals the item's fileName.
		bookcase.performItemClick(null, 0, 0);
		Intent opened = Shadows.shadowOf(library).getNextStartedActivity();
		assertEquals(ReadingActivity.class, AppHost.classOf(opened));
		assertEquals(Uri.fromFile(new File(Configuration.getBooksFolder(), "AesopFables.epub")), opened.getData());
		assertEquals(sample.fileName, opened.getData().getPath());

		// Calls the long-click listener directly to open the details dialog, whose negative button
		// removes the book.
		bookcase.getOnItemLongClickListener().onItemLongClick(bookcase, null, 0, 0);
		AlertDialog details = dialog();
		assertEquals("Aesop's Fables", Shadows.shadowOf(details).getTitle().toString());
		assertTrue(message(details).startsWith("Author: Aesop\n"));
		click(details, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, titles().size());

		// the library is now empty: it asks whether to import, and yes opens the import dialog
		AlertDialog question = dialog();
		assertTrue(question.isShowing());
		assertEquals("Would you like to import books?", message(question));
		click(question, DialogInterface.BUTTON_POSITIVE);
		assertNotNull(dialog().findViewById(R.id.import_path));
	}

	@Test
	public void viewSortAndSearchChangeTheList() throws Exception {
		epub(folder, "Persuasion", "Austen");
		epub(folder, "Bleak House", "Dickens");
		importFolder(folder);
		assertTrue(AppHost.await(() -> titles().size() == 3, 5000));

		menu(R.id.library_list);
		assertEquals(1, ((ViewSwitcher) library.findViewById(R.id.switcher)).getDisplayedChild());
		menu(R.id.library_sort);
		// The sort dialog's items are clicked by BookSortOrder ordinal, so the dialog must list
		// them in enum order.
		Shadows.shadowOf(dialog()).clickOnItem(BookSortOrder.BY_TITLE.ordinal());
		assertEquals(Arrays.asList("Aesop's Fables", "Bleak House", "Persuasion"), titles());
		AdapterView<?> alphabet = library.findViewById(R.id.alphabetBar);
		// The alphabet bar holds the first letter of each title in the current order.
		assertEquals(Arrays.asList("A", "B", "P"), Arrays.asList(alphabet.getAdapter().getItem(0),
				alphabet.getAdapter().getItem(1), alphabet.getAdapter().getItem(2)));
		menu(R.id.library_sort);
		Shadows.shadowOf(dialog()).clickOnItem(BookSortOrder.BY_AUTHOR.ordinal());
		// By author the order is Aesop, Austen, Dickens.
		assertEquals(Arrays.asList("Aesop's Fables", "Persuasion", "Bleak House"), titles());

		// a book read: first by last read, left out of the unread ones, still added when it was
		String stored = new File(Configuration.getBooksFolder(), "Persuasion.epub").getPath();
		LibraryService service = RoboGuice.getInjector(library).getInstance(LibraryService.class);
		long added = service.getBooks(BookSortOrder.BY_TITLE, "Persuasion").get(0).dateAdded;
		// The 5 ms pause makes a fresh timestamp differ from the first one, so the equal dateAdded
		// below shows that storing the book again with these flags keeps its original date while
		// marking it read.
		Thread.sleep(5);
		service.storeBook(stored, new EpubReader().readEpub(new FileInputStream(stored)), true, false);
		assertEquals(added, service.getBooks(BookSortOrder.BY_TITLE, "Persuasion").get(0).dateAdded);
		menu(R.id.library_sort);
		Shadows.shadowOf(dialog()).clickOnItem(BookSortOrder.BY_LAST_READ.ordinal());
		assertEquals("Persuasion", titles().get(0));
		menu(R.id.library_sort);
		Shadows.shadowOf(dialog()).clickOnItem(BookSortOrder.UNREAD.ordinal());
		assertFalse(titles().contains("Persuasion"));
		assertEquals(2, titles().size());

		menu(R.id.library_sort);
		Shadows.shadowOf(dialog()).clickOnItem(BookSortOrder.BY_TITLE.ordinal());
		menu(R.id.library_search);
		AlertDialog search = dialog();
		((EditText) Shadows.shadowOf(search).getView()).setText("dick");
		click(search, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Bleak House"), titles());
		menu(R.id.library_show_all);
		assertEquals(3, titles().size());
		menu(R.id.library_bookcase);
		assertEquals(0, ((ViewSwitcher) library.findViewById(R.id.switcher)).getDisplayedChild());
	}
}
