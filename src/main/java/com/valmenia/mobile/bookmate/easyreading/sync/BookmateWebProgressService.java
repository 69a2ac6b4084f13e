package com.valmenia.mobile.bookmate.easyreading.sync;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.wordsync.pojo.BookProgress;

import java.io.File;
import java.util.Date;

import org.apache.http.client.HttpClient;

/**
 * Progress service of the Bookmate server, at Configuration's book progress URLs. Configuration
 * comes through a provider, because Configuration's constructor asks for this service. The
 * progress is kept for the member of the sync e-mail and the book's file name: save/<e-mail> takes
 * a BookProgress, download/<e-mail>/<file name> answers the one kept.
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

	@Override
	public void storeProgress(String fileName, int index, int progress, int percentage) {
		Configuration configuration = config.get();
		String email = configuration.getSyncEmail();
		if (email.length() > 0) {
			configuration.getCertificateStore().postObject(Configuration.getBookProgressSaveUrl() + "/" + email,
					new BookProgress(new File(fileName).getName(), index, progress, percentage, new Date(), Build.MODEL));
		}
	}

	@Override
	public BookProgress getProgress(String fileName) {
		Configuration configuration = config.get();
		String email = configuration.getSyncEmail();
		if (email.length() == 0) {
			return null;
		}
		String answer = configuration.getCertificateStore().get(Configuration.getBookProgressDownloadUrl() + "/"
				+ email + "/" + Uri.encode(new File(fileName).getName()), "UTF-8");
		try {
			return answer == null || answer.length() == 0 ? null : new Gson().fromJson(answer, BookProgress.class);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
