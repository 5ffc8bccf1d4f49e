/*
 * Describes the paper-thickness capability as a copy attribute that outside code cannot
 * instantiate, since its constructor is private. Its real work is the static getSupportedValue,
 * which turns the device's per-paper-kind thickness capabilities into plain maps. Each map carries
 * the resolved PaperKind, the supported PaperThickness list and the standard thickness, keyed by
 * the KEY_ constants below. The instance methods return fixed category data and a null value, and
 * do nothing when applied to a job setting.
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
 * PaperThicknessInfo <br>
 */
public final class PaperThicknessInfo implements CopyRequestAttribute {
	public static final String CATEGORY_NAME = "paperThicknessInfo";

	public static final String KEY_ID = "id";
	public static final String KEY_THICKNESS_LIST = "thicknessList";
	public static final String KEY_STAMDARD_THICKNESS = "standardThickness";

	private PaperThicknessInfo() {
	}

	@Override
	public Class<?> getCategory() {
		return PaperThicknessInfo.class;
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

	/**
	 * A null capability list yields an empty map, while a non-null list yields a list of maps, so
	 * callers must handle both shapes. Entries whose id PaperKind.fromString cannot resolve are
	 * skipped, so an input of three entries with one unknown id gives a list of two maps.
	 */
	public static Object getSupportedValue(List<Capability.PaperThicknessInfoCapability> paperThicknessInfoCapability) {
		Object supportedValue = null;
		if (paperThicknessInfoCapability == null) {
			supportedValue = Collections.emptyMap();
		} else {
			List<Map<String, Object>> value = new ArrayList<>();
			for (Capability.PaperThicknessInfoCapability cap : paperThicknessInfoCapability) {
				PaperKind kind = PaperKind.fromString(cap.getId());
				if (kind != null) {
					Map<String, Object> map = new HashMap<>();
					map.put(KEY_ID, kind);
					map.put(KEY_THICKNESS_LIST, PaperThickness.getSupportedValue(cap.getThicknessList()));
					map.put(KEY_STAMDARD_THICKNESS, PaperThickness.fromString(cap.getStandardThickness()));
					value.add(map);
				}
			}
			supportedValue = value;
		}
		return supportedValue;
	}
}
