/*
 * Builds and runs one HTTP call through a single shared OkHttpClient whose cookie jar is the
 * in-memory CookieStore. A Builder collects the url, ordered parameters, callbacks, an optional
 * loader context and an optional file. post, get and encode_upload encode the parameters as a form
 * body, a query string or a multipart body and pass the request to request. request shows an
 * optional progress dialog, enqueues the call, then returns to the main thread through a Handler,
 * where it closes the dialog and calls at most one of the failure, success or error callbacks.
 */
package com.calnolor.framework.core.net;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.net.cookie.CookieStore;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：结果在主线程回调。HTTP 2xx 走 success，其它状态码走 error，网络异常走 failure
 */
public final class RestClient {

    /**
     * Created lazily by getClient and shared by every RestClient, so all requests reuse one
     * connection pool and one cookie jar.
     */
    private static OkHttpClient sClient = null;

    private final String URL;
    /**
     * PARAMS is the builder's own map rather than a copy, so parameters are encoded in the order
     * they were added.
     */
    private final LinkedHashMap<String, Object> PARAMS;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;
    private final Context LOADER_CONTEXT;
    private final File FILE;

    private RestClient(Builder builder) {
        this.URL = builder.mUrl;
        this.PARAMS = builder.mParams;
        this.SUCCESS = builder.mSuccess;
        this.FAILURE = builder.mFailure;
        this.ERROR = builder.mError;
        this.LOADER_CONTEXT = builder.mLoaderContext;
        this.FILE = builder.mFile;
    }

    public static Builder builder() {
        return new Builder();
    }

    public final void post() {
        final FormBody.Builder body = new FormBody.Builder();
        // Each value is sent as its String.valueOf text; a null value becomes the word null.
        for (Map.Entry<String, Object> param : PARAMS.entrySet()) {
            body.add(param.getKey(), String.valueOf(param.getValue()));
        }
        request(new Request.Builder().url(getFullUrl()).post(body.build()).build());
    }

    public final void get() {
        // HttpUrl.get throws IllegalArgumentException when the full url is not a valid http or
        // https url.
        final HttpUrl.Builder url = HttpUrl.get(getFullUrl()).newBuilder();
        for (Map.Entry<String, Object> param : PARAMS.entrySet()) {
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        request(new Request.Builder().url(url.build()).get().build());
    }

    /**
     * 以 multipart 表单上传 file(...) 给出的文件，参数作为表单字段
     */
    public final void encode_upload() {
        final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : PARAMS.entrySet()) {
            body.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }
        // The content type is guessed from the file name's extension, for example photo.jpg gives
        // image/jpeg; an unknown extension falls back to application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(FILE.getName());
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        // The file goes under the fixed field name file, after all parameter fields; OkHttp reads
        // its bytes while writing the body, not here.
        body.addFormDataPart("file", FILE.getName(), RequestBody.create(MediaType.parse(contentType), FILE));
        request(new Request.Builder().url(getFullUrl()).post(body.build()).build());
    }

    /**
     * 相对地址拼在接口地址后面，绝对地址原样使用
     */
    private String getFullUrl() {
        // Example: with an api host of h/ and a url of a/b, the trailing slash is trimmed and one
        // slash inserted, giving h/a/b; a url of /a/b gives the same result.
        if (URL.startsWith("http://") || URL.startsWith("https://")) {
            return URL;
        }
        String host = FrameWorkCore.getConfigurator().getApiHost();
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return URL.startsWith("/") ? host + URL : host + "/" + URL;
    }

    /**
     * synchronized so that concurrent first calls build only one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .cookieJar(CookieStore.getInstance(FrameWorkCore.getApplicationContext()))
                    .build();
        }
        return sClient;
    }

    private void request(Request request) {
        // OkHttp calls back on a worker thread; posting to a main-looper Handler lets the dialog
        // and the callbacks touch views.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The loader is shown on the calling thread before the call is enqueued, so with a loader
        // context set, request must be called from the main thread.
        final Dialog loader = showLoader();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopLoader(loader);
                        if (FAILURE != null) {
                            FAILURE.onFailure();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Status, message and body are copied out on the worker thread because the
                // response is closed before the main-thread runnable runs.
                final int code = response.code();
                final String message = response.message();
                final boolean successful = response.isSuccessful();
                final String body;
                try {
                    // string() reads the whole body into memory; the finally block closes the
                    // response on both the success path and the IOException path.
                    body = response.body().string();
                } catch (IOException e) {
                    // A body read error is reported through the same path as a network failure, so
                    // the loader is still dismissed.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopLoader(loader);
                        // isSuccessful is true for codes 200 to 299; a 404, for example, reaches
                        // ERROR with 404 and the status message, never SUCCESS, even if it has a
                        // body.
                        if (successful) {
                            if (SUCCESS != null) {
                                SUCCESS.onSuccess(body);
                            }
                        } else if (ERROR != null) {
                            ERROR.onError(code, message);
                        }
                    }
                });
            }
        });
    }

    private Dialog showLoader() {
        // Without a loader context no dialog is shown and null is returned, which stopLoader
        // accepts.
        if (LOADER_CONTEXT == null) {
            return null;
        }
        final Dialog loader = new Dialog(LOADER_CONTEXT);
        loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loader.setContentView(new ProgressBar(LOADER_CONTEXT));
        final Window window = loader.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loader.show();
        return loader;
    }

    private static void stopLoader(Dialog loader) {
        // isShowing skips a dialog that is already closed, for example one the user dismissed with
        // the back key.
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    public static final class Builder {
        private String mUrl = null;
        private final LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();
        private ISuccess mSuccess = null;
        private IFailure mFailure = null;
        private IError mError = null;
        private Context mLoaderContext = null;
        private File mFile = null;

        Builder() {
        }

        public final Builder url(String url) {
            this.mUrl = url;
            return this;
        }

        /**
         * A repeated key replaces the earlier value but keeps the key's original position in the
         * map.
         */
        public final Builder params(String key, Object value) {
            mParams.put(key, value);
            return this;
        }

        public final Builder success(ISuccess success) {
            this.mSuccess = success;
            return this;
        }

        public final Builder failure(IFailure failure) {
            this.mFailure = failure;
            return this;
        }

        public final Builder error(IError error) {
            this.mError = error;
            return this;
        }

        /**
         * 请求期间显示加载框；style 未使用
         */
        public final Builder loader(Context context, Object style) {
            this.mLoaderContext = context;
            return this;
        }

        public final Builder file(String file) {
            // Only the path is stored; whether the file exists is not checked here.
            this.mFile = new File(file);
            return this;
        }

        /**
         * The client receives this builder's parameter map directly, so calling params after build
         * changes that client's parameters too.
         */
        public final RestClient build() {
            return new RestClient(this);
        }
    }
}
