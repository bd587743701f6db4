package com.ZALDEZA.USUNCloud.module.chat.api.response;

// 不用返回
public class SendConsultImageChattingResponse {
}
