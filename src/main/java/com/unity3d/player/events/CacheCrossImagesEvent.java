package com.unity3d.player.events;

import java.util.List;

/**
 * Event carrying the cross ad image URLs to download into the cache.
 */
public class CacheCrossImagesEvent {
    public List<String> mImageList;
    public CacheCrossImagesEvent(List<String> imageList) {
        this.mImageList = imageList;
    }
}
