/*
 * Plain holder of an app's display label and package name, filled in by the app list dialog.
 */
package com.velrimex.widget.model;

/**
 * 应用信息：名称与包名
 */
public class AppInfo {

    public String name;

    public String packageName;

    public AppInfo() {
    }

    public AppInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
