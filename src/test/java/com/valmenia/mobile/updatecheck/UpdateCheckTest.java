/*
 * Robolectric tests of the update check the app runs at launch. server.publish sets the version
 * the server offers, and server.requests records each request path. The tests wait for dialogs
 * through ShadowDialog and click the offer's positive button. Then they check the download
 * request, the progress bar, the downloaded file and whether an installer activity was started.
 * The last test calls the HTTP client from Configuration.loadCertificate directly to check
 * host-name matching.
 */
package com.valmenia.mobile.updatecheck;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import com.valmenia.mobile.bookmate.AppHost;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.http.JsonHttpClient;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private StandInServer server;

	@Before
	public void freshDevice() throws Exception {
		server = AppHost.freshDevice();
	}

	private boolean checked() {
		// True once the app has asked the server for its package's upgrade information.
		return server.requests.contains("/server/rest/upgrade/package/" + StandInServer.PACKAGE);
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndRefusedWithoutTheSignature() throws Exception {
		// 300 KiB of zero bytes, which cannot carry a valid signature.
		byte[] unsigned = new byte[300 * 1024];
		// Version 2 is offered; publishing version 1 counts as the same version and shows no
		// dialog.
		server.publish(2, "2.0", unsigned);
		// Requests from before the launch are cleared, so the contains checks below see only this
		// launch.
		server.requests.clear();
		AppHost.launch();
		assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000));
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.software_upgrade_notice),
				Shadows.shadowOf(offer).getTitle().toString());

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The offer closes and a different dialog, the download progress, takes its place.
		assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != offer, 5000));
		Dialog progress = ShadowDialog.getLatestDialog();
		ProgressBar bar = progress.findViewById(R.id.progressSoftwareUpdate);
		assertTrue(AppHost.await(() -> !progress.isShowing(), 10000));
		assertTrue(server.requests.contains("/download/" + StandInServer.PACKAGE + "-2.apk"));
		// The bar reaches 100 before the signature check runs.
		assertEquals(100, bar.getProgress());
		// the file fails the signature check: it is deleted and no installer is opened
		assertTrue(!new File(Configuration.getUserFolder() + "/temp/bookmate.apk").exists());
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aDownloadThatCannotBeWrittenClosesItsDialog() throws Exception {
		server.publish(2, "2.0", new byte[300 * 1024]);
		AppHost.launch();
		// a folder where the download is written: the file cannot be opened for writing
		new File(Configuration.getUserFolder() + "/temp/bookmate.apk").mkdirs();
		assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000));
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != offer, 5000));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.await(() -> !progress.isShowing(), 10000));
		// The progress dialog still closes, and no installer is started.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void sameVersionStaysQuiet() throws Exception {
		server.publish(1, "1.0", new byte[10]);
		server.requests.clear();
		AppHost.launch();
		// The check request must be sent first. Then a condition that never holds lets half a
		// second pass, giving any dialog time to appear.
		assertTrue(AppHost.await(this::checked, 10000));
		AppHost.await(() -> false, 500);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void theServerIsTrustedOnlyUnderANameItsCertificateCarries() throws Exception {
		server.publish(1, "1.0", new byte[10]);
		String path = "/server/rest/upgrade/package/" + StandInServer.PACKAGE;
		JsonHttpClient client = Configuration.loadCertificate(RuntimeEnvironment.getApplication());
		// The client returns the response for the host name its certificate carries.
		assertNotNull(client.get("https://updates.example:443" + path, "utf-8"));
		// localhost is the same stand-in, which its certificate does not name
		assertNull(client.get("https://localhost:443" + path, "utf-8"));
	}
}
