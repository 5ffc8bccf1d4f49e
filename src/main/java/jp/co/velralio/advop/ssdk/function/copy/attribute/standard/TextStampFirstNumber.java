package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Locale;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttribute;

public final class TextStampFirstNumber implements CopyServiceAttribute {
	
	private String textStampFirstNumber;
	
	private TextStampFirstNumber(String textStampFirstNum) {
		this.textStampFirstNumber = textStampFirstNum;
	}

	@Override
	public String toString() {
		return this.textStampFirstNumber;
	}

	@Override
	public Class<?> getCategory() {
		return getClass();
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}
    
    /**
     * Return a TextStampFirstNumber for the string.
     * 
     * @param value String
     * @return TextStampFirstNumber, or null if value is null
     */
    public static TextStampFirstNumber fromString(String value) {
        // A null value gives null rather than an object holding a null string.
        return value != null ? new TextStampFirstNumber(value) : null;
    }
    
    /**
     * This is a method of converting text stamp("first number" setting) character string.<br />
     * <table border="1">
	 * 	<tr><td>IN</td><td>OUT</td><td>Description</td></tr>
	 * 	<tr>
	 * 	  <td>data=10, len=8, isZeroSuppress=true</td><td>"10"</td><td></td>
	 * 	</tr>
	 * 	<tr><td>data=123456, len=4, isZeroSuppress=false</td><td>""</td><td></td></tr>
	 * 	<tr><td>data=7, len=4, isZeroSuppress=false</td><td>"0007"</td><td></td></tr>
	 *  <tr><td>data="AlphaNum", len=4, isZeroSuppress=true</td><td>""</td><td></td></tr>
	 * </table>
     * 
     * @param data String of "first number" setting
     * @param len digit
     * @param isZeroSuppress zero suppress
     * @return String of "first number" setting
     */
    public static String getFirstNumber(String data, int len, boolean isZeroSuppress) {
        // The empty string is the result for null data, non-numeric data and numbers wider than
        // len.
        String firstNumber = "";
        if (data == null) {
            return firstNumber;
        }
        try {
            String format = "%d";
            if (!isZeroSuppress) {
                // Builds a zero-pad pattern from len. For len 4 this is "%04d", so 7 prints as
                // "0007".
                format = String.format(Locale.ENGLISH, "%%0%dd", len);
            }

            // Non-numeric or out-of-int-range text throws NumberFormatException, which leaves the
            // result empty.
            int value = Integer.parseInt(data);
            firstNumber = String.format(Locale.ENGLISH, format, value);
            // Output longer than len is rejected rather than truncated. For example, 123456 with
            // len 4 gives "".
            if (firstNumber.length() > len) {
                firstNumber = "";
            }
        } catch (NumberFormatException NumberFormatException) {
        }
        return firstNumber;
    }
	
}
