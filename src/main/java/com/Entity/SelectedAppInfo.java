package com.Entity;

/**
 * An app the user put on the home screen.
 */
public class SelectedAppInfo {
    /**
     * Only appname and pname are saved; PhoneNo is not stored.
     */
    public String appname;
    public String pname;
    public String PhoneNo = "";

    public SelectedAppInfo(String appname, String pname) {
        this.appname = appname;
        this.pname = pname;
    }
}
