package com.Entity;

/**
 * An installed app, or a contact found by the search: a contact has its number in PhoneNo and
 * its contact id in id. In the theme list, icon is the package's themed drawable.
 */
public class AppInfo {
    /**
     * For a contact this holds the display name.
     */
    public String appname;
    public String pname;
    /**
     * Empty rather than null for apps.
     */
    public String PhoneNo = "";
    public long id;
    /**
     * Stays 0 for entries outside the theme.
     */
    public int icon;

    public AppInfo(String appname, String pname) {
        this.appname = appname;
        this.pname = pname;
    }

    public String getAppname() {
        return appname;
    }

    public String getPname() {
        return pname;
    }

    public long getId() {
        return id;
    }
}
