package com.elnodex.mmpartner.model.content;

/**
 * One payment of the user; activateDate is a unix time in milliseconds, payStatus "2" means paid.
 */
public class PaymentHistory {

    String sequence;
    String codeId;
    /**
     * Unix time in milliseconds held as a string.
     */
    String activateDate;
    /**
     * Compare as a string: "2" means paid, and the int 2 will not match.
     */
    String payStatus;

    public String getSequence() {
        return sequence;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getActivateDate() {
        return activateDate;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
