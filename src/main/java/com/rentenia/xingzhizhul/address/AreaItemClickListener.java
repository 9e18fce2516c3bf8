/*
 * Reacts to a tap in the region list: it stores the tapped area in the activity's slots, then
 * drills down or returns the selection.
 */
package com.rentenia.xingzhizhul.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.weight.ToastUtils;

class AreaItemClickListener implements AdapterView.OnItemClickListener {

    final AddressSettingActivity activity;

    AreaItemClickListener(final AddressSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {
        // On the first list, the last row is the entry appended by AreaCallBack; tapping it only
        // shows a toast.
        if (position == activity.adapter.getCount() - 1 && activity.level == 1) {

            ToastUtils.showAppToast("暂不支持其它国家地区");

        } else {
            final int subCount = activity.adapter.areas.get(position).getSubCount();
            final String areaName = activity.adapter.areas.get(position).getName();
            final int areaid = activity.adapter.areas.get(position).getID();
            // The current list's areaType picks the slot: 1 fills the province name and id, 2
            // fills the city name and id, and any other value fills only level3Name. For that last
            // case the id is used directly from areaid.
            if (activity.areaType == 1) {
                activity.level1Name = areaName;
                activity.provinceId = areaid;
            }
            else if (activity.areaType == 2) {
                activity.level2Name = "" + areaName;
                activity.cityId = areaid;
            }
            else {
                activity.level3Name = "" + areaName;
            }

            // When the area has sub-areas, the listener sets level to 2 and requests areaType + 1
            // with the stored ids. For example, tapping a type-2 entry with id 5 sets cityId to 5
            // and loads type 3 with (provinceId, 5).
            if (subCount > 0) {
                activity.level = 2;
                activity.loadAreas(activity.areaType + 1, activity.provinceId, activity.cityId);
            } else {
                // For a leaf, the extras are filled from the fields as written. Continuing the
                // example, tapping leaf 42 returns provinceId 5, provinceName = level2Name, cityId
                // 42 and cityName = level3Name.
                activity.fullArea = activity.level1Name + activity.level2Name + activity.level3Name;
                final Intent intent = new Intent();
                intent.putExtra("provinceId", activity.cityId);
                intent.putExtra("provinceName", activity.level2Name);
                intent.putExtra("cityId", areaid);
                intent.putExtra("cityName", activity.level3Name);
                activity.setResult(AddressSettingActivity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

}
