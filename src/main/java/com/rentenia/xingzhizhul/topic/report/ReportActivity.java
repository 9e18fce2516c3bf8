/*
 * Shows a form for reporting a topic: a spinner of six categories, a reason field and, for guests
 * only, name and phone fields. launch passes the topic id as the "id" extra, which onCreate reads
 * with a default of 0. The submit control calls submitReport, which validates the form, shows a
 * waiting dialog and sends the report through ApiClient. ReportResultCallback then closes the
 * dialog and finishes the screen on success.
 */
package com.rentenia.xingzhizhul.topic.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

public class ReportActivity extends BaseActivity {
    private Spinner spinner;
    private EditText contentEd;
    private EditText nameEd;
    private EditText phoneEd;
    private TextView submitTv;
    private LinearLayout userMsgLayout;
    /**
     * Server category ids, matched by index to typeLabels; the two arrays must keep the same
     * length and order, because the spinner position indexes typeIds.
     */
    private int[] typeIds = {11, 12, 13, 14, 15, 16};
    int topicId;
    private String[] typeLabels = {"色情低俗", "广告骚扰", "政治敏感", "欺骗敲诈", "谣言", "违法（暴力恐怖，违禁品等）"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_report_activity);
        // Two analytics events are sent each time the screen is created.
        StatService.onEvent(this, "3013", "pass", 1);
        StatService.onEvent(this, "3013", "eventLabel", 1);
        this.spinner = (Spinner) findViewById(R.id.spinner);
        this.submitTv = (TextView) findViewById(R.id.submitTv);
        this.contentEd = (EditText) findViewById(R.id.contextEd);
        this.nameEd = (EditText) findViewById(R.id.nameEd);
        this.phoneEd = (EditText) findViewById(R.id.phoneEd);
        this.userMsgLayout = (LinearLayout) findViewById(R.id.userMsgLL);
        this.submitTv.setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.backTv).setOnClickListener(new BackClickListener(this));
        this.topicId = getIntent().getIntExtra("id", 0);
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.topic_post_spinner_display_style, this.typeLabels);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(arrayAdapter);
        // Users with an id above 0 count as logged in and their name and phone inputs are hidden;
        // submitReport treats ids below 1 as guests, so the two tests agree.
        if (UserSession.getInstance().getUserId() > 0) {
            this.userMsgLayout.setVisibility(View.GONE);
        }
    }

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, ReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    final void submitReport() {
        String name;
        String mobile;
        int position = this.spinner.getSelectedItemPosition();
        // Example: picking the third label gives position 2 and typeId 13.
        int typeId = this.typeIds[position];
        String content = this.contentEd.getText().toString();
        String username = this.nameEd.getText().toString();
        String phone = this.phoneEd.getText().toString();
        // Checks run in order: category, reason, then for guests name and phone. The first one
        // that fails shows a toast and nothing is sent.
        if (typeId == 0) {
            ToastUtils.showAppToast("请选择举报类目");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showAppToast("请填写举报理由");
        } else {
            if (UserSession.getInstance().getUserId() < 1) {
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showAppToast("请完善姓名");
                    return;
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showAppToast("请完善联系方式");
                    return;
                } else {
                    mobile = phone;
                    name = username;
                }
            } else {
                // Logged-in users send the stored account's name and mobile instead of the hidden
                // fields.
                name = UserSession.getInstance().loadUser().getUsername();
                mobile = UserSession.getInstance().loadUser().getMobile();
            }
            WaitingDialog.show(this);
            ApiClient.getInstance().insertReport(this.topicId, typeId, content, name, mobile, new ReportResultCallback(this));
        }
    }
}
