/*
 * Wraps a list of strings naming operation-locked areas as a copy job attribute under the name
 * notBeChangedKey.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.List;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttribute;

/**操作禁止領域設定*/
public final class NotBeChangedKey implements CopyJobAttribute {
	
	/** 設定項目名. */
    private static final String NOT_BE_CHANGED_KEY = "notBeChangedKey";
    
	/**値. 操作禁止領域*/
    private final List<String> value;

	/**操作禁止領域設定*/
    NotBeChangedKey(List<String> value){
        this.value = value;
    }

    @Override
    public Class<?> getCategory() {
        return NotBeChangedKey.class;
    }

    @Override
    public String getName() {
        return NOT_BE_CHANGED_KEY;
    }

    /**
     * 操作禁止領域設定インスタンスを取得します。
     *
     * @param value 領域
     * @return 操作禁止領域設定
     */
    public static NotBeChangedKey getInstance(List<String> value) {
        // Returns null for a null list, so an instance made here always holds a non-null list. The
        // list is kept by reference, so later changes to it show through getValue.
        return value == null ? null : new NotBeChangedKey(value);
    }
    
    /**
     * 操作禁止領域設定の取得処理
     * @return 操作禁止領域設定
     */
    public List<String> getValue() {
        return this.value;
    }
}
