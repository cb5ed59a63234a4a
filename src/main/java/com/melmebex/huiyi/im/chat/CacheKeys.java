/*
 * Holds the string key names shared across the chat code: user info, account, password, room,
 * login and logout flags, icon URL, chat info and evaluation.
 */
package com.melmebex.huiyi.im.chat;

public class CacheKeys {
   public static final String USER_INFO = "userInfo";
   public static final String ACCOUNT = "account";
   public static final String PASSWORD = "password";
   public static final String ROOM = "room";
   public static final String AUTO_LOGIN = "auto_login";
   public static final String LOGOUT = "logout";
   public static final String ICON_URL = "icon_url";
   public static final String CHAT_INFO = "chatInfo";
   public static final String EVALUATE = "evaluate";
}
