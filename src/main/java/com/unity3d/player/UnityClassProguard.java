package com.unity3d.player;

/**
 * Keep marker: classes the game side reaches by name extend it, so one obfuscation keep rule on
 * its subclasses covers them all.
 */
public class UnityClassProguard {
}
