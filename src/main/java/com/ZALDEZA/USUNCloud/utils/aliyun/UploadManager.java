/*
 * Uploads files to and deletes files from Aliyun OSS with short-lived STS credentials. Each upload
 * first asks the server for a credential by tokenKey, caches it in ACache under that key, builds a
 * fresh OSSClient from it and sends the file asynchronously; a delete reuses the cached credential
 * or fetches one. SDK results are posted through mainHandler to the main looper before the
 * listeners run. initALiOSS must run before uploadImage or delete, because both use the stored
 * context for ACache and the client.
 */
package com.ZALDEZA.USUNCloud.utils.aliyun;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ZALDEZA.USUNCloud.module.oss.api.OSSTokenApi;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.utils.ACache;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.HttpUtil;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.net.URI;

/**
 * 阿里云 OSS 上传和删除。
 * 每次上传先按 tokenKey（如 "OSS_CHAT_IMAGE"、"MYINFOSS"）向服务器要一个 STS 凭证，凭证里带有 EndPoint、
 * BucketName 和保存目录 SavePath；凭证存进 ACache 的同名 key，页面提交时从那里读 AccessPolicy 和 TargetPlatform。
 * 文件的 OSS 名称为 SavePath/文件名。所有回调都在主线程。
 */
public class UploadManager {
    private static final String TAG = "UploadManager";
    private static volatile UploadManager uploadManager;

    /**
     * Set only by initALiOSS; it stays null until then.
     */
    private Context context;
    /**
     * Bound to the main looper, so every posted listener call runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UploadManager() {
    }

    /**
     * 页面创建时调用，记下应用的 Context
     */
    public static void initALiOSS(Context context) {
        // The application context is kept so that the singleton does not hold on to an activity.
        getUploadManager().context = context.getApplicationContext();
    }

    public static UploadManager getUploadManager() {
        if (uploadManager == null) {
            synchronized (UploadManager.class) {
                if (uploadManager == null) {
                    uploadManager = new UploadManager();
                }
            }
        }
        return uploadManager;
    }

    /**
     * 上传本地文件
     *
     * @param tokenKey  凭证类型
     * @param fileName  上传后的文件名
     * @param localPath 本地文件路径
     */
    public void uploadImage(final String tokenKey, final String fileName, final String localPath,
                            final OnResultListener listener) {
        // The credential is fetched again for every upload, even if one is already cached for this
        // key.
        OSSTokenApi.getOSSToken(null, tokenKey, new OSSTokenApi.OSSTokenListener() {
            @Override
            public void OSSTokenData(OSSTokenResponse token) {
                // The credential is cached before the upload starts; delete and the submitting
                // screens read it back under the same tokenKey.
                ACache.get(context).put(tokenKey, token);
                // The listener hears about the credential first, and only then does the upload
                // begin.
                listener.getSSTokenSuccess();
                putObject(token, fileName, localPath, listener);
            }

            @Override
            public void onError(String msg) {
                Log.e(TAG, "获取OSS凭证失败：" + msg);
                // On a credential error no upload is attempted, and none of the other listener
                // methods are called.
                listener.getSSTokenError(msg);
            }
        });
    }

