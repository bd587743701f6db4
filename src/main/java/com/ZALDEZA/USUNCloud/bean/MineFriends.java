/*
 * A single Serializable post record with the same fields as FriendsInfo.DataBean minus UserIcon
 * and NickName, so it carries no author display data.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;

/**
 * 描述：我的朋友圈
 */

public class MineFriends  implements Serializable
{
    public int Id;
    public int OwnerId;
    public String Title;
    public String Summary;
    public String ReleaseTime;
    public String Cls;
    public String SubCls;
    public int TopLevel;
    public int HitCnt;
    public int CommentCnt;
    public int IsPublic;
    public int CommentEnable;
    public int IsClosed;
    public String Icon0;
    public String Icon1;
    public String Icon2;

    public String CommentTime;
}
