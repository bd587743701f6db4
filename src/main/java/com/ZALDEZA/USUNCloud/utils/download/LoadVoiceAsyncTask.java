/*
 * Reuses the whole PDF download task and changes only the folder given to its protected
 * constructor.
 */
package com.ZALDEZA.USUNCloud.utils.download;

/**
 * 下载语音文件：execute(下载地址)，保存到外部存储 usun/voice/文件名 下，结果回调给 OnLoadPDFListener
 */
public class LoadVoiceAsyncTask extends LoadPDFAsyncTask {

    public LoadVoiceAsyncTask(String fileName, OnLoadPDFListener listener) {
        super("usun/voice", fileName, listener);
    }
}
