package com.valmenia.mobile.bookmate.easyreading.sync;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

import org.apache.http.client.HttpClient;

/**
 * Progress service of the Bookmate server, at Configuration's book progress URLs. Configuration
 * comes through a provider, because Configuration's constructor asks for this service.
 */
public class BookmateWebProgressService implements ProgressService {

	private final Context context;

	private final Provider<Configuration> config;

	private final HttpClient httpClient;

	@Inject
	public BookmateWebProgressService(Context context, Provider<Configuration> config, HttpClient httpClient) {
		this.context = context;
		this.config = config;
		this.httpClient = httpClient;
	}
}
