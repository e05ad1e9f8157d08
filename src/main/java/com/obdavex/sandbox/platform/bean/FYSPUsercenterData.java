package com.obdavex.sandbox.platform.bean;

/**
 * 用户中心参数
 */
public class FYSPUsercenterData {
}
