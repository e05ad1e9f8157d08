package com.brivania.debuger.model;

/**
 * 模块版本
 */
public class FYDebugerVersionInfo extends FYDRegistVersionInfo {
}
