/*
 * Holds one noun definition from the reply: a code, its Chinese name and the definition text. All
 * three are Strings and stay null until set.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.response;

/**
 * 获取英文缩写名词定义
 */

public class GetMenstrualNounDefinitionActionResponse {
    private String NounCode;//名词代码
    private String NounName;//（中文）名词
    private String NounDefinition;//名词定义

    public String getNounCode() {
        return NounCode;
    }

    public void setNounCode(String nounCode) {
        NounCode = nounCode;
    }

    public String getNounName() {
        return NounName;
    }

    public void setNounName(String nounName) {
        NounName = nounName;
    }

    public String getNounDefinition() {
        return NounDefinition;
    }

    public void setNounDefinition(String nounDefinition) {
        NounDefinition = nounDefinition;
    }
}
