package com.unity3d.player.events;

/**
 * Event asking to release the banner. It carries nothing.
 */
public class ReleaseAdmobBannerEvent {
}
