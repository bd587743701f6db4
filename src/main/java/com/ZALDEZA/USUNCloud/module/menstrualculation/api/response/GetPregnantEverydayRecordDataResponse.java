/*
 * Models a daily record reply during pregnancy: state text and tips, a due date, temperature and
 * weight readings with their bounds and defaults, a yes/no flag, and a nested operation context.
 * The outer class only stores values. MenstrualRecordOpContextBean adds an occurrence type, an
 * operation type, a tip, a default selection and a list of end-date strings.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.response;

import java.util.List;

public class GetPregnantEverydayRecordDataResponse  {

    /**
     * PregnantState : string
     * PregnantStateTip : string
     * PregnantStateTipType : string
     * DueDate : string
     * Temperature : 0
     * TemperatureTip : string
     * DefaultTemperature : 0
     * MinTemperature : 0
     * MaxTemperature : 0
     * Weight : 0
     * WieghtTip : string
     * MinWeight : 0
     * MaxWeight : 0
     * DefaultWeight : 0
     * IsMakeLove : true
     * MenstrualRecordOpContext : {"OccurType":"string","OpType":"string","OpTip":"string","DefaultSelectedValue":true,"EndDateList":["2017-10-20","2017-10-20","2017-10-20"]}
     */

    private String PregnantState;
    private String PregnantStateTip;
    private String PregnantStateTipType;
    /**
     * DueDate is kept as text, so callers parse it before any date arithmetic.
     */
    private String DueDate;
    /**
     * Temperature and DefaultTemperature are doubles while the min and max bounds are ints, so a
     * comparison promotes the bound, for example 36.5 against 37 compares 36.5 with 37.0.
     */
    private double Temperature;
    private String TemperatureTip;
    private double DefaultTemperature;
    private int MinTemperature;
    private int MaxTemperature;
    /**
     * Weight is an Object, unlike the int bounds below. Whatever form the reader puts here must be
     * checked with instanceof before converting it to a number, and it stays null when unset.
     */
    private Object Weight;
    private String WieghtTip;
    /**
     * MinWeight, MaxWeight and DefaultWeight hold whole numbers only and read 0 when never set.
     */
    private int MinWeight;
    private int MaxWeight;
    private int DefaultWeight;
    /**
     * Its accessor pair keeps the doubled prefix: isIsMakeLove and setIsMakeLove.
     */
    private boolean IsMakeLove;
    private MenstrualRecordOpContextBean MenstrualRecordOpContext;

    public String getPregnantState() {
        return PregnantState;
    }

    /**
     * Each parameter here shadows its field, so the this prefix is what stores the value. Without
     * it, the setter would only reassign its own parameter.
     */
    public void setPregnantState(String PregnantState) {
        this.PregnantState = PregnantState;
    }

    public String getPregnantStateTip() {
        return PregnantStateTip;
    }

    public void setPregnantStateTip(String PregnantStateTip) {
        this.PregnantStateTip = PregnantStateTip;
    }

    public String getPregnantStateTipType() {
        return PregnantStateTipType;
    }

    public void setPregnantStateTipType(String PregnantStateTipType) {
        this.PregnantStateTipType = PregnantStateTipType;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }

    public double getTemperature() {
        return Temperature;
    }

    public void setTemperature(double Temperature) {
        this.Temperature = Temperature;
    }

    public String getTemperatureTip() {
        return TemperatureTip;
    }

    public void setTemperatureTip(String TemperatureTip) {
        this.TemperatureTip = TemperatureTip;
    }

    public double getDefaultTemperature() {
        return DefaultTemperature;
    }

    public void setDefaultTemperature(double DefaultTemperature) {
        this.DefaultTemperature = DefaultTemperature;
    }

    public int getMinTemperature() {
        return MinTemperature;
    }

    public void setMinTemperature(int MinTemperature) {
        this.MinTemperature = MinTemperature;
    }

    public int getMaxTemperature() {
        return MaxTemperature;
    }

    public void setMaxTemperature(int MaxTemperature) {
        this.MaxTemperature = MaxTemperature;
    }

    public Object getWeight() {
        return Weight;
    }

    public void setWeight(Object Weight) {
        this.Weight = Weight;
    }

    public String getWieghtTip() {
        return WieghtTip;
    }

    public void setWieghtTip(String WieghtTip) {
        this.WieghtTip = WieghtTip;
    }

    public int getMinWeight() {
        return MinWeight;
    }

    public void setMinWeight(int MinWeight) {
        this.MinWeight = MinWeight;
    }

    public int getMaxWeight() {
        return MaxWeight;
    }

    public void setMaxWeight(int MaxWeight) {
        this.MaxWeight = MaxWeight;
    }

    public int getDefaultWeight() {
        return DefaultWeight;
    }

    public void setDefaultWeight(int DefaultWeight) {
        this.DefaultWeight = DefaultWeight;
    }

    public boolean isIsMakeLove() {
        return IsMakeLove;
    }

    public void setIsMakeLove(boolean IsMakeLove) {
        this.IsMakeLove = IsMakeLove;
    }

    public MenstrualRecordOpContextBean getMenstrualRecordOpContext() {
        return MenstrualRecordOpContext;
    }

    public void setMenstrualRecordOpContext(MenstrualRecordOpContextBean MenstrualRecordOpContext) {
        this.MenstrualRecordOpContext = MenstrualRecordOpContext;
    }

    /**
     * Operation context nested in the daily reply. Its fields stay null, or false for the boolean,
     * when never set.
     */
    public static class MenstrualRecordOpContextBean {
        /**
         * OccurType : string
         * OpType : string
         * OpTip : string
         * DefaultSelectedValue : true
         * EndDateList : ["2017-10-20","2017-10-20","2017-10-20"]
         */

        private String OccurType;
        private String OpType;
        /**
         * OpTip is an Object although the sample shows text, so callers check its type before
         * treating it as a String.
         */
        private Object OpTip;
        private boolean DefaultSelectedValue;
        /**
         * End dates are kept as strings and may repeat, as in the sample, since no parsing or
         * de-duplication happens here.
         */
        private List<String> EndDateList;

        public String getOccurType() {
            return OccurType;
        }

        public void setOccurType(String OccurType) {
            this.OccurType = OccurType;
        }

        public String getOpType() {
            return OpType;
        }

        public void setOpType(String OpType) {
            this.OpType = OpType;
        }

        public Object getOpTip() {
            return OpTip;
        }

        public void setOpTip(Object OpTip) {
            this.OpTip = OpTip;
        }

        public boolean isDefaultSelectedValue() {
            return DefaultSelectedValue;
        }

        public void setDefaultSelectedValue(boolean DefaultSelectedValue) {
            this.DefaultSelectedValue = DefaultSelectedValue;
        }

        public List<String> getEndDateList() {
            return EndDateList;
        }

        public void setEndDateList(List<String> EndDateList) {
            this.EndDateList = EndDateList;
        }
    }
}
