/*
 * Turns failed JSON HTTP responses into one reportFailure call carrying an error code and a
 * message joined from the exception and the response body. Each onFailure overload handles one
 * body shape, and subclasses override reportFailure to act on failures.
 */
package message.callback;

import com.mechat.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 连接失败的处理handler
 */
public class FailureReportingHandler extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                        JSONObject response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode,
                        Header[] headers, Throwable throwable,
                        JSONObject errorResponse) {
        String errorMessage = throwable + " " + errorResponse;

        // Prefixing an empty string turns a null throwable into "null" rather than failing. Any
        // text containing "timed out", such as "connect timed out", gives code "timed out", and
        // everything else gives "unknow".
        if(("" + throwable).contains("timed out")){
            reportFailure(errorResponse, "timed out", errorMessage);
        } else {
            reportFailure(errorResponse, "unknow", errorMessage);
        }
    }

    @Override
    public void onFailure(int statusCode,
                        Header[] headers, Throwable throwable,
                        JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);

        String errorMessage = throwable + " " + errorResponse;
        // Array and plain-string bodies skip the timeout check and always report "unknow" with a
        // null JSONObject.
        reportFailure(null, "unknow", errorMessage);
    }

    @Override
    public void onFailure(int statusCode,
                        Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);

        String errorMessage = throwable + " " + responseString;
        reportFailure(null, "unknow", errorMessage);
    }

    //需要实现的方法
    public void reportFailure(JSONObject errorResponse, String errorCode, String errorMessage){

    }
}
