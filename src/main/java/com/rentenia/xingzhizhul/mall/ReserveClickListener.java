/*
 * Toggles the reservation reminder for a flash-sale row. With a network connection, an unreserved
 * item is stored as 1 under the item-id and start-second key and the device gets a push tag for
 * that start second. A success toast and two statistics events follow, and the position goes into
 * reservedPositions. A reserved item is stored as 0 and its position is removed; the push tag is
 * dropped and the cancel toast shown only once no reserved positions remain. The adapter then
 * refreshes so the button text follows the stored value.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.tencent.android.tpush.XGPushManager;

import app.util.SettingsPrefs;

class ReserveClickListener implements View.OnClickListener {
    final PanibuyingAdapter adapter;
    final PanibuyingAdapter.PanibuyingViewHolder holder;

    ReserveClickListener(PanibuyingAdapter adapter, PanibuyingAdapter.PanibuyingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) holder.buyButton.getTag();
        // Tag -1 marks a row with no action; without a network connection nothing is stored and
        // only a toast is shown.
        if (position != -1) {
            if (!ApiClient.getInstance().isNetworkAvailable()) {
                ToastUtils.showAppToast("预约失败，请连接网络");
            } else {
                int reserved = SettingsPrefs.getInt2(
                        adapter.items.get(position).getItemId() + ":"
                                + adapter.childData.getStartTimeSecond(), 0);

                if (reserved < 1) {
                    SettingsPrefs.putInt(
                            adapter.items.get(position).getItemId() + ":"
                                    + adapter.childData.getStartTimeSecond(), 1);
                    XGPushManager.setTag(adapter.context, adapter.childData.getStartTimeSecond() + "");
                    ToastUtils.showAppToast("预约成功");
                    adapter.reservedPositions.put(position, position);

                    StatService.onEvent(adapter.context, "1007", "pass", 1);
                    StatService.onEvent(adapter.context, "1007", "eventLabel", 1);
                } else {
                    adapter.reservedPositions.remove(position);
                    SettingsPrefs.putInt(
                            adapter.items.get(position).getItemId() + ":"
                                    + adapter.childData.getStartTimeSecond(), 0);
                    // The push tag is the start second alone, so every item of the same sale
                    // shares it, and it is deleted only when no position is still recorded as
                    // reserved.
                    if (adapter.reservedPositions.size() < 1) {
                        XGPushManager.deleteTag(adapter.context, adapter.childData.getStartTimeSecond() + "");
                        ToastUtils.showAppToast("预约已取消");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
