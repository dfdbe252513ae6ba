// Stand-in for LineAccessToken of the LINE SDK (com.linecorp.linesdk), which no package registry
// serves.
package com.linecorp.linesdk;

/**
 * The access token given at sign-in.
 */
public class LineAccessToken {
    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
