/*
 * Shows the topic tip ranking list: onCreate binds an adapter over rankEntities and a close
 * handler to the back view, then shows a waiting dialog and requests the ranking, handing the
 * reply to RankLoadCallBack.
 */
package com.rentenia.xingzhizhul.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class TopicTipRankActivity extends BaseActivity {

	@ViewInject(id=R.id.tiprank)
	ListView rankList;
	RankAdapter rankAdapter;
	@ViewInject(id=R.id.backTv)
	TextView backButton;

	ArrayList<RankEntity> rankEntities = new ArrayList<RankEntity>();
	
	/**
	 * Launches the screen; it carries no extras.
	 */
	public static void start(Context context){
		Intent intent = new Intent(context, TopicTipRankActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_tiprank);

		// The adapter wraps the rankEntities list, so it is bound before the request starts.
		initNetworkLayout();
		loadRankData();
	}

	private void initNetworkLayout() {
		rankAdapter = new RankAdapter(this, rankEntities, 2);
		rankList.setAdapter(rankAdapter);
		backButton.setOnClickListener(new CloseClickListener(this));
	}

	private void loadRankData() {
		WaitingDialog.show(this);
		ApiClient .getInstance().getTopicTipRanking2(new RankLoadCallBack(this));
	}
}
