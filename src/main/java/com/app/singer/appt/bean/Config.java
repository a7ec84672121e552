package com.app.singer.appt.bean;

/**
 * 服务器配置：{"upgrade": "...", "version": {...}}，没有更新时 version 为空
 */
public class Config {

    private String upgrade;
    /**
     * Null when there is no update, so readers must check it.
     */
    private VersionBean version;

    public String getUpgrade() {
        return upgrade;
    }

    public VersionBean getVersion() {
        return version;
    }
}
