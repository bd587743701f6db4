// Stand-in for JsBridge (lzyzsd): a WebView that lets the page and Java call each other's handlers by name.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Once a page has loaded, a small script gives it window.WebViewJavascriptBridge with
 * registerHandler(name, fn(data, responseCallback)), callHandler(name, data, fn(response)) and
 * init(fn), and fires the document event "WebViewJavascriptBridgeReady". Page calls reach the Java
 * handlers registered here (on the main thread); Java calls made before the page is ready wait
 * until it is.
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class BridgeWebView extends WebView {
    private static final String NATIVE_NAME = "JsBridgeNative";
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function str(v){return v==null?null:(typeof v==='string'?v:JSON.stringify(v));}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(fn){defaultHandler=fn;},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,fn){var id='';"
            + "if(fn){id='js_cb_'+(++uid);callbacks[id]=fn;}"
            + NATIVE_NAME + ".send(name,str(data),id);},"
            + "_handleResponse:function(id,data){var fn=callbacks[id];if(fn){delete callbacks[id];fn(data);}},"
            + "_handleMessage:function(name,data,id){var fn=handlers[name]||defaultHandler;if(!fn){return;}"
            + "fn(data,function(resp){" + NATIVE_NAME + ".respond(id,str(resp));});}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new ConcurrentHashMap<>();
    private final List<String> pendingScripts = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean pageReady;
    private final AtomicLong callbackId = new AtomicLong();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The page reaches Java through this added JavaScript interface and an injected inline
        // script; JsBridge itself loads its script from assets and passes messages through a
        // custom URL scheme that its WebViewClient intercepts.
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageReady = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUrl("javascript:" + BRIDGE_SCRIPT);
                pageReady = true;
                for (String script : pendingScripts) {
                    loadUrl("javascript:" + script);
                }
                pendingScripts.clear();
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler handlerName with data; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_cb_" + callbackId.incrementAndGet();
            responseCallbacks.put(id, callBack);
        }
        runScript("WebViewJavascriptBridge._handleMessage(" + quote(handlerName) + "," + quote(data) + ","
                + quote(id) + ")");
    }

    /** Runs script in the page, on the main thread, once the bridge script is in place. */
    private void runScript(final String script) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runScript(script);
                }
            });
        } else if (pageReady) {
            loadUrl("javascript:" + script);
        } else {
            pendingScripts.add(script);
        }
    }

    private static String quote(String value) {
        return value == null ? "null" : JSONObject.quote(value);
    }

    /** The object the page script talks to; its methods run on a WebView thread. */
    private class NativeSide {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String responseId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            if (responseId != null && !responseId.isEmpty()) {
                                runScript("WebViewJavascriptBridge._handleResponse(" + quote(responseId) + ","
                                        + quote(response) + ")");
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void respond(final String responseId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = responseCallbacks.remove(responseId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
