// Stand-in for Firebase (com.google.firebase:firebase-common). The app's only use, app.firebase.FirebaseLifecycleListener,
// implements this interface and calls nothing on it, so it declares nothing.
package com.google.firebase;

public interface FirebaseAppLifecycleListener {
}
