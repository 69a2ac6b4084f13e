package app.storage;

/**
 * 存储设备类型
 */
public enum StorageType {
	/**
	 * 内置存储
	 */
	INTERNAL,
	/**
	 * SD&TF卡
	 */
	EXTERNAL,
	/**
	 * USB存储
	 */
	USB
}
