/*
 * Declares an empty class that implements the Firebase app lifecycle listener interface.
 */
package app.firebase;

import com.google.firebase.FirebaseAppLifecycleListener;

public final class FirebaseLifecycleListener implements FirebaseAppLifecycleListener {
}
