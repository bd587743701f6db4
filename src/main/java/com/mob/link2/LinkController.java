/*
 * Runs as a handler thread that drives the link workflow. On start it obtains the device id, takes
 * a file lock and requests config only if the lock succeeds. Requests are queued as Messages on
 * the thread's handler (what 2 for config, 4 for mobid, 5 for log upload) and dispatched to
 * LinkApi. Results come back through ConfigCallback, MobIdCallback, RestoreCallback and
 * RetryCallback. Restore requests share the requesting flag with RestoreCallback, and the
 * LinkThread listener must be set before config or restore results arrive.
 */
package com.mob.link2;

import android.os.Message;
import android.text.TextUtils;

import com.mob.commons.MobProduct;
import com.mob.link.DataCallback;
import com.mob.link.cache.LinkCache;

import java.io.File;
import java.util.HashMap;

public class LinkController extends com.mob.tools.SSDKHandlerThread {
    private File lockFile;
    private com.mob.tools.utils.FileLocker fileLock;
    /**
     * Restore status: 0 until chosen, then 1 or 2 for the first request, then 3 for later ones.
     */
    private int state;
    private boolean firstLaunch = false;
    private LinkCache linkConfig = LinkCache.getInstance();
    /**
     * Set when a restore request starts and cleared by RestoreCallback, so a new restore is not
     * started while one is pending.
     */
    volatile boolean requesting;
    LinkThread listener;

    public LinkController() {
        fileLock = new com.mob.tools.utils.FileLocker();
        lockFile = new File(com.mob.MobSDK.getContext().getFilesDir(), ".mllockFile");
        // The lock file lives in the app's files dir; a failure to create it is only logged, and
        // onStart still tries to lock it.
        if (!lockFile.exists()) {
            try {
                lockFile.createNewFile();
            } catch (Exception e) {
                LinkLogger.getInstance().w(e);
            }
        }
        checkFirstLaunch();
    }

    /**
     * firstLaunch is true only until the install flag is saved, so it holds just for the first
     * controller created after install.
     */
    protected void checkFirstLaunch() {
        if (linkConfig.isAppInstall()) {
            firstLaunch = false;
        } else {
            firstLaunch = true;
            linkConfig.setAppInstall(true);
        }
    }

    // implements of super class
    @Override
    protected void onStart(final Message msg) {
        try {
            LinkApi.setDuid(com.mob.commons.authorize.DeviceAuthorizer.authorize(new MobProduct()));
            fileLock.setLockFile(lockFile.getAbsolutePath());

            // When lock returns false, this instance makes no config request.
            if (fileLock.lock(false)) {
                requestConfig();
            }
        } catch (Throwable t) {
            LinkLogger.getInstance().e(t);
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                // 读取config
                LinkApi.getConfig(firstLaunch, new ConfigCallback(this));
            }
            break;
            case 4: {
                //根据不同的path获取mobid
                Object[] vals = (Object[]) msg.obj;
                // vals is {params, path, source, DataCallback} as built by requestMobId; the whole
                // array goes to MobIdCallback, which reads the callback at index 3.
                HashMap<String, Object> params = vals[0] != null ? (HashMap<String, Object>) vals[0] : null;
                String path = String.valueOf(vals[1]);
                String source = String.valueOf(vals[2]);
                LinkApi.getMobId(params, path, source, new MobIdCallback(this, vals));
            }
            break;
            case 5: {
                Object[] vals = (Object[]) msg.obj;
                String url = (String) vals[0];
                String mobId = (String) vals[1];
                // arg1 is 0 for a first upload and 1 for the retry queued by RetryCallback.
                int retry = msg.arg1;
                LinkApi.uploadLogRequest(url, mobId, new RetryCallback(this, retry, vals));
            }
            break;
            default:
        }

    }


    public void requestMobId(HashMap<String, Object> params, String path, String source, DataCallback callback) {
        Message message=new Message();
        message.what=4;
        message.obj=new Object[]{params,path,source,callback};
        handler.sendMessage(message);
    }

    void tryRestore() {
        // Restores run only on first launch or when the yyb flag from config is set. For example,
        // a first launch gives state 1, one request with status 1, then state 3, so later calls
        // send status 3; without a first launch the first request uses status 2.
        if (firstLaunch || linkConfig.isYingYongBao()) {
            if (state == 0) {
                if (firstLaunch) {
                    state = 1;
                } else {
                    state = 2;
                }
            }
            if (state != 1 && state != 2) {
                startRestore(state);
            } else {
                startRestore(state);
                state = 3;
            }
        }
    }

    private void startRestore(int status) {
        if (!requesting) {
            requesting = true;
            doRestore(status);
        }
    }

    /**
     * An empty url is ignored; mobId may be empty and is then left out of the upload body.
     */
    void uploadLog(String url, String mobId) {
        if (!TextUtils.isEmpty(url)) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = new Object[]{url, mobId};
            handler.sendMessage(msg);
        }
    }

    private void requestConfig() {
        Message msg = Message.obtain(handler, 2);
        msg.sendToTarget();
    }

    /**
     * listener is dereferenced here, so setListener must have been called before a restore starts.
     */
    private void doRestore(int status) {
        listener.notifyStart();
        LinkApi.getRestoreSceneData(status, new RestoreCallback(this));
    }

    public void setListener(LinkThread listener) {
        this.listener = listener;
    }


    /**
     * Sends status 3 with no callback, so a success is not delivered and a failure is only logged.
     */
    void cancelRestore() {
        LinkApi.getRestoreSceneData(3, null);
    }

}
