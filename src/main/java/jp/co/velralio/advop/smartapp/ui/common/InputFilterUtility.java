package jp.co.velralio.advop.smartapp.ui.common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * This class contains input filter
 *
 */
public interface InputFilterUtility {

    /**
     * This input filter allows only number to input
     *
     */
    class NumberFilter implements InputFilter {

        public NumberFilter() {
        }

        /**
         * Checks only the inserted text, not the whole field. An empty source, as on deletion,
         * matches and is kept. A paste with any non-digit is dropped whole.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                int dStart, int dEnd) {
            // Accepts only number. Otherwise, return empty string
            return source.toString().matches("\\p{Digit}*") ? source : "";
        }

    }

    /**
     * This input filter allows only decimal number to input
     *
     */
    class DecimalNumberFilter implements InputFilter {
        private int mTxtLen;

        /**
         * A length of 0 or less falls back to 5.
         */
        public DecimalNumberFilter(int len) {

            if (len > 0) {
                mTxtLen = len;
            } else {
                mTxtLen = 5;
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dStart, int dEnd) {

            // Accepts only number or dot. Otherwise, return empty string
            if (!(source.toString().matches("(\\p{Digit}|\\.)*"))) {

                // Returning "" drops the whole insertion.
                source = "";

            } else if (source.toString().matches("\\.")) {
                // These checks apply only when exactly one dot is inserted; multi-character pastes
                // of digits and dots are not checked for dots. With length 5, a dot is refused at
                // index 0 and at index 4 (cursor insert only), and whenever the field already
                // holds a dot.
                if (dStart == 0 && dEnd == 0) {
                    // dot is used first when the field is empty.
                    source = "";
                } else if ((dStart == mTxtLen - 1 && dEnd == mTxtLen - 1)) {
                    // dot is used at last digit in the input field
                    source = "";
                } else if (dest != null && dest.toString() != null
                        && dest.toString().contains(".")) {
                    //dot is already used in the input field.
                    source = "";
                }
            }
            return source;
        }
    }
}
