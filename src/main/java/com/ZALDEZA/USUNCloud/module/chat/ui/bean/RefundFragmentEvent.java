package com.ZALDEZA.USUNCloud.module.chat.ui.bean;

/**
 * 退款成功后发出，聊天页收到后隐藏输入栏并显示“已退款”
 */
public class RefundFragmentEvent {
}
