package com.valmenia.mobile.bookmate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

import com.valmenia.mobile.bookmate.easyreading.Configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start: `mvn -B -q test -Dtest=Start [-Dactivity=<class name>] [-Dbook=<EPUB file>]`.
 * It starts the stand-in servers, opens the manifest's launcher (or the named activity) as the
 * system would, with the book handed over as the library hands one to the reading screen, lets
 * the start-up work run, prints the screen's visible texts and saves the window as
 * target/start-<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	@Test
	public void start() throws Exception {
		StandInServer server = AppHost.freshDevice();
		String name = System.getProperty("activity", "com.valmenia.mobile.bookmate.easyreading.activity.ReadingActivity");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(name);
		String book = System.getProperty("book");
		Activity shown = AppHost.start(activity, book == null ? new Intent(Intent.ACTION_MAIN)
				: new Intent().setData(Uri.fromFile(new File(book).getAbsoluteFile())));
		AppHost.await(() -> false, 8000);
		System.out.println("Screen: " + shown.getClass().getName());
		View root = shown.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = "target/start-" + shown.getClass().getSimpleName() + ".png";
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
		System.out.println("Member: " + Configuration.currentLoginMember.getEmail() + ", dictionary: "
				+ new File(Configuration.getDictionaryDatabasePath()).length() + " bytes");
		System.out.println("Stand-in received: " + server.requests + " and " + server.messages.handshakes.size()
				+ " chat connection(s)");
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
