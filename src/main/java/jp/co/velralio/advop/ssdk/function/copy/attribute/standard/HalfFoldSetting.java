/*
 * Holds the folding direction and the multi-sheet flag of a half fold. getValue writes the
 * direction as its wire string, "inside" or "outside", and the flag as a Boolean, and fromMap
 * reads that same shape back through FoldingDirection.fromString. The nested enums
 * FoldingDirection and MultiSheetFold are attributes in their own right, each with its own
 * category name. getSupportedValue passes the capability's lists through unchanged under the keys
 * of the value map.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * Settings of the half fold (halfFoldSetting): the folding direction and the multi-sheet fold.
 */
public final class HalfFoldSetting implements CopyRequestAttribute {

	public static final String CATEGORY_NAME = "halfFoldSetting";
	public static final String KEY_FOLDING_DIRECTION = "foldingDirection";
	public static final String KEY_MULTI_SHEET_FOLD = "multiSheetFold";

	/**
	 * OUTSIDE by default; callers set INSIDE when the device supports it.
	 */
	private FoldingDirection mFoldingDirection = FoldingDirection.OUTSIDE;
	/**
	 * Defaults to false, so a fresh instance's getValue holds foldingDirection "outside" and
	 * multiSheetFold false.
	 */
	private Boolean mMultiSheetFold = false;

	@Override
	public Class<?> getCategory() {
		return HalfFoldSetting.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	/**
	 * A new map of the wire values; a null field leaves its key out.
	 */
	@Override
	public Object getValue() {
		Map<String, Object> returnObject = new HashMap<String, Object>();
		if (mFoldingDirection != null) {
			// The direction's wire string goes into the map, not the enum constant, so fromMap
			// must convert it back.
			returnObject.put(KEY_FOLDING_DIRECTION, mFoldingDirection.getValue());
		}
		if (mMultiSheetFold != null) {
			returnObject.put(KEY_MULTI_SHEET_FOLD, mMultiSheetFold);
		}
		return returnObject;
	}

	@Override
	public void applyToJobSetting(JobSetting jobSetting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new InternalError();
		}
	}

	public FoldingDirection getFoldingDirection() {
		return mFoldingDirection;
	}

	public void setFoldingDirection(FoldingDirection foldingDirection) {
		this.mFoldingDirection = foldingDirection;
	}

	public Boolean getMultiSheetFold() {
		return mMultiSheetFold;
	}

	public void setMultiSheetFold(Boolean multiSheetFold) {
		this.mMultiSheetFold = multiSheetFold;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof HalfFoldSetting)) {
			return false;
		}
		HalfFoldSetting other = (HalfFoldSetting) obj;
		// Enum constants are singletons, so == suffices for the direction, while the boxed flag is
		// compared with equals.
		return mFoldingDirection == other.mFoldingDirection
				&& (mMultiSheetFold == null ? other.mMultiSheetFold == null : mMultiSheetFold.equals(other.mMultiSheetFold));
	}

	@Override
	public int hashCode() {
		return 31 * (mFoldingDirection == null ? 0 : mFoldingDirection.hashCode())
				+ (mMultiSheetFold == null ? 0 : mMultiSheetFold.hashCode());
	}

	/**
	 * The supported values: the capability's folding direction and multi-sheet fold lists under
	 * the keys of the value map. A null capability gives an empty map.
	 */
	public static Map<String, Object> getSupportedValue(Capability.HalfFoldSettingCapability cap) {
		if (cap == null) {
			return Collections.emptyMap();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// The lists are stored exactly as the capability returns them, not wrapped the way the
		// range-based attributes wrap theirs.
		map.put(KEY_FOLDING_DIRECTION, cap.getFoldingDirectionList());
		map.put(KEY_MULTI_SHEET_FOLD, cap.getMultiSheetFoldList());
		return map;
	}

	/**
	 * Builds a setting from a map shaped like getValue; a missing or unknown entry keeps the
	 * default.
	 */
	public static HalfFoldSetting fromMap(Map<String, Object> map) {
		HalfFoldSetting setting = new HalfFoldSetting();
		// Matching is exact and case-sensitive, so "Inside" gives null and the default OUTSIDE
		// stays.
		FoldingDirection foldingDirection = FoldingDirection.fromString((String) map.get(KEY_FOLDING_DIRECTION));
		if (foldingDirection != null) {
			setting.setFoldingDirection(foldingDirection);
		}
		// A value that is not a Boolean, such as the string "true", throws ClassCastException
		// here.
		Boolean multiSheetFold = (Boolean) map.get(KEY_MULTI_SHEET_FOLD);
		if (multiSheetFold != null) {
			setting.setMultiSheetFold(multiSheetFold);
		}
		return setting;
	}

	/** Folding direction of the half fold. */
	public enum FoldingDirection implements CopyRequestAttribute {

		INSIDE("inside"),

		OUTSIDE("outside");

		public static final String CATEGORY_NAME = "foldingDirection";

		private final String direction;

		private FoldingDirection(String direction) {
			this.direction = direction;
		}

		@Override
		public Class<?> getCategory() {
			return FoldingDirection.class;
		}

		@Override
		public String getName() {
			return CATEGORY_NAME;
		}

		@Override
		public String getValue() {
			return direction;
		}

		@Override
		public void applyToJobSetting(JobSetting jobSetting) {
		}

		@Override
		public CopyRequestAttribute cloneAttribute() {
			// Enum constants are immutable, so the constant itself serves as the copy.
			return this;
		}

		/**
		 * Converts a wire value; unknown values and null give null.
		 */
		public static FoldingDirection fromString(String value) {
			for (FoldingDirection direction : values()) {
				// Calling equals on the constant's own string keeps a null argument from throwing;
				// null simply matches nothing.
				if (direction.direction.equals(value)) {
					return direction;
				}
			}
			return null;
		}
	}

	/** Multi-sheet fold of the half fold; its value is the wire boolean. */
	public enum MultiSheetFold implements CopyRequestAttribute {

		ON(true),

		OFF(false);

		public static final String CATEGORY_NAME = "multiSheetFold";

		private final boolean multiSheetFold;

		private MultiSheetFold(boolean value) {
			multiSheetFold = value;
		}

		@Override
		public Class<?> getCategory() {
			return MultiSheetFold.class;
		}

		@Override
		public String getName() {
			return CATEGORY_NAME;
		}

		@Override
		public Object getValue() {
			// Returned boxed as a Boolean, the same type HalfFoldSetting stores under its
			// multiSheetFold key.
			return multiSheetFold;
		}

		@Override
		public void applyToJobSetting(JobSetting jobSetting) {
		}

		@Override
		public CopyRequestAttribute cloneAttribute() {
			return this;
		}
	}
}
