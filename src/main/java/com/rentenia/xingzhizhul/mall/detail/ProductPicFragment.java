/*
 * Shows either a product's detail section or its comment list, chosen by the flag passed to
 * setParams. Flag "1" shows the description text stripped from HTML and loads the detail URL, with
 * tracking parameters, into the web view. Any other flag parses dataJson into comments for the
 * list. setParams must be called before the view is created, because setupView reads every field
 * it sets, including the caller-owned progress bar.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import app.util.AppUtils;
import config.ServerConfig;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.CustomWebView;
import com.rentenia.xingzhizhul.weight.NestListView;
import com.rentenia.xingzhizhul.weight.UrlHandler;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ProductPicFragment extends Fragment implements View.OnClickListener {


    private CustomWebView webView;
    private ProductDetailPicInfoActivity activity;

    private View rootView = null;
    private int mode = 0;
    private String url = "";
    private String dataJson = "";
    //flag为"1"显示详情，否则显示评价
    private String flag = "1";
    private String html = "";

    private NestListView commentList;
    private TopicCommentAdapter commentAdapter;
    private TextView productParsTv;
    private List<TopicCommentEntity> comments = null;
    private static final String WEB_CACHE_PATH = "/rentenia/webcache";
    ScrollView scrollView;
    ProgressBar progressBar;

    /**
     * Only stores its arguments, so it has an effect only when called before onCreateView. The
     * progress bar belongs to the caller and is shown when a detail URL is loaded.
     */
    public void setParams(int mode, String url, String dataJson,
                          String flag, String html, ProgressBar progressBar) {
        this.mode = mode;
        this.url = url;
        this.dataJson = dataJson;
        this.flag = flag;
        this.html = html;
        this.progressBar = progressBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be a ProductDetailPicInfoActivity, or this cast throws.
        activity = (ProductDetailPicInfoActivity) getActivity();
        rootView = inflater.inflate(R.layout.productpicfragment_activity, null);
        setupView();
        return rootView;

    }

    private LinearLayout linearLayout;

    private void noOpInit() {

    }

    private void noOpLoad(final String url) {

    }

    private void setupView() {
        commentList = (NestListView) rootView.findViewById(R.id.commitListview_s);

        productParsTv = (TextView) rootView.findViewById(R.id.productParsTv_s);
        webView = (CustomWebView) rootView.findViewById(R.id.webview);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.linear);
        webView.setOnTouchListener(new ScrollTouchListener(this));

        // flag must not be null, since equals is called on it.
        if (flag.equals("1")) {
            App.logEvent(activity, "1016");
            linearLayout.setFocusable(true);
            linearLayout.setFocusableInTouchMode(true);
            linearLayout.requestFocus();
            productParsTv.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            commentList.setVisibility(View.GONE);
            // Html.fromHtml followed by toString keeps only the plain text of html, trimmed, and
            // drops all markup.
            productParsTv.setText(Html.fromHtml(html).toString().trim());
            // Only non-empty URLs starting with "http" are loaded, which covers https as well.
            // Otherwise the web view stays visible but empty.
            if (url != null && !url.equals("") && url.startsWith("http")) {
                Log.d("ssdd-http", url);
                if (webView != null) {

                }


                // When UrlHandler reports the URL as handled, the host activity is closed and no
                // page is loaded.
                if (UrlHandler.handleUrl(webView.webView, getActivity(), url)) {
                    getActivity().finish();
                } else {
                    if (webView != null) {

                        webView.webView.setWebViewClient(new LoadingWebViewClient(this));
                    }

                    progressBar.setVisibility(View.VISIBLE);

                    webView.loadUrl(appendTrackingParams(url).toString());
                }
            }

        } else {
            App.logEvent(activity, "1017");
            productParsTv.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            commentList.setVisibility(View.VISIBLE);
            commentAdapter = new TopicCommentAdapter(getActivity());
            commentList.setAdapter(commentAdapter);
            // The list element type comes from CommitListTypeToken. Gson returns null for an empty
            // dataJson, and the null check then leaves the list empty.
            comments = new Gson().fromJson(dataJson,
                    new CommitListTypeToken(this).getType());
            if (comments != null) {
                commentAdapter.addComments(comments);
                commentAdapter.notifyDataSetChanged();
            }
        }

    }

    private void releaseResources() {

    }

    private String fetchData() {
        return null;
    }

    /**
     * Adds u (user id), s (compact timestamp), v and site to the URL, unless it already contains
     * "&v=", in which case it is returned unchanged. v is the lowercase MD5 of
     * "userId-time-secretKey". A URL without '?' gets "?u=…", and one that already has a query
     * gets "&u=…".
     */
    public static String appendTrackingParams(final String url) {
        String userId = "" + UserSession.getInstance().getUserId();
        String time = AppUtils.getTimestampCompact();
        String vStr = AppUtils.md5(userId + "-" + time + "-"
                + ServerConfig.secretKey).toLowerCase().toString();
        String resultUrl = url;

        if (resultUrl.indexOf("&v=") == -1) {
            if (resultUrl.indexOf("?") == -1) {
                resultUrl += "?";
            } else {
                resultUrl += "&";
            }
            try {
                resultUrl += "u=" + userId + "&s=" + time + "&v=" + vStr
                        + "&site=" + URLEncoder.encode("ssd", "utf-8");
            } catch (UnsupportedEncodingException e) {

                // The exception is not expected, since every Java platform must support UTF-8. If
                // it were thrown, the URL would already carry the '?' or '&' but no parameters.
                e.printStackTrace();
            }
        }
        return resultUrl;

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
