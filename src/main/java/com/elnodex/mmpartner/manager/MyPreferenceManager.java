/*
 * Wraps one private SharedPreferences file as typed getters and setters, one pair per setting.
 * Every getter checks whether its key exists and otherwise returns a fixed fallback: strings fall
 * back to "0" (or "en" for the language), booleans to false and numbers to 0. Every setter opens
 * an editor, writes a single key and commits synchronously, so the value is stored before the
 * setter returns. Instances keep no state of their own beyond the preferences handle, and all of
 * them use the same file name, so a value set through one instance is visible through any other.
 */
package com.elnodex.mmpartner.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferenceManager {
    /**
     * Name of the preferences file; changing it makes every setting read as its fallback again,
     * because stored values stay under the old name.
     */
    public static final String MyPREFERENCES = "bangkokconnect";
    private SharedPreferences sharedpreferences;
    /**
     * Key names in the file. Each key is written with one type only (userId with putInt,
     * userGroupId with putString, showGuide with putBoolean); reading a key with a getter of
     * another type throws ClassCastException, so a new setter must use the same type as its
     * getter.
     */
    private final String userId = "userId";
    private final String userGroupId = "userGroupId";
    private final String userNoti = "userNoti";
    private final String userProfile = "userProfile";

    private final String rememberMe = "rememberMe";
    private final String showGuide = "showGuide";
    private final String token = "token";
    private final String isRegister = "isRegister";
    private final String isAppRunning = "isAppRunning";
    private final String gcmToken = "gcmToken";
    private final String language = "language";
    private final String rudeWord = "rudeWord";
    private final String adsRotation = "adsRotation";
    private final String timeDailyPopup = "timeDailyPopup";
    private final String dayOpen = "dayOpen";
    private final String showPopupMain = "showPopupMain";
    private final String popupMainFinish = "popupMainFinish";
    private final String previousUser = "previousUser";
    private final String oldUpdateData = "oldUpdateData";
    private final String loginType = "loginType";
    private final String appStatus = "appStatus";
    private final String languageChoose = "languageChoose";
    private final String API = "API";

    /**
     * MODE_PRIVATE limits the file to this app; getSharedPreferences creates it on first use, and
     * an empty file makes every getter return its fallback.
     */
    public MyPreferenceManager(Context context) {

        this.sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

    }
    public String getUserNoti() {
        // The contains check and the default passed to getString agree, so an absent key yields
        // "0" either way; callers treat "0" as not set, while an empty string is returned as
        // stored.
        if (sharedpreferences.contains(userNoti)) {
            return sharedpreferences.getString(userNoti, "0");
        }
        return "0";
    }

    public void setUserNoti(String status) {
        // Each setter builds a fresh editor and commits one key, so every call is its own
        // synchronous write that blocks the calling thread until it finishes.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(userNoti, status);
        editor.commit();
    }

    public String getAppStatus() {
        if (sharedpreferences.contains(appStatus)) {
            return sharedpreferences.getString(appStatus, "0");
        }
        return "0";
    }

    public void setAppStatus(String cStatus) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(appStatus, cStatus);
        editor.commit();
    }

    // language section
    public String getLanguage() {
        // Falls back to "en" rather than "0", so a fresh install reads as English until
        // setLanguage stores another code.
        if (sharedpreferences.contains(language)) {
            return sharedpreferences.getString(language, "en");
        }
        return "en";
    }

    public void setLanguage(String status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(language, status);
        editor.commit();
    }

    //Show Guide
    public boolean getShowGuide() {
        // Boolean settings like this one read as false until their setter first stores a value.
        if (sharedpreferences.contains(showGuide)) {
            return sharedpreferences.getBoolean(showGuide, false);
        }
        return false;
    }

    public void setShowGuide(boolean status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(showGuide, status);
        editor.commit();
    }

    // rude word
    public String getRudeWord() {
        if (sharedpreferences.contains(rudeWord)) {
            return sharedpreferences.getString(rudeWord, "0");
        }
        return "0";
    }

    public void setRudeWord(String status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(rudeWord, status);
        editor.commit();
    }


    // User Profile
    public String getUserProfile() {
        if (sharedpreferences.contains(userProfile)) {
            return sharedpreferences.getString(userProfile, "0");
        }
        return "0";
    }

    public void setUserProfile(String status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(userProfile, status);
        editor.commit();
    }

    // old update data
    public String getOldUpdateData() {
        if (sharedpreferences.contains(oldUpdateData)) {
            return sharedpreferences.getString(oldUpdateData, "0");
        }
        return "0";
    }

    public void setOldUpdateData(String status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(oldUpdateData, status);
        editor.commit();
    }

    // Show Popup atMain Screen
    public boolean getShowPopupMain() {
        if (sharedpreferences.contains(showPopupMain)) {
            return sharedpreferences.getBoolean(showPopupMain, false);
        }
        return false;
    }

    public void setShowPopupMain(boolean status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(showPopupMain, status);
        editor.commit();
    }

    // Popup at Main Screen finished
    public boolean getPopupMainFinish() {
        if (sharedpreferences.contains(popupMainFinish)) {
            return sharedpreferences.getBoolean(popupMainFinish, false);
        }
        return false;
    }

    public void setPopupMainFinish(boolean status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(popupMainFinish, status);
        editor.commit();
    }

    // Day Open Main Screen
    public int getDayOpen() {
        // Written only with putInt; an absent key reads as 0.
        if (sharedpreferences.contains(dayOpen)) {
            return sharedpreferences.getInt(dayOpen, 0);
        }
        return 0;
    }

    public void setDayOpen(int status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(dayOpen, status);
        editor.commit();
    }

    // Time show daily popup
    public long getTimeDailyPopup() {
        // Written with putLong, so only a long setter may write this key; reads as 0 when absent.
        if (sharedpreferences.contains(timeDailyPopup)) {
            return sharedpreferences.getLong(timeDailyPopup, 0);
        }
        return 0;
    }

    public void setTimeDailyPopup(long status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putLong(timeDailyPopup, status);
        editor.commit();
    }

    //userId of login user
    public int getUserId() {
        // The user id is an int here, while userGroupId is a String; 0 is returned when no id has
        // been stored.
        if (sharedpreferences.contains(userId)) {
            return sharedpreferences.getInt(userId, 0);
        }
        return 0;
    }

    public void setUserId(int status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(userId, status);
        editor.commit();
    }

    // userGroupId
    public String getUserGroupId() {
        if (sharedpreferences.contains(userGroupId)) {
            return sharedpreferences.getString(userGroupId, "0");
        }
        return "0";
    }

    public void setUserGroupId(String groupId) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(userGroupId, groupId);
        editor.commit();
    }

    //Token of login user
    public String getToken() {


        // Returns "0" rather than null when no token is stored.
        if (sharedpreferences.contains(token)) {


            return sharedpreferences.getString(token, "0");

        }

        return "0";
    }

    public void setToken(String token) {

        SharedPreferences.Editor editor = sharedpreferences.edit();
        // The parameter shadows the key field named token, so this.token is needed for the key;
        // without it the token value itself would become the key name.
        editor.putString(this.token, token);
        editor.commit();
    }

    //Token for getting Notification
    public String getGcmToken() {
        if (sharedpreferences.contains(gcmToken)) {
            return sharedpreferences.getString(gcmToken, "0");
        }
        return "0";
    }

    public void setGcmToken(String token) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(gcmToken, token);
        editor.commit();
    }

    //isRegister
    public boolean getIsRegister() {
        if (sharedpreferences.contains(isRegister)) {
            return sharedpreferences.getBoolean(isRegister, false);
        }
        return false;
    }

    public void setIsRegister(boolean status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(isRegister, status);
        editor.commit();
    }

    //isAppRunning
    public boolean getisAppRunning() {
        if (sharedpreferences.contains(isAppRunning)) {
            return sharedpreferences.getBoolean(isAppRunning, false);
        }
        return false;
    }

    public void setisAppRunning(boolean status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(isAppRunning, status);
        editor.commit();
    }

    public void setRememberMe(String data) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(rememberMe, data);
        editor.commit();
    }

    public String getRememberMe() {
        if (sharedpreferences.contains(rememberMe)) {
            // When the key exists the stored string is returned; when it is absent the method
            // returns "0", so the null default here is not what an unset state yields.
            return sharedpreferences.getString(rememberMe, null);
        }
        return "0";
    }

    //previous user
    public void setPreviousUser(String s) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(previousUser, s);
        editor.commit();
    }

    public String getPreviousUser() {
        if (sharedpreferences.contains(previousUser)) {
            return sharedpreferences.getString(previousUser, "0");
        }
        return "0";
    }

    //ads Rotatation
    public void setAdsRotation(String s) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(adsRotation, s);
        editor.commit();
    }

    public String getAdsRotation() {
        if (sharedpreferences.contains(adsRotation)) {
            return sharedpreferences.getString(adsRotation, "0");
        }
        return "0";
    }

    //login type
    public String getLoginType() {
        if (sharedpreferences.contains(loginType)) {
            return sharedpreferences.getString(loginType, "0");
        }
        return "0";
    }

    public void setLoginType(String s) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(loginType, s);
        editor.commit();
    }

    // Language Choose
    public void setLanguageChoose(boolean status) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(languageChoose, status);
        editor.commit();
    }
    /**
     * Reads the flag written by setLanguageChoose; false until that setter has stored a value.
     */
    public boolean isLanguageChoosed() {
        if (sharedpreferences.contains(languageChoose)) {
            return sharedpreferences.getBoolean(languageChoose, false);
        }
        return false;
    }
}
