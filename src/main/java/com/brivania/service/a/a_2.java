package com.brivania.service.a;

/**
 * The callback type of the deprecated bridgeDoInit.
 */
public interface a_2 {
}
