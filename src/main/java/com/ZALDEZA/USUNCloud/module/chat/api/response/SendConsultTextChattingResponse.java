package com.ZALDEZA.USUNCloud.module.chat.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * 问病咨询，不需要返回值
 */
public class SendConsultTextChattingResponse implements NonProguard {
}
