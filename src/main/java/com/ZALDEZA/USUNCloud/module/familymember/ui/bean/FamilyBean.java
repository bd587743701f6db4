/*
 * Holds one mutable family relation string. It is set by the constructor and can be replaced later
 * through the setter, with no validation, so null passes through unchanged.
 */
package com.ZALDEZA.USUNCloud.module.familymember.ui.bean;

public class FamilyBean {
    private String familyRelation;

    public String getFamilyRelation() {
        return familyRelation;
    }

    public FamilyBean(String familyRelation) {
        this.familyRelation = familyRelation;

    }

    public void setFamilyRelation(String familyRelation) {
        this.familyRelation = familyRelation;
    }
}
