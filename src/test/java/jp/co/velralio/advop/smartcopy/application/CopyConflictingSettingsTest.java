/*
 * Checks how CopyConflictingSettings reports that a new copy setting clashes with a chosen one. It
 * covers four sources: pairs from its built-in table, pairs fed through update() as groups of
 * controls, pairs that hold only without fitting magnification, and a fixed magnification against
 * a poster. Each test builds its own instance, and the helpers build the nested lists that
 * update() takes.
 */
package jp.co.velralio.advop.smartcopy.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.HashCopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CopyConflictingSettingsTest {

	/**
	 * One control as the tests hand it to update(): "id" names the setting and "value" holds a
	 * one-element list of the value string. For example, control("combine", "2in1") gives
	 * {id=combine, value=[2in1]}.
	 */
	private static Map<String, Object> control(String id, String value) {
		Map<String, Object> control = new HashMap<String, Object>();
		control.put("id", id);
		control.put("value", Collections.<Object>singletonList(value));
		return control;
	}

	/**
	 * Puts all the controls into a single inner list inside a new outer list. Two controls given
	 * here make one pair.
	 */
	private static List<Object> groups(Object... controls) {
		List<Object> groups = new ArrayList<Object>();
		groups.add(new ArrayList<Object>(Arrays.asList(controls)));
		return groups;
	}

	/**
	 * A new empty list for each update() argument that a test leaves without groups.
	 */
	private static List<Object> none() {
		return new ArrayList<Object>();
	}

	/** A value that the app's own table rules out is refused against the setting that rules it out. */
	@Test
	public void staticPairsRefuseTheNewValue() {
		CopyConflictingSettings settings = new CopyConflictingSettings();
		CopyRequestAttributeSet selected = new HashCopyRequestAttributeSet();
		selected.add(OriginalType.BACKGROUND_LINES);
		selected.add(PrintColor.MONOCHROME);

		// BACKGROUND_LINES is in the selection, so COLOR is refused and that attribute comes back
		// as the reason. MONOCHROME and a null new value both yield null.
		assertSame(OriginalType.BACKGROUND_LINES, settings.getConflictingAttribute(selected, PrintColor.COLOR));
		assertNull(settings.getConflictingAttribute(selected, PrintColor.MONOCHROME));
		assertNull(settings.getConflictingAttribute(selected, null));
	}

	/** Groups that the copier reports become pairs in both directions, and MIXED with 2in1 rules out ID card copy. */
	@Test
	public void devicePairsAreAddedBothWays() {
		CopyConflictingSettings settings = new CopyConflictingSettings();
		// Before any update, the built-in table holds no MIXED/2in1 pair.
		assertFalse(settings.isConflictCombination(OriginalSize.MIXED, Combine.TWO_IN_ONE));

		// The group goes in the second argument, and every other list argument is left empty.
		settings.update(new CopyConfigurationDataHolder(null),
				groups(control("originalSize", "mixed"), control("combine", "2in1")),
				none(), none(), none(), none(), false);

		assertTrue(settings.isConflictCombination(OriginalSize.MIXED, Combine.TWO_IN_ONE));
		assertTrue(settings.isConflictCombination(Combine.TWO_IN_ONE, OriginalSize.MIXED));
		// ID card copy against MIXED is reported too, although the group names no ID card control.
		assertTrue(settings.isConflictCombination(IDCardCopy.ON, OriginalSize.MIXED));
		CopyRequestAttributeSet selected = new HashCopyRequestAttributeSet();
		selected.add(Combine.TWO_IN_ONE);
		// With 2in1 selected, the lookup for MIXED returns the selected instance itself, as
		// assertSame checks.
		assertSame(Combine.TWO_IN_ONE, settings.getConflictingAttribute(selected, OriginalSize.MIXED));

		// Each poster size takes the pair from its own side too.
		settings.update(new CopyConfigurationDataHolder(null),
				groups(control("originalSize", "mixed"), control("poster", "1into9")),
				none(), none(), none(), none(), false);
		// Poster.INTO9 against MIXED is reported with the poster on the first side.
		assertTrue(settings.isConflictCombination(Poster.INTO9, OriginalSize.MIXED));

		// A later update starts again from the app's own table.
		settings.update(new CopyConfigurationDataHolder(null), none(), none(), none(), none(), none(), false);
		// An update with no groups drops the pairs that the earlier updates added.
		assertFalse(settings.isConflictCombination(OriginalSize.MIXED, Combine.TWO_IN_ONE));
	}

	/** Pairs reported "by not fitting" count only while fitting magnification is not selected. */
	@Test
	public void fittingMagnificationLiftsTheConditionalPairs() {
		CopyConflictingSettings settings = new CopyConflictingSettings();
		// Here the group is passed as the fourth list argument instead of the second.
		settings.update(new CopyConfigurationDataHolder(null), none(), none(), none(),
				groups(control("originalSize", "mixed"), control("poster", "1into2")), none(), false);
		CopyRequestAttributeSet selected = new HashCopyRequestAttributeSet();
		selected.add(OriginalSize.MIXED);
		selected.add(PaperTray.TRAY1);
		// Magnification("100") is a fixed value, not FITTING, so the conditional pair applies to
		// the first lookup.
		selected.add(new Magnification("100"));

		assertSame(OriginalSize.MIXED, settings.getConflictingAttribute(selected, Poster.INTO2));
		// Once FITTING is added to the selection, the same lookup yields null.
		selected.add(Magnification.FITTING);
		assertNull(settings.getConflictingAttribute(selected, Poster.INTO2));
	}

	/** A fixed magnification other than 100 % cannot join a poster. */
	@Test
	public void fixedMagnificationConflictsWithPoster() {
		CopyConflictingSettings settings = new CopyConflictingSettings();
		CopyRequestAttributeSet selected = new HashCopyRequestAttributeSet();
		selected.add(Poster.INTO4);

		// 141 is a fixed value other than 100, so the selected INTO4 comes back. assertEquals
		// checks equality only, not identity.
		assertEquals(Poster.INTO4, settings.getConflictingAttribute(selected, new Magnification("141")));
		assertNull(settings.getConflictingAttribute(selected, Magnification.FITTING));
	}
}
