package com.unity3d.player.uifragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.UnityGuideApplication;
import com.unity3d.player.UnityPdfViewActivity;
import com.unity3d.player.adaper.ListAdapter;
import com.unity3d.player.content.ContentItem;
import com.unity3d.player.content.ContentLoader;
import com.unity3d.player.events.ShowAdmobBigEvent;

import org.greenrobot.eventbus.EventBus;

import unity.template.R;

public class GuideFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private GridView mView;
	public String mUrl;
	private ListAdapter listAdapter;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	String gbaFileName;
	/**
	 * Starts empty, so when no folder was set the concatenation in onItemClick yields only the
	 * item path, never the text "null".
	 */
	private String mGuideConfigAssetsPath = "";
	private String mGuideConfigFolder = "";
	
	@Override
	public void SetDescriptionsUrl(String descriptionsUrl)
	{

	}

	@Override
	public void SetGuideIconUrl(String guideIconUrl)
	{

	}

    @Override
    public boolean OnBackpress() {
        // Never consumes the back press, because the grid keeps no navigation history of its own.
        boolean ret = false;
        
    	return ret;
    }
    
	@Override
	public void SetUrl(String url) {
		mUrl = url;
	}


	@Override
	public void SetGuideConfigFolder(String folder)
	{
		mGuideConfigFolder = folder;
	}

	@Override
	public void SetGuideConfigAssesetFolder(String path)
    {
		mGuideConfigAssetsPath = path;
	}
	
	@Override
	public void DoRefresh() {
		
	}

	@Override
	public String GetTile() {
		return getActivity().getResources().getString(R.string.app_name);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view  = inflater.inflate(R.layout.fragment_main,null);

        mView= (GridView) view.findViewById(R.id.main_grid_view);
        listAdapter = new ListAdapter(getActivity(),ContentLoader.GetInstance().GetConents());
        mView.setAdapter(listAdapter);
        // The first visible position is read after the adapter is set and applied again with
        // setSelection once the column settings have changed the layout.
        int index = mView.getFirstVisiblePosition();
        mView.setNumColumns(UnityGuideApplication.columnsCount);
        mView.setColumnWidth(UnityGuideApplication.itemWidth);
        listAdapter.notifyDataSetChanged();
        mView.setSelection(index);
        mView.setOnItemClickListener(this);

        return view;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The timing log is written only in debug mode; the cast requires the application context
		// to be a UnityApplication.
		if(((UnityApplication) this.getActivity().getApplicationContext()).IsDebug()) {
			Log.d("UnityGuideApplication", "Time4: " + System.currentTimeMillis());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
    public void onItemClick
            (AdapterView<?> parent,
             View view,
             int position,
             long id) {
		ContentItem item = (ContentItem)listAdapter.getItem(position);

        if(item != null) {
        	// Example: folder "guides/" and filePath "a.pdf" give "guides/a.pdf", which goes to
        	// the PDF viewer.
        	StartActivity(mGuideConfigAssetsPath+item.filePath, item.title,item.pwd);
        	EventBus.getDefault().post(new ShowAdmobBigEvent(false));
        }
	}

	public void StartActivity(String uri, String title,String pwd) {
		try {
	        Intent in = new Intent();
	        
	        // Only these two prefixes leave the app. Any other string, such as an asset path,
	        // opens in UnityPdfViewActivity with the title and, when present, the pwd value as
	        // extras.
	        if(!uri.startsWith("https://") && !uri.startsWith("market://")) {
                in.setClass(getActivity(), UnityPdfViewActivity.class);

	        	in.putExtra("imageUri", uri);
	        	in.putExtra("title", title);

                if(pwd != null)
                   in.putExtra("pwd", pwd);
	        } else {
	        	in.setAction(Intent.ACTION_VIEW);
	        	in.setData(Uri.parse(uri));
	        }
	        startActivity(in);
		}catch(Exception ex) {
			// If the activity cannot be started, for example when no app handles the view intent,
			// the exception is printed and the tap otherwise does nothing.
			ex.printStackTrace();
		}
	}
}
