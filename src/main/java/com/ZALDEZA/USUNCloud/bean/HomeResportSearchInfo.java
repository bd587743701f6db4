/*
 * A single Serializable result record holding a time, a picture address and an item name, all
 * strings.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;

/**
 * 描述：报告查询结果集
 */

public class HomeResportSearchInfo implements Serializable
{
    public String InputTime; //时间
    public String PicUrl; //查询报告票据
    public String ItemName;
}
