package app.common.support.core.storage;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.storage.StorageVolume;

/**
 * 存储卷工具: the device's shared storage volumes and the root path the app keeps its files under.
 */
public class StorageHelper {

	/**
	 * The primary shared storage volume, with its current state.
	 */
	public static List<StorageVolume> getStorageVolumes() {
		List<StorageVolume> volumes = new ArrayList<StorageVolume>();
		File root = Environment.getExternalStorageDirectory();
		volumes.add(new StorageVolume("primary", root, Environment.getExternalStorageState()));
		return volumes;
	}

	/**
	 * The path of the first mounted volume, or of the first volume when none is mounted.
	 */
	public static String getRootPath(List<StorageVolume> volumes) {
		for (StorageVolume volume : volumes) {
			if (Environment.MEDIA_MOUNTED.equals(volume.state)) {
				return volume.path.getAbsolutePath();
			}
		}
		return volumes.get(0).path.getAbsolutePath();
	}
}
