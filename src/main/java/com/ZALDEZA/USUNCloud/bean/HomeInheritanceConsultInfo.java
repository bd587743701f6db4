/*
 * A single Serializable record of a person's details, ids, status and times, with no list or
 * logic.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;

public class HomeInheritanceConsultInfo implements Serializable
{

    public int Id;
    public String Name;
    public String Sex;
    public String Birthday;
    public int Ages;
    public int RStatus;
    public int UserId;
    public int UpdateAdminId;
    public String UpdateTime;
    public int IsDefault;
    public String DiseaseName;

    public String CreateTime;



}
