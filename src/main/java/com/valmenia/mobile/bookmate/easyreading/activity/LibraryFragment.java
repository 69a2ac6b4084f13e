/*
 * Lists the library's books, imports new ones in the background and reacts to the options menu.
 * loadBooks reads the books for the configured sort order and search text into one adapter that
 * both the list and the bookcase share, then rebuilds the alphabet bar and may ask to import into
 * an empty library. It is called again after each change: resume, an emptied task queue, a menu
 * action, a search, a deletion. Menu items and activity results are dispatched through
 * SparseArrays filled when the menu is built or an activity is started. Imports scan a folder tree
 * for .epub files on the TaskQueue and post a summary dialog back to the main thread.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.BookSortOrder;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.bookmate.easyreading.LibraryViewMode;
import com.valmenia.mobile.bookmate.easyreading.library.BookItem;
import com.valmenia.mobile.bookmate.easyreading.library.LibraryService;
import com.valmenia.mobile.bookmate.easyreading.scheduling.TaskQueue;
import com.valmenia.mobile.bookmate.easyreading.view.BookCaseView;
import com.valmenia.mobile.bookmate.ui.Action;
import com.valmenia.mobile.bookmate.ui.DialogFactory;
import com.valmenia.mobile.bookmate.ui.ValueCallback;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.sf.jazzlib.ZipFile;
import nl.siegmann.epublib.epub.EpubReader;
import nl.siegmann.epublib.service.MediatypeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.fragment.RoboSherlockFragment;
import roboguice.inject.InjectView;

/**
 * The library screen: the member's books as a bookcase or a list, in the chosen order, opened with
 * a tap and shown in detail with a long press; books are imported from folders in the background.
 */
public class LibraryFragment extends RoboSherlockFragment {

	private static final Logger LOG = LoggerFactory.getLogger(LibraryFragment.class.getSimpleName());

	/**
	 * Receives the result of an activity that the screen started.
	 */
	public interface IntentCallBack {
		/**
		 * Gets the result code and data exactly as onActivityResult received them for the request
		 * this callback was registered under.
		 */
		void onResult(int resultCode, Intent data);
	}

	@Inject
	private LibraryService libraryService;

	@Inject
	private DialogFactory dialogFactory;

	@Inject
	private Configuration config;

	/**
	 * Runs the imports; its listener calls onTaskQueueEmpty, and loadBooks asks isEmpty so the
	 * import question stays away while an import is pending.
	 */
	@Inject
	private TaskQueue taskQueue;

	@InjectView(R.id.listView)
	private ListView listView;

	@InjectView(R.id.bookCaseView)
	private BookCaseView bookCaseView;

	@InjectView(R.id.switcher)
	private ViewSwitcher switcher;

	@InjectView(R.id.alphabetBar)
	private ListView alphabetBar;

	@InjectView(R.id.alphabetDivider)
	private View alphabetDivider;

	/**
	 * Created in onActivityCreated, so loadBooks must not run before it; onResume comes later in
	 * the lifecycle.
	 */
	private ArrayAdapter<BookItem> books;

	/**
	 * Distinct first letters in order of first appearance; index i here matches index i of
	 * letterPositions.
	 */
	private ArrayAdapter<String> letters;

	/** The position in the list of the first book of each letter of the alphabet bar. */
	private final List<Integer> letterPositions = new ArrayList<Integer>();

	/**
	 * Null means no filter; performSearch stores it already trimmed.
	 */
	private String searchText;

	/**
	 * Built lazily once and reused, so repeated loadBooks calls show one dialog rather than
	 * stacking new ones.
	 */
	private AlertDialog importQuestion;

	/** Set once the user has answered whether to import books into the empty library. */
	private boolean askedToImport;

	/**
	 * Keyed by menu item id and filled in onCreateOptionsMenu; ids with no entry fall through to
	 * the superclass.
	 */
	private final SparseArray<Action> menuActions = new SparseArray<Action>();

