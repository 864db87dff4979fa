// Stand-in for the Unity engine's UnityPlayer: UnitySendMessage records each message (object, method, argument) in SentMessages and logs it.
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static final List<String[]> SentMessages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        SentMessages.add(new String[]{gameObject, method, argument});
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + method + "(" + argument + ")");
    }
}
