/*
 * A singleton that reads a JSON config from an asset, turns each element of its datas array into a
 * ContentItem and keeps the list for GetConents and GetContentsSize. LoadContent clears the
 * previous list first, so each call replaces the list rather than adding to it. Any exception
 * stops parsing and is printed, and the items read before it stay in the list.
 */
package com.unity3d.player.content;

import android.content.Context;
import android.graphics.Color;

import com.unity3d.player.UnityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentLoader {
	private static ContentLoader mInstance = null;

	public static ContentLoader GetInstance() {
		if (mInstance == null) {
			mInstance = new ContentLoader();
		}

		return mInstance;
	}

	private List<ContentItem> mContents = null;
	private String mAppName = "";

	public void LoadContent(Context context, String fullPath, String folder) {
		if (mContents == null) {
			mContents = new ArrayList<ContentItem>();
		}
		mContents.clear();

		// The raw asset bytes pass through UnityUtils.Do to yield the JSON text. app_name and pwd
		// are read at the top level, and that same pwd is copied into every item.
		byte[] config = UnityUtils.ReadAssetsFileByte(context, fullPath);

		try {
			String gameConfig = UnityUtils.Do(config);
			JSONObject jsonObject = new JSONObject(gameConfig);
			mAppName = jsonObject.getString("app_name");
			String pwd = jsonObject.getString("pwd");

			JSONArray jsonArray = jsonObject.getJSONArray("datas");

			if (jsonArray != null) {
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					if (obj != null) {
						String title = obj.getString("title");
						// In the file name ".pdf" is replaced by ".html", so guide.pdf becomes
						// guide.html. A colour without a leading # gets one, so ff0000 parses as
						// #ff0000. An unparsable colour throws and ends the whole load.
						String file = obj.getString("file").replace(".pdf", ".html");
						String icon = obj.getString("icon");
						String color = obj.getString("title_color");
						if (!color.startsWith("#")) {
							color = "#" + color;
						}
						int titleColor = Color.parseColor(color);
						int pagenumber = obj.getInt("pagenumber");
						String cover = obj.getString("cover");
						// The icon and cover names are appended directly to folder with no
						// separator inserted.
						ContentItem oneItem = new ContentItem(title, file, folder + icon, pwd, titleColor, folder + cover, pagenumber);
						mContents.add(oneItem);
					}
				}
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns null if LoadContent has never run. GetContentsSize reports 0 in that case.
	 */
	public List<ContentItem> GetConents() {
		return mContents;
	}

	public int GetContentsSize() {
		return (mContents == null) ? 0 : mContents.size();
	}
}
