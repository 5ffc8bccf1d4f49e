/*
 * Copy job attribute named restrictionPanelInfos that holds a list of operation panel restriction
 * ids. Its category is its own class.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute;

import java.util.List;

/**
 * オペレーションパネルを制御情報をジョブへ設定します。
 */
public final class RestrictionPanelInfos implements CopyJobAttribute {
	private final List<String> value;

	/**
	 * コンストラクタ
	 * @param value オペレーションパネルを制御するID
	 */
	public RestrictionPanelInfos(List<String> value) {
		// The list reference is stored as given, so later changes made by the caller show through
		// getValue.
		this.value = value;
	}

	@Override
	public Class<?> getCategory() {
		return RestrictionPanelInfos.class;
	}

	@Override
	public String getName() {
		return "restrictionPanelInfos";
	}

	/**
	 * オペレーションパネルを制御するIDのリストを取得します。
	 * @return オペレーションパネルを制御するIDのリスト
	 */
	public List<String> getValue() {
		return value;
	}
}
