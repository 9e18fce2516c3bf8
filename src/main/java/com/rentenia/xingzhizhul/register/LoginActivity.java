/*
 * Signs the user in either with phone number and password or through WeChat authorization.
 * Password login validates the fields and hands the request to a callback. WeChat login sends an
 * authorization request through the SDK; when the screen resumes with an authorization code in
 * WXEntryActivity, it builds a token URL into static state and starts a background thread. The
 * token exchange result is parsed, cached in settings when complete and passed as a message to a
 * handler, and fetchUserInfo sends the tokens to the backend through bindWechat.
 */
package com.rentenia.xingzhizhul.register;

import app.util.SettingsPrefs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhu.wxapi.WXEntryActivity;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserPrivilegeDialog;
import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class LoginActivity extends BaseActivity implements OnClickListener {

    private EditText usernameInput;
    private EditText passwordInput;
    /**
     * Public and static, so code outside this activity can reach the client registered in
     * startWeChatLogin; it is null until the first WeChat attempt.
     */
    public static IWXAPI wxApi;

    public static void launch(Context context) {
        Intent i = new Intent(context, LoginActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        usernameInput = (EditText) findViewById(R.id._username);
        usernameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordInput = (EditText) findViewById(R.id._upass);
        findViewById(R.id.xzz_reg).setOnClickListener(this);
        findViewById(R.id.k_login).setOnClickListener(this);
        findViewById(R.id.l_back).setOnClickListener(this);
        findViewById(R.id.forgetpass).setOnClickListener(this);
        App.logEvent(this, "5003");

        wxLoginIcon = (ImageView) findViewById(R.id.wxLoginIv);
        wxLoginIcon.setOnClickListener(this);

        // Used only to check the installed WeChat version; the login request itself goes through
        // the separately created wxApi.
        wxApiClient = WXAPIFactory.createWXAPI(this, null);
        wxApiClient.registerApp("YOUR_WX_APP_ID");

        StatService.onEvent(this, "5006", "pass", 1);
        StatService.onEvent(this, "5006", "eventLabel", 1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.l_back:
            finish();
            break;
        case R.id.k_login:
            App.logEvent(this, "5004");
            login();
            break;
        case R.id.forgetpass:
            // Unlike the register branch, this one keeps the login screen on the back stack, so
            // going back returns here.
            ForgetPasswordActivity.launch(this);
            break;
        case R.id.xzz_reg:
            App.logEvent(this, "5006");
            RegisterActivity.launch(this);
            // Finishing here means the register and login screens replace each other rather than
            // stacking.
            finish();
            break;
        case R.id.wxLoginIv:
            WXEntryActivity.isShareMode = false;
            startWeChatLogin();
            break;
        default:
            break;
        }
    }

    /**
     * Validation order is account non-empty, phone pattern, then password non-empty; the first
     * failure toasts and returns before the waiting dialog appears.
     */
    private void login() {
        final String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.showAppToast("请输入账号");
            return;
        }
        Pattern pattern = Pattern.compile("^[1]{1}[0-9]{10}$");
        Matcher matcher = pattern.matcher(username);
        boolean b = matcher.find();
        if (!b) {
            ToastUtils.showAppToast("你的手机号码格式不正确！请重输");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showAppToast("请输入密码");
            return;
        }

        WaitingDialog.show(this);
        AjaxCallBack<String> callback = new PersonalInfoCallback(this);
        ApiClient.getInstance().loginByMobile(username, password, callback);
    }

    /**
     * Refreshes the shared privilege dialog instance, then requests the user's address with the
     * waiting dialog up.
     */
    public void initNetworkLayout() {
        UserPrivilegeDialog.instance.refresh();
        WaitingDialog.show(this);
        AjaxCallBack<String> callback = new AddressCallback(this);
        ApiClient.getInstance().getUserAddress(callback);
    }

    /**
     * 微信登录
     */
    private ImageView wxLoginIcon;
    private IWXAPI wxApiClient;
    private String wxCode = "";
    private final static int REQUEST_CODE = 1;
    /**
     * The upper-case placeholders are swapped with String.replace, which is case-sensitive, so
     * lower-case query keys such as code= and access_token= stay untouched.
     */
    public static String tokenUrlTemplate = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    public static String userInfoUrlTemplate = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
    /**
     * Static hand-off from onResume to fetchWeChatToken; it must be set before the token request
     * posts to it.
     */
    private static String pendingTokenUrl = "";

    /**
     * Set when an authorization request is sent; onResume exchanges a code only while this is
     * true, so a code present without a login request from here is not exchanged.
     */
    public static boolean wxLoginInProgress = false;

    private static String wxAppId = "YOUR_WX_APP_ID";
    private static String wxAppSecret = "YOUR_WX_APP_SECRET";

    /**
     * Created along with the activity; onResume runs it on a new thread each time it picks up a
     * code.
     */
    public Runnable tokenRequestTask = new LoginRunnable(this);

    /**
     * Receives parsed token results as messages with what 0 from parseTokenResponse.
     */
    private Handler resultHandler = new WeiXinHandler(this);

    private void startWeChatLogin() {
        // Compares the installed client's API level with a fixed minimum; below it the user gets a
        // toast and no request is sent.
        boolean isSupport = wxApiClient.getWXAppSupportAPI() >= 0x22000001;

        if (!isSupport) {
            ToastUtils.showAppToast("微信登录不可使用，请检查是否安装微信！");
            return;
        }

        wxLoginInProgress = true;
        // A newly created and registered client replaces the static wxApi on every attempt.
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wxApi.registerApp(wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xingzhizhuL_sdk_demo";
        wxApi.sendReq(req);

        ToastUtils.showAppToast("正在跳转，请稍后..");
    }

    /**
     * Fills APPID, SECRET and CODE in turn with URL-encoded values; for example, a code of "a b"
     * becomes a+b in the query.
     */
    public static String buildAccessTokenUrl(String code) {
        String url = tokenUrlTemplate.replace("APPID", urlEncode(wxAppId));
        url = url.replace("SECRET",
                urlEncode(wxAppSecret));
        url = url.replace("CODE", urlEncode(code));
        return url;
    }

    public static String buildUserInfoUrl(String accessToken, String openId) {
        String url = userInfoUrlTemplate.replace("ACCESS_TOKEN",
                urlEncode(accessToken));
        url = url.replace("OPENID",
                urlEncode(openId));
        return url;
    }

    /**
     * Encodes as UTF-8 form data; if encoding throws, the input is returned unchanged instead.
     */
    public static String urlEncode(String raw) {
        String encoded = raw;
        try {
            encoded = URLEncoder.encode(raw, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * Does a blocking HTTP POST to pendingTokenUrl, so it must run off the UI thread. A 200 reply
     * is read line by line, joined without line breaks and parsed. Any other status, or any
     * exception, falls back to the last complete token response cached under Wx_Date; with no
     * cache, nothing is parsed and the handler gets no message.
     */
    final void fetchWeChatToken() {
        HttpClient httpClient = null;
        HttpPost httpPost = null;
        httpClient = new DefaultHttpClient();
        httpPost = new HttpPost(pendingTokenUrl);
        InputStream inputStream = null;
        HttpResponse response = null;
        String resultString = "";

        try {
            response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                inputStream = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inputStream));
                StringBuffer strBuffer = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuffer.append(line);
                }
                inputStream.close();
                resultString = strBuffer.toString();
                // the response carries access and refresh tokens, so its body is not logged
                DebugLog.logDebug("微信");
                parseTokenResponse(resultString);
            } else {
                // The cached copy comes from parseTokenResponse and is reused when the live
                // exchange does not succeed.
                if (!TextUtils.isEmpty(SettingsPrefs.getString2("Wx_Date"))) {
                    parseTokenResponse(SettingsPrefs.getString2("Wx_Date"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(SettingsPrefs.getString2("Wx_Date"))) {
                parseTokenResponse(SettingsPrefs.getString2("Wx_Date"));
            }
        }

    }

    /**
     * Stores the raw JSON only when openid, access token and refresh token are all non-empty, so
     * this method caches only complete answers for the fallback; the handler gets a message either
     * way, with obj possibly null.
     */
    public void parseTokenResponse(String data) {
        Gson gson = new Gson();
        WeiXinResultEntity wxResult = gson
                .fromJson(data, WeiXinResultEntity.class);
        if (wxResult != null
                && !TextUtils.isEmpty(wxResult.getOpenid())
                && !TextUtils.isEmpty(wxResult.getAccess_token())
                && !TextUtils.isEmpty(wxResult.getRefresh_token())) {
            SettingsPrefs.putString("Wx_Date", data);
        }
        Message msg = new Message();
        msg.obj = wxResult;
        msg.what = 0;
        resultHandler.sendMessage(msg);

    }

    /**
     * Sends the access token, openid and refresh token to the backend through bindWechat with the
     * waiting dialog shown; result must be non-null because its getters are called directly.
     */
    public void fetchUserInfo(WeiXinResultEntity result) {
        WaitingDialog.show(this);
        AjaxCallBack<String> callback = new LoginCallback(this);
        ApiClient.getInstance().bindWechat(result.getAccess_token(),
                result.getOpenid(), result.getRefresh_token(), callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the authorization code from WXEntryActivity's static field.
        wxCode = WXEntryActivity.authCode;
        if (!TextUtils.isEmpty(wxCode) && wxLoginInProgress) {
            pendingTokenUrl = buildAccessTokenUrl(wxCode);
            Thread tokenRequestThread = new Thread(tokenRequestTask);
            tokenRequestThread.start();
            // Clearing the code after starting the thread keeps later resumes from exchanging the
            // same code again.
            WXEntryActivity.authCode = "";
        }
    }

}
