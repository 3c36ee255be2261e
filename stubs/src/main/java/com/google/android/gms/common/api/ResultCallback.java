// STAND-IN for Google Play services' ResultCallback (Google Sign-In cannot be reached here).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
