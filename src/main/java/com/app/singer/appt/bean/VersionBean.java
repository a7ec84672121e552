package com.app.singer.appt.bean;

import java.io.Serializable;

/**
 * 新版本信息
 */
public class VersionBean implements Serializable {

    /**
     * Field names are the JSON keys Gson fills. Serializable lets the bean travel as an Intent
     * extra.
     */
    private String down_url;
    private String to_package_name;

    public String getDown_url() {
        return down_url;
    }

    public String getTo_package_name() {
        return to_package_name;
    }
}
