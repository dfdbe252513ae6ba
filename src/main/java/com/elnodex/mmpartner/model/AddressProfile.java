/*
 * Holds one address location as plain fields with getters and setters: sub-district, district and
 * province names, each in an _en and a _th form, their codes, a zip code, an acronym and an id.
 * All fields are Strings that start as empty strings, so a getter returns "" until its setter
 * runs, unless a setter is given null. No validation or lookup happens here; codes and names are
 * stored exactly as set, and nothing ties a code to its name.
 */
package com.elnodex.mmpartner.model;

public class AddressProfile {
    /**
     * Defaults of "" mean a field never set reads as empty text rather than null.
     */
    String subDistrict_en = "";
    String subDistrict_th = "";
    String district_en = "";
    String district_th = "";
    String province_en = "";
    String province_th = "";
    String zipcode = "";
    String subDistrict_code = "";
    String district_code = "";
    String acronym = "";
    String province_code = "";
    /**
     * The id and the codes are Strings compared as text, so "01" and "1" count as different
     * values.
     */
    String id = "";

    public String getSubDistrict_en() {
        return subDistrict_en;
    }

    public void setSubDistrict_en(String subDistrict_en) {
        this.subDistrict_en = subDistrict_en;
    }

    public String getSubDistrict_th() {
        return subDistrict_th;
    }

    public void setSubDistrict_th(String subDistrict_th) {
        this.subDistrict_th = subDistrict_th;
    }

    public String getDistrict_en() {
        return district_en;
    }

    public void setDistrict_en(String district_en) {
        this.district_en = district_en;
    }

    public String getDistrict_th() {
        return district_th;
    }

    public void setDistrict_th(String district_th) {
        this.district_th = district_th;
    }

    public String getProvince_en() {
        return province_en;
    }

    public void setProvince_en(String province_en) {
        this.province_en = province_en;
    }

    public String getProvince_th() {
        return province_th;
    }

    public void setProvince_th(String province_th) {
        this.province_th = province_th;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getSubDistrict_code() {
        return subDistrict_code;
    }

    public void setSubDistrict_code(String subDistrict_code) {
        this.subDistrict_code = subDistrict_code;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public String getAcronym() {
        return acronym;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
