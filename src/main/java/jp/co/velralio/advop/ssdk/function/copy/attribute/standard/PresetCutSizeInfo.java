/*
 * Describes the preset cut-size capability as a copy attribute that only this class can create,
 * since its constructor is private. Its static getSupportedValue turns the device's per-roll-width
 * capabilities into maps keyed by the KEY_ constants. Each map holds the resolved PaperSize roll
 * width, the size list converted through PaperSize.getSupportedValue, and the length list passed
 * through unchanged. The instance methods return fixed category data and a null value.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * PresetCutSizeInfo <br>
 */
public final class PresetCutSizeInfo implements CopyRequestAttribute {
	public static final String CATEGORY_NAME = "presetCutSizeInfo";

	public static final String KEY_ROLL_WIDTH = "rollWidth";
	public static final String KEY_PRESET_CUT_SIZE_LIST = "presetCutSizeList";
	public static final String KEY_PRESET_CUT_LENGTH_LIST = "presetCutLengthList";

	private PresetCutSizeInfo() {
	}

	@Override
	public Class<?> getCategory() {
		return PresetCutSizeInfo.class;
	}

	@Override
	public String getName() {
		return CATEGORY_NAME;
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public void applyToJobSetting(JobSetting setting) {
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

	public static Object getSupportedValue(List<Capability.PresetCutSizeInfoCapability> presetCutSizeInfoCapability) {
		Object supportedValue = null;
		// Null input gives an empty map and non-null input a list of maps, so callers handle both
		// shapes.
		if (presetCutSizeInfoCapability == null) {
			supportedValue = Collections.emptyMap();
		} else {
			List<Map<String, Object>> value = new ArrayList<>();
			for (Capability.PresetCutSizeInfoCapability cap : presetCutSizeInfoCapability) {
				// Entries whose roll width PaperSize does not recognise are dropped whole,
				// including their cut lists.
				PaperSize kind = PaperSize.fromString(cap.getRollWidth());
				if(kind!=null) {
					Map<String, Object> map = new HashMap<>();
					map.put(KEY_ROLL_WIDTH, kind);
					map.put(KEY_PRESET_CUT_SIZE_LIST, PaperSize.getSupportedValue(cap.getPresetCutSizeList()));
					// Lengths are kept as the raw strings from the capability, unlike sizes, and
					// may be null.
					map.put(KEY_PRESET_CUT_LENGTH_LIST, cap.getPresetCutLengthList());
					value.add(map);
				}
			}
			supportedValue = value;
		}
		return supportedValue;
	}
}
