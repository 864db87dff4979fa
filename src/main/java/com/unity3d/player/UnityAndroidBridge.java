/*
 * Lazily created singleton that relays a message to Unity on the activity's UI thread, so callers
 * on any thread can use it.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityAndroidBridge extends UnityClassProguard
{
  private static UnityAndroidBridge mInstance = null;
  public static UnityAndroidBridge GetInstance()
  {
    if (mInstance == null)
    {
      mInstance = new UnityAndroidBridge();
    }
    return mInstance;
  }

  private UnityAndroidBridge()
  {
  }

  public void UnitySendMessage(Activity activity, final Object[] objects)
  {
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        // objects must hold at least three Strings (target object, method, message); a shorter
        // array or a non-String element throws inside the UI-thread task.
        UnityPlayer.UnitySendMessage((String) objects[0], (String) objects[1], (String) objects[2]);
      }
    });
  }
}
