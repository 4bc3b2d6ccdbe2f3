/*
 * One history record as read by bg: its row id and url.
 */
package com.plugin.setting.bean;

/**
 * One row of the history table.
 */
public class HistoryBean {
    public int id;
    public String url;
}
