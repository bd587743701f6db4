/*
 * Holds a list of records that order themselves by their int Sort field.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class BreedYiamioHelpInfo {


    public List<VaccineListBean> VaccineList;


    /**
     * The natural order is ascending Sort, so a sort such as Collections.sort places Sort 1 before
     * Sort 2.
     */
    public static class VaccineListBean implements Serializable,Comparable<VaccineListBean> {
        public int Id;
        public String VaccineId;
        public String VaccineName;
        public int VaccineType;
        public String VaccineTypeName;
        public String GuardAgainst;
        public String InoculumTime;
        public int IsEssential;
        public int IsFree;
        public String Introduced;
        public String Sites;
        public String Taboo;
        public String Attentions;
        public String Url;
        public int Enableds;
        public int Sort;
        public int RemindMonths;
        public int RStatus;
        public String UpdateTime;


        @Override
        public int compareTo(VaccineListBean another) {
                // A null argument falls through to -1, which places this entry before it. For
                // example, this.Sort 5 against another.Sort 3 gives 1, equal Sorts give 0, and
                // this.Sort 2 against another.Sort 7 gives -1.
                if(another!=null){
                    if(another.Sort<this.Sort){
                        return 1;
                    }else if(another.Sort==this.Sort){
                        return 0;
                    }
                }
            return -1;
        }
    }
}
