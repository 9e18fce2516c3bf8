/*
 * List adapter for one tab of tasks on the bean-earning screen. It also starts tasks and keeps the
 * map of tasks in progress. Each row click goes to IntegralItemClickListener, which calls
 * handleItemClick. handleItemClick limits how many tasks run at once, restarts tasks that are
 * already pending, or asks the server to take a new one through StartTaskCallback.
 * scheduleTaskCheck queues a SubmitTaskRunnable 30 seconds later.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.download.AdActions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.image.ImageDisplay;

public class IntegralCenterAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private DisplayImageOptions imageOptions;
    /**
     * Decides the button style. Type 1 shows claimed or unclaimed state from the entity status,
     * and every other type shows only the bean count.
     */
    int listType = 0;
    List<IntegralCenterEntity> entities;
    IntegralCenterActivity activity;

    public IntegralCenterAdapter(IntegralCenterActivity activity, int listType) {
        this.activity = activity;
        this.listType = listType;
        entities = new ArrayList<IntegralCenterEntity>();
        this.inflater = LayoutInflater.from(activity);
        imageOptions = ImageDisplay.optionsForResource(R.drawable.topic_defailt);
    }

    public List<IntegralCenterEntity> getEntities() {
        return entities;
    }

    /**
     * Replaces the list reference, not its contents, so the caller's list becomes the adapter's
     * backing list.
     */
    public void setEntities(List<IntegralCenterEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through ViewHolder tags, so every field must be set again on each bind.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.integral_center_item, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
            holder.descTv = (TextView) convertView.findViewById(R.id.descTv);
            holder.onlieTv = (TextView) convertView.findViewById(R.id.onlieTv);
            holder.Bt = (TextView) convertView.findViewById(R.id.Bt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IntegralCenterEntity entity = entities.get(position);

        ImageDisplay.displayImage(holder.pic, entity.getPic());

        holder.titleTv.setText(entity.getName());
        holder.descTv.setText(entity.getDesc());
        holder.onlieTv.setText(entity.getRequired());
        if (listType == 1) {
            if (entity.getStatus() == 1) {
                holder.Bt.setBackgroundResource(R.drawable.integral_center_y_bt);
                holder.Bt.setText("已领取");
            } else {
                holder.Bt.setBackgroundResource(R.drawable.integral_center_bt);
                holder.Bt.setText(entity.getBeans() + "豆");
            }
        } else {
            holder.Bt.setBackgroundResource(R.drawable.integral_center_z_bt);
            holder.Bt.setText(entity.getBeans() + "豆");
        }
        // A new listener is attached on every bind because a recycled row may now show a different
        // entity.
        convertView.setOnClickListener(new IntegralItemClickListener(this, entity));
        return convertView;
    }

    class ViewHolder {
        ImageView pic;//任务图标
        TextView titleTv;
        TextView descTv;
        TextView onlieTv;
        TextView Bt;
    }

    /**
     * Tasks in progress, keyed by package name. A second task with the same package name replaces
     * the first.
     */
    public HashMap<String, IntegralCenterEntity> pendingTasks = new HashMap<String, IntegralCenterEntity>();

    /**
     * The stat event is logged right away, while the submit runs 30 seconds later on
     * App.mainHandler.
     */
    public void scheduleTaskCheck(final IntegralCenterEntity object, final String filePath) {

        App.mainHandler.postDelayed(new SubmitTaskRunnable(this, object, filePath), 30000);
        ApiClient.getInstance().logStatEvent("JiFenQiang_App__Active" + object.getTaskId(), object.getPacketName()
        );
    }

    public void handleItemClick(final IntegralCenterEntity object) {
        //进行中的任务超过两个时，不接受新的任务
        if (pendingTasks.keySet().size() > 2) {
            ToastUtils.showCenteredLongToast("还有任务在进行，稍后重试");
            return;
        }
        // A task that is already pending is not taken again. Instead its progress row is created
        // if missing and the download is started once more.
        if (pendingTasks.containsKey(object.getPacketName())) {
            RelativeLayout v = (RelativeLayout) activity.muneLL.findViewWithTag(object.getPacketName());
            if (v == null) {
                RelativeLayout listitem = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.integral_center_download_layout, null);
                TextView itemTitle = (TextView) listitem.findViewById(R.id.titleTv);
                TextView itemDesc = (TextView) listitem.findViewById(R.id.descTv);
                TextView priceTv = (TextView) listitem.findViewById(R.id.priceTv);
                ImageView itemIcon = (ImageView) listitem.findViewById(R.id.pic);
                ImageDisplay.displayImage(itemIcon, object.getPic());
                // The row is tagged with the package name so updateProgress and handleTask can
                // find it with findViewWithTag.
                listitem.setTag(object.getPacketName());
                itemTitle.setText(object.getName());
                itemDesc.setText(object.getDesc());
                priceTv.setText(object.getBeans() + "豆");
                activity.muneLL.addView(listitem);
                activity.muneLL.invalidate();
            }
            AdActions.instance.startDownload(activity,
                    object.getAppUrl(), object.getName(),
                    object.getPacketName(), object.getTaskId());
            ToastUtils.showCenteredLongToast("任务已经在进行中");
            return;
        }
        // New tasks are taken on the server first; StartTaskCallback handles the reply with the
        // waiting dialog still showing.
        WaitingDialog.show(activity);
        ApiClient.getInstance().takeTask(object.getTaskId(),
                new StartTaskCallback(this, object));
    }
}
