package com.ZALDEZA.USUNCloud.module.message.ui.bean;

/**
 * Des:消息是否已读
 */
public class MsgEventIsRead {
}
