// Stand-in for the Unity engine's UnityPlayerActivity: a plain Activity (no engine view); subclasses set their own content.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
