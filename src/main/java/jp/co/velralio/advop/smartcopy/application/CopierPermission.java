/*
 * Enum of copier permission strings. fromString matches each constant's string exactly, case
 * included, and falls back to NONE. So null, "ALL" or any unknown text gives NONE.
 */
package jp.co.velralio.advop.smartcopy.application;

public enum CopierPermission {
    ALL("all"),
    AUTOCOLOR("autocolor"),
    TWOCOLOR("twocolor"),
    SINGLECOLOR("singlecolor"),
    MONOCHRO("monochro"),
    NONE("none");

    private final String name;

    private CopierPermission(String s) { name = s; }

    public Object getValue() { return this.name; }

    public static CopierPermission fromString(String s) {
        for (CopierPermission e : CopierPermission.values()) {
            if (e.name.equals(s))
                return e;
        }
        return CopierPermission.NONE;
    }
}
