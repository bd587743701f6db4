/*
 * Holds one list of food entries, null until assigned, each Serializable and carrying names,
 * image, flags, order, link and several text fields.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class HomeFoodSubInfo
{

    public List<FoodsListBean> FoodsList;

    /**
     * Has the fields of HomeFoodHelpInfo.FoodsListBean plus RStatus and TechniquesBuy, and unlike
     * that type is Serializable.
     */
    public static class FoodsListBean implements Serializable {
        public String FcCode;
        public int RStatus;
        public String FoodName;
        public int Id;
        public String FoodImage;
        public int IsPregnantEat;
        public int IsPuerperaEat;
        public int IsInfantsEat;
        public String Introduction;
        public int ROrder;
        public String Url;
        public String InfantsIntroduction;
        public String PuerperaEatIntroduction;
        public String PregnantIntroduction;
        public String TechniquesBuy;
        public String FoodAlias;
    }
}
