/*
 * Wraps comment records in one list field, data, which is null until assigned. Each DataBean pairs
 * a NewsId with its own Id and carries text, time, image and author display fields, all strings
 * apart from those two ids.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

/**
 * 描述：生活圈评论集合
 */

public class FriendsCircleCommentInfo
{

    public List<DataBean> data;

    public static class DataBean {
        public int NewsId;
        public int Id;
        public String Title;
        public String Detail;
        public String Cls;
        public String SubCls;
        public String CreateTime;
        public String commentDetail;
        public String ImgsDetail;
        public String UserIcon;
        public String NickName;
    }
}
