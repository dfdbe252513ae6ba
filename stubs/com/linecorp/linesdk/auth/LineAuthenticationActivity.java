// Stand-in for the sign-in screen of the LINE SDK (com.linecorp.linesdk), which no package
// registry serves.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiResponseCode;

/**
 * There is no LINE app or server to sign in with here, so this screen ends at once with an
 * AUTHENTICATION_AGENT_ERROR result that LineLoginApi.getLoginResultFromIntent reads.
 */
public class LineAuthenticationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub always fails the sign-in, unlike the LINE SDK, which signs in through the LINE
        // app or a browser.
        Intent result = new Intent();
        result.putExtra(LineLoginApi.EXTRA_RESPONSE_CODE, LineApiResponseCode.AUTHENTICATION_AGENT_ERROR.name());
        result.putExtra(LineLoginApi.EXTRA_ERROR_MESSAGE,
                "LINE sign-in is not available for channel " + getIntent().getStringExtra(LineLoginApi.EXTRA_CHANNEL_ID));
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
