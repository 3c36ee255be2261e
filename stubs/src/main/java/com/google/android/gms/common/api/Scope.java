// STAND-IN for Google Play services' Scope (Google Sign-In cannot be reached here).
package com.google.android.gms.common.api;

public final class Scope {

    public final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