    /**
     * Starts one asynchronous put with a new client. The object key is computed once and shared by
     * the request, the access URL and the success callback, so the name reported to the listener
     * is the one stored on OSS.
     */
    private void putObject(final OSSTokenResponse token, String fileName, String localPath, final OnResultListener listener) {
        final OSSClient oss = createClient(token);
        final String bucketName = token.getBucketName();
        final String objectKey = getObjectKey(token.getSavePath(), fileName);
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, localPath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(final PutObjectRequest request, final long currentSize, final long totalSize) {
                // Progress is posted to the main looper, so the listener can update views
                // directly.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(request, currentSize, totalSize);
                    }
                });
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                // The URL is built on the callback thread; only the listener call is posted.
                final String url = getObjectUrl(oss, token.getEndPoint(), bucketName, objectKey);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(request, result, url, objectKey);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientException,
                                  final ServiceException serviceException) {
                // Both exceptions are logged; either may be null, depending on whether the failure
                // came from the client or from the service.
                Log.e(TAG, "上传失败：" + clientException + " " + serviceException);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(clientException, serviceException);
                    }
                });
            }
        });
    }

    /**
     * 删除已上传的文件，使用上传时存下的同一 tokenKey 的凭证；没有凭证时先去获取
     *
     * @param objectKey 上传成功时回调给出的 OSS 文件名
     */
    public void delete(final String tokenKey, final String objectKey, final OnDeleteListener listener) {
        // A cached credential is used as it is, with no new request to the server.
        OSSTokenResponse token = (OSSTokenResponse) ACache.get(context).getAsObject(tokenKey);
        if (token != null) {
            deleteObject(token, objectKey, listener);
            return;
        }
        // Without a cached credential, one is fetched and cached first, the same way as for an
        // upload.
        OSSTokenApi.getOSSToken(null, tokenKey, new OSSTokenApi.OSSTokenListener() {
            @Override
            public void OSSTokenData(OSSTokenResponse token) {
                ACache.get(context).put(tokenKey, token);
                deleteObject(token, objectKey, listener);
            }

            @Override
            public void onError(String msg) {
                // A credential error is reported as a plain error, without a message.
                listener.error();
            }
        });
    }

    /**
     * Deletes by bucket and object key on a new client built from the credential; both outcomes
     * are posted to the main looper.
     */
    private void deleteObject(OSSTokenResponse token, String objectKey, final OnDeleteListener listener) {
        DeleteObjectRequest request = new DeleteObjectRequest(token.getBucketName(), objectKey);
        createClient(token).asyncDeleteObject(request, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.success();
                    }
                });
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                Log.e(TAG, "删除失败：" + clientException + " " + serviceException);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.error();
                    }
                });
            }
        });
    }

    /**
     * Builds a client from the credential's key id, secret and security token, with 15-second
     * connection and socket timeouts and HttpDns turned off.
     */
    private OSSClient createClient(OSSTokenResponse token) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setHttpDnsEnable(false);
        URI uri = endpointUri(token.getEndPoint());
        // When the endpoint host is an IP, the host and port of the endpoint are given to the SDK
        // as the request Host header.
        if (isIp(uri.getHost())) {
            //EndPoint 是 IP 时，SDK 用这个值作请求头 Host
            conf.setIpWithHeader(uri.getRawAuthority());
        }
        return new OSSClient(context, token.getEndPoint(), credentialProvider, conf);
    }

    private static URI endpointUri(String endPoint) {
        String endpoint = endPoint.trim();
        return URI.create(endpoint.startsWith("http") ? endpoint : "http://" + endpoint);
    }

    /**
     * Any exception from the SDK check counts as "not an IP".
     */
    private static boolean isIp(String host) {
        try {
            return OSSUtils.isValidateIP(host);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 上传后文件的访问地址。阿里云的域名用 SDK 生成的公开地址（bucket.域名/文件名）；
     * 其它 EndPoint（如 IP）为 EndPoint 的主机和端口/文件名
     */
    private static String getObjectUrl(OSSClient oss, String endPoint, String bucketName, String objectKey) {
        URI uri = endpointUri(endPoint);
        if (OSSUtils.isOssOriginHost(uri.getHost())) {
            return oss.presignPublicObjectURL(bucketName, objectKey);
        }
        // For other hosts, the address is the endpoint's scheme, host and port plus the
        // URL-encoded object key, without the bucket name.
        return uri.getScheme() + "://" + uri.getRawAuthority() + "/" + HttpUtil.urlEncode(objectKey, "utf-8");
    }

    /**
     * SavePath/文件名；文件名里的目录前缀（如本地路径）只保留最后一段
     */
    private static String getObjectKey(String savePath, String fileName) {
        // lastIndexOf gives -1 when there is no slash, so the whole name is kept; "/sd/x.jpg"
        // becomes "x.jpg".
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(savePath)) {
            return name;
        }
        // A savePath "dir" or "dir/" both give "dir/x.jpg"; an empty savePath gives just "x.jpg".
        return savePath.endsWith("/") ? savePath + name : savePath + "/" + name;
    }

    /**
     * For a successful upload the calls come in this order: getSSTokenSuccess, any onProgress
     * calls, then onSuccess or onError; getSSTokenError ends the upload.
     */
    public interface OnResultListener {
        void getSSTokenSuccess();

        void getSSTokenError(String msg);

        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

        /**
         * @param url        上传后文件的访问地址
         * @param ossFileName 文件在 OSS 上的名称（SavePath/文件名），删除时用它
         */
        void onSuccess(PutObjectRequest request, PutObjectResult result, String url, String ossFileName);

        void onError(ClientException clientException, ServiceException serviceException);
    }

    /**
     * Exactly one of the two methods is called for each delete.
     */
    public interface OnDeleteListener {
        void success();

        void error();
    }
}
