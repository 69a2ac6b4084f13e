package com.valmenia.mobile.bookmate.easyreading.view.bookview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
		childView.setText(text.subSequence(position, page + 1 < pages.size() ? pages.get(page + 1) : text.length()));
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
}
