package com.valmenia.mobile.bookmate.easyreading.bookmark;

/**
 * A named place in a book: the section (index) and the offset in it.
 */
public class Bookmark {

	private final String fileName;

	private final String name;

	private final int index;

	private final int position;

	public Bookmark(String fileName, String name, int index, int position) {
		this.fileName = fileName;
		this.name = name;
		this.index = index;
		this.position = position;
	}

	public String getFileName() {
		return fileName;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}

	public int getPosition() {
		return position;
	}
}
