// Stand-in for OkGo 2.x (com.lzy.okgo.callback.FileCallback): saves a download as destDir/fileName.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public String getDestFileDir() {
        return destFileDir;
    }

    public String getDestFileName() {
        return destFileName;
    }

    /** Called on the main thread before the request starts. */
    public void onBefore(BaseRequest request) {
    }

    /** The file has been written completely. */
    public abstract void onSuccess(File file, Call call, Response response);

    /** The request or the write failed; response is null when no response arrived. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Called last, with the file on success or the exception on failure. */
    public void onAfter(File file, Exception e) {
    }

    /** Bytes written so far, total bytes (-1 if unknown), fraction done, bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
