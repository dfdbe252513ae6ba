package com.elnodex.mmpartner.model.content;

/**
 * Emergency contact of an SOS category; only enabled ones are listed.
 */
public class SOS {

    String name;
    String imageLogo;
    String phoneNumber;
    /**
     * False when never set, so such a contact is not listed.
     */
    boolean enable;

    public String getName() {
        return name;
    }

    public String getImageLogo() {
        return imageLogo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isEnable() {
        return enable;
    }
}
