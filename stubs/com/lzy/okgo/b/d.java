// Stand-in for OkGo 2.x (com.lzy.okgo.callback.FileCallback, obfuscated as b.d): saves a download as destDir/fileName.
package com.lzy.okgo.b;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public abstract class d {
    private final String destFileDir;
    private final String destFileName;

    public d(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public String getDestFileDir() {
        return destFileDir;
    }

    public String getDestFileName() {
        return destFileName;
    }

    /** onBefore: called on the main thread before the request starts. */
    public void a(com.lzy.okgo.f.b request) {
    }

    /** onSuccess: the file has been written completely. */
    public abstract void a(File file, Call call, Response response);

    /** onError: the request or the write failed; response is null when no response arrived. */
    public void a(Call call, Response response, Exception e) {
    }

    /** onAfter: called last, with the file on success or the exception on failure. */
    public void a(File file, Exception e) {
    }

    /** downloadProgress: bytes written so far, total bytes (-1 if unknown), fraction done, bytes per second. */
    public void a(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
