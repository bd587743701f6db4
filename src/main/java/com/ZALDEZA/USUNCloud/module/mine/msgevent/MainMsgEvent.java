/*
 * Event class with no fields, so an instance carries nothing beyond its type.
 */
package com.ZALDEZA.USUNCloud.module.mine.msgevent;

public class MainMsgEvent {
}
