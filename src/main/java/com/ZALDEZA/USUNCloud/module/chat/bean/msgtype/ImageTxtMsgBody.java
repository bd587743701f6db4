package com.ZALDEZA.USUNCloud.module.chat.bean.msgtype;

import com.ZALDEZA.USUNCloud.module.chat.bean.Message;

/**
 * 图文消息（MessageType.IMAGETXT）
 */
public class ImageTxtMsgBody extends Message {
}
