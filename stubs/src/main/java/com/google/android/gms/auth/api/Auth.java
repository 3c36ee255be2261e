// STAND-IN for Google Sign-In's Auth entry point (Google Sign-In cannot be reached here).
// The sign-in screen it starts is absent; the account it reports is a local test account:
// System properties stub.google.id / .name / .email / .photo (a picture URL, optional), or fixed
// test values. A silent sign-in succeeds only after an interactive one, until access is revoked.
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Result;

public final class Auth {

    public static final Object GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static final SignInApi GoogleSignInApi = new SignInApi();

    /** The real GoogleSignInApi. */
    public static final class SignInApi {

        private boolean signedIn;

        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            return new OptionalPendingResult<>(signedIn ? new GoogleSignInResult(testAccount()) : null);
        }

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.stub.SIGN_IN");
        }

        /** The sign-in screen's answer: no data is a cancelled or failed sign-in. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            // Only whether data is null counts: any intent signs in the test account, whereas the
            // library reads the account and status from the intent.
            signedIn = data != null;
            return new GoogleSignInResult(signedIn ? testAccount() : null);
        }

        public OptionalPendingResult<Result> revokeAccess(GoogleApiClient client) {
            signedIn = false;
            return new OptionalPendingResult<Result>(new Result() {
            });
        }

        private static GoogleSignInAccount testAccount() {
            String photo = System.getProperty("stub.google.photo", "");
            return new GoogleSignInAccount(System.getProperty("stub.google.id", "200300400"),
                    System.getProperty("stub.google.name", "Google Tester"),
                    System.getProperty("stub.google.email", "google.tester@example.com"),
                    photo.isEmpty() ? null : Uri.parse(photo));
        }
    }
}
