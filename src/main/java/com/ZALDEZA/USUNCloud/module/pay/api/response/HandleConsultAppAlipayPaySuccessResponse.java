/*
 * Empty reply type for reporting a verified Alipay payment; it has only a no-argument constructor.
 */
package com.ZALDEZA.USUNCloud.module.pay.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * Desc   : 补充支付宝处理支付结果验证成功
 */
public class HandleConsultAppAlipayPaySuccessResponse implements NonProguard {

    public HandleConsultAppAlipayPaySuccessResponse() {}
}
