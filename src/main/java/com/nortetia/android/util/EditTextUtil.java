/*
 * Small EditText helpers: an emptiness check, a numeric check on the current text, and an
 * editor-action listener that moves focus to a given next field.
 */
package com.nortetia.android.util;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetia.java.util.FaiMath;

public class EditTextUtil {
        public static Boolean getisEmpty(EditText editText) {
                // Only zero-length text counts as empty; a field holding spaces is not empty.
                if (editText.getText().toString().equals(""))
                        return true;
                else
                        return false;
        }

        public static Boolean getNoNumber(EditText editText) {
                // Delegates to FaiMath.getNoNumber, which defines what the result means.
                return FaiMath.getNoNumber(editText.getText().toString());
        }

        public static class OnEditorAction implements
                        android.widget.TextView.OnEditorActionListener {
                public OnEditorAction(EditText nextEditText) {
                        this.nextEditText = nextEditText;
                }

                EditText nextEditText;

                /**
                 * Moves focus to nextEditText, which must be non-null, and returns true for every
                 * action so the default handling is consumed.
                 */
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        nextEditText.requestFocus();
                        return true;
                }
        }
}
