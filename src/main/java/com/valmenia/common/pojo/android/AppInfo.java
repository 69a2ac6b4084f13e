/*
 * A mutable record describing an app package: package name, version code and name, file size in
 * bytes, last-modified time and download URL, each with a getter and setter. toString, equals and
 * hashCode all cover the same six fields, so two objects that are equal have the same hash. equals
 * also requires the same runtime class, so an instance of a subclass never equals a plain AppInfo.
 */
package com.valmenia.common.pojo.android;

/**
 * Pojo类
 */

public class AppInfo {

    private String packagename;
    private int versionCode;
    private String versionName;
    private long filesizeInByte;
    private long latestModifiedTime;
    private String apkDownloadURL;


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
        // versionCode is printed between single quotes like the string fields, e.g.
        // versionCode='3', while the two long fields are printed bare.
        return "AppInfo{" +
                "packagename='" + packagename + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", filesizeInByte=" + filesizeInByte +
                ", latestModifiedTime=" + latestModifiedTime +
                ", apkDownloadURL='" + apkDownloadURL + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppInfo appInfo = (AppInfo) o;

        // Compares the primitive fields first, then the three strings, where two nulls count as
        // equal.
        if (filesizeInByte != appInfo.filesizeInByte) return false;
        if (latestModifiedTime != appInfo.latestModifiedTime) return false;
        if (versionCode != appInfo.versionCode) return false;
        if (apkDownloadURL != null ? !apkDownloadURL.equals(appInfo.apkDownloadURL) : appInfo.apkDownloadURL != null)
            return false;
        if (packagename != null ? !packagename.equals(appInfo.packagename) : appInfo.packagename != null) return false;
        if (versionName != null ? !versionName.equals(appInfo.versionName) : appInfo.versionName != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = packagename != null ? packagename.hashCode() : 0;
        result = 31 * result + versionCode;
        result = 31 * result + (versionName != null ? versionName.hashCode() : 0);
        // Folds a long into an int by XOR of its high and low halves: 4294967297 (2^32 + 1)
        // becomes 0x100000000, and the cast to int leaves 0.
        result = 31 * result + (int) (filesizeInByte ^ (filesizeInByte >>> 32));
        result = 31 * result + (int) (latestModifiedTime ^ (latestModifiedTime >>> 32));
        result = 31 * result + (apkDownloadURL != null ? apkDownloadURL.hashCode() : 0);
        return result;
    }
}
