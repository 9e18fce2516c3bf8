/*
 * Photo page fragment: setPhotos stores the URL lists and either shows the empty text or builds a
 * grid over photoUrls with a fresh PhotoGridAdapter.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;

public class MyPhotoFrgament extends Fragment {

	private TextView emptyView;
	private ArrayList<String> photoUrls;
	/**
	 * Stored alongside photoUrls but not given to the adapter; the grid shows photoUrls only.
	 */
	ArrayList<String> extraPhotos;
	private GridView photoGrid;
	private PhotoGridAdapter photoAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_photo, container,
				false);
		photoGrid=(GridView)rootView.findViewById(R.id.gv);
		emptyView = (TextView) rootView.findViewById(R.id.type);
		return rootView;
	}
	
	/**
	 * Must be called after onCreateView, since it touches emptyView and the grid; an empty
	 * photoUrls leaves any earlier grid adapter in place.
	 */
	public void setPhotos(ArrayList<String> photoUrls,ArrayList<String> extraPhotos){
		this.photoUrls=photoUrls;
		this.extraPhotos=extraPhotos;
		if(photoUrls.size()==0){
			emptyView.setVisibility(View.VISIBLE);
		}else {
			emptyView.setVisibility(View.GONE);
			initGrid();
		}
	}

	private void initGrid() {
		photoAdapter=new PhotoGridAdapter(getActivity(), photoUrls);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener2(this));

	}
 

}
