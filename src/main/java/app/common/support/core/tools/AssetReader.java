package app.common.support.core.tools;

import android.content.Context;

import com.valmenia.common.tool.FileTool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file of the app's assets.
 */
public class AssetReader {

	/**
	 * @return the asset's bytes, or null when it cannot be opened.
	 */
	public static byte[] readBytes(Context context, String assetName) {
		try (InputStream in = context.getAssets().open(assetName)) {
			return FileTool.inputstreamToByteArray(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
