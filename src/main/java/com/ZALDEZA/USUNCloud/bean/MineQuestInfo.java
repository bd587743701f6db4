/*
 * The data list holds TalkDataBean entries that carry only a DisConsultedId string; DataBean is a
 * separate Serializable type with that id plus content, time, id and image fields.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class MineQuestInfo
{

    public List<TalkDataBean> data;

    public static class TalkDataBean {

        public String DisConsultedId;
    }

    public static class DataBean implements Serializable {
        public String DisConsultedId;
        public String Contents;
        public String CreateTime;
        public int Id;
        public String Imgs;
    }
}
