// STAND-IN for Google Play services' Result (Google Sign-In cannot be reached here).
package com.google.android.gms.common.api;

/**
 * Empty; the library's Result declares getStatus().
 */
public interface Result {
}
