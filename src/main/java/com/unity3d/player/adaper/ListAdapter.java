package com.unity3d.player.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.unity3d.player.content.ContentItem;

import java.util.List;

import unity.template.R;

/**
 * Grid cells of the guide: each shows the item's icon and its title in the item's title colour.
 * The list is ContentLoader's live list, null until content is loaded.
 */
public class ListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ContentItem> mItems;

    public ListAdapter(Context context, List<ContentItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return (mItems == null) ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_guide, parent, false);
        }
        ContentItem item = mItems.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.guide_item_icon);
        TextView title = (TextView) convertView.findViewById(R.id.guide_item_title);
        title.setText(item.title);
        title.setTextColor(item.Color);
        // ContentLoader gives an assets path (folder plus icon name); a web address is loaded as
        // it is.
        String uri = item.icon;
        if (!uri.contains("://")) {
            uri = ImageDownloader.Scheme.ASSETS.wrap(uri);
        }
        ImageLoader.getInstance().displayImage(uri, icon);
        return convertView;
    }
}
