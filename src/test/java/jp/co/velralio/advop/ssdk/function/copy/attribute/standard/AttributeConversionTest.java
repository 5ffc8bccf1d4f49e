/*
 * Checks the copy attribute classes at their edges. Enum values map to and from the lower-case
 * strings of the REST JSON, and the static factories found by reflection exist with the argument
 * types looked up. Settings rebuilt from stored maps compare equal or unequal as they should, and
 * the attribute set keeps one value per category.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;

public class AttributeConversionTest {

	/** Wire values as the REST JSON carries them, both ways. */
	@Test
	public void wireValuesConvertBothWays() {
		assertSame(PaperSize.ISO_A4_LANDSCAPE, PaperSize.fromString("iso_a4_landscape"));
		assertEquals("size_36x48", PaperSize.SIZE_36X48.getValue());
		assertSame(OriginalSize.MIXED, OriginalSize.fromString("mixed"));
		assertEquals("tray1", PaperTray.TRAY1.getValue());
		assertSame(CopyState.IDLE, CopyState.fromString("idle"));
		assertEquals("processing_stopped", CopyJobState.PROCESSING_STOPPED.toString());
		assertSame(OccuredErrorLevel.FATAL_ERROR, OccuredErrorLevel.fromString("fatal_error"));
		// Matching is case-sensitive: "Tray1" finds no value and gives null instead of throwing.
		assertNull(PaperTray.fromString("Tray1"));
		// Unknown capability values are dropped and the order is kept.
		assertEquals(Arrays.asList(ScanMethod.SADF, ScanMethod.NORMAL),
				ScanMethod.getSupportedValue(Arrays.asList("sadf", "x", "normal")));
	}

	/** The job setting holder rebuilds attributes from stored JSON by these methods, by reflection. */
	@Test
	public void storedValuesRebuildTheAttributes() throws Exception {
		// getMethod throws NoSuchMethodException if a factory's parameter type changes, e.g.
		// boolean instead of Boolean, so the exact signature is under test; invoke with a null
		// target works only because the methods are static.
		assertSame(HalfFold.ON, HalfFold.class.getMethod("fromBoolean", Boolean.class).invoke(null, true));
		assertEquals(new Magnification("141.4"),
				Magnification.class.getMethod("fromString", String.class).invoke(null, "141.4"));
		assertSame(InsertSeparationSheet.PER_JOB,
				InsertSeparationSheet.class.getMethod("fromString", String.class).invoke(null, "per_job"));

		HalfFoldSetting fold = new HalfFoldSetting();
		fold.setMultiSheetFold(true);
		@SuppressWarnings("unchecked")
		Map<String, Object> value = (Map<String, Object>) fold.getValue();
		assertEquals("outside", value.get("foldingDirection"));
		assertEquals(fold, HalfFoldSetting.class.getMethod("fromMap", Map.class).invoke(null, value));

		FineMagnificationSetting fine = new FineMagnificationSetting();
		assertFalse(fine.isSelectedFineMagnification());
		Map<String, Object> stored = new HashMap<String, Object>();
		stored.put("vertical", "-0.5");
		// A stored map with only a vertical value selects fine magnification and leaves horizontal
		// at "0.0".
		fine = FineMagnificationSetting.fromMap(stored);
		assertTrue(fine.isSelectedFineMagnification());
		assertEquals("0.0", fine.getHorizontal());
	}

	/** Stored page numbering a copy is read back, and different stored cut lengths stay different. */
	@Test
	public void storedPageNumberingAndCutLengthAreKept() {
		Map<String, Object> page = new HashMap<String, Object>();
		page.put("pageNumberingInCombine", "per_copy");
		Map<String, Object> stamp = new HashMap<String, Object>();
		stamp.put("pageSetting", page);
		assertSame(PageStampSetting.PageNumberingInCombine.PER_COPY,
				PageStampSetting.fromMap(stamp).getPageNumberingInCombine());

		Map<String, Object> cut = new HashMap<String, Object>();
		cut.put("presetCutLength", "210");
		PresetCutSetting shortCut = PresetCutSetting.fromMap(cut);
		// The same map is changed in place after the first fromMap, so the unequal result shows
		// that the first setting kept 210 rather than reading the map later.
		cut.put("presetCutLength", "420");
		assertFalse(shortCut.equals(PresetCutSetting.fromMap(cut)));
	}

	/** A set holds one attribute a category: a new one replaces the old. */
	@Test
	public void attributeSetKeepsOneValuePerCategory() {
		CopyRequestAttributeSet set = new HashCopyRequestAttributeSet(new CopyRequestAttribute[] { PaperTray.AUTO,
				new Magnification("100") });
		// TRAY2 replaces AUTO under the PaperTray category and the null add is ignored, so the
		// size stays 2; containsValue then finds an equal new Magnification but not the replaced
		// AUTO.
		set.add(PaperTray.TRAY2);
		set.add(null);
		assertEquals(2, set.size());
		assertSame(PaperTray.TRAY2, set.get(PaperTray.class));
		assertTrue(set.containsValue(new Magnification("100")));
		assertFalse(set.containsValue(PaperTray.AUTO));
		set.remove(Magnification.class);
		assertEquals(Arrays.asList(PaperTray.TRAY2), set.getList());
	}
}
