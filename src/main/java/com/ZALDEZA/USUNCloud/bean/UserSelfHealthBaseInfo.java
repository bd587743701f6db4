/*
 * Holds one user's health history as paired flag and detail fields, for example IsAllergy with
 * Allergy and IsLongDrugs with LongDrugsDetail.
 */
package com.ZALDEZA.USUNCloud.bean;

public class UserSelfHealthBaseInfo {

    public int Id;
    public int UserId;
    public String AbortionNum;
    public String GynecologicDetail;
    public int IsLongDrugs;
    public String TraumaSurgeryDetail;
    public int IsAllergy;
    public String PregnantNum;
    public String PuerperaNum;
    /**
     * IsDrinking, IsSmoke, IsDietary and IsSleepPatterns are Strings, while the other Is fields
     * are ints, so the two groups need different comparisons.
     */
    public String IsDrinking;
    public String IsSmoke;
    public String IsDietary;
    public String LongDrugsDetail;
    public int IsTraumaSurgery;
    public String Allergy;
    public String DueDate;
    public String IsSleepPatterns;
    public int IsThereHistory;
    public int IsGynecologic;
    public int RStatus;
    public String CreateTime;
    public String ThereHistoryDetail;
    public int FertilityConditions;
}
