// Stand-in for LineCredential of the LINE SDK (com.linecorp.linesdk), which no package registry
// serves.
package com.linecorp.linesdk;

/**
 * What a successful sign-in grants.
 */
public class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
