// Stand-in for Play Games' Player: the signed-in player (never present with the not-signed-in stand-in).
package com.google.android.gms.games;

public interface Player {
    String getDisplayName();
}
