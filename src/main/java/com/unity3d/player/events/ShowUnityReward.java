/*
 * Holds a canCancel flag, which the no-argument constructor sets to true.
 */
package com.unity3d.player.events;

public class ShowUnityReward {
    public boolean canCancel;
    public ShowUnityReward(boolean isCancel){
        this.canCancel =isCancel;
    }
    public ShowUnityReward(){
        this.canCancel =true;
    }
}
