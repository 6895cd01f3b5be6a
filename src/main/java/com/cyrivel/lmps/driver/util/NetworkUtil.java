/*
 * Sends JSON requests as HTTP POST bodies and turns the replies into protocol response objects.
 * _requestASync runs each request on the application's shared executor. It drops a request whose
 * path and body match one still in flight, shows a progress dialog on the current activity and
 * calls requestSync. It adds a nextFlag to paged replies through processPageInfo and parses the
 * result with Gson into req.resp. It then calls the callback twice, once on the worker thread and
 * once posted through runInMainThread. The in-flight key list in paths is the only state shared
 * across requests, and each worker removes its own key in a finally block.
 */
package com.cyrivel.lmps.driver.util;

import android.app.Activity;
import android.view.WindowManager;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.ActivityStackUtil;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NetworkUtil {
    private static NetworkUtil instance = null;
    /**
     * Keys of requests now in flight, each made of the path followed by the request body; every
     * read and write synchronizes on the list itself, because addPath and the workers' finally
     * blocks may run on different threads.
     */
    private static List<String> paths = new LinkedList<String>();
    private final static String TAG = "TAG";

    /**
     * Checks for a key and inserts it in one atomic step, returning false if the key is already
     * present, so two identical concurrent submissions produce one network call.
     */
    private static boolean addPath(String key) {
        synchronized (paths) {
            if (paths.contains(key)) {
                return false;
            }
            paths.add(key);
            return true;
        }
    }

    /**
     * Fresh parameters for each request: wait up to 2000 ms for a pooled connection, 10 s to
     * connect and 10 s between reads, a 5 KB socket buffer, and redirects followed.
     */
    public static HttpParams getHttpParams() {
        HttpParams mHttpParams = new BasicHttpParams();
        ConnManagerParams.setTimeout(mHttpParams, 2000);
        HttpConnectionParams.setConnectionTimeout(mHttpParams, 10000);
        HttpConnectionParams.setSoTimeout(mHttpParams, 10000);
        HttpConnectionParams.setSocketBufferSize(mHttpParams, 5 * 1024);
        HttpClientParams.setRedirecting(mHttpParams, true);
        return mHttpParams;
    }

    /**
     * Builds a client whose thread-safe connection manager serves http on port 80 and https on
     * 443, and also sets HTTP/1.1 and UTF-8 content on params. If any step throws, it falls back
     * to a DefaultHttpClient built from the same params with its default connection setup.
     */
    public static HttpClient initHttpClient(HttpParams params) {
        DefaultHttpClient client;
        try {
            // Default factory validates the server certificate and host name
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            client = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            e.printStackTrace();
            client = new DefaultHttpClient(params);
        }
        return client;
    }

    public static synchronized NetworkUtil getInstance() {
        if (instance == null) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    /**
     * Posts jsonStr as a UTF-8 body to path on a newly built client and parses the reply as JSON.
     * A status other than 200 is only logged and yields null; every exception is logged and
     * rethrown. The client's connection manager is shut down in finally, so no connection outlives
     * the call.
     */
    public JSONObject requestSync(String path, String jsonStr) throws ClientProtocolException, IOException,
            JSONException, Exception {
        JSONObject retJson = null;
        HttpClient httpClient = null;
        try {
            HttpPost httpPost = new HttpPost(path);
            httpPost.setEntity(new StringEntity(jsonStr, "utf-8"));
            httpClient = initHttpClient(getHttpParams());
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();
                String retStr = EntityUtils.toString(httpEntity);
                retJson = new JSONObject(retStr);
            } else {
                Logger.e(TAG, "requestSync", "path: " + path + "-->" + httpResponse.getStatusLine().getStatusCode());
            }
            // Aborts the request once the body has been read or the status rejected.
            httpPost.abort();

        } catch (ClientProtocolException e) {
            Logger.e(TAG, "requestSync", "path: " + path + "-->" + e.getMessage());
            throw e;
        } catch (IOException e) {
            Logger.e(TAG, "requestSync", "path: " + path + "-->" + e.getMessage());
            throw e;
        } catch (JSONException e) {
            Logger.e(TAG, "requestSync", "path: " + path + "-->" + e.getMessage());
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "requestSync", "path: " + path + "-->" + e.getMessage());
            throw e;
        } catch (OutOfMemoryError e) {
            throw e;
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return retJson;
    }

    /**
     * Posts r to the handler held by LMApplication; all dialog handling and the WhileMainThread
     * callbacks go through here.
     */
    public void runInMainThread(Runnable r) {
        LMApplication.mHander.post(r);
    }

    /**
     * Adds page.nextFlag, which is true while cur_page is below the page count derived from count
     * and limit; missing numbers read as 0. Any failure returns null, such as a missing data or
     * page object, or a limit of 0 that makes count % limit throw.
     */
    private String processPageInfo(final String tmpStr) {
        String result = null;
        try {
            JSONObject json = new JSONObject(tmpStr);
            JSONObject pageJson = json.optJSONObject("data").optJSONObject("page");
            int count = pageJson.optInt("count");
            int limit = pageJson.optInt("limit");
            int cur_page = pageJson.optInt("cur_page");
            int totalPage;
            // Ceiling division: count 25 with limit 10 gives 25 % 10 = 5, so 2 + 1 = 3 pages. Then
            // cur_page 2 gives nextFlag true and cur_page 3 gives false.
            if (count % limit == 0) {
                totalPage = count / limit;
            } else {
                totalPage = count / limit + 1;
            }
            pageJson.put("nextFlag", cur_page < totalPage);
            json.optJSONObject("data").put("page", pageJson);
            result = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * A dialogID above -1 shows that dialog on the current activity while the request runs. A null
     * req is ignored, and a duplicate of an in-flight request is dropped without any callback.
     */
    public void _requestASync(final BaseProtocol req, final PostCallback callback, final int dialogID) {
        if (req != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Skip a request identical to one still in flight
                    if (addPath(req.path + req.toString())) {
                        // Read once, so the same activity gets both the showDialog and
                        // removeDialog calls even if another activity comes to the front in the
                        // meantime.
                        final Activity curAct = ActivityStackUtil.getCurActivity();
                        try {
                            runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Only LMBaseActivity instances get the dialog;
                                        // BadTokenException is swallowed when the activity's
                                        // window is already gone.
                                        if (curAct != null && curAct instanceof LMBaseActivity && dialogID > -1) {
                                            curAct.showDialog(dialogID);
                                        }
                                    } catch (WindowManager.BadTokenException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            Logger.e(TAG, "_requestASync", "req------>: " + req.path + "  " + req.toString());
                            JSONObject jsonObj = requestSync(req.path, req.toString());
                            Logger.e(TAG, "_requestASync", "resp :------>: " + jsonObj);
                            // A non-200 status arrives here as null. The return still runs the
                            // finally block, which clears the in-flight key and removes the
                            // dialog.
                            if (jsonObj == null) {
                                if (callback != null) {
                                    callback.onException(req);
                                    runInMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onExceptionWhileMainThread(req);
                                        }
                                    });
                                }
                                return;
                            }

                            String tmpStr = jsonObj.toString();
                            // Only replies with a cur_page key are rewritten. If processPageInfo
                            // fails it returns null, Gson then yields null, and the request ends
                            // in the exception callbacks.
                            if (tmpStr.contains("\"cur_page\"")) {
                                tmpStr = processPageInfo(tmpStr);
                            }

                            Gson gson = new Gson();
                            BaseProtocol.BaseResponse respObj;
                            // req.respType must describe a subclass of BaseProtocol.BaseResponse,
                            // or the cast throws and the catch below reports an exception.
                            respObj = (BaseProtocol.BaseResponse) gson.fromJson(tmpStr, req.respType);
                            req.resp = respObj;

                            runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (curAct != null) {
                                            curAct.removeDialog(dialogID);
                                        }
                                    } catch (WindowManager.BadTokenException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Success needs a parsed response whose code field is 200; any other
                            // code goes to the exception callbacks.
                            if (req.resp != null && req.resp.code == 200) {
                                if (callback != null) {
                                    callback.onEnd(req);
                                    runInMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onEndWhileMainThread(req);
                                        }
                                    });
                                }
                            } else {
                                if (callback != null) {
                                    callback.onException(req);
                                    runInMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onExceptionWhileMainThread(req);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onException(req);
                                runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onExceptionWhileMainThread(req);
                                    }
                                });
                            }
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            if (callback != null) {
                                callback.onException(req);
                                runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onExceptionWhileMainThread(req);
                                    }
                                });
                            }
                            e.printStackTrace();
                        } finally {
                            // Frees the key whatever the outcome, so the same request can be sent
                            // again, and removes the dialog once more.
                            synchronized (paths) {
                                if (paths.contains(req.path + req.toString())) {
                                    paths.remove(req.path + req.toString());
                                }
                            }
                            runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (curAct != null) {
                                            curAct.removeDialog(dialogID);
                                        }
                                    } catch (WindowManager.BadTokenException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            };
            LMApplication.sGloabHttpExecutorService.submit(r);
        }
    }

    public void requestASyncDialog(final BaseProtocol req, final PostCallback callback) {
        // Shows dialog id 1 while the request runs.
        _requestASync(req, callback, 1);
    }

    public void requestASync(final BaseProtocol req, final PostCallback callback) {
        // -1 means no dialog is shown.
        _requestASync(req, callback, -1);
    }

    /**
     * The caller picks the dialog id; -1 or below shows none.
     */
    public void requestASync(final int id, final BaseProtocol req, final PostCallback callback) {
        _requestASync(req, callback, id);
    }
}
