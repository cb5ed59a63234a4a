/*
 * Holds the signed-in user's session and profile in memory, backed by the USER_DATA preference
 * store so the data survives restarts. The constructor loads the persisted fields, rebuilds
 * patient data from JSON with Gson, and retries the device-token upload if no success was
 * recorded. Most setters update the field and the store together, and some also post a
 * TagArrayHolder naming the changed key; logout posts one with no keys. Readers such as isLoggedIn
 * consult the in-memory copies, so changes must go through these setters for memory and store to
 * agree.
 */
package com.melmebex.huiyi.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melmebex.huiyi.api.HttpClientManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.android.utils.NamespacedPreferences;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class UserManager {
    public static final String PATIENT_TOKEN_KEY = "patientToken";
    public static final String RC_USER_ID_KEY = "rcUserId";
    public static final String ICON_URL_KEY = "iconUrl";
    public static final String LOGIN_OUT_KEY = "loginOut";
    public static final String TOKEN_UPLOADED_KEY = "tokenUploaded";
    public static final String BLACK_LIST_COUNT_KEY = "blackListCount";
    private static final String DUE_DATE_KEY = "dueDate";
    public static final String UN_READ_MESSAGE_COUNT_KEY = "unReadMessageCount";
    public static final String TOKEN_KEY = "token";
    public static final String PHONE_NUMBER_KEY = "phoneNumber";
    public static final String NICKNAME_KEY = "nickname";
    public static final String SEX_KEY = "sex";
    public static final String BIRTHDAY_KEY = "birthday";
    public static final String PATIENT_DATA_KEY = "patientData";
    public static final String HEAD_PORTRAIT_ICON_URL_KEY = "head_portriait_iconUrl";
    public static final String ID_KEY = "id";
    private Gson gson;

    private NamespacedPreferences prefs;
    // 状态变量
    private long lastSyncTime;
    private int unReadMessageCount;
    private String token;
    private int blackListCount;
    private String phoneNumber;
    private String nickname;
    private String sex;
    private String birthday;
    private PatientData patientData;
    private String iconUrl;
    private boolean tokenUploaded;
    private String patientToken;
    private String rcUserId;
    private int baseUnreadCount;
    private String headPortraitIconUrl;
    private String id;

    public UserManager(Context context) {
        prefs = new NamespacedPreferences(context.getApplicationContext(), "USER_DATA");
        gson = new Gson();
        token = prefs.getString(TOKEN_KEY, null);
        phoneNumber = prefs.getString(PHONE_NUMBER_KEY, null);
        nickname = prefs.getString(NICKNAME_KEY, null);
        sex = prefs.getString(SEX_KEY, null);
        birthday = prefs.getString(BIRTHDAY_KEY, null);
        iconUrl = prefs.getString(ICON_URL_KEY, null);
        patientToken = prefs.getString(PATIENT_TOKEN_KEY, null);
        rcUserId = prefs.getString(RC_USER_ID_KEY, null);
        // Gson writes null as the text "null", which is what setPatientData(null) stores during
        // logout. Skipping that text and empty values leaves patientData null.
        String patientDataString = prefs.getString(PATIENT_DATA_KEY, null);
        if (!TextUtils.isEmpty(patientDataString) && !"null".equals(patientDataString)) {
            patientData = gson.fromJson(patientDataString, PatientData.class);
        }
        id = prefs.getString(ID_KEY, null);
        unReadMessageCount = prefs.getInt(UN_READ_MESSAGE_COUNT_KEY, 0);
        tokenUploaded = prefs.getBoolean(TOKEN_UPLOADED_KEY, false);
        blackListCount = prefs.getInt(BLACK_LIST_COUNT_KEY, 0);
        // The upload is retried on each construction until a success is recorded. Logout clears
        // the flag, so the next construction uploads again.
        if (!tokenUploaded) {
            uploadToken();
        }
    }

    /**
     * Returns the instance the application object holds; it does not construct one.
     */
    public static UserManager getInstance() {
        return HuiyiApplication.getInstance().getUserManager();
    }

    /**
     * Both null and "" count as logged out, since TextUtils.isEmpty covers both.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Order matters: cookies are dropped from the store and the HTTP client first, then user
     * fields, then patient data, and only then is the notice posted, so subscribers that read this
     * manager see the cleared state. The empty notifyKeysChanged call matches every key.
     */
    public void logout() {
        clearOnlineCookies();
        HttpClientManager.getInstance().clearCookies();
        clearUserData();
        setPatientData(null);
        notifyKeysChanged();
    }

    public void notifyKeysChanged(String... keys) {
        EventBus.getDefault().post(new EventMessages.TagArrayHolder(keys));
    }

    /**
     * Clears token, profile, ids, icon URLs, the upload flag and cookies in both store and memory.
     * Phone number, unread and blacklist counts, due date and patient data are not touched here;
     * logout resets patient data separately.
     */
    private void clearUserData() {
        prefs.remove(TOKEN_KEY);
        token = null;
        prefs.remove(NICKNAME_KEY);
        nickname = null;
        prefs.remove(SEX_KEY);
        sex = null;
        prefs.remove(BIRTHDAY_KEY);
        birthday = null;
        prefs.remove(ID_KEY);
        id = null;
        prefs.remove(TOKEN_UPLOADED_KEY);
        tokenUploaded = false;
        prefs.remove(ICON_URL_KEY);
        iconUrl = null;
        prefs.remove(HEAD_PORTRAIT_ICON_URL_KEY);
        headPortraitIconUrl = null;
        prefs.remove(PATIENT_TOKEN_KEY);
        patientToken = null;
        prefs.remove(RC_USER_ID_KEY);
        rcUserId = null;
        baseUnreadCount = 0;
        prefs.remove(getOnlineCookiesKey());
    }

    public String getOnlineCookies() {
        return prefs.getString(getOnlineCookiesKey(), null);
    }

    public void setOnlineCookies(String onlineCookies) {
        prefs.putString(getOnlineCookiesKey(), onlineCookies);
    }

    public String getHeadPortraitIconUrl() {
        // Reads the store directly, because the constructor never loads the headPortraitIconUrl
        // field; returns "" when unset.
        return prefs.getString(HEAD_PORTRAIT_ICON_URL_KEY,"");
    }

    public String getIconUrl() {
        // Falls back to a fixed default image whenever the stored icon is null or empty, so
        // callers always get a URL.
        if (TextUtils.isEmpty(iconUrl)) {
            return "https://images.example/i4/e62b4b358cd9194444dc785facf70764-198-198.png";
        }
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getPhoneNumberIfLoggedIn() {
        // Logout keeps the phone number, so this method returns "" after sign-out while
        // getPhoneNumber still returns the number.
        if (token != null) {
            return phoneNumber;
        }
        return "";
    }

    public PatientData getPatientData() {
        return patientData;
    }

    public String getPatientId() {
        // Returns "" rather than null when no patient data is held, so callers get a string either
        // way.
        return patientData == null ? "" : String.valueOf(patientData.getId());
    }

    public String getPatientName() {
        return patientData == null ? "" : patientData.getPatientName();
    }
    public String getDisplayName() {
        // Uses the nickname when it is non-empty and otherwise falls back to the phone number,
        // which may itself be null.
        return TextUtils.isEmpty(nickname) ? phoneNumber : nickname;
    }

    public String getPatientToken() {
        return patientToken;
    }

    public void setPatientToken(String patientToken) {
        this.patientToken = patientToken;
        prefs.putString(PATIENT_TOKEN_KEY, patientToken);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public String getRcUserId() {
        return rcUserId;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public boolean isTokenUploaded() {
        return tokenUploaded;
    }

    public int getBaseUnreadCount() {
        return baseUnreadCount;
    }

    public void setBaseUnreadCount(int baseUnreadCount) {
        this.baseUnreadCount = baseUnreadCount;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    /**
     * Adds the in-memory base count to the stored unread count, so base 2 and unread 5 give 7;
     * only the unread part survives a restart.
     */
    public int getTotalUnreadCount() {
        return baseUnreadCount + unReadMessageCount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        prefs.putString(ICON_URL_KEY, iconUrl);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        prefs.putString(NICKNAME_KEY, nickname);
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        prefs.putString(BIRTHDAY_KEY, birthday);
    }

    public int getBlackListCount() {
        return blackListCount;
    }

    /**
     * Writes the value before posting, so subscribers that call getUnReadMessageCount see the new
     * count.
     */
    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
        prefs.putInt(UN_READ_MESSAGE_COUNT_KEY, unReadMessageCount);
        notifyKeysChanged(UN_READ_MESSAGE_COUNT_KEY);
    }

    /** The due date of the user's pregnancy, from the mother-and-baby list; 0 when none. */
    public long getDueDate() {
        // Read from the store on each call and not cached; it is not cleared on logout.
        return prefs.getLong(DUE_DATE_KEY, 0L);
    }

    public void setDueDate(long dueDate) {
        prefs.putLong(DUE_DATE_KEY, dueDate);
    }

    public void setBlackListCount(int blackCount) {
        this.blackListCount = blackCount;
        prefs.putInt(BLACK_LIST_COUNT_KEY, blackCount);
        notifyKeysChanged(BLACK_LIST_COUNT_KEY);
    }

    public void setToken(String token) {
        this.token = token;
        prefs.putString(TOKEN_KEY, token);
    }

    public void setSex(String sex) {
        this.sex = sex;
        prefs.putString(SEX_KEY, sex);
    }

    public void setRcUserId(String rcUserId) {
        this.rcUserId = rcUserId;
        prefs.putString(RC_USER_ID_KEY, rcUserId);
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        prefs.putString(PHONE_NUMBER_KEY, phoneNumber);
    }

    /**
     * Gson serialises null as "null", which the constructor treats as absent on the next load.
     */
    public void setPatientData(PatientData pd) {
        patientData = pd;
        prefs.putString(PATIENT_DATA_KEY, gson.toJson(pd));
    }

    /**
     * Posts the literal "nickname", which equals NICKNAME_KEY, so receivers can match with either.
     */
    public void setNicknameNotifying(String nickname) {
        this.nickname = nickname;
        prefs.putString(NICKNAME_KEY, nickname);
        notifyKeysChanged("nickname");
    }

    /**
     * Posts the literal "iconUrl", which equals ICON_URL_KEY.
     */
    public void setIconUrlNotifying(String iconUrl) {
        this.iconUrl = iconUrl;
        prefs.putString(ICON_URL_KEY, iconUrl);
        notifyKeysChanged("iconUrl");
    }

    public void setHeadPortraitIconUrl(String iconUrl) {
        this.headPortraitIconUrl = iconUrl;
        prefs.putString(HEAD_PORTRAIT_ICON_URL_KEY, iconUrl);
        notifyKeysChanged(HEAD_PORTRAIT_ICON_URL_KEY);
    }

    public void setId(String id){
        prefs.putString(ID_KEY, id);
        this.id=id;
    }

    /**
     * Nothing is sent when AppConfig has no device token; the recorded flag then stays as it was,
     * so a false flag leads to another attempt at the next construction.
     */
    public void uploadToken() {
        String token = AppConfig.getInstance().getDeviceToken();
        if (!TextUtils.isEmpty(token)) {
            RemoteApi.addDeviceTokens(token).subscribe(new Consumer<ApiResponse>() {
                @Override
                public void accept(ApiResponse apiResponse) {
                    // A failed reply and a thrown error both record false, and only a success
                    // posts TOKEN_UPLOADED_KEY, so subscribers hear about the upload only when it
                    // succeeds.
                    if (apiResponse.isSuccess()) {
                        saveTokenUploaded(true);
                        notifyKeysChanged(TOKEN_UPLOADED_KEY);
                    } else {
                        saveTokenUploaded(false);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    saveTokenUploaded(false);
                }
            });
        }
    }

    /**
     * Used by both callbacks; it keeps memory and store in step, so isTokenUploaded matches what
     * the next construction will read.
     */
    private void saveTokenUploaded(boolean tokenUploaded) {
        this.tokenUploaded = tokenUploaded;
        prefs.putBoolean(TOKEN_UPLOADED_KEY, tokenUploaded);
    }

    public void clearOnlineCookies() {
        prefs.remove(getOnlineCookiesKey());
    }

    /**
     * One fixed key, which the cookie getter, the setter, clearOnlineCookies and clearUserData all
     * use, so they act on the same entry.
     */
    public String getOnlineCookiesKey() {
        return "ONLINE_cookies";
    }
}
