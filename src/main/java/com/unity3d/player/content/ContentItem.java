/*
 * A plain holder for one entry built by ContentLoader. It carries the title, the file, icon and
 * cover paths, the pwd value shared by all entries, a parsed ARGB title colour and a page number.
 */
package com.unity3d.player.content;

public class ContentItem {
	public String title;
	public String filePath;
	public String icon;
	public String pwd;
	public int Color;
	public String cover;
	public int pagenumber;

	public ContentItem(String title, String filePath, String icon, String pwd, int color, String cover, int pagenumber) {
		this.title = title;
		this.filePath = filePath;
		this.icon = icon;
		this.pwd = pwd;
		Color = color;
		this.cover = cover;
		this.pagenumber = pagenumber;
	}
}
