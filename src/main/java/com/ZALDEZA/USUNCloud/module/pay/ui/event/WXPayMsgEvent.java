/*
 * Declares an empty class with no fields, constructor arguments or methods.
 */
package com.ZALDEZA.USUNCloud.module.pay.ui.event;

public class WXPayMsgEvent {
}
