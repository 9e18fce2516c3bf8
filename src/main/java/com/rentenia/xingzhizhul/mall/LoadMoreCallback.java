package com.rentenia.xingzhizhul.mall;

import net.tsz.afinal.http.AjaxCallBack;

import com.google.gson.Gson;
import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import java.util.List;

/**
 * Handles one "load more" request for RecommProList. The results are added to both the grid and
 * list adapters, and the pull-to-refresh footer is always released.
 */
class LoadMoreCallback extends AjaxCallBack {
    final RecommProList activity;
    final PullToRefreshView view;

    LoadMoreCallback(RecommProList activity, PullToRefreshView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        try {
            Gson gson = new Gson();
            // The response wraps its content as a JSON string, which is parsed a second time into
            // the list of RecommEntity.
            ResultEntity resultEntity = gson.fromJson((String) t, ResultEntity.class);
            List<RecommEntity> list = gson.fromJson(resultEntity.getContent(),
                    new RecommProListTypeToken(activity).getType());
            activity.gridAdapter.appendItems(list);
            activity.gridAdapter.notifyDataSetChanged();
            activity.listAdapter.appendItems(list);
            activity.listAdapter.notifyDataSetChanged();
            // With currentPage 3 and pageTotal 3, allLoaded is set, so no more pages are needed.
            if (resultEntity.getCurrentPage() >= resultEntity.getPageTotal()) {
                activity.allLoaded = true;
            }
            // The static page counter advances only after a parse succeeds; an exception leaves it
            // on the same page for a retry.
            RecommProList.currentPage++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success or a caught exception, so the footer never stays stuck in loading.
        view.onFooterRefreshComplete();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.showAppToast("加载失败");
        view.onFooterRefreshComplete();
    }
}
