/*
 * Empty event posted after a notification is deleted; it carries no data.
 */
package com.ZALDEZA.USUNCloud.module.message.ui.bean;

public class RefreshMsgTypeEvent {
}
