/*
 * Groups the lists carried by one response into a single Serializable object: header ads, info
 * categories, recent items, reminders, inspection times, comments, knowledge entries and vaccine
 * entries. Most element types are nested here as public-field beans. Reminder elements reuse
 * RemindAllInfo.RemindUserListBean, and knowledge elements reuse HomeKnowledgeInfo.DataBean.
 * InfoClsBean also carries ORMLite annotations, so the same class can be stored as rows of the
 * infoclsbean table.
 */
package com.ZALDEZA.USUNCloud.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * When an instance is written with java.io serialization, every non-null list and element it holds
 * must be Serializable too, and the nested beans declared here all are.
 */
public class PortAllInfo implements Serializable {
    public int ret;
    /**
     * msg is typed Object, so its runtime type must be checked before casting.
     */
    public Object msg;
    public List<HeaderAdBean> headerAd;
    public List<InfoClsBean> infoCls;
    public List<LastFcListBean> lastFcList;
    public List<LastInfoBean> lastInfo;
    public List<RemindAllInfo.RemindUserListBean> RemindList;
    public List<InspectionTimeBean> InspectionTimeList;
    public List<NewsCommentBean> NewsCommentList;
    public List<HomeKnowledgeInfo.DataBean> KnowledgeList;
    public List<VaccineBean> VaccineList;




    /**
     * RemindMonths and nowMonths are ints and can be compared directly, but InoculumTime stays a
     * String that callers must parse themselves.
     */
    public static class VaccineBean implements Serializable{
        public int RemindMonths;
        public String InoculumTime;
        public int VaccineType;
        public String VaccineTypeName;
        public String VaccineName;
        public int nowMonths;
    }


    /**
     * Same shape as VaccineBean but counted in weeks: RemindWeeks and nowWeeks are ints, and
     * InspectionTime is an unparsed String.
     */
    public static class InspectionTimeBean implements Serializable{
        public int RemindWeeks;
        public int nowWeeks;
        public String AntenatalCareName;
        public String InspectionTime;
    }

    public static class NewsCommentBean implements Serializable{
        public int Id;
        public int CommentCnt;
        public int CommentEnable;
        public int HitCnt;
        public String Cls;
        public String Icon0;
        public String Icon1;
        public String Icon2;
        public String NickName;
        public String ReleaseTime;
        public String SubCls;
        public String SubClsDesc;
        public String Summary;
        public String Title;
        public String Url;
        public String UserIcon;
    }

    public static class KnowledgeBean implements Serializable{
        public String Cls;
        public int CommentCnt;
        public int CommentEnable;
        public int HitCnt;
        public String Icon0;
        public int Id;
        public String ReleaseTime;
        public String SubCls;
        public String SubClsDesc;
        public String Summary;
        public String Title;
        public String Url;
    }

    public static class LastFcListBean implements Serializable{
        public String FcCode;
        public String FcName;
        public String FcImage;
    }

    /**
     * LastInfoBean and HeaderAdBean have the same fields, but only HeaderAdBean overrides
     * toString, so logging a LastInfoBean prints the default class-and-hash form.
     */
    public static class LastInfoBean implements Serializable{
        public int Id;
        public String Title;
        public String Cls;
        public String SubCls;
        public String Icon0;
        public String Icon1;
        public String Icon2;
        public String Summary;
        public String ReleaseTime;
        public int HitCnt;
        public int CommentEnable;
        public int CommentCnt;
        /**
         * Typed Object, unlike the String ReleaseTime, so its runtime type depends on how the bean
         * was filled.
         */
        public Object CommentTime;
        public String Url;


    }

    public static class HeaderAdBean implements Serializable {
        public int Id;
        public String Title;
        public String Cls;
        public String SubCls;
        public String Icon0;
        public String Icon1;
        public String Icon2;
        public String Summary;
        public String ReleaseTime;
        public int HitCnt;
        public int CommentEnable;
        public int CommentCnt;
        public Object CommentTime;
        public String Url;

        /**
         * String fields are wrapped in single quotes and print as 'null' when unset. CommentTime
         * prints through its own toString, or as null.
         */
        @Override
        public String toString() {
            return "HeaderAdBean{" +
                    "Id=" + Id +
                    ", Title='" + Title + '\'' +
                    ", Cls='" + Cls + '\'' +
                    ", SubCls='" + SubCls + '\'' +
                    ", Icon0='" + Icon0 + '\'' +
                    ", Icon1='" + Icon1 + '\'' +
                    ", Icon2='" + Icon2 + '\'' +
                    ", Summary='" + Summary + '\'' +
                    ", ReleaseTime='" + ReleaseTime + '\'' +
                    ", HitCnt=" + HitCnt +
                    ", CommentEnable=" + CommentEnable +
                    ", CommentCnt=" + CommentCnt +
                    ", CommentTime=" + CommentTime +
                    ", Url='" + Url + '\'' +
                    '}';
        }
    }

    /**
     * Maps to the infoclsbean table, and none of its fields is marked as id.
     */
    @DatabaseTable(tableName = "infoclsbean")
    public static class InfoClsBean implements Serializable {

        /**
         * Each columnName is set explicitly, so renaming a Java field does not rename its column.
         */
        @DatabaseField(columnName = "Cls")
        public String Cls;
        @DatabaseField(columnName = "ClsDesc")
        public String ClsDesc;
        @DatabaseField(columnName = "SubCls")
        public String SubCls;
        @DatabaseField(columnName = "SubClsDesc")
        public String SubClsDesc;

        /**
         * ORMLite builds instances through this no-arg constructor when reading rows, so it has to
         * stay even though nothing shown here calls it.
         */
        public InfoClsBean() {
        }

        public InfoClsBean(String cls, String clsDesc, String subCls, String subClsDesc) {
            this.Cls = cls;
            this.ClsDesc = clsDesc;
            this.SubCls = subCls;
            this.SubClsDesc = subClsDesc;
        }
    }

    /**
     * Prints only infoCls, headerAd, lastFcList and lastInfo. ret, msg and the reminder,
     * inspection, comment, knowledge and vaccine lists are left out, and each list prints through
     * its elements' toString.
     */
    @Override
    public String toString() {
        return "PortAllInfo{" +
                "infoCls=" + infoCls +
                ", headerAd=" + headerAd +
                ", lastFcList=" + lastFcList +
                ", lastInfo=" + lastInfo +
                '}';
    }
}
