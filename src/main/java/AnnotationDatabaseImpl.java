/*
 * Writes a fixed catalog of injection sites into collections that the caller supplies: which
 * classes declare fields, methods or constructors carrying the Guice and RoboGuice annotations,
 * which classes have any such site, and which types can be bound. The three index methods share
 * one shape, annotation class name to declaring class name to a set of member strings. The two set
 * methods add flat lists of fully qualified class names. The object holds no state of its own, so
 * the methods can run in any order, but every entry lands in the caller's maps and sets. A null
 * argument fails with a NullPointerException on the first get or add.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

/**
 * Suppresses every compiler warning for the class, including the raw-looking long runs of string
 * literals and the unchecked-style map building below.
 */
@SuppressWarnings("all")
public class AnnotationDatabaseImpl extends AnnotationDatabase {
  /**
   * Fills the field index: for each annotation name, a map from declaring class to the simple
   * names of its annotated fields. Later code can then find, for example, that ReadingFragment has
   * an injected "config" field without inspecting the class itself.
   */
  public void fillAnnotationClassesAndFieldsNames(HashMap<String, Map<String, Set<String>>> index) {
    // ref is reused for each annotation's inner map and set for each class's field names; both are
    // reassigned many times below.
    Map<String, Set<String>> ref;
    Set<String> set;
    // Fetch the map for this annotation first, so entries already put in the index under the same
    // key are kept rather than thrown away.
    ref = index.get("roboguice.inject.InjectFragment");
    // Get-or-create: when the annotation has no map yet, a new one is made and registered before
    // any class is added. Skipping the index.put would fill a map the caller never sees.
    if(null==ref) { ref = new HashMap<String, Set<String>>(); index.put("roboguice.inject.InjectFragment", ref); }
    // A fresh HashSet per class is required because ref.put stores the set's reference. Reusing
    // one set would make every class share, and mutate, the same field names.
    set = new HashSet<String>();
    set.add("detailsFragment");
    // put, not merge: if the index already held a set for this class under this annotation, it is
    // replaced, not extended.
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.CatalogActivity",set);
    set = new HashSet<String>();
    set.add("readingFragment");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.ReadingActivity",set);
    set = new HashSet<String>();
    set.add("libraryFragment");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.LibraryActivity",set);
    // Same class names can appear under different annotations without conflict, since each
    // annotation has its own inner map. CatalogActivity is keyed here and also under
    // InjectFragment above.
    ref = index.get("com.google.inject.Inject");
    // If one index object is passed to this method and to the method or constructor fillers, all
    // of them reuse this same "com.google.inject.Inject" map. A class keyed by more than one of
    // them, such as TextLoader, ends up with whichever set was put last.
    if(null==ref) { ref = new HashMap<String, Set<String>>(); index.put("com.google.inject.Inject", ref); }
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.view.HighlightManager",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.FileBrowseFragment",set);
    set = new HashSet<String>();
    set.add("request");
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.MemberRegisterFragmentActivity",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.MemberFeedbackFragment",set);
    set = new HashSet<String>();
    set.add("textLoader");
    set.add("configuration");
    set.add("highlightManager");
    // Several field names in one set are unordered; HashSet keeps no insertion order, so nothing
    // may rely on iterating "textLoader" before "highlightManager".
    ref.put("com.valmenia.mobile.bookmate.easyreading.view.bookview.BookView",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.TestFragment",set);
    set = new HashSet<String>();
    set.add("fragmentProvider");
    set.add("fragmentManager");
    set.add("config");
    // CatalogActivity gets its only set in this map here, distinct from its InjectFragment set, so
    // no earlier entry of this method is overwritten.
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.CatalogActivity",set);
    set = new HashSet<String>();
    set.add("htmlSpanner");
    ref.put("com.valmenia.mobile.bookmate.easyreading.view.bookview.TextLoader",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.QueryWordExlainFragmentActivity",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.ReadingActivity",set);
    set = new HashSet<String>();
    set.add("parseBinDataTaskProvider");
    set.add("loadThumbnailTaskProvider");
    set.add("adapter");
    set.add("metricsProvider");
    set.add("dialogFactory");
    set.add("loadOPDSTaskProvider");
    set.add("taskQueue");
    ref.put("com.valmenia.mobile.bookmate.easyreading.catalog.CatalogFragment",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.BookmateActivity",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.ResetPasswordFragmentActivity",set);
    set = new HashSet<String>();
    set.add("notificationManager");
    set.add("loadThumbnailTaskProvider");
    set.add("metricsProvider");
    set.add("config");
    set.add("downloadFileTaskProvider");
    ref.put("com.valmenia.mobile.bookmate.easyreading.catalog.BookDetailsFragment",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.MemberCenterFragmentActivity",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.view.bookview.FixedPagesStrategy",set);
    set = new HashSet<String>();
    set.add("helper");
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.library.SqlLiteLibraryService",set);
    set = new HashSet<String>();
    set.add("context");
    ref.put("com.valmenia.mobile.bookmate.ui.DialogFactory",set);
    set = new HashSet<String>();
    set.add("friendSynService");
    set.add("config");
    ref.put("com.valmenia.mobile.chatting.activity.FriendListActivity",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.sync.dictionary.DictionarySynchronizationImpl",set);
    set = new HashSet<String>();
    set.add("ttsPlaybackItemQueue");
    set.add("textLoader");
    set.add("highlightManager");
    set.add("powerManager");
    set.add("libraryService");
    set.add("telephonyManager");
    set.add("audioManager");
    set.add("notificationManager");
    set.add("dialogFactory");
    set.add("progressService");
    set.add("context");
    set.add("bookmarkDatabaseHelper");
    set.add("dictionarySynService");
    set.add("config");
    // Largest set in the index, fourteen field names for ReadingFragment; a field added to that
    // class with the annotation must also be added here or it will not be listed.
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.ReadingFragment",set);
    set = new HashSet<String>();
    set.add("dictionarySynService");
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.UserVocabularyListActivity",set);
    set = new HashSet<String>();
    set.add("httpClient");
    set.add("libraryService");
    set.add("context");
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.catalog.DownloadFileTask",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.TranslateFragment",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.ManageSitesActivity",set);
    set = new HashSet<String>();
    set.add("libraryService");
    set.add("dialogFactory");
    set.add("config");
    set.add("taskQueue");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.LibraryFragment",set);
    set = new HashSet<String>();
    set.add("dictionarySynService");
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.VocabularyListFragment",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.SendVerifyCodeFragmentActivity",set);
    set = new HashSet<String>();
    set.add("config");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.MemberLoginFragmentActivity",set);
    set = new HashSet<String>();
    set.add("highlightManager");
    set.add("context");
    ref.put("com.valmenia.mobile.bookmate.easyreading.view.bookview.ScrollingStrategy",set);

    // View-injection fields are recorded the same way. Each listed name is a field of the keyed
    // class, not a layout id; ids are not stored in this index.
    ref = index.get("roboguice.inject.InjectView");
    // Same get-or-create step as for the other annotations, so this map merges with any existing
    // "roboguice.inject.InjectView" entry at the annotation level.
    if(null==ref) { ref = new HashMap<String, Set<String>>(); index.put("roboguice.inject.InjectView", ref); }
    set = new HashSet<String>();
    set.add("txtPhoneNumber");
    set.add("buttonMemberRegister");
    set.add("txtName");
    set.add("txtEmail");
    set.add("txtPassword");
    // Each class appears once in this map, so within this call no put replaces another; only
    // pre-existing entries in the caller's index can be overwritten.
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.MemberRegisterFragmentActivity",set);
    set = new HashSet<String>();
    set.add("txtEmail");
    set.add("txtContent");
    set.add("buttonFeedback");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.MemberFeedbackFragment",set);
    set = new HashSet<String>();
    set.add("mediaLayout");
    set.add("titleBarLayout");
    set.add("pageNumberView");
    set.add("percentageField");
    set.add("nextButton");
    set.add("titleBar");
    set.add("bookView");
    set.add("authorField");
    set.add("dummyView");
    set.add("mediaProgressBar");
    set.add("playPauseButton");
    set.add("progressBar");
    set.add("stopButton");
    set.add("viewSwitcher");
    set.add("prevButton");
    set.add("wordView");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.ReadingFragment",set);
    set = new HashSet<String>();
    set.add("txtEmail");
    set.add("txtContent");
    set.add("buttonFeedback");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.TestFragment",set);
    set = new HashSet<String>();
    set.add("textView_wordExplain");
    set.add("editText_searchText");
    set.add("searchImgButton");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.QueryWordExlainFragmentActivity",set);
    set = new HashSet<String>();
    set.add("explainTextView");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.TranslateFragment",set);
    set = new HashSet<String>();
    set.add("catalogList");
    ref.put("com.valmenia.mobile.bookmate.easyreading.catalog.CatalogFragment",set);
    set = new HashSet<String>();
    set.add("mDrawerOptions");
    set.add("mDrawer");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.BookmateActivity",set);
    set = new HashSet<String>();
    set.add("alphabetDivider");
    set.add("bookCaseView");
    set.add("listView");
    set.add("alphabetBar");
    set.add("switcher");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.LibraryFragment",set);
    set = new HashSet<String>();
    set.add("txtEmail");
    set.add("buttonResetPassword");
    set.add("txtVerifyCode");
    set.add("txtPassword");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.ResetPasswordFragmentActivity",set);
    set = new HashSet<String>();
    set.add("txtEmail");
    set.add("buttonSendVerifyCode");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.SendVerifyCodeFragmentActivity",set);
    set = new HashSet<String>();
    set.add("authorTextView");
    set.add("downloadButton");
    set.add("buyNowButton");
    set.add("divider");
    set.add("addToLibraryButton");
    set.add("mainLayout");
    set.add("icon");
    ref.put("com.valmenia.mobile.bookmate.easyreading.catalog.BookDetailsFragment",set);
    set = new HashSet<String>();
    set.add("buttonLogin");
    set.add("buttonGuestLogin");
    set.add("txtEmail");
    set.add("buttonRegister");
    set.add("buttonFetchPassword");
    set.add("txtPassword");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.MemberLoginFragmentActivity",set);
    set = new HashSet<String>();
    set.add("buttonQueryWordExplain");
    set.add("view_vocabulary_detail");
    set.add("view_user");
    set.add("viewMameberRank");
    set.add("buttonMemberVocabulary");
    ref.put("com.valmenia.mobile.bookmate.easyreading.activity.MemberCenterFragmentActivity",set);
  }
  /**
   * Fills the method index. Each member string is the method name followed by the fully qualified
   * type of each parameter, separated by colons; "setConfig:…Configuration" is a one-parameter
   * method.
   */
  public void fillAnnotationClassesAndMethods(HashMap<String, Map<String, Set<String>>> index) {
    Map<String, Set<String>> ref;
    Set<String> set;
    // Provider methods live under their own annotation key, separate from injected methods.
    ref = index.get("com.google.inject.Provides");
    if(null==ref) { ref = new HashMap<String, Set<String>>(); index.put("com.google.inject.Provides", ref); }
    set = new HashSet<String>();
    // getHttpClient taking a Configuration is listed for BookmateModule as a provider method here
    // and again under Inject below. The two keys are independent, so each listing is found only by
    // lookups on its own annotation.
    set.add("getHttpClient:com.valmenia.mobile.bookmate.easyreading.Configuration");
    ref.put("com.valmenia.mobile.bookmate.easyreading.BookmateModule",set);

    // Get-or-create again; when the same index already holds the "com.google.inject.Inject" map
    // from the field filler, this call adds to it and replaces any class set keyed the same.
    ref = index.get("com.google.inject.Inject");
    if(null==ref) { ref = new HashMap<String, Set<String>>(); index.put("com.google.inject.Inject", ref); }
    set = new HashSet<String>();
    set.add("setHtmlSpanner:net.nightwhistler.htmlspanner.HtmlSpanner");
    ref.put("com.valmenia.mobile.bookmate.easyreading.view.bookview.TextLoader",set);
    set = new HashSet<String>();
    // Parameter types are fully qualified, so two overloads with the same name differ in the
    // string and would each need their own entry in the set.
    set.add("getHttpClient:com.valmenia.mobile.bookmate.easyreading.Configuration");
    ref.put("com.valmenia.mobile.bookmate.easyreading.BookmateModule",set);
    set = new HashSet<String>();
    // FixedPagesStrategy has three injected setters, one parameter each; the set holds all three
    // so none is missed when the class is looked up.
    set.add("setLayoutFactory:com.valmenia.mobile.bookmate.easyreading.view.bookview.StaticLayoutFactory");
    set.add("setHighlightManager:com.valmenia.mobile.bookmate.easyreading.view.HighlightManager");
    set.add("setConfig:com.valmenia.mobile.bookmate.easyreading.Configuration");
    ref.put("com.valmenia.mobile.bookmate.easyreading.view.bookview.FixedPagesStrategy",set);

  }

  /**
   * Fills the constructor index. "<init>" is the constructor name; any parameter types follow in
   * declaration order, joined by colons.
   */
  public void fillAnnotationClassesAndConstructors(HashMap<String, Map<String, Set<String>>> index) {
    Map<String, Set<String>> ref;
    Set<String> set;
    ref = index.get("com.google.inject.Inject");
    if(null==ref) { ref = new HashMap<String, Set<String>>(); index.put("com.google.inject.Inject", ref); }
    set = new HashSet<String>();
    // One Context parameter: the string is "<init>" plus a single ":android.content.Context"
    // suffix.
    set.add("<init>:android.content.Context");
    ref.put("com.valmenia.mobile.bookmate.easyreading.catalog.CatalogListAdapter",set);
    set = new HashSet<String>();
    set.add("<init>:android.content.Context");
    ref.put("com.valmenia.mobile.bookmate.easyreading.Configuration",set);
    set = new HashSet<String>();
    // A bare "<init>" with no suffix records a constructor that takes no parameters, as for
    // DictionarySynchronizationImpl and LibraryDatabaseHelper.
    set.add("<init>");
    ref.put("com.valmenia.mobile.bookmate.easyreading.sync.dictionary.DictionarySynchronizationImpl",set);
    set = new HashSet<String>();
    // Order is significant: Context, then Configuration, then HttpClient, matching the parameter
    // list. The same three types in another order would be a different constructor string.
    set.add("<init>:android.content.Context:com.valmenia.mobile.bookmate.easyreading.Configuration:org.apache.http.client.HttpClient");
    ref.put("com.valmenia.mobile.bookmate.easyreading.catalog.LoadOPDSTask",set);
    set = new HashSet<String>();
    set.add("<init>");
    ref.put("com.valmenia.mobile.bookmate.easyreading.library.LibraryDatabaseHelper",set);
    set = new HashSet<String>();
    // Generic arguments are not part of the string; the Provider parameter is recorded only as
    // com.google.inject.Provider whatever it provides.
    set.add("<init>:android.content.Context:com.google.inject.Provider:org.apache.http.client.HttpClient");
    ref.put("com.valmenia.mobile.bookmate.easyreading.sync.BookmateWebProgressService",set);
    set = new HashSet<String>();
    set.add("<init>:org.apache.http.client.HttpClient");
    ref.put("com.valmenia.mobile.bookmate.easyreading.catalog.LoadThumbnailTask",set);
    set = new HashSet<String>();
    set.add("<init>:com.valmenia.mobile.bookmate.easyreading.view.bookview.TextLoader:android.content.Context");
    ref.put("com.valmenia.mobile.bookmate.easyreading.view.bookview.EpubFontResolver",set);
    set = new HashSet<String>();
    set.add("<init>:android.content.Context:com.valmenia.mobile.bookmate.easyreading.Configuration");
    ref.put("com.valmenia.mobile.bookmate.easyreading.bookmark.BookmarkDatabaseHelper",set);

  }

  /**
   * Adds every class that has at least one injection site. Checked entry by entry, each class
   * keyed in the three index methods above appears here, and each of these forty names is keyed in
   * one of them. A class given a new annotated member must therefore be added both to an index and
   * to this set.
   */
  public void fillClassesContainingInjectionPointSet(HashSet<String> set) {
    // Entries go straight into the caller's set; adding a name already present leaves the set
    // unchanged.
    set.add("com.valmenia.mobile.bookmate.easyreading.view.HighlightManager");
    set.add("com.valmenia.mobile.bookmate.easyreading.Configuration");
    set.add("com.valmenia.mobile.bookmate.easyreading.BookmateModule");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.FileBrowseFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.MemberRegisterFragmentActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.MemberFeedbackFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.catalog.LoadOPDSTask");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.bookview.BookView");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.TestFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.bookmark.BookmarkDatabaseHelper");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.CatalogActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.bookview.TextLoader");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.QueryWordExlainFragmentActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.ReadingActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.catalog.CatalogFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.BookmateActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.ResetPasswordFragmentActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.catalog.BookDetailsFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.LibraryActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.MemberCenterFragmentActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.bookview.FixedPagesStrategy");
    set.add("com.valmenia.mobile.bookmate.easyreading.catalog.CatalogListAdapter");
    set.add("com.valmenia.mobile.bookmate.easyreading.library.SqlLiteLibraryService");
    set.add("com.valmenia.mobile.bookmate.ui.DialogFactory");
    set.add("com.valmenia.mobile.chatting.activity.FriendListActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.sync.dictionary.DictionarySynchronizationImpl");
    set.add("com.valmenia.mobile.bookmate.easyreading.library.LibraryDatabaseHelper");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.ReadingFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.UserVocabularyListActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.sync.BookmateWebProgressService");
    set.add("com.valmenia.mobile.bookmate.easyreading.catalog.LoadThumbnailTask");
    set.add("com.valmenia.mobile.bookmate.easyreading.catalog.DownloadFileTask");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.TranslateFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.ManageSitesActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.LibraryFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.VocabularyListFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.SendVerifyCodeFragmentActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.MemberLoginFragmentActivity");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.bookview.ScrollingStrategy");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.bookview.EpubFontResolver");
  }

  /**
   * Adds the types that injection can supply: field types, view and fragment types, and
   * constructor and method parameter types seen in the indexes, plus platform services such as
   * AudioManager, PowerManager and TelephonyManager.
   */
  public void fillBindableClasses(HashSet<String> set) {
    // Context appears as a parameter type in several constructors above and is listed once here;
    // set semantics keep a single entry.
    set.add("android.content.Context");
    set.add("com.valmenia.mobile.bookmate.easyreading.scheduling.TaskQueue");
    set.add("android.widget.ImageButton");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.HighlightManager");
    set.add("android.widget.LinearLayout");
    set.add("com.valmenia.mobile.bookmate.easyreading.Configuration");
    set.add("net.nightwhistler.htmlspanner.HtmlSpanner");
    set.add("android.widget.ImageView");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.bookview.BookView");
    set.add("android.media.AudioManager");
    set.add("com.valmenia.mobile.bookmate.easyreading.bookmark.BookmarkDatabaseHelper");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.bookview.TextLoader");
    set.add("com.valmenia.mobile.bookmate.easyreading.tts.TTSPlaybackQueue");
    set.add("android.widget.SeekBar");
    set.add("android.os.PowerManager");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.BookCaseView");
    set.add("org.apache.http.client.HttpClient");
    set.add("android.telephony.TelephonyManager");
    set.add("android.widget.Button");
    set.add("android.view.View");
    set.add("com.valmenia.mobile.bookmate.easyreading.catalog.BookDetailsFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.sync.ProgressService");
    set.add("android.support.v4.widget.DrawerLayout");
    set.add("android.widget.ViewSwitcher");
    set.add("com.valmenia.mobile.bookmate.easyreading.catalog.CatalogListAdapter");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.bookview.StaticLayoutFactory");
    set.add("android.app.NotificationManager");
    set.add("com.valmenia.mobile.bookmate.ui.DialogFactory");
    set.add("com.valmenia.mobile.bookmate.easyreading.library.LibraryDatabaseHelper");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.ReadingFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.sync.dictionary.DictionarySynService");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.AnimatedImageView");
    // Provider is listed as the raw interface, matching the untyped parameter string recorded for
    // BookmateWebProgressService.
    set.add("com.google.inject.Provider");
    // The support FragmentManager is added here without any condition, so it is present whichever
    // way the FragmentUtil checks below come out.
    set.add("android.support.v4.app.FragmentManager");
    set.add("org.acra.util.HttpRequest");
    set.add("android.widget.TextView");
    set.add("com.valmenia.mobile.bookmate.easyreading.activity.LibraryFragment");
    set.add("com.valmenia.mobile.bookmate.easyreading.library.LibraryService");
    set.add("android.widget.RelativeLayout");
    set.add("android.widget.ListView");
    set.add("android.widget.ExpandableListView");
    set.add("com.valmenia.mobile.bookmate.easyreading.view.bookview.EpubFontResolver");
    set.add("com.valmenia.mobile.chatting.sync.FriendSyncService");
    set.add("android.widget.EditText");

    // The framework FragmentManager is added only when FragmentUtil.hasNative is true; otherwise
    // this set has no entry for it.
    if (FragmentUtil.hasNative)
      set.add("android.app.FragmentManager");
    // Added only when FragmentUtil.hasSupport is true; since the same name was already added
    // above, this add leaves the HashSet unchanged.
    if (FragmentUtil.hasSupport)
      set.add("android.support.v4.app.FragmentManager");
  }

}
