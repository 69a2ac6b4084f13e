package com.valmenia.mobile.bookmate.easyreading;

import android.app.Activity;

import com.valmenia.mobile.bookmate.AppHost;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	private StandInServer server;
	private Activity shown;

	@Before
	public void start() throws Exception {
		server = AppHost.freshDevice();
		shown = AppHost.launch();
	}

	/**
	 * listFiles returns null while the folder does not exist, which is read here as no pending
	 * reports.
	 */
	private File[] pending() {
		File[] files = new File(shown.getFilesDir(), "crashReport").listFiles();
		return files == null ? new File[0] : files;
	}

	@Test
	public void crashIsReportedAndItsFileDeleted() throws Exception {
		// Counted first because reports from earlier could already be there; the wait needs one
		// more than this.
		int before = server.crashReports.size();
		ACRA.getErrorReporter().handleSilentException(new IllegalStateException("reading crashed"));
		assertTrue(AppHost.await(() -> server.crashReports.size() > before && pending().length == 0, 10000));
		assertTrue(server.crashReports.get(server.crashReports.size() - 1).contains("reading crashed"));
	}

	@Test
	public void reportNotAcceptedIsKeptForTheNextCrash() throws Exception {
		CrashReportData report = new CrashReportData();
		report.put(ReportField.STACK_TRACE, "kept trace");
		// The stand-in has no such address and answers with a page, not the empty success body.
		new CrashReportSender(shown, "https://reports.example:443/server/rest/noReports").send(report);
		assertEquals(1, pending().length);

		new CrashReportSender(shown, "https://reports.example:443/server/rest/crashReport").send(new CrashReportData());
		assertEquals(0, pending().length);
		assertTrue(server.crashReports.stream().anyMatch(json -> json.contains("kept trace")));
	}
}
