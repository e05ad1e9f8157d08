package com.brivania.privacy.controller;

/**
 * Built with FYPrivacy; the module's work is done by its pages, the callback holder and the reporter.
 */
public class PrivacyController {
}
