// Stand-in for Firebase's com.google.firebase.FirebaseApp (not served by any registry here).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        // Reads no options, unlike Firebase, which sets up the default app.
        return new FirebaseApp();
    }
}
