/*
 * One lazily created FYPRInitInfo carries the start values for the whole process;
 * getmPermissionInfos and setmPermissionInfos read and write the same list as the inherited
 * permission accessors.
 */
package com.brivania.privacy.bean;

import java.util.ArrayList;

/**
 * Process-wide holder of the values given to start, read by the pages and the auth request.
 */
public class FYPRInitInfo extends FYPRStartInfo {
    private static FYPRInitInfo instance;

    public static FYPRInitInfo getInstance() {
        if (instance == null) {
            instance = new FYPRInitInfo();
        }
        return instance;
    }

    public ArrayList<FYPRPermissionInfo> getmPermissionInfos() {
        return getPermissionInfos();
    }

    public void setmPermissionInfos(ArrayList<FYPRPermissionInfo> permissionInfos) {
        setPermissionInfos(permissionInfos);
    }
}
