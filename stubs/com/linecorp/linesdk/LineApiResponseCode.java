// Stand-in for LineApiResponseCode of the LINE SDK (com.linecorp.linesdk), which no package
// registry serves.
package com.linecorp.linesdk;

/**
 * How a sign-in ended.
 */
public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    AUTHENTICATION_AGENT_ERROR,
    SERVER_ERROR,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
