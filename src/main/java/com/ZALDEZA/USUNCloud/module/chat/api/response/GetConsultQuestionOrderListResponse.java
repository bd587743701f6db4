/*
 * Describes one consult order in a list: its id, patient and doctor ids, status code and name, and
 * flags for active, free and whether chatting exists. Fields are declared between the methods at
 * scattered places, which has no effect on behaviour. Booleans default to false and Strings to
 * null when not set.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class GetConsultQuestionOrderListResponse implements NonProguard{
	/**
	 * ConsultOrderId : 34b1187d24724dfd80b542c945393ad1
	 * PatientId : abc
	 * DoctorId : f694a6157bf94f2cbfbaf0b86d9852c2
	 * IsActived : false
	 */

	private String ConsultOrderId;
	private String PatientId;
	private String DoctorId;
	private String ConsultOrderStatusName;
	private boolean IsActived;

	/**
	 * Prints the three ids and IsActived only. The status, free and chatting values are left out,
	 * so log output does not show them.
	 */
	@Override
	public String toString() {
		return "GetConsultQuestionOrderListResponse{" +
				"ConsultOrderId='" + ConsultOrderId + '\'' +
				", PatientId='" + PatientId + '\'' +
				", DoctorId='" + DoctorId + '\'' +
				", IsActived=" + IsActived +
				'}';
	}

	/**
	 * These accessors drop the Is prefix, so the JavaBeans property is free, while isIsActived
	 * keeps its prefix. Tools using JavaBeans naming see the two differently.
	 */
	private boolean IsFree;

	public boolean isFree() {
		return IsFree;
	}

	public void setFree(boolean free) {
		IsFree = free;
	}

	public String getConsultOrderStatus() {
		return ConsultOrderStatus;
	}

	public void setConsultOrderStatus(String consultOrderStatus) {
		ConsultOrderStatus = consultOrderStatus;
	}

	public String getConsultOrderStatusName() {
		return ConsultOrderStatusName;
	}

	// the value is not stored
	public void setConsultOrderStatusName(String consultOrderStatusName) {
	}

	/**
	 * Same naming as isFree: the property is hasChatting, backed by IsHasChatting, declared at the
	 * end of the class.
	 */
	public boolean isHasChatting() {
		return IsHasChatting;
	}

	public void setHasChatting(boolean hasChatting) {
		IsHasChatting = hasChatting;
	}

	private String ConsultOrderStatus;

	public String getConsultOrderId() {
		return ConsultOrderId;
	}

	public void setConsultOrderId(String ConsultOrderId) {
		this.ConsultOrderId = ConsultOrderId;
	}

	public String getPatientId() {
		return PatientId;
	}

	public void setPatientId(String PatientId) {
		this.PatientId = PatientId;
	}

	public String getDoctorId() {
		return DoctorId;
	}

	public void setDoctorId(String DoctorId) {
		this.DoctorId = DoctorId;
	}

	public boolean isIsActived() {
		return IsActived;
	}

	public void setIsActived(boolean IsActived) {
		this.IsActived = IsActived;
	}
	private boolean IsHasChatting ;

}
