/*
 * A base for wizard screens that edit bypass (manual) tray paper settings through a working copy
 * of temporary attributes. The copy covers paper size, custom width and height, paper kind and
 * paper thickness. initTempAttributes fills it from a saved Bundle or from the current job
 * settings, and getTempAttributesByBundle writes it back out under the same keys.
 * applyTempAttributes may reset kind and thickness to their defaults before the superclass commits
 * the copy. initTempAttributes must run before the getters read anything.
 */
package jp.co.velralio.advop.smartcopy.ui.main;

import android.os.Bundle;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.ui.CopyWizerdFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;

public abstract class AbstractBypassTrayFragment extends CopyWizerdFragment {

	protected static final String KEY_PREVIOUS_FRAGMENT_TAG = "previous_fragment_tag";
	/**
	 * The Bundle keys come from the attribute classes themselves, so saving and restoring use the
	 * same strings.
	 */
	private static final String KEY_PAPERSIZE = PaperSize.getPaperSize();
	private static final String KEY_PAPERSIZECUSTOMX = PaperSizeCustomHorizontal.getPaperSizeCustomHorizontal();
	private static final String KEY_PAPERSIZECUSTOMY = PaperSizeCustomVertical.getPaperSizeCustomVertical();
	private static final String KEY_PAPER_KIND = PaperKind.getPaperKind();
	private static final String KEY_PAPER_THICKNESS = PaperThickness.getPaperThickness();
	private static final String TAG = "UI:MA:AbsBypsTryFrg";

	public void initTempAttributes() {
		initTempAttributes(null);
	}

	public void initTempAttributes(Bundle saveInstanceState) {		
		// Clearing first stops values from an earlier edit from surviving when the Bundle lacks
		// their keys.
		clearTempAttributes();
		if (saveInstanceState != null) {
			Logger.i(TAG, "Set temp attrs");
			// Only keys present in the Bundle are restored, and an absent key leaves that
			// attribute unset.
			if( saveInstanceState.getString(KEY_PAPERSIZE) != null ) {
				setTempAttribute(PaperSize.class, PaperSize.fromString(saveInstanceState.getString(KEY_PAPERSIZE)));
			}
			if( saveInstanceState.getString(KEY_PAPERSIZECUSTOMX) != null ) {
				setTempAttribute(PaperSizeCustomHorizontal.class, new PaperSizeCustomHorizontal(saveInstanceState.getString(KEY_PAPERSIZECUSTOMX)));
			}
			if( saveInstanceState.getString(KEY_PAPERSIZECUSTOMY) != null ) {
				setTempAttribute(PaperSizeCustomVertical.class, new PaperSizeCustomVertical(saveInstanceState.getString(KEY_PAPERSIZECUSTOMY)));
			}
			if( saveInstanceState.getString(KEY_PAPER_KIND) != null ) {
				setTempAttribute(PaperKind.class, PaperKind.fromString(saveInstanceState.getString(KEY_PAPER_KIND)));
			}
			if( saveInstanceState.getString(KEY_PAPER_THICKNESS) != null ) {
				setTempAttribute(PaperThickness.class, PaperThickness.fromString(saveInstanceState.getString(KEY_PAPER_THICKNESS)));
			}
		} else {
			Logger.i(TAG, "Set current attr");
			// With no saved state, the working copy starts from the job's currently selected
			// values.
			CopyJobSettingDataHolder holder = getJobSettingDataHolder();
			setTempAttribute(PaperSize.class, holder.getSelectedAttribute(PaperSize.class));
			setTempAttribute(PaperSizeCustomHorizontal.class, holder.getSelectedAttribute(PaperSizeCustomHorizontal.class));
			setTempAttribute(PaperSizeCustomVertical.class, holder.getSelectedAttribute(PaperSizeCustomVertical.class));
			setTempAttribute(PaperKind.class, holder.getSelectedAttribute(PaperKind.class));
			PaperTray pt = (PaperTray) holder.getSelectedAttribute(PaperTray.class);
			// Thickness is copied only when the selected tray is MANUAL, since a null tray fails
			// equals and leaves thickness unset.
			if (PaperTray.MANUAL.equals(pt)) {
				setTempAttribute(PaperThickness.class, holder.getSelectedAttribute(PaperThickness.class));
			}
		}
	}

