/*
 * Callback with two click variants, one of which carries a result string.
 */
package com.nortetia.android.util;

public interface MyDialogListener {
        void onClick(String result);

        void onClick();
}
