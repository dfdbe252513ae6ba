/*
 * Holds the reply to a login as plain data: an outer object pairing one Profile with a poll flag,
 * and a nested Profile carrying the account's identity, Thai and English names, document, job,
 * address and membership fields. No method computes anything. Each getter returns its field as
 * stored and each setter replaces it, so callers read and edit a profile in place. The outer class
 * and Profile each keep their own poll field, and nothing here links the two. Fields have no
 * initializers, so any field never assigned holds null, 0 or false.
 */
package com.elnodex.mmpartner.model;

import java.util.ArrayList;

/**
 * Login answer: the user's profile and the poll flag, which the app copies into the stored
 * profile.
 */
public class ProfileH {

    /**
     * The profile of this reply; ProfileH has no setter for it, so it is null until assigned from
     * within the package.
     */
    Profile profile;
    /**
     * Outer poll flag, separate from Profile.poll; changing the inner one through setPoll leaves
     * this one as it was.
     */
    boolean poll;

    public Profile getProfile() {
        return profile;
    }

    public boolean isPoll() {
        return poll;
    }

    /**
     * The user's account; dates are unix times in milliseconds held as strings. readGroups holds
     * the groups whose content the user may read ("2" for members).
     */
    public static class Profile {

        /**
         * Account id, with a getter but no setter, so outside this package it can only be read.
         */
        String id;
        /**
         * setToken replaces this in place, so every holder of this same Profile object sees the
         * new value at once.
         */
        String token;
        String gcmToken;
        String userName;
        /**
         * One id field per linked sign-in provider, each with its own setter; none is initialized,
         * so an unlinked one reads as null.
         */
        String facebookId;
        String googleId;
        String lineId;
        /**
         * Name parts in Thai script, kept apart from the English prefix and names below; setting
         * one language leaves the other untouched.
         */
        String prefixTH;
        String firstNameTH;
        String lastNameTH;
        String prefixEN;
        String firstNameEN;
        String lastNameEN;
        String birthDate;
        String idWorker;
        String nationalityProve;
        String status;
        String documentType;
        String documentNo;
        String documentExpireDate;
        String currentJob;
        String currentJobOther;
        /**
         * getInterestedJob returns this same list, so adding to it changes the profile, and
         * setInterestedJob stores the caller's list without copying it.
         */
        ArrayList<String> interestedJob;
        String interestedJobOther;
        /**
         * The address is held in several fields: as free text here, in structured form in
         * addressProfile, and in zipcode and originalAddress beside them. Each setter changes only
         * its own field, so keeping them in step is up to the caller.
         */
        String thaiAddress;
        AddressProfile addressProfile;
        String zipcode;
        String originalAddress;
        /**
         * Has a getter but no setter, unlike email.
         */
        String phoneNumber;
        String email;
        String imageProfile;
        /**
         * Returned as is by getReadGroups and has no setter. A caller that edits the returned list
         * changes the profile itself, and the field is null when never assigned.
         */
        ArrayList<String> readGroups;
        /**
         * Like createDate, this is read only through its getter. Both are strings, so comparing
         * them as dates needs parsing first.
         */
        String vipExpireDate;
        String createDate;
        /**
         * Inner poll flag, the only poll field in this file with a setter.
         */
        boolean poll;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getGcmToken() {
            return gcmToken;
        }

        public void setGcmToken(String gcmToken) {
            this.gcmToken = gcmToken;
        }

        public String getUserName() {
            return userName;
        }

        public String getFacebookId() {
            return facebookId;
        }

        public void setFacebookId(String facebookId) {
            this.facebookId = facebookId;
        }

        public String getGoogleId() {
            return googleId;
        }

        public void setGoogleId(String googleId) {
            this.googleId = googleId;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getPrefixTH() {
            return prefixTH;
        }

        public void setPrefixTH(String prefixTH) {
            this.prefixTH = prefixTH;
        }

        public String getFirstNameTH() {
            return firstNameTH;
        }

        public void setFirstNameTH(String firstNameTH) {
            this.firstNameTH = firstNameTH;
        }

        public String getLastNameTH() {
            return lastNameTH;
        }

        public void setLastNameTH(String lastNameTH) {
            this.lastNameTH = lastNameTH;
        }

        public String getPrefixEN() {
            return prefixEN;
        }

        public void setPrefixEN(String prefixEN) {
            this.prefixEN = prefixEN;
        }

        public String getFirstNameEN() {
            return firstNameEN;
        }

        public void setFirstNameEN(String firstNameEN) {
            this.firstNameEN = firstNameEN;
        }

        public String getLastNameEN() {
            return lastNameEN;
        }

        public void setLastNameEN(String lastNameEN) {
            this.lastNameEN = lastNameEN;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public String getIdWorker() {
            return idWorker;
        }

        public void setIdWorker(String idWorker) {
            this.idWorker = idWorker;
        }

        public String getNationalityProve() {
            return nationalityProve;
        }

        public void setNationalityProve(String nationalityProve) {
            this.nationalityProve = nationalityProve;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDocumentType() {
            return documentType;
        }

        public void setDocumentType(String documentType) {
            this.documentType = documentType;
        }

        public String getDocumentNo() {
            return documentNo;
        }

        public void setDocumentNo(String documentNo) {
            this.documentNo = documentNo;
        }

        public String getDocumentExpireDate() {
            return documentExpireDate;
        }

        public void setDocumentExpireDate(String documentExpireDate) {
            this.documentExpireDate = documentExpireDate;
        }

        public String getCurrentJob() {
            return currentJob;
        }

        public void setCurrentJob(String currentJob) {
            this.currentJob = currentJob;
        }

        public String getCurrentJobOther() {
            return currentJobOther;
        }

        public void setCurrentJobOther(String currentJobOther) {
            this.currentJobOther = currentJobOther;
        }

        public ArrayList<String> getInterestedJob() {
            return interestedJob;
        }

        public void setInterestedJob(ArrayList<String> interestedJob) {
            this.interestedJob = interestedJob;
        }

        public String getInterestedJobOther() {
            return interestedJobOther;
        }

        public void setInterestedJobOther(String interestedJobOther) {
            this.interestedJobOther = interestedJobOther;
        }

        public String getThaiAddress() {
            return thaiAddress;
        }

        public void setThaiAddress(String thaiAddress) {
            this.thaiAddress = thaiAddress;
        }

        public AddressProfile getAddressProfile() {
            return addressProfile;
        }

        public void setAddressProfile(AddressProfile addressProfile) {
            this.addressProfile = addressProfile;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getOriginalAddress() {
            return originalAddress;
        }

        public void setOriginalAddress(String originalAddress) {
            this.originalAddress = originalAddress;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getImageProfile() {
            return imageProfile;
        }

        public void setImageProfile(String imageProfile) {
            this.imageProfile = imageProfile;
        }

        public ArrayList<String> getReadGroups() {
            return readGroups;
        }

        public String getVipExpireDate() {
            return vipExpireDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public boolean isPoll() {
            return poll;
        }

        public void setPoll(boolean poll) {
            this.poll = poll;
        }
    }
}