	/**
	 * Keyed by request code; each entry is removed as its result arrives.
	 */
	private final SparseArray<IntentCallBack> intentCallBacks = new SparseArray<IntentCallBack>();

	/**
	 * Pre-incremented before use, so the first request code is 1.
	 */
	private int requestCodes;

	/**
	 * Bound to the main looper so work posted from the task queue's thread touches views on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment's onCreateOptionsMenu is not called.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment manager attaches the view itself, hence attachToRoot false.
		return inflater.inflate(R.layout.library_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The resource id 0 is never used because getView is overridden; the layout is picked by
		// which view asks, and each AbsListView recycles only its own rows.
		books = new ArrayAdapter<BookItem>(getActivity(), 0) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					view = LayoutInflater.from(getContext()).inflate(parent == bookCaseView
							? R.layout.library_bookcase_item : R.layout.library_book_item, parent, false);
				}
				((TextView) view.findViewById(R.id.book_title)).setText(getItem(position).title);
				((TextView) view.findViewById(R.id.book_author)).setText(getItem(position).author);
				return view;
			}
		};
		// Both views get the same adapter and listeners; the switcher decides which one is
		// visible.
		for (AbsListView view : new AbsListView[] { listView, bookCaseView }) {
			view.setAdapter(books);
			view.setOnItemClickListener(BookClickListener.lambdaFactory$(this));
			view.setOnItemLongClickListener(BookLongClickListener.lambdaFactory$(this));
		}
		letters = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		alphabetBar.setAdapter(letters);
		// Jumps the list to the first book of the tapped letter, e.g. tapping the second letter
		// selects letterPositions.get(1).
		alphabetBar.setOnItemClickListener((parent, view, position, id) -> listView.setSelection(letterPositions.get(position)));
		// Reloads once the queue drains, so books stored by a background import appear.
		taskQueue.setTaskQueueListener(TaskQueueEmptyListener.lambdaFactory$(this));
		// Application context is captured so the background task does not keep the activity; the
		// mark is set only after importSampleBooks returns.
		if (!Configuration.isExampleBookImported()) {
			final Context context = getActivity().getApplicationContext();
			taskQueue.executeTask(() -> {
				Configuration.importSampleBooks(context, new File(Configuration.getExampleBooksFolder()));
				Configuration.markExampleBookImported();
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume shows books added or changed while the screen was away.
		loadBooks();
	}

	/**
	 * Shows the books in the chosen view and order; asks whether to import books when the library
	 * is empty and nothing is being imported.
	 */
	private void loadBooks() {
		BookSortOrder order = config.getLibrarySelection();
		List<BookItem> found = libraryService.getBooks(order, searchText);
		books.clear();
		books.addAll(found);
		boolean bookcase = config.getLibraryView() == LibraryViewMode.BOOKCASE;
		// Child 0 is the bookcase, child 1 the list.
		switcher.setDisplayedChild(bookcase ? 0 : 1);

		// The alphabet bar only makes sense for the list sorted by title or author.
		boolean alphabetical = !bookcase && (order == BookSortOrder.BY_TITLE || order == BookSortOrder.BY_AUTHOR);
		alphabetBar.setVisibility(alphabetical ? View.VISIBLE : View.GONE);
		alphabetDivider.setVisibility(alphabetical ? View.VISIBLE : View.GONE);
		letters.clear();
		letterPositions.clear();
		// Example with titles "apple", "Avocado", "banana": keys give "A" at 0, the second "A" is
		// skipped, "B" at 2, so letters [A, B] and positions [0, 2]; an empty key gives "#".
		for (int i = 0; i < found.size(); i++) {
			String key = order == BookSortOrder.BY_AUTHOR ? found.get(i).author : found.get(i).title;
			String letter = key.length() == 0 ? "#" : key.substring(0, 1).toUpperCase(Locale.US);
			if (letters.getPosition(letter) < 0) {
				letters.add(letter);
				letterPositions.add(i);
			}
		}

		// All four must hold: nothing found, not yet answered, no pending task, and the unfiltered
		// library empty too, so a search with no hits does not trigger the question.
		if (found.isEmpty() && !askedToImport && taskQueue.isEmpty()
				&& libraryService.getBooks(BookSortOrder.LAST_ADDED, null).isEmpty()) {
			if (importQuestion == null) {
				importQuestion = buildImportQuestionDialog();
			}
			if (!importQuestion.isShowing()) {
				importQuestion.show();
			}
		}
	}

