package com.valmenia.mobile.bookmate.easyreading.view.bookview;

import android.text.Spannable;

import com.google.inject.Inject;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.sf.jazzlib.ZipFile;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubReader;
import nl.siegmann.epublib.service.MediatypeService;

/**
 * Loads and caches the text of the open book's sections.
 */
public class TextLoader {

	@Inject
	private HtmlSpanner htmlSpanner;

	private String fileName;

	private Book book;

	/** The styled text of the open book's sections, by their href. */
	private final Map<String, Spannable> texts = new HashMap<String, Spannable>();

	@Inject
	public void setHtmlSpanner(HtmlSpanner htmlSpanner) {
		this.htmlSpanner = htmlSpanner;
	}

	/**
	 * Reads the book at fileName, unless it is the one already open.
	 */
	public synchronized Book initBook(String fileName) throws IOException {
		if (!fileName.equals(this.fileName)) {
			book = new EpubReader().readEpubLazy(new ZipFile(fileName), "UTF-8",
					Arrays.asList(MediatypeService.mediatypes));
			texts.clear();
			this.fileName = fileName;
		}
		return book;
	}

	/**
	 * The section's XHTML as styled text.
	 */
	public synchronized Spannable getText(Resource resource) throws IOException {
		Spannable text = texts.get(resource.getHref());
		if (text == null) {
			text = htmlSpanner.fromHtml(new String(resource.getData(), resource.getInputEncoding()));
			texts.put(resource.getHref(), text);
		}
		return text;
	}
}
