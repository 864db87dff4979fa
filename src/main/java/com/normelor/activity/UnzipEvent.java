package com.normelor.activity;

/**
 * Posted once storage access is granted: the second readiness step of the launcher's splash. It
 * carries nothing.
 */
public class UnzipEvent {
}
