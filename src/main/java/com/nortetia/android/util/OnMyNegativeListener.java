/*
 * Implements both MyDialogListener callbacks as empty bodies, so a subclass can override just one.
 */
package com.nortetia.android.util;

public class OnMyNegativeListener implements MyDialogListener {
        public void onClick(String result) {

        }

        public void onClick() {

        }
}
