// STAND-IN for Google Play services' ConnectionResult (Google Sign-In cannot be reached here).
package com.google.android.gms.common;

/**
 * Empty, while the library's class carries an error code.
 */
public final class ConnectionResult {
}
