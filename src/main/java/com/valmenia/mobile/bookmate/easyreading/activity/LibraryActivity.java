package com.valmenia.mobile.bookmate.easyreading.activity;

/**
 * The library screen.
 */
public class LibraryActivity extends BookmateActivity {
}
