/*
 * Adds a batch of files to the media store over one MediaScannerConnection. scanFiles stores the
 * paths and connects, the connected callback queues every path, and the completion callback counts
 * results and disconnects after the last one. Each instance handles one batch at a time, because a
 * second scanFiles call before the connection is made would overwrite the stored arrays.
 */
package com.unity3d.player.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaSacnner_My implements MediaScannerConnection.MediaScannerConnectionClient
{
	private MediaScannerConnection mc = null;
	
	private String [] filePaths;
	private String [] mimeTypes;
	
	private int scanNumbers = 0;
	// number of files requested in the current scan; kept because filePaths is cleared
	private int scanTotal = 0;

	public MediaSacnner_My(Context context)
	{
		mc = new MediaScannerConnection(context, this);
	}

	public void scanFiles(String [] paths, String [] mimeTypes)
	{
		this.filePaths = paths;
		this.mimeTypes = mimeTypes;
	
		mc.connect();
	}
	
	@Override
	public void onMediaScannerConnected() 
	{		
		if (mimeTypes == null) {
			for (int i = 0; i < filePaths.length; ++i) {
				mc.scanFile(filePaths[i], null);
			}
		} else {
			// When types are given, mimeTypes needs at least as many entries as filePaths.
			for (int i = 0; i < filePaths.length; ++i) {
				mc.scanFile(filePaths[i], mimeTypes[i]);
			}
		}
		
		scanTotal = filePaths.length;
		filePaths = null;
		mimeTypes = null;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) 
	{
		++scanNumbers;
		// With three paths, scanTotal is 3, so the third completion disconnects and resets the
		// counter.
		if (scanNumbers == scanTotal) {
			mc.disconnect();
			scanNumbers = 0;
		}
	}

}
