// Stand-in for the sign-in service of Google Play services: the account chooser that answers the sign-in intent a
// GoogleSignInClient (play-services-auth, served) builds. The client library stays the real one; this answers its
// intent as the service does, with the chosen account parcelled into the result that
// GoogleSignIn.getSignedInAccountFromIntent reads, carrying an id token and a server auth code for the server client
// id the app's options ask for. The tokens are plain (not signed): they name the account to the stand-in server.
package com.dorritro.standin.signin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.nio.charset.StandardCharsets;

public final class GoogleSignInService {
    /** The action of the intent the client library starts for an interactive sign-in. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private GoogleSignInService() {
    }

    /**
     * The result the service hands back when the person picks the account with this e-mail address:
     * RESULT_OK with the signed-in account, or an IllegalArgumentException when the intent is no sign-in request.
     */
    public static Intent chooseAccount(Intent signInIntent, String email) {
        GoogleSignInOptions options = requestedOptions(signInIntent);
        String clientId = options.getServerClientId();
        String id = String.valueOf(Math.abs((long) email.hashCode()));
        Parcel parcel = Parcel.obtain();
        try {
            // the account as the service parcels it (GoogleSignInAccount's own field numbers)
            int header = SafeParcelWriter.beginObjectHeader(parcel);
            SafeParcelWriter.writeInt(parcel, 1, 3);
            SafeParcelWriter.writeString(parcel, 2, id, false);
            SafeParcelWriter.writeString(parcel, 3, options.isIdTokenRequested() ? idToken(clientId, id, email) : null, false);
            SafeParcelWriter.writeString(parcel, 4, email, false);
            SafeParcelWriter.writeString(parcel, 5, email.substring(0, email.indexOf('@')), false);
            SafeParcelWriter.writeString(parcel, 7, options.isServerAuthCodeRequested() ? "4/" + clientId + "/" + id : null, false);
            SafeParcelWriter.writeLong(parcel, 8, System.currentTimeMillis() / 1000 + 3600);
            SafeParcelWriter.writeString(parcel, 9, id, false);
            SafeParcelWriter.writeTypedList(parcel, 10, options.getScopes(), false);
            SafeParcelWriter.finishObjectHeader(parcel, header);
            parcel.setDataPosition(0);
            GoogleSignInAccount account = GoogleSignInAccount.CREATOR.createFromParcel(parcel);
            return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } finally {
            parcel.recycle();
        }
    }

    /** The options the app built its client with, as the sign-in intent carries them (a SignInConfiguration). */
    private static GoogleSignInOptions requestedOptions(Intent signInIntent) {
        Bundle config = signInIntent.getBundleExtra("config");
        if (!ACTION_SIGN_IN.equals(signInIntent.getAction()) || config == null) {
            throw new IllegalArgumentException("not a Google sign-in request: " + signInIntent);
        }
        Parcelable configuration = config.getParcelable("config");
        Parcel parcel = Parcel.obtain();
        try {
            configuration.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int field = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(field) == 5) {
                    return SafeParcelReader.createParcelable(parcel, field, GoogleSignInOptions.CREATOR);
                }
                SafeParcelReader.skipUnknownField(parcel, field);
            }
            throw new IllegalArgumentException("the sign-in request carries no options");
        } finally {
            parcel.recycle();
        }
    }

    /** An id token in the JWT form (header.claims.signature) for the given audience, unsigned. */
    private static String idToken(String audience, String subject, String email) {
        String claims = "{\"iss\":\"https://accounts.google.com\",\"aud\":\"" + audience + "\",\"sub\":\"" + subject
                + "\",\"email\":\"" + email + "\",\"email_verified\":true}";
        return base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims) + ".";
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
