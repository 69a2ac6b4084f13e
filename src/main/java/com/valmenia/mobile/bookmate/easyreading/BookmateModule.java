/*
 * Guice module that maps the app's service interfaces to their implementations and sets how long
 * each instance lives. Types bound in Singleton get one shared instance per injector. TaskQueue
 * gets one instance per Android context. Bindings without a scope give a new instance on every
 * injection.
 */
package com.valmenia.mobile.bookmate.easyreading;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.valmenia.mobile.bookmate.easyreading.library.LibraryService;
import com.valmenia.mobile.bookmate.easyreading.library.SqlLiteLibraryService;
import com.valmenia.mobile.bookmate.easyreading.scheduling.TaskQueue;
import com.valmenia.mobile.bookmate.easyreading.sync.BookmateWebProgressService;
import com.valmenia.mobile.bookmate.easyreading.sync.ProgressService;
import com.valmenia.mobile.bookmate.easyreading.sync.dictionary.DictionarySynService;
import com.valmenia.mobile.bookmate.easyreading.sync.dictionary.DictionarySynchronizationImpl;
import com.valmenia.mobile.bookmate.easyreading.tts.TTSPlaybackQueue;
import com.valmenia.mobile.bookmate.easyreading.view.HighlightManager;
import com.valmenia.mobile.bookmate.easyreading.view.bookview.TextLoader;
import com.valmenia.mobile.chatting.sync.FriendSyncService;
import com.valmenia.mobile.chatting.sync.FriendSyncServiceImpl;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import roboguice.inject.ContextSingleton;

public class BookmateModule extends AbstractModule
{
	@Override 
	protected void configure()
	{
		// A single Configuration is shared, so settings read or changed through one injection
		// point are seen by all the others.
		bind(Configuration.class).in(Singleton.class);
		// No scope, so each injection gets its own DefaultHttpClient.
		bind(HttpClient.class).to(DefaultHttpClient.class);
		bind(TTSPlaybackQueue.class).in(Singleton.class);
		bind(TextLoader.class).in(Singleton.class);
		bind(HighlightManager.class).in(Singleton.class);
		// ContextSingleton is RoboGuice's per-context scope: each activity or service gets its own
		// queue, shared within that context.
		bind(TaskQueue.class).in(ContextSingleton.class);
		// Unscoped like the HTTP client, so each injection builds a new SqlLiteLibraryService.
		bind(LibraryService.class).to(SqlLiteLibraryService.class);
		bind(ProgressService.class).to(BookmateWebProgressService.class).in(Singleton.class);
		bind(DictionarySynService.class).to(DictionarySynchronizationImpl.class).in(Singleton.class);
		// FriendSyncServiceImpl is unscoped, unlike the progress and dictionary services bound
		// above it.
		bind(FriendSyncService.class).to(FriendSyncServiceImpl.class);
	}
	

}
