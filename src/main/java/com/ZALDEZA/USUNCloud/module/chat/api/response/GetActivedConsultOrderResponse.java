/*
 * Holds the reply to an active-consult-order check as plain fields with getters and setters. It
 * covers whether free and charged consultations are enabled, a reason string for each, whether an
 * active order exists, that order's id and a tip text. Nothing is computed: each getter returns
 * only what was last stored.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/*
{
	"IsEnableFreeConsult": true,
  "DiabledFreeConsultReason": "xxxx",
  "IsEnableChargeConsult": true,
  "DiabledChargeConsultReason": "xxxx",
	"IsHasActivedConsultOrder": "true",
	"ActivedConsultOrderId": "",
	"HasActivedConsultOrderTip": "您和医生还有[XX]问没有回复，您必须要等待医生回复之后才能再发问问"
}
*/
public class GetActivedConsultOrderResponse implements NonProguard{
	/**
	 * IsEnableFreeConsult : true
	 * DiabledFreeConsultReason : xxxx
	 * IsEnableChargeConsult : true
	 * DiabledChargeConsultReason : xxxx
	 * IsHasActivedConsultOrder : true
	 * ActivedConsultOrderId :
	 * HasActivedConsultOrderTip :
	 */

	private boolean IsEnableFreeConsult;
	/**
	 * Text kept beside IsEnableFreeConsult. It is null when never set, like every String field
	 * here, while the boolean fields default to false.
	 */
	private String DiabledFreeConsultReason;
	private boolean IsEnableChargeConsult;
	private String DiabledChargeConsultReason;
	/**
	 * Goes with ActivedConsultOrderId and HasActivedConsultOrderTip. The sample shows the id as an
	 * empty string, so check it for empty as well as null.
	 */
	private boolean IsHasActivedConsultOrder;
	private String ActivedConsultOrderId;
	private String HasActivedConsultOrderTip;

	/**
	 * The is prefix sits in front of a property already called IsEnableFreeConsult, which gives
	 * the double isIs. The other two boolean getters follow the same pattern.
	 */
	public boolean isIsEnableFreeConsult() {
		return IsEnableFreeConsult;
	}

	public void setIsEnableFreeConsult(boolean IsEnableFreeConsult) {
		this.IsEnableFreeConsult = IsEnableFreeConsult;
	}

	public String getDiabledFreeConsultReason() {
		return DiabledFreeConsultReason;
	}

	public void setDiabledFreeConsultReason(String DiabledFreeConsultReason) {
		this.DiabledFreeConsultReason = DiabledFreeConsultReason;
	}

	public boolean isIsEnableChargeConsult() {
		return IsEnableChargeConsult;
	}

	public void setIsEnableChargeConsult(boolean IsEnableChargeConsult) {
		this.IsEnableChargeConsult = IsEnableChargeConsult;
	}

	public String getDiabledChargeConsultReason() {
		return DiabledChargeConsultReason;
	}

	public void setDiabledChargeConsultReason(String DiabledChargeConsultReason) {
		this.DiabledChargeConsultReason = DiabledChargeConsultReason;
	}

	public boolean isIsHasActivedConsultOrder() {
		return IsHasActivedConsultOrder;
	}

	public void setIsHasActivedConsultOrder(boolean IsHasActivedConsultOrder) {
		this.IsHasActivedConsultOrder = IsHasActivedConsultOrder;
	}

	public String getActivedConsultOrderId() {
		return ActivedConsultOrderId;
	}

	public void setActivedConsultOrderId(String ActivedConsultOrderId) {
		this.ActivedConsultOrderId = ActivedConsultOrderId;
	}

	public String getHasActivedConsultOrderTip() {
		return HasActivedConsultOrderTip;
	}

	public void setHasActivedConsultOrderTip(String HasActivedConsultOrderTip) {
		this.HasActivedConsultOrderTip = HasActivedConsultOrderTip;
	}
}
