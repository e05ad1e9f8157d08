/*
 * Finds resources by name and type in the host application's package through getIdentifier.
 * getIdentifier returns 0 when no such resource exists.
 */
package com.brivania.core.utils;

import android.app.Application;

import com.brivania.core.base.FYAPP;

/**
 * 按名字在应用包中查找资源
 */
public class FYResUtils {
    public static int getId(String name) {
        return identifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return identifier(name, "layout");
    }

    public static String getString(String name) {
        // An unknown string name gives ID 0, and Application.getString throws
        // Resources.NotFoundException for that ID.
        return FYAPP.getInstance().getApplication().getString(identifier(name, "string"));
    }

    private static int identifier(String name, String type) {
        Application app = FYAPP.getInstance().getApplication();
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
