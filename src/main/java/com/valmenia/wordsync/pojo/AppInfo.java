/*
 * A mutable holder for one application package's release details, filled through setters after the
 * no-argument constructor. equals and hashCode both use all six fields, so two instances match
 * only when every field matches, and toString prints all six.
 */
package com.valmenia.wordsync.pojo;

/**
 * 应用信息
 */
public class AppInfo {
	private String packagename; // 包名
	private int versionCode;
	private String versionName; // 应用版本
	private long filesizeInByte; // apk文件逻辑大小
	private long latestModifiedTime; // 最后修改时间
	private String apkDownloadURL; // 下载地址

	/**
	 * Every field starts at null or zero, and the getters return those values until a setter runs.
	 */
	public AppInfo() {
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public long getFilesizeInByte() {
		return filesizeInByte;
	}

	public void setFilesizeInByte(long filesizeInByte) {
		this.filesizeInByte = filesizeInByte;
	}

	public long getLatestModifiedTime() {
		return latestModifiedTime;
	}

	public void setLatestModifiedTime(long latestModifiedTime) {
		this.latestModifiedTime = latestModifiedTime;
	}

	public String getApkDownloadURL() {
		return apkDownloadURL;
	}

	public void setApkDownloadURL(String apkDownloadURL) {
		this.apkDownloadURL = apkDownloadURL;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		// versionCode is printed inside quotes even though it is an int, so the output reads like
		// versionCode='12'.
		return "AppInfo{" + "packagename='" + packagename + '\''
				+ ", versionCode='" + versionCode + '\'' + ", versionName='"
				+ versionName + '\'' + ", filesizeInByte=" + filesizeInByte
				+ ", latestModifiedTime=" + latestModifiedTime
				+ ", apkDownloadURL='" + apkDownloadURL + '\'' + '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Comparing getClass instead of using instanceof means a subclass instance never equals an
		// AppInfo.
		if (( o == null) || (getClass() != o.getClass()))
			return false;

		AppInfo appInfo = ( AppInfo) o;

		if (filesizeInByte != appInfo.filesizeInByte)
			return false;
		if (latestModifiedTime != appInfo.latestModifiedTime)
			return false;
		if (versionCode != appInfo.versionCode)
			return false;
		// A null-aware comparison: two null URLs count as equal, but a null and a non-null URL do
		// not.
		if (apkDownloadURL != null ? !apkDownloadURL
				.equals(appInfo.apkDownloadURL) : appInfo.apkDownloadURL != null)
			return false;
		if (packagename != null ? !packagename.equals(appInfo.packagename)
				: appInfo.packagename != null)
			return false;
		if (versionName != null ? !versionName.equals(appInfo.versionName)
				: appInfo.versionName != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Starts from the package name's hash, or 0 if it is null, then folds in each field with
		// the usual multiply-by-31 step, using the same six fields that equals uses.
		int result = packagename != null ? packagename.hashCode() : 0;
		result = 31 * result + versionCode;
		result = 31 * result + (versionName != null ? versionName.hashCode() : 0);
		// A long is folded to an int by xoring its high 32 bits into its low 32 bits, so
		// 0x1_0000_0001 hashes to 0.
		result = 31 * result + ( int) (filesizeInByte ^ (filesizeInByte >>> 32));
		result = 31
				* result
				+ ( int) (latestModifiedTime ^ (latestModifiedTime >>> 32));
		result = 31 * result + (apkDownloadURL != null ? apkDownloadURL.hashCode() : 0);
		return result;
	}
}
