/*
 * Holds the details of one consultation question. These are the doctor id, the patient's name, sex
 * and age, several text fields describing the question, a list of attached images and a creation
 * time. Every value except the image list is a String, including age and the conception field, so
 * no parsing happens here. ImageListBean pairs each full image link with a thumbnail link.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

public class GetConsultQuestionDetailResponse implements NonProguard{

	/**
	 * DoctorId : d47d836bc9f642d89a8f88d9c17df212
	 * PatientName : 张三
	 * PatientSexName : 女
	 * PatientAgeStr : 39岁
	 * QuestionDescription : 怀孕前的 那种黄不是量多了
	 * ConsultGoal : 帮助识别下
	 * IsConceptionStr : 否
	 * SymptomDuration : 两三天
	 * DiseaseName : 宫外孕
	 */

	private String DoctorId;
	private String PatientName;
	private String PatientSexName;
	/**
	 * Text with its unit, like the sample age string, not a number; parse it before comparing or
	 * sorting.
	 */
	private String PatientAgeStr;
	private String QuestionDescription;
	private String ConsultGoal;
	/**
	 * A String, not a boolean, and the sample holds a word rather than true or false, so test its
	 * text rather than treating it as a flag.
	 */
	private String IsConceptionStr;
	private String SymptomDuration;
	private String DiseaseName;
	/**
	 * Null when the question has no images or the field was never set, so check it before
	 * iterating.
	 */
	private List<ImageListBean> ImageList;
	/**
	 * Not listed in the class comment above; it holds only what setCreateTimeStr or the data
	 * filling this object puts there.
	 */
	private String CreateTimeStr;

	public String getCreateTimeStr() {
		return CreateTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		CreateTimeStr = createTimeStr;
	}

	public String getDoctorId() {
		return DoctorId;
	}

	public void setDoctorId(String DoctorId) {
		this.DoctorId = DoctorId;
	}

	public String getPatientName() {
		return PatientName;
	}

	public void setPatientName(String PatientName) {
		this.PatientName = PatientName;
	}

	public String getPatientSexName() {
		return PatientSexName;
	}

	public void setPatientSexName(String PatientSexName) {
		this.PatientSexName = PatientSexName;
	}

	public String getPatientAgeStr() {
		return PatientAgeStr;
	}

	public void setPatientAgeStr(String PatientAgeStr) {
		this.PatientAgeStr = PatientAgeStr;
	}

	public String getQuestionDescription() {
		return QuestionDescription;
	}

	public void setQuestionDescription(String QuestionDescription) {
		this.QuestionDescription = QuestionDescription;
	}

	public String getConsultGoal() {
		return ConsultGoal;
	}

	public void setConsultGoal(String ConsultGoal) {
		this.ConsultGoal = ConsultGoal;
	}

	public String getIsConceptionStr() {
		return IsConceptionStr;
	}

	public void setIsConceptionStr(String IsConceptionStr) {
		this.IsConceptionStr = IsConceptionStr;
	}

	public String getSymptomDuration() {
		return SymptomDuration;
	}

	public void setSymptomDuration(String SymptomDuration) {
		this.SymptomDuration = SymptomDuration;
	}

	public String getDiseaseName() {
		return DiseaseName;
	}

	public void setDiseaseName(String DiseaseName) {
		this.DiseaseName = DiseaseName;
	}

	public List<ImageListBean> getImageList() {
		return ImageList;
	}

	public void setImageList(List<ImageListBean> imageList) {
		ImageList = imageList;
	}

	/**
	 * One attachment: ImageUrl for the full image and ImageThumnailUrl for the smaller one, both
	 * kept as plain text.
	 */
	public static class ImageListBean implements NonProguard{
		/**
		 * ImageUrl : http://media.example/photo.jpg
		 * ImageThumnailUrl : http://media.example/photo.jpg
		 */

		private String ImageUrl;
		private String ImageThumnailUrl;

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String ImageUrl) {
			this.ImageUrl = ImageUrl;
		}

		public String getImageThumnailUrl() {
			return ImageThumnailUrl;
		}

		public void setImageThumnailUrl(String ImageThumnailUrl) {
			this.ImageThumnailUrl = ImageThumnailUrl;
		}
	}
}
