/*
 * Wraps the list of screen IDs shown on the device as a job attribute. Instances come from
 * getInstance, which returns null instead of wrapping a null list; getValue hands the stored list
 * back.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.List;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**
 * <p>MFPで表示中の画面IDを表す。</p>
 */
public final class RestrictionPanelId implements CopyJobAttribute {
    private final List<String> value;

    /**
     * Package-private, so code outside this package must go through getInstance, which never wraps
     * null.
     */
    RestrictionPanelId(List<String> value) {
        this.value = value;
    }

    @Override
    public Class<?> getCategory() {
        return RestrictionPanelId.class;
    }

    @Override
    public String getName() {
        // The name is the class's simple name, "RestrictionPanelId", rather than a separate
        // constant.
        return RestrictionPanelId.class.getSimpleName();
    }

    public static RestrictionPanelId getInstance(List<String> value) {
        // A null list gives null rather than an instance, so callers must check the result.
        return value == null ? null : new RestrictionPanelId(value);
    }

    /**
     * Returns the same list object that was passed in, so changes made to it by the caller show
     * through here.
     */
    public List<String> getValue() {
        return value;
    }
}
