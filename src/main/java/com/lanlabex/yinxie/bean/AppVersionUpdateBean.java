/*
 * Holds the server's answer to a version check: the newest version number, the update notes, a
 * force-update flag and the download link, all kept as strings.
 */
package com.lanlabex.yinxie.bean;

/**
 * 版本更新信息
 */
public class AppVersionUpdateBean {
    /**
     * Compared with the installed version name, and only a newer value here leads to the update
     * dialog.
     */
    private String nowVersionNumber;//最新版本号
    private String versionUpdateInfo;
    /**
     * A string rather than a boolean, passed on unchanged to the update dialog.
     */
    private String isForceUpdate;//是否强制更新
    private String downloadLink;//下载地址

    public String getNowVersionNumber() {
        return nowVersionNumber;
    }

    public void setNowVersionNumber(String nowVersionNumber) {
        this.nowVersionNumber = nowVersionNumber;
    }

    public String getVersionUpdateInfo() {
        return versionUpdateInfo;
    }

    public void setVersionUpdateInfo(String versionUpdateInfo) {
        this.versionUpdateInfo = versionUpdateInfo;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }
}
