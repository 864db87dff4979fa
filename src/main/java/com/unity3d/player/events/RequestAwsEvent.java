package com.unity3d.player.events;

import android.content.Context;

import com.unity3d.player.cross.CrossListener;

/**
 * Event asking for the remote config; mListener is told the result.
 */
public class RequestAwsEvent {
    public Context mContext;
    public CrossListener mListener;
    public RequestAwsEvent(Context context, CrossListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }
}
