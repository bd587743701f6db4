package com.ZALDEZA.USUNCloud.module.chat.ui.bean;

/**
 * 点击聊天中医生头像时发出，聊天页收到后打开医生详情
 */
public class JumpDoctorDetailEvent {
}
