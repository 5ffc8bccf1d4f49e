/*
 * Holds the preset cut choice for a copy job: either a named cut size or a cut length, plus a
 * top/bottom selection flag. The setters for size and length each clear the other field, so when
 * set through them at most one is non-null. getValue, getPresetCutSize and fromMap all prefer the
 * size when both are present. getSupportedValue gathers the device's size and length options for
 * each recognised roll width into a single list, and the top/bottom flag stays out of both the
 * value map and equality.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * PresetCutSetting <br>
 *
 */
public final class PresetCutSetting implements CopyRequestAttribute {
	public static final String CATEGORY_NAME = "presetCutSetting";

	/**
	 * POSITION_NONE is accepted by setIsTopSelected(int) but treated as top, and
	 * getSelectedCutIndex never returns it.
	 */
	public static final int POSITION_NONE = -1;
	public static final int POSITION_TOP = 0;
	public static final int POSITION_BOTTOM = 1;

	public static final String KEY_PRESET_CUT_SIZE = "presetCutSize";
	public static final String KEY_PRESET_CUT_LENGTH = "presetCutLength";
	/**
	 * Defaults to false, so a fresh instance reports bottom until a setter runs.
	 */
	private boolean mIsTopSelected;

	private String presetCutSize = null;
	private String presetCutLength = null;
	@Override
	public Class<?> getCategory() {
		return PresetCutSetting.class;
	}

	/**
	 * mIsTopSelected設定.
	 * @param isTopSelected boolean
	 */
	public void setIsTopSelected(final boolean isTopSelected) {
		this.mIsTopSelected = isTopSelected;
	}

	/**
	 * mIsTopSelected設定.
	 * @param selectedPosition int
	 */
	public void setIsTopSelected(final int selectedPosition) {
		// Only POSITION_BOTTOM selects bottom; POSITION_TOP, POSITION_NONE and any other number
		// select top, so -1 gives true.
		if (selectedPosition == POSITION_BOTTOM) {
			this.mIsTopSelected = false;
		} else {
			this.mIsTopSelected = true;
		}
	}

	/**
	 * mIsTopSelected取得.
	 * @return boolean
	 */
	public boolean isTopSelected() {
		return this.mIsTopSelected;
	}

	/**
	 * mIsTopSelected取得.
	 * @return int
	 */
	public int getSelectedCutIndex() {
		return this.mIsTopSelected ? POSITION_TOP : POSITION_BOTTOM;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		// The map holds at most one key: the size if set, otherwise the length, otherwise it is
		// empty.
		Map<String, Object> returnObject = new HashMap<>();
		if (presetCutSize != null) {
			returnObject.put(KEY_PRESET_CUT_SIZE, this.presetCutSize);
		}else if (presetCutLength != null) {
			returnObject.put(KEY_PRESET_CUT_LENGTH, this.presetCutLength);
		}
		return returnObject;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PresetCutSetting other = (PresetCutSetting) obj;
		// presetCutSize and presetCutLength are compared; the top/bottom flag does not affect
		// equality.
		if (presetCutSize == null) {
			if (other.presetCutSize != null) {
				return false;
			}
		} else if (!presetCutSize.equals(other.presetCutSize)) {
			return false;
		}
		if (presetCutLength == null) {
			if (other.presetCutLength != null) {
				return false;
			}
		} else if (!presetCutLength.equals(other.presetCutLength)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields equals compares, so equal settings with different top flags
		// share a hash.
		return Objects.hash(presetCutSize, presetCutLength);
	}

	@Override
	public void applyToJobSetting(final JobSetting setting) {
	}

	@Override
	public CopyRequestAttribute cloneAttribute() {
		try {
			return (CopyRequestAttribute) super.clone();
		} catch (CloneNotSupportedException err) {
			err.printStackTrace();
			throw new InternalError();
		}
	}

	public String getPresetCutSize() {
		// Returns whichever of size and length is set, preferring size, or null when neither is.
		return this.presetCutSize!=null ? this.presetCutSize : this.presetCutLength;
	}

	public void setPresetCutSize(String presetCutSize) {
		this.presetCutSize = presetCutSize;
		this.presetCutLength = null;
	}

	public void setPresetCutLength(String presetCutLength) {
		this.presetCutLength = presetCutLength;
		this.presetCutSize = null;
	}

	public static PresetCutSetting fromMap(Map<String, Object> maps) {
		// Size wins when the map has both keys; with neither, the new setting has no cut and the
		// top flag false.
		PresetCutSetting setting = new PresetCutSetting();
		String size = (String) maps.get(KEY_PRESET_CUT_SIZE);
		String length = (String) maps.get(KEY_PRESET_CUT_LENGTH);
		if(size!=null) {
			setting.setPresetCutSize(size);
		}else if(length!=null) {
			setting.setPresetCutLength(length);
		}
		return setting;
	}

	public static Object getSupportedValue(List<Capability.PresetCutSizeInfoCapability> caps) {
		Map<String, Object> supported = null;
		if (caps == null) {
			supported = Collections.emptyMap();
		}else {
			// Sizes and then lengths from every entry whose roll width PaperSize resolves are
			// merged into one list in input order, all under KEY_PRESET_CUT_SIZE; one entry with
			// sizes ["s1"] and lengths ["l1"] gives ["s1", "l1"]. Null input returns an empty map
			// without the key.
			List<String> value = new ArrayList<>();
			for (Capability.PresetCutSizeInfoCapability cap : caps) {
				PaperSize kind = PaperSize.fromString(cap.getRollWidth());
				if(kind != null) {
					if (cap.getPresetCutSizeList() != null) {
						value.addAll(cap.getPresetCutSizeList());
					}
					if (cap.getPresetCutLengthList() != null) {
						value.addAll(cap.getPresetCutLengthList());
					}
				}
			}
			supported = new HashMap<>();
			supported.put(KEY_PRESET_CUT_SIZE, value);
		}
		return supported;
	}
}
