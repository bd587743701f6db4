/*
 * Builds a fixed list of eight sample MessageResponse entries, with no network or storage access.
 * Each call creates a new ArrayList and new entries, so a caller may add, remove or edit items
 * without affecting later calls.
 */
package com.ZALDEZA.USUNCloud.module.message.utils;

import com.ZALDEZA.USUNCloud.module.message.api.response.MessageResponse;

import java.util.ArrayList;

/**
 * 数据工具
 */

public class DataUtils {
    /**
     * The four image fields are read only by getMessageList, which hands them to entries in
     * rotation.
     */
    private static String imageUrl="http://img.redocn.com/sheji/20141219/zhongguofengdaodeliyizhanbanzhijing_3744115.jpg";
    private static String imageUrl2="http://img0.imgtn.bdimg.com/it/u=1923368568,3957327670&fm=26&gp=0.jpg";
    private static String imageUrl3="http://img1.imgtn.bdimg.com/it/u=3003389384,2321766831&fm=26&gp=0.jpg";
    private static String imageUrl4="http://img5.imgtn.bdimg.com/it/u=3389683750,3564498893&fm=26&gp=0.jpg";

    /**
     * 生成示例消息列表
     *
     * @return 示例消息
     */
    public static ArrayList<MessageResponse> getMessageList(){
        ArrayList<MessageResponse> lits=new ArrayList<>();
        // First group of four: each entry takes the next image field in order, the flag alternates
        // true, false, true, false, and the final number is 99 in every entry.
        lits.add(new MessageResponse(new MessageResponse.LastNotificationBean("","系统消息","10-09"),imageUrl,"","","系统消息",true,99));
        lits.add(new MessageResponse(new MessageResponse.LastNotificationBean("","系统消息","10-09"),imageUrl2,"","","demo_user",false,99));
        lits.add(new MessageResponse(new MessageResponse.LastNotificationBean("","系统消息","10-09"),imageUrl3,"","","demo_user",true,99));
        lits.add(new MessageResponse(new MessageResponse.LastNotificationBean("","系统消息","10-09"),imageUrl4,"","","demo_user",false,99));

        // The second group repeats the same image rotation and flag pattern and differs from the
        // first only in the fifth argument, which brings the list to eight entries.
        lits.add(new MessageResponse(new MessageResponse.LastNotificationBean("","系统消息","10-09"),imageUrl,"","","系统消息1",true,99));
        lits.add(new MessageResponse(new MessageResponse.LastNotificationBean("","系统消息","10-09"),imageUrl2,"","","系统消息2",false,99));
        lits.add(new MessageResponse(new MessageResponse.LastNotificationBean("","系统消息","10-09"),imageUrl3,"","","系统消息3",true,99));
        lits.add(new MessageResponse(new MessageResponse.LastNotificationBean("","系统消息","10-09"),imageUrl4,"","","系统消息4",false,99));

        return  lits;

    }
}
