// Stand-in for xUtils 2 (not served here): file download over HttpURLConnection on a background thread, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private static final int TIMEOUT = 15 * 1000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
    }

    /**
     * Unlike xUtils, this returns no HttpHandler, so a download cannot be cancelled or resumed,
     * and onStart is never called. onLoading is posted once for each read of up to 8192 bytes, and
     * total is -1 when the server sends no length.
     */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doDownload(url, target, callBack);
            }
        }, "HttpUtils-download").start();
    }

    private void doDownload(String url, String target, final RequestCallBack<File> callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                String msg = connection.getResponseMessage();
                postFailure(callBack, new HttpException(code, msg), msg);
                return;
            }
            final long total = connection.getContentLength();
            final File file = new File(target);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    postLoading(callBack, total, current);
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(new ResponseInfo<File>(file));
                }
            });
        } catch (IOException e) {
            postFailure(callBack, new HttpException(e), e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postLoading(final RequestCallBack<File> callBack, final long total, final long current) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void postFailure(final RequestCallBack<File> callBack, final HttpException error, final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
