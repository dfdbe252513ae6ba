// Stand-in for Scope of the LINE SDK (com.linecorp.linesdk), which no package registry serves.
package com.linecorp.linesdk;

/**
 * A permission asked for at sign-in, named by its code.
 */
public class Scope {
    /**
     * Only PROFILE exists in this stub; the LINE SDK defines further scopes.
     */
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
