/*
 * Carries five boolean flags about a consult order's chat state: active, pay allowed, refund
 * allowed, doctor has replied, and free. Each is a primitive, so a flag missing from the data
 * reads false. The getters only return what was stored.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/*
{
	"IsActived": true,
	"IsEnablePay": true,
	"IsEnableRefund": true,
	"IsExistDoctorReply": true,
	"IsFree": false
}
*/
public class GetConsultOrderChattingBusinessInfoResponse implements NonProguard{
	/**
	 * IsActived : true
	 * IsEnablePay : true
	 * IsEnableRefund : true
	 * IsExistDoctorReply : true
	 * IsFree : false
	 */

	private boolean IsEnablePay;
	private boolean IsEnableRefund;
	/**
	 * Declared third here though listed first in the sample; declaration order has no effect on
	 * the accessors.
	 */
	private boolean IsActived;
	private boolean IsExistDoctorReply;
	private boolean IsFree;

	public boolean isIsEnablePay() {
		return IsEnablePay;
	}

	public void setIsEnablePay(boolean IsEnablePay) {
		this.IsEnablePay = IsEnablePay;
	}

	public boolean isIsEnableRefund() {
		return IsEnableRefund;
	}

	public void setIsEnableRefund(boolean IsEnableRefund) {
		this.IsEnableRefund = IsEnableRefund;
	}

	public boolean isIsActived() {
		return IsActived;
	}

	public void setIsActived(boolean IsActived) {
		this.IsActived = IsActived;
	}

	public boolean isIsExistDoctorReply() {
		return IsExistDoctorReply;
	}

	public void setIsExistDoctorReply(boolean IsExistDoctorReply) {
		this.IsExistDoctorReply = IsExistDoctorReply;
	}

	public boolean isIsFree() {
		return IsFree;
	}

	public void setIsFree(boolean IsFree) {
		this.IsFree = IsFree;
	}

}
