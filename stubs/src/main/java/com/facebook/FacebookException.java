// STAND-IN for the Facebook SDK's FacebookException (no Facebook here).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
