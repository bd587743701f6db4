/*
 * Empty reply type for a consult refund; it declares no fields to receive data.
 */
package com.ZALDEZA.USUNCloud.module.pay.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class ConsultRefundResponse implements NonProguard {
}
