/*
 * UserDetailCallback calls this only when the detail reply's status is 0.
 */
package com.obdavex.sandbox.platform.manager;

/**
 * The user detail: the account-bind status ("1" bound, "2" none) and whether the ID is checked.
 */
public interface DetailListener {
    void userDetail(String bindStatus, boolean checkedIdNo);
}
