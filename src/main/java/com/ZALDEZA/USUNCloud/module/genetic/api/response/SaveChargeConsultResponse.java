package com.ZALDEZA.USUNCloud.module.genetic.api.response;

/**
 * The paid question's answer: the new order's CosultOrderId or, when the doctor already has an
 * open order of the patient, that order's tip, which SaveChargeConsultCallBack reads as a
 * SaveFreeConsultResponse.
 */
public class SaveChargeConsultResponse extends SaveFreeConsultResponse {
}
