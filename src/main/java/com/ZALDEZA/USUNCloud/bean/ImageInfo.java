/*
 * Holds two address strings and two file name strings as plain public fields.
 */
package com.ZALDEZA.USUNCloud.bean;

/**
 * 描述：回复用户图片地址
 */

public class ImageInfo
{

    public String Url;
    public String Url2;
    public String FileName;
    public String FileName2;
}