	/**
	 * Does the reverse of the Bundle branch and writes only non-null attributes, so a round trip
	 * keeps unset attributes unset. Each value is cast to String.
	 */
	public Bundle getTempAttributesByBundle() {
		Bundle bundle = new Bundle();
		PaperSize ps = (PaperSize) getTempAttribute(PaperSize.class);
		if (ps != null) {
			bundle.putString(KEY_PAPERSIZE, (String) ps.getValue());
		}
		PaperSizeCustomHorizontal x = (PaperSizeCustomHorizontal) getTempAttribute(PaperSizeCustomHorizontal.class);
		if (x != null) {
			bundle.putString(KEY_PAPERSIZECUSTOMX, (String) x.getValue());
		}
		PaperSizeCustomVertical y = (PaperSizeCustomVertical) getTempAttribute(PaperSizeCustomVertical.class);
		if (y != null) {
			bundle.putString(KEY_PAPERSIZECUSTOMY, (String) y.getValue());
		}
		PaperKind pk = (PaperKind) getTempAttribute(PaperKind.class);
		if (pk != null) {
			bundle.putString(KEY_PAPER_KIND, (String) pk.getValue());
		}
		PaperThickness pt = (PaperThickness) getTempAttribute(PaperThickness.class);
		if (pt != null) {
			bundle.putString(KEY_PAPER_THICKNESS, (String) pt.getValue());
		}
		return bundle;
	}

	public boolean isPortrait() {
		OriginalMode originalMode = (OriginalMode) getTempAttribute(OriginalMode.class);
		// An unset OriginalMode temp attribute throws NullPointerException here.
		return originalMode.isPortrait();
	}

	@Override
	protected void applyTempAttributes() {
		CopyJobSettingDataHolder holder = getJobSettingDataHolder();
		PaperKind mkind = holder.getTraySettingPaperKind(PaperTray.MANUAL);
		// Example: the manual tray has a custom kind, and the edit has size AUTO, kind equal to
		// the tray's custom type and thickness unset. Kind and thickness then become DEFAULT
		// before they are committed.
		if (PaperKind.isCustom(mkind) && isDefaultSettings()) {
			setTempAttribute(PaperKind.class, PaperKind.DEFAULT);
			setTempAttribute(PaperThickness.class, PaperThickness.DEFAULT);
		}
		// Called after the reset so the committed attributes include the DEFAULT values.
		super.applyTempAttributes();
	}

	protected boolean isDefaultSettings() {
		CopyJobSettingDataHolder holder = getJobSettingDataHolder();
		PaperSize size = (PaperSize) getTempAttribute(PaperSize.class);
		// A null size also returns false, because AUTO.equals(null) is false.
		if (!PaperSize.AUTO.equals(size)) return false;
		PaperKind kind = (PaperKind) getTempAttribute(PaperKind.class);
		// Enum constants are compared by identity. An unset or DEFAULT kind passes, and any other
		// kind must equal the manual tray's custom paper type.
		if (kind != null && kind != PaperKind.DEFAULT) {
			PaperKind ckind = holder.getCustomPaperType(PaperTray.MANUAL);
			if (kind != ckind) {
				return false;
			}
		}
		PaperThickness thick = (PaperThickness) getTempAttribute(PaperThickness.class);
		// In the same way, thickness passes when it is unset, DEFAULT or equal to the manual
		// tray's configured thickness.
		if (thick != null && thick != PaperThickness.DEFAULT) {
			PaperThickness mthick = holder.getTraySettingPaperTickness(PaperTray.MANUAL);
			if (thick != mthick) {
				return false;
			}
		}
		return true;
	}
}
