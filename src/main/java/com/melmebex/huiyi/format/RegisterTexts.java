/*
 * Turns numeric registration data into display text and colors. Type codes become type labels,
 * type-and-status code pairs become status labels, and status labels pick a color. getStatusColor
 * matches on the label strings held in this class, not on codes.
 */
package com.melmebex.huiyi.format;

import android.graphics.Color;

import com.melmebex.huiyi.util.DateUtils;

import java.util.Locale;

public class RegisterTexts {
    /**
     * Type labels returned by getTypeName: six register kinds followed by six booking kinds.
     */
    private static final String TYPE_GENERAL_REGISTER = "普通挂号";
    private static final String TYPE_EXPERT_REGISTER = "专家挂号";
    private static final String TYPE_FAMOUS_DOCTOR_REGISTER = "名医挂号";
    private static final String TYPE_EMERGENCY_REGISTER = "急诊挂号";
    private static final String TYPE_CONVENIENCE_REGISTER = "便民挂号";
    private static final String TYPE_VIDEO_REGISTER = "视频问诊挂号";
    private static final String TYPE_GENERAL_BOOKING = "普通预约";
    private static final String TYPE_EXPERT_BOOKING = "专家预约";
    private static final String TYPE_FAMOUS_DOCTOR_BOOKING = "名医预约";
    private static final String TYPE_EMERGENCY_BOOKING = "急诊预约";
    private static final String TYPE_CONVENIENCE_BOOKING = "便民预约";
    private static final String TYPE_VIDEO_BOOKING = "视频问诊预约";
    /**
     * Status labels. getStatusText maps code pairs onto some of these and getStatusColor reads
     * some; STATUS_NUMBER_PENDING and STATUS_NUMBER_NOT_TAKEN are public.
     */
    private static final String STATUS_REGISTERED_OK = "挂号成功";
    private static final String STATUS_PENDING_CONFIRM = "待确认";
    private static final String STATUS_CANCELLED = "已取消";
    private static final String BOOKING_SUCCESS = "预约成功";
    private static final String STATUS_SEEN_DOCTOR = "已就诊";
    public static final String STATUS_NUMBER_PENDING = "待取号";
    public static final String STATUS_NUMBER_NOT_TAKEN = "未取号";
    public static final int CODE_UNAUTHORIZED = 401;
    private static final String STATUS_AWAITING_PAYMENT = "待付款";
    private static final String STATUS_NUMBER_TAKEN = "已取号";
    private static final String STATUS_UNCONFIRMED = "未确认";
    private static final String STATUS_REFUNDED = "已退号";
    private static final String STATUS_SUSPENDED = "已停诊";

    /**
     * The pattern leaves a # between the weekday and the time. replaceAll swaps it for 上午 when
     * appointmentNo is 1 and for 下午 for any other value, so 0 or 3 also give 下午.
     */
    public static String formatAppointmentTime(long appointmentTime, int appointmentNo) {
        return DateUtils.formatMillisWithPattern(appointmentTime, "yyyy-MM-dd(E) # HH:mm").replaceAll("#", appointmentNo == 1 ? "上午" : "下午");
    }

    /**
     * Builds a key of the form type_code and matches it against the chain below. For example, type
     * 2 with code 200 gives "2_200" and returns 挂号成功, while type 1 with the same code returns
     * 预约成功. Any pair not listed, such as "2_700" (only type 1 has a 700 case), returns defaultText
     * unchanged, which may be null.
     */
    public static String getStatusText(int registerType, int registerStatusCode, String defaultText) {
        String whatStatus = String.format(Locale.getDefault(), "%d_%d", Integer.valueOf(registerType), Integer.valueOf(registerStatusCode));
        if (whatStatus.equals("1_100")) {
            defaultText = STATUS_PENDING_CONFIRM;
        } else if (whatStatus.equals("2_100")) {
            defaultText = STATUS_PENDING_CONFIRM;
        } else if (whatStatus.equals("1_200") || whatStatus.equals("1_201")) {
            defaultText = BOOKING_SUCCESS;
        } else if (whatStatus.equals("2_200") || whatStatus.equals("2_201")) {
            defaultText = STATUS_REGISTERED_OK;
        } else if (whatStatus.equals("1_202")) {
            defaultText = STATUS_SEEN_DOCTOR;
        } else if (whatStatus.equals("2_202")) {
            defaultText = STATUS_SEEN_DOCTOR;
        } else if (whatStatus.equals("1_301")) {
            defaultText = STATUS_CANCELLED;
        } else if (whatStatus.equals("2_301")) {
            defaultText = STATUS_CANCELLED;
        } else if (whatStatus.equals("1_302") || whatStatus.equals("2_302")) {
            defaultText = STATUS_CANCELLED;
        } else if (whatStatus.equals("1_400")) {
            defaultText = STATUS_CANCELLED;
        } else if (whatStatus.equals("2_400")) {
            defaultText = STATUS_CANCELLED;
        } else if (whatStatus.equals("1_401")) {
            defaultText = STATUS_NUMBER_NOT_TAKEN;
        } else if (whatStatus.equals("2_401")) {
            defaultText = STATUS_CANCELLED;
        } else if (whatStatus.equals("1_404")) {
            defaultText = STATUS_CANCELLED;
        } else if (whatStatus.equals("2_404")) {
            defaultText = STATUS_CANCELLED;
        } else if (whatStatus.equals("1_605")) {
            defaultText = STATUS_CANCELLED;
        } else if (whatStatus.equals("2_605")) {
            defaultText = STATUS_CANCELLED;
        } else if (whatStatus.equals("1_606") || whatStatus.equals("2_606")) {
            defaultText = STATUS_CANCELLED;
        } else if (whatStatus.equals("1_700")) {
            defaultText = STATUS_SUSPENDED;
        }
        return defaultText;
    }

    /**
     * The first color is for taken or successfully registered, the second for pending number or
     * awaiting payment, and the grey fallback for anything else. A null label also gets the
     * fallback, because equals is called on the constants.
     */
    public static int getStatusColor(String statusText) {
        if (STATUS_NUMBER_TAKEN.equals(statusText) || STATUS_REGISTERED_OK.equals(statusText)) {
            return Color.parseColor("#5c93f7");
        }
        if (STATUS_NUMBER_PENDING.equals(statusText) || STATUS_AWAITING_PAYMENT.equals(statusText)) {
            return Color.parseColor("#fd8f01");
        }
        return Color.parseColor("#999999");
    }

    /**
     * Codes 1, 2, 3, 14, 15 and 16 map to the register labels, and 4, 5, 6, 54, 55 and 56 map to
     * the matching booking labels in the same order. Any other code gives an empty string.
     */
    public static String getTypeName(int typeNum) {
        return typeNum == 1 ? TYPE_GENERAL_REGISTER : typeNum == 2 ? TYPE_EXPERT_REGISTER : typeNum == 3 ? TYPE_FAMOUS_DOCTOR_REGISTER : typeNum == 14 ? TYPE_EMERGENCY_REGISTER : typeNum == 15 ? TYPE_CONVENIENCE_REGISTER : typeNum == 16 ? TYPE_VIDEO_REGISTER : typeNum == 4 ? TYPE_GENERAL_BOOKING : typeNum == 5 ? TYPE_EXPERT_BOOKING : typeNum == 6 ? TYPE_FAMOUS_DOCTOR_BOOKING : typeNum == 54 ? TYPE_EMERGENCY_BOOKING : typeNum == 55 ? TYPE_CONVENIENCE_BOOKING : typeNum == 56 ? TYPE_VIDEO_BOOKING : "";
    }
}
