// STAND-IN for the Facebook SDK's HttpMethod (no Facebook here).
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
