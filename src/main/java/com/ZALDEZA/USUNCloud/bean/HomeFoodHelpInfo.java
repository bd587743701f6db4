/*
 * Holds two parallel lists, categories and foods, each null until assigned. Both entry types carry
 * an FcCode string and an ROrder int, so the two lists can be grouped or ordered by those shared
 * values.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class HomeFoodHelpInfo
{

    public List<FoodsCategoryListBean> FoodsCategoryList;
    public List<FoodsListBean> FoodsList;

    public static class FoodsCategoryListBean implements Serializable {


        public String FcName;
        public String FcCode;
        public String FcDiet;
        public String FcImage;
        public int ROrder;

    }
    /**
     * Not Serializable, unlike FoodsCategoryListBean, so only category entries can be written to
     * an object stream.
     */
    public static class FoodsListBean {

        public int Id;
        public String FoodName;
        public String FoodImage;
        /**
         * Three separate int flags, one per group, each 0 when unset; each has its own
         * introduction string further down.
         */
        public int IsPregnantEat;
        public int IsPuerperaEat;
        public int IsInfantsEat;

        public String Introduction;
        public String FcCode;

        public int ROrder;
        public String Url;
        public String InfantsIntroduction;
        public String PuerperaEatIntroduction;
        public String PregnantIntroduction;
        public String FoodAlias;

    }
}
