package com.brivania.service.model;

/**
 * 旧接口 showService 的参数（已废弃）
 */
public class FYServiceInfo {
}
