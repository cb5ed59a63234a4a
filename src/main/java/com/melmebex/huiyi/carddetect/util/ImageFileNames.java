/*
 * Builds a JPEG file name from the current local time, down to the second, as "IMG_" plus
 * year-month-day-hour-minute-second and ".jpg".
 */
package com.melmebex.huiyi.carddetect.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFileNames {
    public static String generateFileName(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String data = format.format(new Date());
        return  new StringBuffer().append("IMG_").append(data).append(".jpg").toString();
    }
}
