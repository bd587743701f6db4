/*
 * Holds one detail record plus the list of comments under it, both null until assigned. The two
 * nested types carry the item's content and each comment's author, text, images and time.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class FriendsDetailsInfo
{

    public DetailBean Detail;
    public List<CommentsBean> Comments;



    /**
     * Both nested classes are Serializable, but the outer class is not, so a DetailBean or a
     * CommentsBean can be written to an object stream on its own, while the whole
     * FriendsDetailsInfo cannot.
     */
    public static class DetailBean implements Serializable
    {
        public String Url;
        public String UrlHost;
        public int Id;
        public String Title;
        public String Summary;
        public String Cls;
        public String SubCls;
        public String Detail;
        public String ReleaseTime;
        /**
         * OwnerId is a String here but an int in CommentsBean, so comparing an item owner with a
         * comment owner needs a conversion first.
         */
        public String OwnerId;
        public String NickName;
        public String UserIcon;
        public int TopLevel;
        public int HitCnt;
        public int CommentCnt;
        public int IsPublic;
        public int CommentEnable;
        public int IsClosed;
        public String Icon0;
        public String Icon1;
        public String Icon2;
        public String Imgs;
        public String CommentTime;
    }

    public static class CommentsBean implements Serializable
    {
        public int Id;
        public String NickName;
        public String Imgs;
        public String Detail;
        public int OwnerId;
        public int OwnerCls;
        public String CreateTime;
        public String UserIcon;
    }

}
