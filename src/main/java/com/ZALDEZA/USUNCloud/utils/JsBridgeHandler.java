/*
 * Wraps the JS bridge in two modes chosen by constructor. With a name only, it registers a native
 * handler that forwards each call from the page to the subclass's hander method. With data, it
 * sends that data to a page-side handler and ignores the reply. The work happens in the
 * constructor, so the object itself need not be kept.
 */
package com.ZALDEZA.USUNCloud.utils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 对js桥接口的一次封装
 *
 */
public abstract class JsBridgeHandler {

	public JsBridgeHandler(String name, BridgeWebView webView) {
		registerHandler(name, webView);
	}

	public JsBridgeHandler(String name, String data, BridgeWebView webView) {
		callHandler(name, data, webView);
	}

	private void registerHandler(String name, final BridgeWebView webView) {
		webView.registerHandler(name, new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction responseCallback) {
				// The page's callback is passed through, so the subclass must reply through
				// responseCallback itself.
				hander(data, responseCallback);

			}
		});
	}

	private void callHandler(String name, String data, final BridgeWebView webView) {
		webView.callHandler(name, data, new CallBackFunction() {

			@Override
			public void onCallBack(String data) {

			}
		});
	}

	public abstract void hander(String data, CallBackFunction responseCallback);
}
