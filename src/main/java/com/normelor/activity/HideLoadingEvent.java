package com.normelor.activity;

/**
 * Posted when both readiness steps are done, so the launcher hides its splash. It carries nothing.
 */
public class HideLoadingEvent {
}
