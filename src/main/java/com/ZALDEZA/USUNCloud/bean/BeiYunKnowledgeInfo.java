/*
 * One flat record of public fields, with no nested types or methods.
 */
package com.ZALDEZA.USUNCloud.bean;

public class BeiYunKnowledgeInfo {


    /**
     * Counters and flags such as HitCnt, CommentEnable and IsClosed are ints, while times such as
     * ReleaseTime and ExpireTime stay Strings.
     */
    public int Id;
    public int OwnerId;
    public String NickName;
    public String UserIcon;
    public String ReleaseTime;
    public String CommentTime;
    public String Cls;
    public String SubCls;
    public String Title;
    public String Summary;
    public String Url;
    public String Icon0;
    public String Icon1;
    public String Icon2;
    public int HitCnt;
    public int TopLevel;
    public int CommentCnt;
    public int CommentEnable;
    public int IsPublic;
    public int IsClosed;
    public String ExpireTime;
}
