/*
 * Holds an isRelay flag, true unless the constructor is given false, and an Activity field that
 * both constructors leave null.
 */
package com.unity3d.player.events;

import android.app.Activity;

public class ShowAdmobBigEvent {
    public boolean isRelay = true;
    public Activity mActivity=null;
    public ShowAdmobBigEvent(boolean relay){
        this.isRelay = relay;
    }
    public ShowAdmobBigEvent(){
        this.isRelay = true;
    }
}
