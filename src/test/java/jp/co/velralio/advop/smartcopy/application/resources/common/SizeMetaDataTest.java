/*
 * Checks the static lookups that turn paper and original sizes into string and raw resource IDs,
 * orientation icons and two-page spread sizes. Each method is called directly with fixed inputs
 * under Robolectric, so the R values resolve against the app's own resources. No state is shared
 * between the calls, so their order does not matter.
 */
package jp.co.velralio.advop.smartcopy.application.resources.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SizeMetaDataTest {

	/** Paper sizes to texts: the destination picks the domestic table, the first category bit wins. */
	@Test
	public void paperSizeTexts() {
		// The same ISO_C6 value gives a different text for "europe" and "japan", so the
		// destination string chooses the table before the size is looked up.
		assertArrayEquals(new int[] { R.string.txid_copy_paper_topscreen_C6 },
				PaperSizeMetaData.getPaperSizeResId(PaperSize.ISO_C6, 0x2, "europe"));
		assertArrayEquals(new int[] { R.string.txid_copy_paper_topscreen_yoh2env },
				PaperSizeMetaData.getPaperSizeResId(PaperSize.ISO_C6, 0x2, "japan"));
		// A plain string value is accepted as well as the PaperSize constant, and a null
		// destination falls back to a default table.
		assertArrayEquals(new int[] { R.string.txid_copy_paper_topscreen_A4 },
				PaperSizeMetaData.getPaperSizeResId("iso_a4", 0x6, null));
		// An unknown value, and a known size with a category argument it does not match, both give
		// a one-element array holding null_string rather than an empty array or null.
		assertArrayEquals(new int[] { R.string.null_string },
				PaperSizeMetaData.getPaperSizeResId("no_such_size", 0x2, null));
		assertArrayEquals(new int[] { R.string.null_string },
				PaperSizeMetaData.getPaperSizeResId(PaperSize.ISO_A4, 0x1, null));

		assertEquals(2, PaperSizeMetaData.getPaperSizeType(PaperSize.AUTO));
		assertEquals(8, PaperSizeMetaData.getPaperSizeType(PaperSize.CUSTOM_SIZE));
		// assertSame requires the shared list itself, not a copy, while a type with no list gives
		// null.
		assertSame(PaperSizeMetaData.SIZE_CUSTOM_LIST, PaperSizeMetaData.getPaperSizeList(16));
		assertNull(PaperSizeMetaData.getPaperSizeList(1));
	}

	/** Orientation icons follow "landscape" in the value, and the duplex and auto-select flags. */
	@Test
	public void paperOrientationIcons() {
		assertFalse(PaperSizeMetaData.getIsPaperSizePortrait(PaperSize.ISO_A4_LANDSCAPE));
		// AUTO gives -1 and null gives 0, two different results that callers must tell apart from
		// a real resource ID.
		assertEquals(R.raw.icon_paperorient_outport, PaperSizeMetaData.getPaperSizeImageResId(PaperSize.ISO_A4));
		assertEquals(-1, PaperSizeMetaData.getPaperSizeImageResId(PaperSize.AUTO));
		assertEquals(0, PaperSizeMetaData.getPaperSizeImageResId(null));
		// The three-argument form draws from the com_ prefixed icons; with both flags null it
		// still falls back to the plain portrait icon.
		assertEquals(R.raw.com_icon_paperorient_landlock1,
				PaperSizeMetaData.getPaperSizeImageResId(PaperSize.ISO_A4_LANDSCAPE, true, true));
		assertEquals(R.raw.com_icon_paperorient_outport,
				PaperSizeMetaData.getPaperSizeImageResId(PaperSize.ISO_A4, null, null));
	}

	/** Original sizes to texts, and the two-page spread: page size to original, lengths doubled across. */
	@Test
	public void originalSizesAndSpread() {
		assertArrayEquals(new int[] { R.string.txid_copy_org_topscreen_A4 },
				OriginalSizeMetaData.getOriginalSizeResId(OriginalSize.ISO_A4, OriginalSizeMetaData.TEXT_TOPSCREEN, null));
		// MIXED under TEXT_SIZEFRAGMENT returns two IDs, so callers must use the whole array
		// rather than only element 0.
		assertArrayEquals(new int[] { R.string.txid_copy_original_mixed, R.string.txid_copy_original_mixed_ltlgmixedsize },
				OriginalSizeMetaData.getOriginalSizeResId(OriginalSize.MIXED, OriginalSizeMetaData.TEXT_SIZEFRAGMENT, null));
		assertArrayEquals(new int[] { R.string.null_string },
				OriginalSizeMetaData.getOriginalSizeResId(null, OriginalSizeMetaData.TEXT_TOPSCREEN, null));
		assertTrue(OriginalSizeMetaData.getIsOriginalSizePortrait(OriginalSize.ISO_A4));
		// The A4 original, portrait by the line above, maps to the oriinalland icon when the flag
		// is false.
		assertEquals(R.raw.icon_paperorient_oriinalland,
				OriginalSizeMetaData.getOriginalSizeImageResId(OriginalSize.ISO_A4, false));

		// Two portrait A5 pages side by side make an A4 landscape original; landscape A5 gives
		// null unless the flag is true.
		assertSame(OriginalSize.ISO_A4_LANDSCAPE, OriginalSizeMetaData.getSpreadOriginalSize(PaperSize.ISO_A5, false));
		assertNull(OriginalSizeMetaData.getSpreadOriginalSize(PaperSize.ISO_A5_LANDSCAPE, false));
		assertSame(OriginalSize.ISO_A4_LANDSCAPE, OriginalSizeMetaData.getSpreadOriginalSize(PaperSize.ISO_A5_LANDSCAPE, true));
		// Trace: with true the short side 210 is doubled to 420, with false the long side 297 is
		// doubled to 594, and the vertical stays 210. Text that does not parse gives NaN instead
		// of an exception.
		assertEquals(420.0, OriginalSizeMetaData.getSpreadHorizontal("297", "210", true), 0.0);
		assertEquals(594.0, OriginalSizeMetaData.getSpreadHorizontal("297", "210", false), 0.0);
		assertEquals(210.0, OriginalSizeMetaData.getSpreadVertical("297", "210", false), 0.0);
		assertTrue(Double.isNaN(OriginalSizeMetaData.getSpreadHorizontal("x", "210", true)));
	}
}
