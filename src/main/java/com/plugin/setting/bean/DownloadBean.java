/*
 * One download record as read by be: its id, source url and the saved file's path.
 */
package com.plugin.setting.bean;

/**
 * One row of the download table.
 */
public class DownloadBean {
    public long downloadid;
    public String url;
    public String localPath;
}
