/*
 * Holds only a public static field, which stays null until assigned.
 */
package com.obdavex.sandbox.platform.control;

/**
 * Shared by the pay requests.
 */
public class PayHelper {
    public static PayHelper instance;
}
