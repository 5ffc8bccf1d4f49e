/*
 * Static helpers for copy-settings text. They split and translate lists, convert between inches
 * and millimetres with optional HALF_UP rounding, check whether any supported tray is a paper
 * roll, and test for decimal text. Input that cannot be parsed gives an empty string or false
 * instead of an exception, except in isDecimalValue.
 */
package jp.co.velralio.advop.smartcopy.application;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

public class Util {
    public interface Translater {
        String translate(String value);
    }

    /**
     * Millimetres per inch, used as the multiplier in one direction and the divisor in the other.
     */
    private static final double INCH_TRANS_FACTOR = 25.4; //mm
    private static String TAG = "AP:Util";
    /**
     * TextUtils.split treats the separator as a regular expression. Each piece is trimmed and
     * translated, and the results are always joined with a comma. For example, "a; b" with ";"
     * becomes translate("a") + "," + translate("b"). An empty input gives an empty result.
     */
    public static String transSplitString(String value, String separator, Translater translater) {
        List<String> list = new ArrayList<String>();
        String[] array = TextUtils.split(value, separator);
        for(String str :array) {
            list.add(translater.translate(str.trim()));
        }
        return TextUtils.join(",",list);
    }

    /*
    * change "in" to "mm"
    */
    public static String inchToMmStr(String valIn) {
        double valMmDouble;
        String valMmStr = "";

        try {
            // A null or non-numeric input returns "" instead of throwing.
            valMmDouble = Double.valueOf(valIn);
        } catch (NumberFormatException e) {
            return valMmStr;
        } catch (NullPointerException e) {
            return valMmStr;
        }
        valMmDouble = valMmDouble * INCH_TRANS_FACTOR;
        // Unrounded, so for example "1" gives "25.4" and "2" gives "50.8".
        valMmStr = String.valueOf(valMmDouble);
        return valMmStr;
    }

    public static String inchToMmStr(String valIn, int decimal){
        double valMmDouble;
        String valMmStr = "";

        try {
            valMmDouble = Double.valueOf(valIn);
        } catch (NumberFormatException e) {
            return valMmStr;
        } catch (NullPointerException e) {
            return valMmStr;
        }
        valMmDouble = valMmDouble * INCH_TRANS_FACTOR;

        // new BigDecimal(double) keeps the exact binary value of the product, and the rounding
        // below applies to that value.
        BigDecimal bgMm = new BigDecimal(valMmDouble);

        int intNum;
        double doubleNum;

        // A negative decimal count returns "" even when the number parsed.
        if (decimal < 0) {
            return valMmStr;
        } else if (decimal == 0) {
            // For example, "2" gives 50.8, which rounds HALF_UP to "51".
            intNum = bgMm.setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
            valMmStr = String.valueOf(intNum);
        } else {
            // Converting back to double drops trailing zeros, so "1" with decimal 2 gives 25.40
            // and then "25.4", not "25.40".
            doubleNum = bgMm.setScale(decimal,BigDecimal.ROUND_HALF_UP).doubleValue();
            valMmStr = String.valueOf(doubleNum);
        }
        return valMmStr;
    }

    /*
    * change "mm" to "in"
    */
    public static String mmToInchStr(String valMm) {
        double valInDouble;
        String valInStr = "";
        try {
            valInDouble = Double.valueOf(valMm);
        } catch (NumberFormatException e) {
            return valInStr;
        } catch (NullPointerException e) {
            return valInStr;
        }
        // For example, "25.4" gives 1.0 and so "1.0".
        valInDouble = valInDouble / INCH_TRANS_FACTOR;
        valInStr = String.valueOf(valInDouble);
        return valInStr;
    }

    public static String mmToInchStr(String valMm, int decimal) {
        double valInDouble;
        String valInStr = "";
        try {
            valInDouble = Double.valueOf(valMm);
        } catch (NumberFormatException e) {
            return valInStr;
        } catch (NullPointerException e) {
            return valInStr;
        }
        valInDouble = valInDouble / INCH_TRANS_FACTOR;

        BigDecimal bgMm = new BigDecimal(valInDouble);

        int intNum;
        double doubleNum;

        if (decimal < 0) {
            return valInStr;
        } else if (decimal == 0) {
            intNum = bgMm.setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
            valInStr = String.valueOf(intNum);
        } else {
            // For example, "10" with decimal 1 gives 0.3937… and then "0.4".
            doubleNum = bgMm.setScale(decimal,BigDecimal.ROUND_HALF_UP).doubleValue();
            valInStr = String.valueOf(doubleNum);
        }
        return valInStr;
    }

    @SuppressWarnings("unchecked")
    public static boolean isSupportedPaperRollType( UIManager uiMgr){
        boolean isSupported = false;

        // get job setting data
        if( uiMgr == null ){
            Logger.e(TAG, "Can't get UIManager");
            return isSupported;
        }

        // Each missing link in the chain UIManager, application and job setting holder is logged
        // and yields false.
        SmartCopyApplication application = (SmartCopyApplication)uiMgr.getSmartAppApplication();
        if( application == null ){
            Logger.e(TAG, "Can't get SmartCopyApplication");
            return isSupported;
        }
        CopyJobSettingDataHolder jobSettingHolder = (CopyJobSettingDataHolder)application.getJobSettingHolder();
        if(jobSettingHolder == null){
            Logger.e(TAG, "Can't get CopyJobSettingDataHolder");
            return isSupported;
        }

        List<PaperTray> paperTrays = (List<PaperTray>) jobSettingHolder.getSupportedAttributes(PaperTray.class);
        if (paperTrays != null){
            // Stops at the first tray the holder reports as a paper roll type; a null or empty
            // tray list yields false.
            for (PaperTray paperTray : paperTrays) {
                if (jobSettingHolder.isPaperRollTrayType(paperTray)) {
                    isSupported = true;
                    break;
                }
            }
        }
        return isSupported;
    }

    /**
     * Text that does not parse as a double gives false. Parsable text counts as decimal only if it
     * contains a dot, so "1.0" gives true, while "10" and "1e3" give false.
     */
    public static boolean isDecimalValue(final String value) {
        boolean decimal = false;

        try {
            Double.parseDouble(value);
        } catch (NumberFormatException exception) {
            return decimal;
        }
        decimal = value.contains(".");
        return decimal;
    }
}
