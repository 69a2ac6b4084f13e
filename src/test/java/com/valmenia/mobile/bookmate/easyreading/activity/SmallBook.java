/*
 * Builds a three-chapter EPUB in memory with epublib and writes it to the given file. Title and
 * author go into the book metadata first. Each chapter's XHTML is then assembled as a string and
 * added as a named section, which also gives it its contents entry. Finally EpubWriter serialises
 * the whole book into the file.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import nl.siegmann.epublib.domain.Author;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubWriter;

/**
 * A small EPUB written with epublib: three chapters of a few pages each, with a contents entry
 * each; only the third holds the word "lighthouse".
 */
final class SmallBook {

	static final String TITLE = "The Harbour Light";

	static final String AUTHOR = "Mary Fielding";

	private SmallBook() {
	}

	static File write(File file) throws Exception {
		Book book = new Book();
		book.getMetadata().addTitle(TITLE);
		book.getMetadata().addAuthor(new Author("Mary", "Fielding"));
		String[] names = { "One", "Two", "Three" };
		for (int chapter = 0; chapter < names.length; chapter++) {
			StringBuilder xhtml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Chapter " + names[chapter]
					+ "</title></head><body><h1>Chapter " + names[chapter] + "</h1>");
			// Each chapter gets 24 paragraphs. Only paragraph 12 of chapter index 2 ("Three") says
			// "the old lighthouse"; every other paragraph says "the tide".
			for (int paragraph = 1; paragraph <= 24; paragraph++) {
				xhtml.append("<p>Paragraph ").append(paragraph).append(" of chapter ").append(names[chapter])
						.append(paragraph == 12 && chapter == 2 ? ": the old lighthouse" : ": the tide")
						.append(" came in while the gulls circled over the grey water of the bay.</p>");
			}
			xhtml.append("</body></html>");
			book.addSection("Chapter " + names[chapter],
					new Resource(xhtml.toString().getBytes(StandardCharsets.UTF_8), "chapter" + chapter + ".xhtml"));
		}
		// The file must have a parent directory. getParentFile returns null otherwise, and this
		// line would throw a NullPointerException.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			new EpubWriter().write(book, out);
		}
		// The same File is returned so that a caller can write the book and use the path in one
		// expression.
		return file;
	}
}
