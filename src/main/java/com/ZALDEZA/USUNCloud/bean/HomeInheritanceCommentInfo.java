/*
 * Holds a list of comment entries, null until assigned; both the outer class and its entries are
 * Serializable, and entries can be built empty, as text or as image.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class HomeInheritanceCommentInfo implements Serializable
{

    public List<DataBean> data;



    public static class DataBean implements Serializable {
        public int UserId;
        public String UserName;
        public String Gender;
        public String Icon;
        public int DisConsultedId;
        public int DisConsulted_CommentId;
        public String CreateTime;
        public int CommentType;
        public String Detail;
        public String Imgs;

        public String doctorName;
        public String doctorIcon;

        /**
         * Needed because declaring the two other constructors removes Java's implicit no-argument
         * one.
         */
        public DataBean() {
        }

        /**
         * Text form: sets Detail, time and type, leaving Imgs null.
         */
        public DataBean(String detail, String createTime, int commentType) {
            CreateTime = createTime;
            Detail = detail;
            CommentType = commentType;
        }

        /**
         * Image form: sets Imgs instead of Detail; the parameter order (String, int, String)
         * against (String, String, int) is what lets the compiler tell the two apart.
         */
        public DataBean(String createTime, int commentType, String imgs) {
            Imgs = imgs;
            CreateTime = createTime;
            CommentType = commentType;
        }
    }
}
