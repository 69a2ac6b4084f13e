/*
 * Describes one storage volume by its label, root path and state string, plus package-set flags
 * for type, read-only, removable and emulated. Identity is its path alone: equals and hashCode
 * compare and hash only that field.
 */
package app.storage;

import java.io.File;

/**
 * 存储卷
 *
 */
public final class StorageVolume {

	/**
	 * 标识名称
	 */
	public final String label;

	/**
	 * 文件系统根路径
	 */
	public final File path;

	/**
	 * 状态
	 */
	public final String state;

	/**
	 * 只读?默认可读写
	 */
	boolean readOnly;

	/**
	 * 内置存储<br>
	 * {@link StorageType#INTERNAL}<br>
	 * SD卡{@link StorageType#EXTERNAL}<br>
	 * USB{@link StorageType#USB}
	 */
	StorageType type;

	/**
	 * 可移除的?
	 */
	boolean removable;

	/**
	 * 仿真?
	 */
	boolean emulated;

	/**
	 * Only label, path and state are set here; the package-level flags keep their defaults (false,
	 * type null) unless code in this package sets them.
	 */
	public StorageVolume(String label, File path, String state) {
		super();
		this.label = label;
		this.path = path;
		this.state = state;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null path gives 31 * 1 + 0 = 31.
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		return result;
	}

	/**
	 * 是否相等取决于其存储路径是否相同
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StorageVolume other = (StorageVolume) obj;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		return true;
	}

	@Override
	public final String toString() {
		// For example a writable, removable EXTERNAL volume in state "mounted" prints as "<path>
		// rw EXTERNAL R mounted".
		return path.getAbsolutePath()
				+ (readOnly ? " ro " : " rw ") + type 
				+ (removable ? " R " : "")
				+ (emulated ? " E " : "") + state;
	}

}
