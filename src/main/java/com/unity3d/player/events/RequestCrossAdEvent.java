/*
 * Carries one string, passed to the constructor and stored in crossPoint.
 */
package com.unity3d.player.events;

public class RequestCrossAdEvent {
    public String crossPoint;
    public RequestCrossAdEvent(String point){
        this.crossPoint = point;
    }
}
