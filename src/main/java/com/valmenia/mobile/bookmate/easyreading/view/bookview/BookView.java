package com.valmenia.mobile.bookmate.easyreading.view.bookview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.icu.text.BreakIterator;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.bookmate.easyreading.json.Highlight;
import com.valmenia.mobile.bookmate.easyreading.view.HighlightManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.function.BitmapCallback;

import nl.siegmann.epublib.domain.Book;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.RoboGuice;

/**
 * The page view of the reading screen: the text of one section of the book, laid out in pages of
 * the view's size, one page shown at a time. The position is the section (index) and the offset
 * of the shown page's first character in the section's text. The pages of every section are
 * counted once per book and reader settings, so that pages are numbered through the book.
 */
public class BookView extends FrameLayout {

	private static final Logger LOG = LoggerFactory.getLogger(BookView.class);

	@Inject
	private TextLoader textLoader;

	@Inject
	private Configuration configuration;

	private final TextView childView;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private BookViewListener listener;

	private String fileName;

	private Book book;

	private int index;

	private int position;

	/** The shown section's text and the offsets where its pages start. */
	private Spannable text;

	private List<Integer> pages;

	/** Where the pages of every section start, once counted. */
	private List<List<Integer>> pageOffsets;

	private boolean counting;

	public BookView(Context context, AttributeSet attributes) {
		super(context, attributes);
		RoboGuice.getInjector(context).injectMembersWithoutViews(this);
		childView = new TextView(context);
		// the page breaks are found with the same line breaking as the text view shows
		childView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
		childView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
		childView.setFallbackLineSpacing(false);
		childView.setTypeface(configuration.getFontFace().getDefaultTypeface());
		childView.setTextSize(configuration.getTextSize());
		childView.setTextColor(configuration.getTextColor());
		childView.setLineSpacing(configuration.getLineSpacing(), 1f);
		childView.setPadding(configuration.getHorizontalMargin(), configuration.getVerticalMargin(),
				configuration.getHorizontalMargin(), configuration.getVerticalMargin());
		setBackgroundColor(configuration.getBackgroundColor());
		addView(childView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setListener(BookViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads the book in the background and shows it at the given position.
	 */
	public void open(final String fileName, int index, int position) {
		this.fileName = fileName;
		this.index = index;
		this.position = position;
		new Thread(() -> {
			try {
				Book opened = textLoader.initBook(fileName);
				listener.bookOpened(opened);
				handler.post(() -> {
					book = opened;
					List<List<Integer>> cached = configuration.getPageOffsets(fileName).getOrElse((List<List<Integer>>) null);
					pageOffsets = cached != null && cached.size() == book.getSpine().size() ? cached : null;
					update();
				});
			} catch (Exception e) {
				LOG.warn("Could not open " + fileName, e);
				handler.post(() -> listener.errorOnBookOpening(String.valueOf(e.getMessage())));
			}
		}).start();
	}

	public int getIndex() {
		return index;
	}

	public int getProgressPosition() {
		return position;
	}

	public CharSequence getPageText() {
		return childView.getText();
	}

	public void navigateTo(int index, int position) {
		this.index = index;
		this.position = position;
		update();
	}

	/**
	 * Goes to the position in the section at href, given relative to the package document.
	 */
	public void navigateTo(String href, int position) {
		int section = book.getSpine().getResourceIndex(href.split("#")[0]);
		if (section >= 0) {
			navigateTo(section, position);
		}
	}

	public void pageDown() {
		if (text == null) {
			return;
		}
		int page = pageOf(position);
		if (page + 1 < pages.size()) {
			position = pages.get(page + 1);
			showPage();
		} else if (index + 1 < pageOffsets.size()) {
			showSection(index + 1, 0);
		}
	}

	public void pageUp() {
		if (text == null) {
			return;
		}
		int page = pageOf(position);
		if (page > 0) {
			position = pages.get(page - 1);
			showPage();
		} else if (index > 0) {
			showSection(index - 1, Integer.MAX_VALUE);
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		handler.post(this::update);
	}

	/**
	 * Shows the position once the book is read and the view has its size, after the pages of
	 * every section are counted.
	 */
	private void update() {
		if (book == null || getWidth() == 0 || counting) {
			return;
		}
		if (pageOffsets == null) {
			countPages();
		} else {
			showSection(index, position);
		}
	}

	private void countPages() {
		counting = true;
		final TextPaint paint = new TextPaint(childView.getPaint());
		final int width = pageWidth();
		final int height = pageHeight();
		new Thread(() -> {
			List<List<Integer>> offsets = new ArrayList<List<Integer>>();
			for (int section = 0; section < book.getSpine().size(); section++) {
				offsets.add(paginate(sectionText(section), paint, width, height));
			}
			handler.post(() -> {
				counting = false;
				pageOffsets = offsets;
				configuration.setPageOffsets(fileName, offsets);
				update();
			});
		}).start();
	}

	private Spannable sectionText(int section) {
		try {
			return textLoader.getText(book.getSpine().getResource(section));
		} catch (IOException e) {
			LOG.warn("Could not read section " + section + " of " + fileName, e);
			return new SpannableString("");
		}
	}

	private int pageWidth() {
		return Math.max(1, getWidth() - childView.getPaddingLeft() - childView.getPaddingRight());
	}

	private int pageHeight() {
		return Math.max(1, getHeight() - childView.getPaddingTop() - childView.getPaddingBottom());
	}

	/**
	 * The offsets in text where its pages start: each page holds the lines that fit its height.
	 */
	private List<Integer> paginate(CharSequence text, TextPaint paint, int width, int height) {
		StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
				.setLineSpacing(configuration.getLineSpacing(), 1f)
				.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
				.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE).build();
		List<Integer> starts = new ArrayList<Integer>();
		starts.add(0);
		int top = 0;
		for (int line = 0; line < layout.getLineCount(); line++) {
			if (layout.getLineBottom(line) - top > height && layout.getLineTop(line) > top) {
				starts.add(layout.getLineStart(line));
				top = layout.getLineTop(line);
			}
		}
		return starts;
	}

	private void showSection(int section, int offset) {
		index = section;
		text = sectionText(section);
		pages = paginate(text, childView.getPaint(), pageWidth(), pageHeight());
		position = pages.get(pageOf(offset));
		showPage();
	}

	private int pageOf(int offset) {
		int page = 0;
		while (page + 1 < pages.size() && pages.get(page + 1) <= offset) {
			page++;
		}
		return page;
	}

	private void showPage() {
		int page = pageOf(position);
		childView.setText(highlighted(position, page + 1 < pages.size() ? pages.get(page + 1) : text.length()));
		int before = 0;
		int total = 0;
		for (int section = 0; section < pageOffsets.size(); section++) {
			int count = section == index ? pages.size() : pageOffsets.get(section).size();
			before += section < index ? count : 0;
			total += count;
		}
		listener.progressUpdate((before + page + 1) * 100 / total, before + page + 1, total);
	}

	// Reading aloud, auto page turn and page-turn animations

	/**
	 * Draws the page shown now into a bitmap of the view's size and hands it to the callback.
	 */
	public void drawPage(BitmapCallback<Bitmap> callback) {
		Bitmap page = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		draw(new Canvas(page));
		callback.execute(page);
	}

	// Text selection, highlights, translation and words counted per page

	@Inject
	private HighlightManager highlightManager;

	private OnTouchListener touchListener;

	/**
	 * The page's text selects words on a long press; the listener still sees every touch, for
	 * taps and swipes.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		touchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean selecting = super.dispatchTouchEvent(event);
		return touchListener != null && touchListener.onTouch(this, event) || selecting;
	}

	/**
	 * Text on the page can be selected, and the selection offers the callback's actions.
	 */
	public void setTextSelectionCallback(TextSelectionCallback callback) {
		childView.setTextIsSelectable(true);
		childView.setCustomSelectionActionModeCallback(new TextSelectionActions(getContext(), callback, this));
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * The text selected on the page; empty when there is none.
	 */
	public String getSelectedText() {
		int from = Math.min(childView.getSelectionStart(), childView.getSelectionEnd());
		int to = Math.max(childView.getSelectionStart(), childView.getSelectionEnd());
		return from < 0 ? "" : childView.getText().subSequence(from, to).toString();
	}

	/**
	 * Where the selection starts in the section's text.
	 */
	public int getSelectionStart() {
		return position + Math.min(childView.getSelectionStart(), childView.getSelectionEnd());
	}

	public int getSelectionEnd() {
		return position + Math.max(childView.getSelectionStart(), childView.getSelectionEnd());
	}

	/**
	 * The sentence of the section's text in which the selection starts, or null when nothing was
	 * selected on the page.
	 */
	public CharSequence getCurrentSentenceText() {
		int selected = Math.min(childView.getSelectionStart(), childView.getSelectionEnd());
		if (text == null || selected < 0 || text.length() == 0) {
			return null;
		}
		int at = Math.min(position + selected, text.length() - 1);
		BreakIterator sentences = BreakIterator.getSentenceInstance(Locale.US);
		sentences.setText(text.toString());
		int start = sentences.isBoundary(at) ? at : sentences.preceding(at);
		return text.subSequence(start, sentences.following(at)).toString().trim();
	}

	/**
	 * The page's text from one offset in the section to another, with the section's highlights in
	 * their colours.
	 */
	private CharSequence highlighted(int from, int to) {
		SpannableString page = new SpannableString(text.subSequence(from, to));
		for (Highlight highlight : highlightManager.getHighlights(fileName)) {
			int start = Math.max(highlight.start, from) - from;
			int end = Math.min(highlight.end, to) - from;
			if (highlight.index == index && start < end) {
				page.setSpan(new BackgroundColorSpan(highlight.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return page;
	}

	/**
	 * Shows the page again with the highlights as they are now.
	 */
	public void showHighlights() {
		if (text != null) {
			showPage();
		}
	}

	/**
	 * The highlight shown at the point of the view, or null.
	 */
	public Highlight getHighlightAt(float x, float y) {
		if (text == null) {
			return null;
		}
		int offset = position + childView.getOffsetForPosition(x - childView.getLeft(), y - childView.getTop());
		for (Highlight highlight : highlightManager.getHighlights(fileName)) {
			if (highlight.index == index && highlight.start <= offset && offset < highlight.end) {
				return highlight;
			}
		}
		return null;
	}
}
