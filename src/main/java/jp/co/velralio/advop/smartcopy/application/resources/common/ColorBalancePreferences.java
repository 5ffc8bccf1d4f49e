/*
 * Stores yellow, magenta, cyan and black integer values for each program in a separate private
 * SharedPreferences file named by the Program key, with each color kept under its Color key. Reads
 * take no lock and turn absent colors into 0. Writes and clears first call app.lockPanelState(2)
 * and call unlockPanelState(2) after the commit; if the lock is refused they return false and
 * leave storage untouched. existColorBalance lets callers tell stored values apart from nothing
 * stored, because getColorBalance returns 0 in both cases.
 */
package jp.co.velralio.advop.smartcopy.application.resources.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;

/**
 * カラーバランス設定を保持する Preferences
 */
public class ColorBalancePreferences {

    /**
     * Each program maps to its own preferences file name, so the three programs keep separate
     * color sets.
     */
    public enum Program {
        PROGRAM_1("PreferenceColorBalanceProgram1"),
        PROGRAM_2("PreferenceColorBalanceProgram2"),
        PROGRAM_3("PreferenceColorBalanceProgram3");

        private final String key;

        private Program(String key) {
            this.key = key;
        }

        public String toKey() {
            return key;
        }
    }

    /**
     * These keys name the entries inside a program's file, and the same four keys repeat in every
     * program file.
     */
    public enum Color {
        YELLOW("ColorBalanceYellow"),
        MAGENTA("ColorBalanceMagenta"),
        CYAN("ColorBalanceCyan"),
        BLACK("ColorBalanceBlack");

        private final String key;

        private Color(String key) {
            this.key = key;
        }

        public String toKey() {
            return key;
        }
    }

    /**
     * Preferences が存在するか否かを返す。
     *
     * @return true: Preferences が存在する、false: 存在しない場合
     */
    public static boolean existColorBalance(SmartCopyApplication app, Program program) {
        // getAll returns every entry in the file, so any stored key counts as existing, even one
        // that is not a Color key.
        SharedPreferences preference = app.getSharedPreferences(program.toKey(), Context.MODE_PRIVATE);
        return !preference.getAll().isEmpty();
    }

    /**
     * 指定したプログラムのカラーバランス値を返す。
     */
    public static Map<Color, Integer> getColorBalance(SmartCopyApplication app, Program program) {
        SharedPreferences preference = app.getSharedPreferences(program.toKey(), Context.MODE_PRIVATE);

        Map<Color, Integer> colorMap = null;

        if (preference != null) {
            colorMap = new HashMap<Color, Integer>();
            // A color missing from the file reads as 0, so a program never set yields YELLOW=0,
            // MAGENTA=0, CYAN=0 and BLACK=0.
            colorMap.put(Color.YELLOW, preference.getInt(Color.YELLOW.toKey(), 0));
            colorMap.put(Color.MAGENTA, preference.getInt(Color.MAGENTA.toKey(), 0));
            colorMap.put(Color.CYAN, preference.getInt(Color.CYAN.toKey(), 0));
            colorMap.put(Color.BLACK, preference.getInt(Color.BLACK.toKey(), 0));
        }
        return colorMap;
    }

    /**
     * 指定したプログラムのカラーバランス値を設定する。
     *
     * @return true: 設定成功したときのみ
     */
    public static boolean setColorBalance(SmartCopyApplication app, Program program, Map<Color, Integer> colorMap) {

        boolean result = false;

        // Storage is written only when the panel-state lock is granted; otherwise false is
        // returned and the earlier values stay.
        boolean locked = app.lockPanelState(2);
        if (locked) {
            SharedPreferences prefs = app.getSharedPreferences(program.toKey(), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            // Only colors present in colorMap are written, and colors left out keep their earlier
            // stored values. Every value in the map must be non-null, because intValue is called
            // on it.
            for (Color color : colorMap.keySet()) {
                edit.putInt(color.toKey(), colorMap.get(color).intValue());
            }
            // commit writes synchronously and reports whether the write reached storage; the lock
            // is released only after that.
            result = edit.commit();
            app.unlockPanelState(2);
        }
        return result;
    }

    /**
     * 指定したプログラムのカラーバランス値をクリアする。
     *
     * @return true: 設定成功したときのみ
     */
    public static boolean clearColorBalance(SmartCopyApplication app, Program program) {

        boolean result = false;

        boolean locked = app.lockPanelState(2);
        if (locked) {
            SharedPreferences prefs = app.getSharedPreferences(program.toKey(), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();

            // Every key in the program's file is removed, after which existColorBalance returns
            // false and getColorBalance returns all zeros.
            result = edit.clear().commit();
            app.unlockPanelState(2);
        }
        return result;
    }
}
