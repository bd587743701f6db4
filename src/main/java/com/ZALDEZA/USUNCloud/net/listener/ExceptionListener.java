/*
 * Callback contract for receiving an ActionException raised by an HTTP call.
 */
package com.ZALDEZA.USUNCloud.net.listener;

import com.ZALDEZA.USUNCloud.net.ActionException;

public interface ExceptionListener {

    void onHttpException(ActionException e);
}
