// Stand-in for LineApiError of the LINE SDK (com.linecorp.linesdk), which no package registry
// serves.
package com.linecorp.linesdk;

/**
 * Why a sign-in failed, as a message.
 */
public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
