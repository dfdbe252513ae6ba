/*
 * Holds one record with an id, five long counters with the same names as those in
 * OldUpdateData.UserUpdateData, and an Android version entry. The counters start at 0, while id
 * and versionAndroid start null, so getVersionAndroid's result must be checked before use.
 * UpdateVersion is an inner, non-static class, so creating one with new needs an enclosing
 * UpdateData instance.
 */
package com.elnodex.mmpartner.model;

public class UpdateData {

    String id;
    long news = 0;
    long event = 0;
    long promotion = 0;
    long clubs = 0;
    long osknews = 0;


    UpdateVersion versionAndroid;

    public long getNews() {
        return news;
    }

    public void setNews(long news) {
        this.news = news;
    }

    public long getEvent() {
        return event;
    }

    public void setEvent(long event) {
        this.event = event;
    }

    public long getPromotion() {
        return promotion;
    }

    public void setPromotion(long promotion) {
        this.promotion = promotion;
    }

    public long getClubs() {
        return clubs;
    }

    public void setClubs(long clubs) {
        this.clubs = clubs;
    }

    public long getOsknews() {
        return osknews;
    }

    public void setOsknews(long osknews) {
        this.osknews = osknews;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UpdateVersion getVersionAndroid() {
        return versionAndroid;
    }

    public void setVersionAndroid(UpdateVersion versionAndroid) {
        this.versionAndroid = versionAndroid;
    }

    /**
     * Being non-static, each UpdateVersion keeps a hidden reference to the UpdateData that created
     * it; versionCode reads 0 and both strings read null until set.
     */
    public class UpdateVersion{
        int versionCode;
        String versionName;
        String updateDate;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}
