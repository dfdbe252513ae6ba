// Stand-in for LineLoginApi of the LINE SDK (com.linecorp.linesdk), which no package registry
// serves. Nothing here talks to LINE: the sign-in screen is LineAuthenticationActivity.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

/**
 * Starts a LINE sign-in and reads its result. The result intent holds the extras
 * "response_code" (a LineApiResponseCode name); on SUCCESS "user_id", "display_name", and
 * optionally "picture_url" and "access_token"; otherwise "error_message".
 */
public class LineLoginApi {
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_SCOPES = "scopes";
    static final String EXTRA_RESPONSE_CODE = "response_code";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_DISPLAY_NAME = "display_name";
    static final String EXTRA_PICTURE_URL = "picture_url";
    static final String EXTRA_ACCESS_TOKEN = "access_token";
    static final String EXTRA_ERROR_MESSAGE = "error_message";

    /**
     * An intent for startActivityForResult that asks for the given channel and scope codes.
     */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.getScopes()) {
            scopes.add(scope.getCode());
        }
        // The intent opens the stub sign-in screen, which always returns
        // AUTHENTICATION_AGENT_ERROR, so the SUCCESS branch below is never reached from it.
        Intent intent = new Intent(context, LineAuthenticationActivity.class);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putStringArrayListExtra(EXTRA_SCOPES, scopes);
        return intent;
    }

    /**
     * A null intent, or one without a response code, gives INTERNAL_ERROR.
     */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null,
                    new LineApiError("Callback intent is null"));
        }
        String code = intent.getStringExtra(EXTRA_RESPONSE_CODE);
        if (code == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null,
                    new LineApiError("Callback intent has no response code"));
        }
        LineApiResponseCode responseCode = LineApiResponseCode.valueOf(code);
        if (responseCode != LineApiResponseCode.SUCCESS) {
            return new LineLoginResult(responseCode, null, null,
                    new LineApiError(intent.getStringExtra(EXTRA_ERROR_MESSAGE)));
        }
        String picture = intent.getStringExtra(EXTRA_PICTURE_URL);
        LineProfile profile = new LineProfile(intent.getStringExtra(EXTRA_USER_ID),
                intent.getStringExtra(EXTRA_DISPLAY_NAME), picture != null ? Uri.parse(picture) : null);
        LineCredential credential = new LineCredential(
                new LineAccessToken(intent.getStringExtra(EXTRA_ACCESS_TOKEN)));
        return new LineLoginResult(responseCode, profile, credential, null);
    }
}
