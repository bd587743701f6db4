// Stand-in for OkGo 2.x (com.lzy.okgo.request.GetRequest): runs a GET and saves the body through a file callback.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetRequest extends BaseRequest<GetRequest> {
    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public GetRequest(String url) {
        super(url);
    }

    /**
     * Runs the GET. onBefore runs now on the calling (main) thread; the download runs in the
     * background and progress, onSuccess/onError and onAfter are posted to the main thread.
     */
    public void execute(final FileCallback callback) {
        callback.onBefore(this);
        Request.Builder builder = new Request.Builder().url(url).get();
        if (tag != null) {
            builder.tag(tag);
        }
        OkGo.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    final File file = save(response, callback);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file, call, response);
                            callback.onAfter(file, null);
                        }
                    });
                } catch (Exception e) {
                    postError(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private File save(Response response, final FileCallback callback) throws IOException {
        // The directory and the file name are used as given. OkGo's own file conversion falls back
        // to a default download directory when the directory is empty, and to a name taken from
        // the response or url when the name is empty; this stub does neither.
        File dir = new File(callback.getDestFileDir());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create directory " + dir);
        }
        File file = new File(dir, callback.getDestFileName());
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.currentTimeMillis();
                boolean done = total > 0 && current == total;
                if (done || now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    final long currentSize = current;
                    final float progress = total > 0 ? currentSize * 1f / total : 0f;
                    long elapsed = Math.max(1, now - start);
                    final long speed = currentSize * 1000 / elapsed;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.downloadProgress(currentSize, total, progress, speed);
                        }
                    });
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private static void postError(final FileCallback callback, final Call call, final Response response, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
