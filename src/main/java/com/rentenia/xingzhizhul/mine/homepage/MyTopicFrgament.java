/*
 * Topic page fragment: setTopics keeps a reference to the caller's list and rebuilds the list view
 * from it, or shows the empty text when the list has no items.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.other.homepage.OtherTopicsAdapter;
import com.rentenia.xingzhizhul.other.homepage.OtherTopicsEntity;

import java.util.ArrayList;

public class MyTopicFrgament extends Fragment{

	private TextView emptyView;
	ArrayList<OtherTopicsEntity> topics;
	private ListView topicList;
	private OtherTopicsAdapter topicAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_topic, container,
				false);
		topicList= (ListView) rootView.findViewById(R.id.topics);
		emptyView = (TextView) rootView.findViewById(R.id.type);
		
		return rootView;
	}
	
	/**
	 * Call only after onCreateView; the views it uses are null before that.
	 */
	public void setTopics(ArrayList<OtherTopicsEntity> topics){
		this.topics = topics;
		initList();
	}
	
	private void initList() {
		// A new adapter is made on each call; with no topics it is never attached, so any earlier
		// adapter stays on the list.
		topicAdapter=new OtherTopicsAdapter(getActivity());
		if(topics.size()==0){
			emptyView.setVisibility(View.VISIBLE);
		}else {
			emptyView.setVisibility(View.GONE);
			topicAdapter.setItems(topics);
			topicList.setAdapter(topicAdapter);
			topicAdapter.notifyDataSetChanged();
			topicList.setOnItemClickListener(new TopicItemClickListener(this));
		}
	}
	

}
