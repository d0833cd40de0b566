// Stand-in for Google Sign-In (not rebuilt): signing in completes at once with a stand-in account,
// through the same onActivityResult path as the real one.
package com.google.android.gms.auth.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.UUID;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>("Auth.GOOGLE_SIGN_IN_API");

    /**
     * The sign-in intent opens StandInSignInActivity with a stand-in account (an id made from the
     * device's ANDROID_ID, the name "Stand-in", a fresh ID token); the result read back from its
     * answer holds that account, or status 12501 (cancelled) when there is none. Signing out
     * succeeds at once.
     */
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            Context context = client.getContext();
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return new Intent(context, StandInSignInActivity.class)
                    .putExtra("id", String.valueOf(100000000000L + (String.valueOf(androidId).hashCode() & 0x7fffffffL)))
                    .putExtra("display_name", "Stand-in")
                    .putExtra("id_token", "standin-gg-" + UUID.randomUUID());
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra("id_token") == null) {
                return new GoogleSignInResult(null, new Status(12501, "Sign-in cancelled"));
            }
            return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("id"),
                    data.getStringExtra("display_name"), data.getStringExtra("id_token")), new Status(0, null));
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<Status>(new Status(0, null));
        }
    };
}
