// Stand-in for OkGo 2.x (com.lzy.okgo.request.GetRequest, obfuscated as f.d): runs a GET and saves the body through a file callback.
package com.lzy.okgo.f;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.b_2;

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

public class d extends b {
    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public d(String url) {
        super(url);
    }

    /**
     * execute(callback): onBefore runs now on the calling (main) thread; the download runs in the
     * background and progress, onSuccess/onError and onAfter are posted to the main thread.
     */
    public void b(final com.lzy.okgo.b.d callback) {
        callback.a(this);
        Request.Builder builder = new Request.Builder().url(url).get();
        if (tag != null) {
            builder.tag(tag);
        }
        b_2.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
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
                            callback.a(file, call, response);
                            callback.a(file, null);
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

    private File save(Response response, final com.lzy.okgo.b.d callback) throws IOException {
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
                            callback.a(currentSize, total, progress, speed);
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

    private static void postError(final com.lzy.okgo.b.d callback, final Call call, final Response response, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.a(call, response, e);
                callback.a((File) null, e);
            }
        });
    }
}
