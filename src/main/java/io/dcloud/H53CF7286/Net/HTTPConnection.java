/*
 * Sends shop requests through xUtils HttpUtils and hands each reply to a listener stored on the
 * instance, so the matching setter must be called before the request. POST replies from post go to
 * the OnGetResultListenerV2 as a result code plus the reply's object text. GET, upload and
 * download replies go to the OnGetResultListener as raw text or SmMsg strings, and download
 * progress goes to the optional OnLoadResultListener. POST addresses are built from baseUrl, while
 * GET, upload and download take the full address from the caller. Each call makes its own
 * HttpUtils, and results arrive later through callbacks.
 */
package io.dcloud.H53CF7286.Net;

import android.util.Log;

import com.google.gson.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.dcloud.H53CF7286.Model.Interface.BaseResult;
import io.dcloud.H53CF7286.Model.LoadInfo;
import io.dcloud.H53CF7286.Model.SmMsg;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HTTPConnection {
    protected final String reqUrl = null;
    private OnGetResultListener listener;
    private OnGetResultListenerV2 listenerV2;
    private OnLoadResultListener loadListener;
    /**
     * Passed to post as cacheExpiry and from there to configCurrentHttpCacheExpiry.
     */
    private final int CACHE_EXPIRY = 30000;

    public HTTPConnection() {
    }

    /** The shop server's base address: the system property "shop.server", else the address the app ships with. */
    public static String baseUrl() {
        return System.getProperty("shop.server", "https://app.example");
    }


    /**
     * Needs the V2 listener to be set first; every outcome that post reports reaches only that
     * listener.
     */
    public void doPOST(String servObject, Object object, RequestParams paras ) {
        this.post(HttpRequest.HttpMethod.POST, servObject, object, paras,
                CACHE_EXPIRY);
    }

    /**
     * The same POST for the screens that read SmMsg text: the reply goes to the plain listener,
     * successful when its result is 200, with an array object as its result and any other object
     * (or the failure text) as its message.
     */
    public void doPost(String servObject, Object object, RequestParams paras) {
        // Replaces any V2 listener set before, so a caller of doPost must set the plain listener
        // instead. Example: code 200 with "[1,2]" gives a successful SmMsg holding that array;
        // code 0 with the failure text gives an unsuccessful one carrying that text as its
        // message.
        listenerV2 = new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String str) {
                SmMsg msg = new SmMsg().setSuccess(code == 200);
                if (str != null && str.trim().startsWith("[")) {
                    msg.setResult(JsonParser.parseString(str).getAsJsonArray());
                } else {
                    msg.setMessage(str);
                }
                listener.reDraw(msg.toString());
            }
        };
        doPOST(servObject, object, paras);
    }

    /**
     * Unlike doPOST, the address is used as given and not prefixed with baseUrl, and the result
     * goes to the plain listener.
     */
    public void doGet(String servObject, RequestParams paras ) {
        this.get(HttpRequest.HttpMethod.GET, servObject, paras);
    }

    protected void post(final HttpRequest.HttpMethod method, String servObject,
                        Object object, RequestParams param, int cacheExpiry ){
        // When object is non-null its String fields become the parameters and param is ignored;
        // otherwise param is sent as given, which may be null.
        RequestParams paras = null;
        if (object != null) {
            paras = ReflectClass.initParas(object, method);
        } else {
            paras = param;
        }
        Log.i("HTTPv3.0", baseUrl() + servObject);
        HttpUtils http = new HttpUtils();
        // The cache expiry applies to this HttpUtils only, which lives for this one request.
        http.configCurrentHttpCacheExpiry(cacheExpiry);
        http.send(method, baseUrl() + servObject, paras, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Passes the xUtils exception code, not an HTTP reply code, together with a fixed
                // failure text.
                listenerV2.reDraw(error.getExceptionCode(),"返回异常" );
                Log.i("HTTPv3.0", "网络连接失败" + error.getCause() + " : " + error.getMessage() );
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Status 0 is treated like 200; statuses other than 200, 0 and 400 reach no
                // listener.
                if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
                    try {
                        // The body must be a JSON object with an int "result" and an "object" key.
                        // If either is missing, the listener gets code 0, as for a failed request.
                        JSONObject json = new JSONObject(responseInfo.result);
                        BaseResult result = new BaseResult();
                        result.setResult(json.getInt("result"));
                        // Android's org.json getString turns a nested array or object into its
                        // JSON text, so an array under "object" reaches the listener as text
                        // starting with "[", which doPost then parses.
                        result.setObject(json.getString("object"));
                        listenerV2.reDraw(result.getResult(), result.getObject());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i("HTTPv3.0", "ERROR" + e.getMessage());
                        listenerV2.reDraw(0, "返回异常");
                    }
                } else if (responseInfo.statusCode == 400) {
                    listenerV2.reDraw(responseInfo.statusCode,"操作失败" );
                    Log.i("HTTPv3.0", "操作失败");
                }
            }
        });
    }

    protected void get(final HttpRequest.HttpMethod method, String url, RequestParams paras) {
        HttpUtils http = new HttpUtils();
        http.send(method, url, paras, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                listener.reDraw(new SmMsg()
                        .setSuccess(false).setMessage("网络连接失败")
                        .toString());
                Log.i("HTTP result fauil", "网络连接失败" + error.getCause() + " : " + error.getMessage());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
                    // The raw body is passed on unparsed, so the listener sees whatever JSON text
                    // the server sent.
                    listener.reDraw(responseInfo.result);
                    Log.i("HTTP", responseInfo.result);
                } else if (responseInfo.statusCode == 400) {
                    // A 400 reply is wrapped as an unsuccessful SmMsg string, the same shape the
                    // failure callback sends.
                    listener.reDraw(new SmMsg().setSuccess(false).setMessage("操作失败").toString());
                    Log.i("HTTP result success", "操作失败");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

        });

    }

    /**
     * 下载APK
     *
     * @param downloadUrl
     * @param saveAdd
     * @param fileName
     */
    public void doDownload(String downloadUrl, String saveAdd, String fileName) {
        // saveAdd and fileName are joined with no separator, so saveAdd needs a trailing one, e.g.
        // "/sdcard/app/" plus "a.apk".
        File file = new File(saveAdd);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
            }
        }
        // Deleting an existing file first leaves the resume option below nothing to continue, so
        // each call fetches the whole file.
        File apk = new File(saveAdd + fileName);
        if (apk.exists()) {
            apk.delete();
        }
        HttpUtils http = new HttpUtils();
        http.download(downloadUrl, saveAdd + fileName, true,// 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new RequestCallBack<File>() {

                    @Override
                    public void onStart() {
                        Log.i("logining", "onStart");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.i("logining", "the total is :" + total + " login is:" + current + " isUploading is:" + isUploading);
                        // The load listener is optional: without it the NullPointerException is
                        // caught and the progress update is dropped.
                        try {
                            loadListener.reDraw(new LoadInfo()
                                    .setTotal(total).setCurrent(current).setUploading(isUploading).toString());
                        } catch (NullPointerException e) {

                        }
                    }
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // Both success and failure of a download go to the plain listener, which
                        // must be set.
                        listener.reDraw(new SmMsg()
                                .setSuccess(true).setMessage("true")
                                .toString());
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("logining", "failure" + msg);
                        listener.reDraw(new SmMsg()
                                .setSuccess(false).setMessage("failure" + msg)
                                .toString());
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param url
     * @param object
     * @param params
     */
    public void doUpload(String url, Object object, RequestParams params) {

        // As in post, a non-null object takes precedence and its String fields go in the body;
        // otherwise params is sent as given.
        RequestParams paras = null;
        if (object == null) {
            paras = params;
        } else {
            paras = ReflectClass.initParas(object, HttpRequest.HttpMethod.POST);
        }
        HttpUtils http = new HttpUtils();
        // A failed upload is reported as SmMsg text through the plain listener, as GET failures are.
        http.send(HttpRequest.HttpMethod.POST, url, paras, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                listener.reDraw(new SmMsg()
                        .setSuccess(false).setMessage("网络连接失败")
                        .toString());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
                    listener.reDraw(responseInfo.result);
                    Log.i("HTTP", responseInfo.result);
                } else if (responseInfo.statusCode == 400) {
                    // A 400 here sends the bare failure text, not an SmMsg string as get does, so
                    // listeners must handle both forms.
                    listener.reDraw("操作失败");
                    Log.i("HTTP result success", "操作失败");
                }
            }
        });
    }

    public void setOnResultListener(OnGetResultListener listener) {
        this.listener = listener;
    }

    /**
     * A listener set here lasts only until the next doPost, which overwrites it.
     */
    public void setOnResultListener(OnGetResultListenerV2 listener) {
        this.listenerV2 = listener;
    }


    public void setOnLoadResultListener(OnLoadResultListener loadListener) {
        this.loadListener = loadListener;
    }

}
