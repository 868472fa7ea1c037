/*
 * Application subclass whose startup runs only the default Application initialization.
 */
package com.nortetia.afinal;

import android.app.Application;

public class App extends Application {
        @Override
        public void onCreate() {
                super.onCreate();
        }
}
