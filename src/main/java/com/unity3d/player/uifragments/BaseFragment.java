package com.unity3d.player.uifragments;

import android.support.v4.app.Fragment;

/**
 * A tab of the guide and H5 screens: the activity hands it its URL and guide settings before
 * showing it, asks it for the title, and gives it the first chance to handle Back.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void SetUrl(String url);

    public abstract void SetDescriptionsUrl(String descriptionsUrl);

    public abstract void SetGuideIconUrl(String guideIconUrl);

    public abstract void SetGuideConfigFolder(String folder);

    public abstract void SetGuideConfigAssesetFolder(String folder);

    public abstract void DoRefresh();

    public abstract String GetTile();

    /**
     * Returns true when the fragment handled Back itself.
     */
    public abstract boolean OnBackpress();
}
