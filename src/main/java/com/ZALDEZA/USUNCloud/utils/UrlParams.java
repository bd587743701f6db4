/*
 * Returns the value of the second "&"-separated segment, or "" when there is no "&" or that
 * segment has no value. For example, "a=1&b=2&c=3" gives "b=2", and then "2".
 */
package com.ZALDEZA.USUNCloud.utils;

import java.util.ArrayList;

public class UrlParams {
    public static String extractValue(String url) {
        ArrayList<String> items = new ArrayList<String>();
        String[] firstSplit;
        if(url.contains("&")){
            firstSplit = url.split("&");
            if(firstSplit.length > 1){
                items.add(firstSplit[1]);
            }
        }
        String result = "";
        if(items.size() > 0){
            String item = items.get(0);
            if(item.contains("=")){
                // Only the text between the first and second "=" is kept, so "b=2=3" gives "2".
                String[] pair = item.split("=");
                // an empty value ("key=") yields no second part
                if(pair.length > 1){
                    result = pair[1];
                }
            }
        }
        return result;
    }
}
