/*
 * Holds a list of per-user records, each pairing a user id with five long counters. The list
 * starts empty, and setUserData replaces it by reference, so this object then shares the caller's
 * list. Duplicate user ids are neither looked up nor rejected.
 */
package com.elnodex.mmpartner.model;

import java.util.ArrayList;

public class OldUpdateData{
    ArrayList<UserUpdateData> userData = new ArrayList<>();

    public ArrayList<UserUpdateData> getUserData() {
        return userData;
    }

    public void setUserData(ArrayList<UserUpdateData> userData) {
        this.userData = userData;
    }


    /**
     * Static nested, so a record can be built without an OldUpdateData instance; counters start at
     * 0 and userId at null.
     */
    public static class UserUpdateData{
        String userId;
        long news = 0;
        long event = 0;
        long promotion = 0;
        long clubs = 0;
        long osknews = 0;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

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
    }
}
