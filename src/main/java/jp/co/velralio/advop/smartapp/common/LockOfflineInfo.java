package jp.co.velralio.advop.smartapp.common;

/**
 * Holds, per lock kind, a flag and an array of app kinds. Every flag starts true and every array
 * starts null until set.
 */
public class LockOfflineInfo {
    /**
     * Flags and arrays are independent: setting an array never changes its flag, and no setter
     * checks the other value.
     */
    private boolean mLockSp = true;// For management mode
    /**
     * Stays null until setLockSpAppKind is called, so callers of the getter must handle null.
     */
    private int[] mLockSpAppKind = null;// For administrator mode

    private boolean mLockUp = true;// For user management
    private int[] mLockUpAppKind = null;// For user management

    private boolean mLockEx = true;// Out of operation
    private int[] mLockExAppKind = null;// During operation

    private boolean mLockSys = true;// Offline SC Lock Information (Others) Lock When Error Occurs
    private int[] mLockSysAppKind = null;// Other lock information when device error occurs

    private boolean mLockNet = true;// Offline SC Lock Information (Others) Lockout lock of external authentication service
    private int[] mLockNetAppKind = null;// Other lock information external authentication service lockout locks

    private boolean mLockPaper = true;
    private int[] mLockPaperAppKind = null;

    private boolean mLockAddressBook = true;
    private int[] mLockAddressBookAppKind = null;

    // application IDs
    public static final int APLI_ID_SYSTEM=0;     // For system
    public static final int APLI_ID_COPY=3;       // For copier
    public static final int APLI_ID_PRINTER=6;    // For printer
    public static final int APLI_ID_SCANNER=7;    // For scanner

    public void setLockSp(boolean state){
        // For management mode
        mLockSp = state;
    }
    /**
     * The array is stored by reference, not copied; later changes made by the caller show through
     * the getter, which returns that same array.
     */
    public void setLockSpAppKind(int[] appKind) {
        // For administrator mode
        mLockSpAppKind = appKind;
    }
    /**
     * Returns true until setLockSp(false) is called.
     */
    public boolean getLockSp() {
        // For management mode
        return mLockSp;
    }
    public int[] getLockSpAppKind() {
        // For administrator mode
        return mLockSpAppKind;
    }
    public void setLockUp(boolean state){
        // For user management
        mLockUp = state;
    }
    public void setLockUpAppKind(int[] appKind) {
        // For user management
        mLockUpAppKind = appKind;
    }
    public boolean getLockUp() {
        // For user management
        return mLockUp;
    }
    public int[] getLockUpAppKind() {
        // For user management
        return mLockUpAppKind;
    }
    public void setLockEx(boolean state) {
        // Out of operation
        mLockEx = state;
    }
    public void setLockExAppKind(int[] appKind) {
        // During operation
        mLockExAppKind = appKind;
    }
    public boolean getLockEx() {
        // Out of operation
        return mLockEx;
    }
    public int[] getLockExAppKind() {
        // During operation
        return mLockExAppKind;
    }
    public void setLockSys(boolean state) {
        // Offline SC Lock Information (Others) Lock When Error Occurs
        mLockSys = state;
    }
    public void setLockSysAppKind(int[] appKind){
        // Other lock information when device error occurs
        mLockSysAppKind = appKind;
    }
    public boolean getLockSys() {
        // Offline SC Lock Information (Others) Lock When Error Occurs
        return mLockSys;
    }
    public int[] getLockSysAppKind() {
        // Other lock information when device error occurs
        return mLockSysAppKind;
    }
    public void setLockNet(boolean state) {
        // Offline SC Lock Information (Others) Lockout lock of external authentication service
        mLockNet = state;
    }
    public void setLockNetAppKind(int[] appKind) {
        // Other lock information external authentication service lockout locks
        mLockNetAppKind = appKind;
    }
    public boolean getLockNet() {
        // Offline SC Lock Information (Others) Lockout lock of external authentication service
        return mLockNet;
    }
    public int[] getLockNetAppKind() {
        // Other lock information external authentication service lockout locks
        return mLockNetAppKind;
    }
    /**
     * Paper and address-book locks follow the same pattern: the flag defaults to true, and the
     * array defaults to null and is kept by reference.
     */
    public void setLockPaper(boolean state) {
        mLockPaper = state;
    }
    public void setLockPaperAppKind(int[] appKind) {
        mLockPaperAppKind = appKind;
    }
    public boolean getLockPaper() {
        return mLockPaper;
    }
    public int[] getLockPaperAppKind() {
        return mLockPaperAppKind;
    }
    public void setLockAddressBook(boolean state) {
        mLockAddressBook = state;
    }
    public void setLockAddressBookAppKind(int[] appKind) {
        mLockAddressBookAppKind = appKind;
    }
    public boolean getLockAddressBook() {
        return mLockAddressBook;
    }
    public int[] getLockAddressBookAppKind() {
        return mLockAddressBookAppKind;
    }
}
