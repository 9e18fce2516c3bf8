/*
 * Downloads the verification-code picture for this client and reports the outcome to a
 * VerifyCodeImageCallback. It runs as a Runnable and posts the result through ApiClient's handler.
 */
package com.rentenia.xingzhizhul.net;

import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.weight.VerifyCodeDialog;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class VerifyCodeFetcher implements Runnable {
    final ApiClient config;
    final VerifyCodeDialog.VerifyCodeImageCallback callback;

    VerifyCodeFetcher(ApiClient config, VerifyCodeDialog.VerifyCodeImageCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String baseUrl = this.config.getBaseUrl();
            // The client id read from SettingsPrefs is appended to the query as it is, with no URL
            // encoding.
            String url = baseUrl + "verifycode.ashx?clientid=" + SettingsPrefs.getString2("clientId");
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            // Waits at most 5000 ms to connect; no read timeout is set.
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencode");
            conn.connect();
            int responseCode = conn.getResponseCode();
            // Only HTTP 200 passes the picture on: read here, handed to the callback as a stream on
            // the main thread, as is any other answer's failure. Exceptions reach neither callback method.
            if(responseCode == 200) {
                // The whole response body is read into a byte array here, before posting, so the
                // posted task only wraps bytes that are already loaded.
                final byte[] bytes = VerifyCodeDialog.readStreamToBytes(conn.getInputStream());
                this.config.handler.post(new Runnable() {
                    public void run() {
                        callback.onImageLoaded(new ByteArrayInputStream(bytes));
                    }
                });
            } else {
                this.config.handler.post(new Runnable() {
                    public void run() {
                        callback.onImageFailed();
                    }
                });
            }
        } catch (Exception e) {
            ;
        }

    }
}