	void onTaskQueueEmpty() {
		// The queue listener can fire after the fragment is detached, when getActivity would be
		// null.
		if (isAdded()) {
			loadBooks();
		}
	}

	void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taking the item from the tapped parent's adapter gives the same BookItem whether the
		// list or the bookcase was tapped.
		openBook((BookItem) parent.getItemAtPosition(position));
	}

	/**
	 * Opens the book in the reading screen.
	 */
	private void openBook(BookItem book) {
		// The reading screen takes the path back with data.getPath().
		startActivity(new Intent(getActivity(), ReadingActivity.class).setData(Uri.fromFile(new File(book.fileName))));
	}

	boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		showBookDetails((BookItem) parent.getItemAtPosition(position));
		// Returning true consumes the long press so no click follows it.
		return true;
	}

	private void showBookDetails(BookItem book) {
		DateFormat format = DateFormat.getDateTimeInstance();
		// A dateLastRead of 0 means the book was never opened and shows the "never" text.
		String lastRead = book.dateLastRead == 0 ? getString(R.string.never) : format.format(new Date(book.dateLastRead));
		// One listener serves both buttons; onBookDetailsButton tells them apart by which.
		DialogInterface.OnClickListener onButton = BookDetailsClickListener.lambdaFactory$(this, book);
		new AlertDialog.Builder(getActivity()).setTitle(book.title)
				.setMessage(getString(R.string.book_details, book.author, book.fileName,
						format.format(new Date(book.dateAdded)), lastRead))
				.setPositiveButton(R.string.read, onButton).setNegativeButton(R.string.remove, onButton).show();
	}

	void onBookDetailsButton(BookItem book, DialogInterface dialog, int which) {
		// The dialog has only two buttons, so anything but positive is the remove button.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			openBook(book);
		} else {
			// Removal is by file name, then the screen reloads without the book.
			libraryService.deleteBook(book.fileName);
			loadBooks();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.library, menu);
		menuActions.put(R.id.library_bookcase, ShowBookcaseAction.lambdaFactory$(this));
		menuActions.put(R.id.library_list, ShowListAction.lambdaFactory$(this));
		menuActions.put(R.id.library_import, ShowImportDialogAction.lambdaFactory$(this));
		// The preselected row is the current order's ordinal, so R.array.library_sort_orders must
		// list the orders in BookSortOrder.values() order.
		AlertDialog sortDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.sort_by)
				.setSingleChoiceItems(R.array.library_sort_orders, config.getLibrarySelection().ordinal(), (dialog, which) -> {
					// Stored as the lower-cased enum name, e.g. BY_AUTHOR becomes "by_author".
					config.putSetting("library_selection", BookSortOrder.values()[which].name().toLowerCase(Locale.US));
					dialog.dismiss();
					loadBooks();
				}).create();
		menuActions.put(R.id.library_sort, ShowDialogAction.lambdaFactory$(sortDialog));
		menuActions.put(R.id.library_show_all, ShowAllBooksAction.lambdaFactory$(this));
		menuActions.put(R.id.library_refresh, RefreshLibraryAction.lambdaFactory$(this));
		MenuItem search = menu.findItem(R.id.library_search);
		// A width of at least 600 dp puts a SearchView in the action bar; narrower screens open
		// the search dialog instead.
		if (getResources().getConfiguration().screenWidthDp >= 600) {
			// a wide action bar has room for the search field itself
			final ValueCallback onQuery = SearchQueryCallback.lambdaFactory$(this);
			SearchView searchView = new SearchView(getActivity());
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				@SuppressWarnings("unchecked")
				public boolean onQueryTextSubmit(String query) {
					// Submitting runs performSearch through the callback; returning true stops the
					// SearchView's default handling, and onQueryTextChange returning false means
					// no filtering while typing.
					onQuery.thenDo(query);
					return true;
				}

				@Override
				public boolean onQueryTextChange(String text) {
					return false;
				}
			});
			search.setActionView(searchView);
		} else {
			search.setOnMenuItemClickListener(SearchItemClickListener.lambdaFactory$(this));
		}
		menuActions.put(R.id.library_file_manager, LaunchFileManagerAction.lambdaFactory$(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Action action = menuActions.get(item.getItemId());
		if (action == null) {
			return super.onOptionsItemSelected(item);
		}
		action.perform();
		return true;
	}

	void showBookcase() {
		config.setLibraryView(LibraryViewMode.BOOKCASE);
		loadBooks();
	}

	void showList() {
		config.setLibraryView(LibraryViewMode.LIST);
		loadBooks();
	}

	void showAllBooks() {
		// Null clears the filter, so every book shows again.
		performSearch(null);
	}

	void refreshLibrary() {
		loadBooks();
	}

	boolean onSearchItem(MenuItem item) {
		onSearchRequested();
		return true;
	}

	/**
	 * Asks for a search text.
	 */
	void onSearchRequested() {
		dialogFactory.showSearchDialog(R.string.search_library, R.string.search_question, LibrarySearchListener.lambdaFactory$(this));
	}

	/**
	 * Shows only the books whose title or author holds the query; all books when it is empty.
	 */
	void performSearch(String query) {
		// Example: "  war " becomes "war"; null or blank becomes null.
		searchText = query == null || query.trim().length() == 0 ? null : query.trim();
		loadBooks();
	}

	void launchFileManager() {
		// Any file type may be picked; the result comes back to onFileChosen.
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), FileChosenCallBack.lambdaFactory$(this));
	}

	void onFileChosen(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			// The picked URI's path is used as a file path; whether to copy follows the configured
			// default.
			importBooks(new File(data.getData().getPath()), config.copyToLibrary());
		}
	}

	private void startActivityForResult(Intent intent, IntentCallBack callBack) {
		// Example: the first call stores the callback under 1 and starts the activity with request
		// code 1.
		intentCallBacks.put(++requestCodes, callBack);
		startActivityForResult(intent, requestCodes);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IntentCallBack callBack = intentCallBacks.get(requestCode);
		// Removing before calling means each callback fires at most once; unknown codes are
		// ignored.
		intentCallBacks.remove(requestCode);
		if (callBack != null) {
			callBack.onResult(resultCode, data);
		}
	}

	void showImportDialog() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.library_import, null);
		RadioButton folder = (RadioButton) view.findViewById(R.id.import_folder);
		TextView path = (TextView) view.findViewById(R.id.import_path);
		CheckBox copy = (CheckBox) view.findViewById(R.id.import_copy);
		((TextView) view.findViewById(R.id.import_default)).setText(getString(R.string.import_default_folder, Configuration.getStorageRoot()));
		copy.setChecked(config.copyToLibrary());
		// Tapping the path field selects the folder option, since a typed path is only used when
		// that option is checked.
		path.setOnClickListener(PathClickListener.lambdaFactory$(folder));
		view.findViewById(R.id.import_browse).setOnClickListener(BrowseClickListener.lambdaFactory$(this, folder, path));
		new AlertDialog.Builder(getActivity()).setTitle(R.string.import_books).setView(view)
				.setPositiveButton(R.string.import_start, StartImportClickListener.lambdaFactory$(this, folder, path, copy))
				.setNegativeButton(R.string.cancel, null).show();
	}

	static void onPathClick(RadioButton folder, View view) {
		folder.setChecked(true);
	}

	static void onImportPathChosen(TextView path, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			// A cancelled pick or missing data leaves the path text unchanged.
			path.setText(data.getData().getPath());
		}
	}

	void onBrowseClick(RadioButton folder, TextView path, View view) {
		folder.setChecked(true);
		// Browsing also selects the folder option; the picked path lands in the dialog's text
		// field.
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), ImportPathChosenCallBack.lambdaFactory$(path));
	}

	void onStartImport(RadioButton folder, TextView path, CheckBox copy, DialogInterface dialog, int which) {
		// Uses the typed path when the folder option is checked, otherwise the storage root.
		importBooks(new File(folder.isChecked() ? path.getText().toString() : Configuration.getStorageRoot()), copy.isChecked());
	}

	/**
	 * Stores the EPUB files of the folder (and of its folders), or the file, in the background;
	 * books already in the library are left as they are.
	 */
	private void importBooks(final File source, final boolean copy) {
		// The whole scan and store runs on the task queue, off the UI thread.
		taskQueue.executeTask(() -> {
			List<File> files = new ArrayList<File>();
			findBooks(source, files);
			int added = 0;
			for (File file : files) {
				// hasBook is asked with the file's name, not its full path.
				if (!libraryService.hasBook(file.getName())) {
					try {
						// A file that cannot be read or stored is logged and left out of the added
						// count.
						libraryService.storeBook(file.getAbsolutePath(), new EpubReader().readEpubLazy(new ZipFile(file.getAbsolutePath()),
								"UTF-8", Arrays.asList(MediatypeService.mediatypes)), false, copy);
						added++;
					} catch (Exception e) {
						LOG.warn("Could not import " + file, e);
					}
				}
			}
			// Final copies so the posted lambda can read the counts.
			final int found = files.size(), imported = added;
			handler.post(() -> {
				// The fragment may have been detached while the import ran.
				if (isAdded()) {
					afterImport(source, found, imported);
				}
			});
		});
	}

	private static void findBooks(File file, List<File> books) {
		// listFiles returns null for a plain file, so recursion stops there; a source that is
		// itself an .epub file is added directly, and "Book.EPUB" matches too.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				findBooks(child, books);
			}
		} else if (file.getName().toLowerCase(Locale.US).endsWith(".epub")) {
			books.add(file);
		}
	}

	private void afterImport(File source, int found, int added) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.import_books);
		// Nothing found offers to choose another folder through the import dialog.
		if (found == 0) {
			builder.setMessage(getString(R.string.no_books_found, source.getPath()))
					.setPositiveButton(R.string.choose_folder, ChooseFolderClickListener.lambdaFactory$(this))
					.setNegativeButton(R.string.cancel, DismissNoBooksClickListener.lambdaFactory$());
		} else {
			// Example: 5 files found and 3 stored shows 3 of 5; the other 2 were already present
			// or failed.
			builder.setMessage(getString(R.string.books_imported, added, found))
					.setPositiveButton(R.string.ok, DismissResultClickListener.lambdaFactory$());
		}
		builder.show();
	}

	static void dismissImportResult(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	void onChooseFolder(DialogInterface dialog, int which) {
		showImportDialog();
	}

	static void dismissNoBooksFound(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Only created here; loadBooks decides when to show it.
	 */
	private AlertDialog buildImportQuestionDialog() {
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.library_empty).setMessage(R.string.import_question)
				.setPositiveButton(R.string.import_books, AcceptImportClickListener.lambdaFactory$(this))
				.setNegativeButton(R.string.not_now, DeclineImportClickListener.lambdaFactory$(this)).create();
	}

	void acceptImportQuestion(DialogInterface dialog, int which) {
		// Either answer sets the flag, so this fragment instance does not ask again.
		askedToImport = true;
		showImportDialog();
	}

	void declineImportQuestion(DialogInterface dialog, int which) {
		askedToImport = true;
	}
}
