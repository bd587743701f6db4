/*
 * Runs one download on an AsyncTask background thread into a folder of external storage, then
 * relays byte progress and the final result to the listener on the main thread. The constructor
 * fixes the folder and file name, and execute supplies the URL as its first argument. A null
 * listener simply drops progress and results.
 */
package com.ZALDEZA.USUNCloud.utils.download;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

/**
 * 下载 PDF 文件：execute(下载地址)，保存到外部存储 usun/pdf/文件名 下，结果回调给 OnLoadPDFListener
 */
public class LoadPDFAsyncTask extends AsyncTask<String, Integer, File> {
    private final String folder;
    private final String fileName;
    private final OnLoadPDFListener listener;

    public LoadPDFAsyncTask(String fileName, OnLoadPDFListener listener) {
        this("usun/pdf", fileName, listener);
    }

    /** Downloads into the given folder of external storage. */
    protected LoadPDFAsyncTask(String folder, String fileName, OnLoadPDFListener listener) {
        // Only subclasses pick the folder. The public constructor always uses usun/pdf.
        this.folder = folder;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... urls) {
        // With folder usun/pdf and name a.pdf, the file lands in usun/pdf/a.pdf under the external
        // storage root. Only urls[0] is used, and FileDownloader creates the folders.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        return FileDownloader.download(urls[0], new File(dir, fileName), new FileDownloader.ProgressListener() {
            @Override
            public void onProgress(int progress, int total) {
                // publishProgress hands the pair to onProgressUpdate on the main thread, bytes
                // first and then the total.
                publishProgress(progress, total);
            }
        });
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            // values[1] is -1 when the server did not send a length, so a progress bar cannot use
            // it as a maximum.
            listener.onProgressListener(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (listener == null) {
            return;
        }
        // FileDownloader returns null for every failure, so a null file means the download did not
        // finish.
        if (file != null) {
            listener.onCompleteListener(file);
        } else {
            listener.onFailureListener();
        }
    }

    public interface OnLoadPDFListener {
        void onCompleteListener(File file);

        void onProgressListener(Integer progress, Integer maxNumber);

        void onFailureListener();
    }
}
