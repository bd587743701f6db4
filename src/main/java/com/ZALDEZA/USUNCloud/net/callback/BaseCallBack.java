/*
 * Base OkHttp callback that turns a raw HTTP reply into typed results delivered through a
 * caller-supplied Handler. onResponse parses the body with Gson into BaseResultEntity using mType
 * and routes by its ret code: success posts onResult and may cache the body, while HTTP failures,
 * non-success codes and exceptions fill an ActionException for handlerError, which attaches any
 * cached data before calling onError. Callers must set mType and the Handler before the call
 * completes, and setActionCache before it when caching or error upload is needed. showDialog and
 * setMCall tie a cancellable progress dialog to the Call.
 */
package com.ZALDEZA.USUNCloud.net.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ZALDEZA.USUNCloud.base.baseapi.WriteApiErrorLogAction;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.ZALDEZA.USUNCloud.utils.ACache;
import com.ZALDEZA.USUNCloud.net.listener.ExceptionListener;
import com.ZALDEZA.USUNCloud.net.utils.DialogUtils.DialogUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseCallBack<T> implements Callback {
    /**
     * Server ret codes compared in onResponse. Only RET_OK counts as success, and codes without a
     * case of their own go to the default branch. Transport and HTTP failures use -9999, which has
     * no named constant.
     */
    public final static int RET_NOTUSE=-88;
    private Type mType;
    private Gson gson;
    private ExceptionListener exceptionListener;
    public final static int RET_ERROR_PAR  = -3;
    public final static int RET_RELOGINV   = -10;
    public final static int RET_TokenExpiration   = -10002;
    public final static int RET_Illegal   = -10003;
    public final static int RET_Unauthorized   = -11;
    public final static int RET_RELOGIN   = -13;

    public final static int RET_ERROR      = -99;
    public final static int RET_OK=1;
    private Dialog mdialog;
    private Handler handler;
    private Context context;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * getActionApi() of this action serves as the cache key and as the URL reported by toUpload.
     */
    private BaseAction baseAction;//记录缓存参数
    private ACache acacheManager;//缓存管理类
    /**
     * Set only by setActionCache. It controls writing to the cache, not reading from it.
     */
    private boolean isCache=false;//缓存开关
    private Call mCall;
    /**
     * Request parameters forwarded to toUpload. When null or empty, the error log carries no
     * parameters.
     */
    private String json;
    /**
     * gson starts null because onResponse creates a fresh Gson for every response.
     */
    public BaseCallBack(){
        gson = null;
    }
    public BaseCallBack(String json){
        gson=null;
        this.json=json;
    }
    public void setmType(Type type) {
        this.mType = type;
    }
    public void setmHandler(Handler handler){
        this.handler=handler;
    }
    public void setExceptionListener(ExceptionListener exceptionListener){
        this.exceptionListener=exceptionListener;
    }
    /**
     * The dialog is created once and then reused. Cancelling it by the user cancels mCall, so
     * setMCall must run first for that cancel to reach the request. A null context does nothing.
     */
    public void showDialog(Context mcontext){
        if (mcontext!=null){
            if (mdialog==null){
                mdialog= DialogUtils.getDialogV3(mcontext);
                mdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (mCall!=null){
                            mCall.cancel();
                        }
                    }
                });
            }
            if (mdialog!=null){
                mdialog.show();//显示dialog
            }
        }
    }
    /**
     * Only a visible dialog is cancelled. cancel() also fires the OnCancelListener from
     * showDialog, so mCall.cancel() runs here as well.
     */
    private void cancelDialog() {
        if (mdialog==null){
            return;
        }
        if (!mdialog.isShowing()){
            return;
        }
        mdialog.cancel();
    }
    @Override
    public void onFailure(Call call, final IOException e) {//连接失败
        Log.e("BaseCallBack",e.toString());
        cancelDialog();
        ActionException exception=new ActionException();
        exception.setRet(-9999);
        exception.setErrorMsg(e.toString());
        handlerError(exception);
    }
    /**
     * 解析返回的值
     *
     * @param call
     * @param response
     * @throws IOException
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        String resullt = null;
        ActionException errorAction =new ActionException();
        gson = new Gson();
        // The body is never read on a non-200 status, so resullt stays null and the response is
        // closed here.
        if (code != 200) {//服务器端响应失败，可以根据情况自定义异常
            resullt = null;
            response.close();
            Log.e("sssssss","网络请求错误");
            errorAction.setRet(-9999);
            errorAction.setErrorMsg("网络请求错误");
        } else {
            BaseResultEntity<T> baseResultEntity=null;
            try {
                resullt = response.body().string();//获取服务器返回结果

                // Gson returns null for an empty body. That skips the switch and leaves
                // errorAction untouched, so the null-entity case later reaches getAllResponse.
                baseResultEntity = gson.fromJson(resullt, mType);
                if (baseResultEntity != null) {
                    int code1 = baseResultEntity.getRet();
                    switch (code1) {
                        case BaseCallBack.RET_OK://正常
                            Logger.e("BaseResultEntity-->"+baseResultEntity.toString());
                            handlerSuccees(baseResultEntity.getMsg(), baseResultEntity.getData(),baseResultEntity.getRet());//网络请求成功
                            // The raw body is cached under the action's API key for 2*24*60*60 =
                            // 172800 seconds (two days). This happens only after onResult has been
                            // posted, and only when caching is switched on and a manager exists.
                            if (isCache) {
                                    if (acacheManager != null){
                                        acacheManager.put(baseAction.getActionApi(), resullt,2*24*60*60);
                                    }
                            }
                            break;
                        case BaseCallBack.RET_TokenExpiration:
                            errorAction.setRet(RET_TokenExpiration);
                            // The server message is replaced with a fixed generic one, while the
                            // server data is kept.
                            errorAction.setErrorMsg("网络请求失败，请稍后重试");
                            errorAction.setData(baseResultEntity.getData());

                            break;
                        case BaseCallBack.RET_ERROR:
                            Log.d("LogInterceptor","fff" +
                                    "=======");
                            errorAction.setRet(RET_ERROR);
                            errorAction.setErrorMsg(baseResultEntity.getMsg());
                            errorAction.setData(baseResultEntity.getData());
                            // Only RET_ERROR uploads an error log. It sends the serialized
                            // errorAction, the request json and the action's API.
                            toUpload(baseAction.getActionApi(),json,new Gson().toJson(errorAction));//向服务器上传错误信息
                            break;
                        case BaseCallBack.RET_RELOGIN:
                            errorAction.setRet(RET_RELOGIN);
                            errorAction.setErrorMsg(baseResultEntity.getMsg());
                            errorAction.setData(baseResultEntity.getData());
                            break;
                        case BaseCallBack.RET_RELOGINV:

                            errorAction.setRet(RET_RELOGINV);
                            errorAction.setErrorMsg(baseResultEntity.getMsg());
                            errorAction.setData(baseResultEntity.getData());
                            break;
                        // Without a break, the next case overwrites these values, so a ret of -88
                        // reaches onError as ret -1004 with the same message and data.
                        case BaseCallBack.RET_NOTUSE:
                            errorAction.setRet(RET_NOTUSE);
                            errorAction.setErrorMsg(baseResultEntity.getMsg());
                            errorAction.setData(baseResultEntity.getData());
                            // 没有 break，继续按 -10004 处理
                        case -10004:
                            errorAction.setRet(-1004);
                            errorAction.setErrorMsg(baseResultEntity.getMsg());
                            errorAction.setData(baseResultEntity.getData());
                            break;
                        default:
                            // The server's own ret is kept, and its message is prefixed.
                            errorAction.setRet(baseResultEntity.getRet());

                            errorAction.setErrorMsg("发生错误" + baseResultEntity.getMsg());
                            errorAction.setData(baseResultEntity.getData());
                            break;
                    }
                }
            } catch (Exception e) {
                // This catches any exception: a read failure, a JSON syntax error, or one thrown
                // while posting the success callback. ret and msg are added only if parsing got
                // far enough to produce an entity. The exception alone is enough to route to
                // handlerError.
                if (baseResultEntity!=null){
                    errorAction.setRet(baseResultEntity.getRet());
                    errorAction.setErrorMsg("发生了其他错误" + baseResultEntity.getMsg());
                }
                errorAction.setException(e);
            }
        }
        // An untouched errorAction (msg null, ret 0, no exception) means RET_OK or a body that parsed to null.
        // The raw body then goes to getAllResponse. For RET_OK this comes after onResult was
        // posted, so both run, in that order.
        if (errorAction.getErrorMsg() == null && errorAction.getRet() == 0 && errorAction.getException() == null) {
            handlerAllResponse(resullt);//网络请求成功
        } else {
            handlerError(errorAction);
        }
    }


    /**
     * Fire-and-forget POST of the error details through HttpManager. Its anonymous callback
     * ignores the result.
     */
    private void toUpload(String string, String json, String s) {
        WriteApiErrorLogAction writeApiErrorLogAction=new WriteApiErrorLogAction();
        writeApiErrorLogAction.setRequestUrl(string);
        if (!TextUtils.isEmpty(json)){
            writeApiErrorLogAction.setRequestParam(json);
        }

        writeApiErrorLogAction.setRequestResult(s);
        HttpManager.getInstance().asyncPost(null, writeApiErrorLogAction, new BaseCallBack() {
            @Override
            public void onResult(Object o, String s, int i) {

            }
        });
    }

    /**
     * 请求异常时调用次方法，可以根据具体需求来实现统一的异常处理流程
     *
     * @param exception
     */
    private void handlerError(ActionException exception) {
        // onError runs on the Handler's thread. If a cache manager exists, the body cached under
        // the action's API is parsed and its data passed along, so the UI can show stale content.
        // When there is no manager or no entry, cacheResult stays null and the data is null. Any
        // exception, including one thrown by an onError override, is only logged.
        Logger.e("exception-->"+exception.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String cacheResult=null;
                    BaseResultEntity<T> baseResultEntity=null;
                    if (acacheManager!=null) {
                         cacheResult = acacheManager.getAsString(baseAction.getActionApi());
                         baseResultEntity = new Gson().fromJson(cacheResult, mType);//进行解析
                    }
                    if (cacheResult == null) {
                        onError(exception,null);
                    }else{
                        onError(exception,baseResultEntity.getData());
                    }
                } catch (Exception e) {
                    Log.e("exception", e.toString());
                }
            }
        });
        // The dialog is cancelled right after the post, usually before onError has run.
        cancelDialog();
    }


    /**
     * 请求成功时调用
     *
     * @param msg
     * @param result
     */
    private void handlerSuccees(final String msg, final T result, final int ret) {
        // onResult receives the entity's data, msg and ret on the Handler's thread. The dialog
        // closes without waiting for the callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result, msg, ret);
            }
        });
        cancelDialog();
    }
    /**
     * The raw body reaches getAllResponse only when errorAction is untouched, that is on a 200
     * response with RET_OK or an entity that parsed to null.
     */
    private void handlerAllResponse(final String msg){
        handler.post(new Runnable() {
            @Override
            public void run() {
                final String response=msg;
                getAllResponse(response);
            }
        });
        cancelDialog();
    };
    public void setMCall(Call call){
        this.mCall=call;
    }
    /**
     * 当获取数据成功的时候的回调，会传入已封装好的实体
     */
    public abstract void onResult(T result,String msg,int ret);

    /**
     * 当数据返回失败时调用，当有固定数据处理流程时子类不用处理，无固定流程时则要在子类中实现此回调
     *
     * @param
     */
    public void onError(ActionException error,T data) {
        // A null or empty ActionException (no message, no exception, ret 0) is ignored. Anything
        // else goes to exceptionListener when one is set. data is unused by default and is there
        // for overrides.
        if (error==null||(error.getErrorMsg()==null&&error.getException()==null&&error.getRet()==0)) {

        }else{
            if (exceptionListener!=null){
                exceptionListener.onHttpException(error);
            }
        }
    }
    /**
     * Same filtering as the two-argument overload. handlerError never calls this one.
     */
    public void onError(ActionException error){
        if (error==null||(error.getErrorMsg()==null&&error.getException()==null&&error.getRet()==0)) {

        }else{
            if (exceptionListener!=null){
                exceptionListener.onHttpException(error);
            }
        }
    }

    /**
     * 设置Acations的缓存参数
     * @param action
     */
    public void setActionCache(BaseAction action) {
        // action must be non-null. The ACache manager is created once, from HttpManager's context,
        // only when the action enables caching. Once created it stays, so handlerError keeps
        // reading the cache even if a later action disables caching.
        this.baseAction=action;
        this.isCache=action.isCache();
        if (action.isCache()){
            if (acacheManager==null){
                acacheManager= ACache.get(HttpManager.getMcontext());
            }
        }
    }
    /**
     * No-op hook. Override it to receive the raw response body.
     */
    public void  getAllResponse(String result){}
}
