// Stand-in for LineProfile of the LINE SDK (com.linecorp.linesdk), which no package registry
// serves.
package com.linecorp.linesdk;

import android.net.Uri;

/**
 * The signed-in user: LINE user id, display name and an optional picture address.
 */
public class LineProfile {
    private final String userId;
    private final String displayName;
    private final Uri pictureUrl;

    public LineProfile(String userId, String displayName, Uri pictureUrl) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Null when the user has no picture. */
    public Uri getPictureUrl() {
        return pictureUrl;
    }
}
