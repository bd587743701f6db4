/*
 * Downloads one URL into a file by writing the body to a sibling ".tmp" file and renaming it over
 * the target only after the stream has been read to the end. It reports the running byte count to
 * the listener after every buffer, and it signals every failure by returning null.
 * LoadPDFAsyncTask calls it from its background step.
 */
package com.ZALDEZA.USUNCloud.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务共用的 HTTP 下载：先写临时文件，完整下载后再改名为目标文件
 */
class FileDownloader {

    interface ProgressListener {
        /**
         * @param total 文件总长度，未知时为 -1
         */
        void onProgress(int progress, int total);
    }

    /**
     * 下载成功返回目标文件，失败返回 null
     */
    static File download(String url, File target, ProgressListener listener) {
        File dir = target.getParentFile();
        // A parent folder that does not exist is created first. If that fails, nothing is fetched
        // and the result is null.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // For a target a/b.pdf the bytes go to a/b.pdf.tmp, so the target itself is touched only
        // after the whole body has arrived.
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200, including 204 or 206, ends with null before the temp file
            // is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // This is -1 when the server sends no Content-Length, and it is passed unchanged to
            // the listener as the total.
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int count = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    count += read;
                    // Reports the bytes read so far after every read. If each read fills the
                    // 8192-byte buffer, a 20000-byte file reports 8192, 16384 and then 20000.
                    listener.onProgress(count, total);
                }
            } finally {
                // Both streams are closed before the rename so the temp file is complete. A
                // failure while closing still reaches the IOException handler.
                out.close();
                in.close();
            }
            // Clears the old target so the rename can take its name. If the rename still fails,
            // null is returned.
            if (target.exists()) {
                target.delete();
            }
            return temp.renameTo(target) ? target : null;
        } catch (IOException e) {
            e.printStackTrace();
            // Throws away whatever part of the temp file was written.
            temp.delete();
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
