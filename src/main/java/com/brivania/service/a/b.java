package com.brivania.service.a;

/**
 * The callback type of the deprecated doInit(info, callback).
 */
public interface b {
}
