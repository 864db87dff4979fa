/*
 * Holds the C2D_MESSAGE permission name, prefixed with the application id.
 */
package com.quavitro.mini.mineexplore;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="minecraft.minicraft.survival.creative.story.permission.C2D_MESSAGE";
  }
}
