package jp.co.velralio.advop.smartcopy.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustColorFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconAdjustScanPositionFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconColorBalanceFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconInsertSeparationSheetFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconOriginalOrientationFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPartialCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.icon.IconPartialCopyFragment.PartialCopyType;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdjustScanPosition;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceBlack;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceCyan;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceMagenta;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.ColorBalanceYellow;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutside;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.EraseOutsideSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.InsertSeparationSheet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalReverseOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PartialCopySetting;

/**
 * Detail view of one copy history entry. Each inner class fills one row from mHistoryAttributeSet
 * while it is being constructed, so that set must be assigned before any row is built.
 */
public class DetailHistoryCallFragment extends SmartCopyFragment implements
		View.OnClickListener {

	/**
	 * Attribute set of the history job, read by every row constructor; rows built earlier do not
	 * pick up a later change.
	 */
	private CopyRequestAttributeSet mHistoryAttributeSet;
	private CopyJobSettingDataHolder mCopyJobSettingtaHolder;

	private class DetailHistoryOriginalOrientation extends DetailHistoryItem {

		private final CopyRequestAttribute[] CHECK_ATTR_LIST = {
				OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE };

		private final Map<OriginalOrientation, Integer> FEEDBACK_TEXT_TABLE = new HashMap<OriginalOrientation, Integer>();
		{
			FEEDBACK_TEXT_TABLE.put(OriginalOrientation.READABLE, R.string.txid_scmn_boxbtn_feed_readable);
			FEEDBACK_TEXT_TABLE.put(OriginalOrientation.UNREADABLE, R.string.txid_scmn_boxbtn_feed_unreadable);
		}

		/**
		 * Differs from FEEDBACK_TEXT_TABLE only for UNREADABLE, which already uses the reverse
		 * text on roll-type machines.
		 */
		private final Map<OriginalOrientation, Integer> FORROLL_FEEDBACK_TEXT_TABLE = new HashMap<OriginalOrientation, Integer>();
		{
			FORROLL_FEEDBACK_TEXT_TABLE.put(OriginalOrientation.READABLE, R.string.txid_scmn_boxbtn_feed_readable);
			FORROLL_FEEDBACK_TEXT_TABLE.put(OriginalOrientation.UNREADABLE, R.string.txid_scmn_boxbtn_feed_unreadable_reverse);
		}

		private DetailHistoryOriginalOrientation(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_orgdir);
			// GONE rather than INVISIBLE: this row has no set/unset marker, so the marker takes no
			// space.
			mPictOnIconView.setVisibility(View.GONE);

			OriginalOrientation orgdir = (OriginalOrientation) mHistoryAttributeSet
					.get(OriginalOrientation.class);

			OriginalReverseOrientation orgRevdir = (OriginalReverseOrientation) mHistoryAttributeSet
					.get(OriginalReverseOrientation.class);

			Drawable icondrawable = ImageResource.getImageDrawable(
					getApplication().getResources(), IconOriginalOrientationFragment
							.getIconResourceId(mHistoryAttributeSet, isTwoColorMachine()));
			if (icondrawable != null) {
				mIconView.setImageDrawable(icondrawable);
			}

			// A null or unlisted orgdir gives null here, and the feedback text is then left
			// untouched.
			Integer feedbackResId = FEEDBACK_TEXT_TABLE.get(orgdir);
			Integer forRollFeedbackResId = FORROLL_FEEDBACK_TEXT_TABLE.get(orgdir);

			// With reverse orientation on, a non-roll machine adds the reverse suffix to both
			// directions. A roll machine uses it only for READABLE and shows plain unreadable text
			// for UNREADABLE, the mirror of the roll table below.
			if (orgRevdir != null && orgRevdir != OriginalReverseOrientation.OFF) {
				if (!isSupportedRollType(mCopyJobSettingtaHolder)) {
					if (orgdir == OriginalOrientation.READABLE) {
						mFeedbackView.setText(R.string.txid_scmn_boxbtn_feed_readable_reverse);
					} else {
						mFeedbackView
								.setText(R.string.txid_scmn_boxbtn_feed_unreadable_reverse);
					}
				} else if (orgdir == OriginalOrientation.READABLE) {
					mFeedbackView.setText(R.string.txid_scmn_boxbtn_feed_readable_reverse);
				} else {
					mFeedbackView.setText(R.string.txid_scmn_boxbtn_feed_unreadable);
				}
			} else {
				if (!isSupportedRollType(mCopyJobSettingtaHolder)) {
					if (feedbackResId != null) {
						mFeedbackView.setText(feedbackResId);
					}
				} else {
					if (forRollFeedbackResId != null) {
						mFeedbackView.setText(forRollFeedbackResId);
					}
				}
			}
		}
	}

	private class DetailHistoryColorBalance extends DetailHistoryItem {

		private DetailHistoryColorBalance(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_colorbalance);
			// Reset to GONE first; the branch below switches the marker to VISIBLE or INVISIBLE,
			// and INVISIBLE keeps its space.
			mPictOnIconView.setVisibility(View.GONE);
			Drawable icondrawable = ImageResource.getImageDrawable(
					getApplication().getResources(),
					IconColorBalanceFragment.getIconResourceId(mHistoryAttributeSet));

			if (icondrawable != null) {
				mIconView.setImageDrawable(icondrawable);
			}

			if (hasSetting(mHistoryAttributeSet)) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Counts as set only when all four channels are present and at least one is non-zero. For
		 * example, yellow=0, magenta=2, cyan=0, black=0 is set, and a missing cyan is unset
		 * whatever the others hold.
		 */
		private boolean hasSetting(CopyRequestAttributeSet attrSet) {
			boolean rt = false;
			ColorBalanceYellow yellow = (ColorBalanceYellow) attrSet
					.get(ColorBalanceYellow.class);
			ColorBalanceMagenta magenta = (ColorBalanceMagenta) attrSet
					.get(ColorBalanceMagenta.class);
			ColorBalanceCyan cyan = (ColorBalanceCyan) attrSet
					.get(ColorBalanceCyan.class);
			ColorBalanceBlack black = (ColorBalanceBlack) attrSet
					.get(ColorBalanceBlack.class);

			if (yellow != null && magenta != null && cyan != null && black != null) {
				Logger.i("UI:MA:DtlHisPopFrg", "yellow=" + yellow.getValue() + " magenta="
						+ magenta.getValue() + "cyan=" + cyan.getValue() + " black="
						+ black.getValue());
				// Compared through equals against the boxed 0, so each value must equal an Integer
				// 0 to count as unchanged.
				if (!yellow.getValue().equals(0) || !magenta.getValue().equals(0)
						|| !cyan.getValue().equals(0) || !black.getValue().equals(0)) {
					rt = true;
				}
			}

			return rt;
		}
	}

	private class DetailHistoryAdjustScanPosition extends DetailHistoryItem {

		private DetailHistoryAdjustScanPosition(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView
					.setText(R.string.txid_copy_history_title_adjust_scan_position);
			mPictOnIconView.setVisibility(View.GONE);
			AdjustScanPosition adjustScanPosition = (AdjustScanPosition) mHistoryAttributeSet
					.get(AdjustScanPosition.class);

			Drawable icondrawable = ImageResource.getImageDrawable(
					getApplication().getResources(),
					IconAdjustScanPositionFragment
							.getIconResourceId(mHistoryAttributeSet));
			if (icondrawable != null) {
				mIconView.setImageDrawable(icondrawable);
			}
			if (adjustScanPosition != null
					&& adjustScanPosition.equals(AdjustScanPosition.ON)) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}

	private class DetailHistoryAdjustColor extends DetailHistoryItem {

		private DetailHistoryAdjustColor(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_adjustcolor);
			mPictOnIconView.setVisibility(View.GONE);
			AdjustColor adjustColor = (AdjustColor) mHistoryAttributeSet
					.get(AdjustColor.class);

			Drawable icondrawable = ImageResource.getImageDrawable(
					getApplication().getResources(),
					IconAdjustColorFragment.getIconResourceId(mHistoryAttributeSet));
			if (icondrawable != null) {
				mIconView.setImageDrawable(icondrawable);
			}
			if (adjustColor != null && adjustColor.equals(AdjustColor.ON)) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_set);
				mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}

	private class DetailHistoryEraseOutside extends DetailHistoryItem {

		/**
		 * Order of the four lines shown: X1, X2, Y1, Y2. Each key is paired by index with a view
		 * in LIST_TEXTVIEW_SPACE.
		 */
		private final List<String> POINTS_LIST_ORDER = Arrays.asList("eraseX1",
				"eraseX2", "eraseY1", "eraseY2");
		/**
		 * Field initializers run after super() returns, so the four views are the ones the base
		 * constructor has already assigned: X1 to view 3, X2 to view 4, Y1 to view 5, Y2 to view
		 * 6.
		 */
		private final List<TextView> LIST_TEXTVIEW_SPACE = Arrays.asList(
				mFeedbackView3, mFeedbackView4, mFeedbackView5, mFeedbackView6);
		private final Map<String, Integer> ITEM_LIST_TEXT_MM = new HashMap<String, Integer>();
		private final Map<String, Integer> ITEM_LIST_TEXT_INCH = new HashMap<String, Integer>();

		private DetailHistoryEraseOutside(View parent, int position) {
			super(parent, position);

			// Filled here rather than in an initializer block; both maps must hold all four keys
			// of POINTS_LIST_ORDER, or getString receives null.
			ITEM_LIST_TEXT_MM.put("eraseX1",
					R.string.txid_copy_history_feedback_erase_outside_feedback_x1_mm);
			ITEM_LIST_TEXT_MM.put("eraseY1",
					R.string.txid_copy_history_feedback_erase_outside_feedback_y1_mm);
			ITEM_LIST_TEXT_MM.put("eraseX2",
					R.string.txid_copy_history_feedback_erase_outside_feedback_x2_mm);
			ITEM_LIST_TEXT_MM.put("eraseY2",
					R.string.txid_copy_history_feedback_erase_outside_feedback_y2_mm);

			ITEM_LIST_TEXT_INCH.put("eraseX1",
					R.string.txid_copy_history_feedback_erase_outside_feedback_x1_inch);
			ITEM_LIST_TEXT_INCH.put("eraseY1",
					R.string.txid_copy_history_feedback_erase_outside_feedback_y1_inch);
			ITEM_LIST_TEXT_INCH.put("eraseX2",
					R.string.txid_copy_history_feedback_erase_outside_feedback_x2_inch);
			ITEM_LIST_TEXT_INCH.put("eraseY2",
					R.string.txid_copy_history_feedback_erase_outside_feedback_y2_inch);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_erase_outside);
			EraseOutside eraseOutside = (EraseOutside) mHistoryAttributeSet
					.get(EraseOutside.class);
			// When on, the points go to views 3 to 6 and mFeedbackView is not written.
			if (eraseOutside.equals(EraseOutside.ON)) {
				Map<String, String> settingMap = ((EraseOutsideSetting) mHistoryAttributeSet
						.get(EraseOutsideSetting.class))
						.getEraseOutsideSettingPointsMap();
				// A null points map leaves views 3 to 6 unchanged but still shows the set marker.
				if (settingMap != null) {
					int feedbackPosition = 0;
					for (String point : POINTS_LIST_ORDER) {
						String value;
						if (isDisplayLengthUnitInch()) {
							// Inch values are converted from the stored millimetre string with one
							// decimal place.
							value = Util.mmToInchStr(settingMap.get(point), 1);
						} else {
							value = settingMap.get(point);
						}

						if (isDisplayLengthUnitInch()) {
							String feedback = getString(ITEM_LIST_TEXT_INCH
									.get(point));
							LIST_TEXTVIEW_SPACE.get(feedbackPosition).setText(
									String.format(feedback, value));
						} else {
							String feedback = getString(ITEM_LIST_TEXT_MM
									.get(point));
							// Millimetres are shown as a whole number, truncated by the int cast,
							// so "12.7" prints 12. Locale.ENGLISH keeps the digits ASCII, and
							// unicodeWrap keeps the text ordered correctly in right-to-left
							// locales.
							LIST_TEXTVIEW_SPACE.get(feedbackPosition).setText(
									mBidi.unicodeWrap(String.format(
											Locale.ENGLISH, feedback,
											(int) Double.parseDouble(value))));
						}
						feedbackPosition++;
					}
				}

				mPictOnIconView.setVisibility(View.VISIBLE);
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}
	}

	private class DetailHistoryInsertSeparationSheet extends
			DetailHistoryItem {

		private DetailHistoryInsertSeparationSheet(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView
					.setText(R.string.txid_copy_history_title_insert_separation_sheet);

			InsertSeparationSheet insertSeparationSheet = (InsertSeparationSheet) mHistoryAttributeSet
					.get(InsertSeparationSheet.class);

			if (insertSeparationSheet == null) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}

			Drawable icondrawable = ImageResource.getImageDrawable(
					getApplication().getResources(),
					IconInsertSeparationSheetFragment
							.getIconResourceId(mHistoryAttributeSet));
			if (icondrawable != null) {
				mIconView.setImageDrawable(icondrawable);
			}
			if (insertSeparationSheet == null
					|| insertSeparationSheet.equals(InsertSeparationSheet.NONE)) {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			} else {
				// Any value other than NONE or PER_SETS is shown as per job.
				if (insertSeparationSheet
						.equals(InsertSeparationSheet.PER_SETS)) {
					mFeedbackView
							.setText(R.string.txid_copy_history_feedback_insert_separation_sheet_persets);
				} else { // PER_JOB
					mFeedbackView
							.setText(R.string.txid_copy_history_feedback_insert_separation_sheet_perjob);
				}

				mPictOnIconView.setVisibility(View.VISIBLE);
			}
		}
	}

	private class DetailHistoryPartialCopy extends DetailHistoryItem {

		private DetailHistoryPartialCopy(View parent, int position) {
			super(parent, position);

			mLayoutView.setVisibility(View.VISIBLE);
			mTitleView.setText(R.string.txid_copy_history_title_partial_copy);

			PartialCopy partialCopy = (PartialCopy) mHistoryAttributeSet
					.get(PartialCopy.class);

			// 設定あり
			if ((partialCopy != null) && partialCopy.equals(PartialCopy.ON)) {
				PartialCopySetting partialCopySetting = (PartialCopySetting) mHistoryAttributeSet
						.get(PartialCopySetting.class);

				// Start position goes to the first feedback line and size to the second.
				mFeedbackView.setText(createFeedbackStr(partialCopySetting.getStartPosition(),
						IconPartialCopyFragment.PartialCopyType.Y1));
				mFeedbackView2.setText(createFeedbackStr(partialCopySetting.getSize(),
						IconPartialCopyFragment.PartialCopyType.Y2));

				mPictOnIconView.setVisibility(View.VISIBLE);

				// 設定なし
			} else {
				mFeedbackView.setText(R.string.txid_copy_history_feedback_unset);
				// The second line is hidden only when unset, since the set branch fills it.
				mFeedbackView2.setVisibility(View.INVISIBLE);
				mPictOnIconView.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * PartialCopySettingクラスのY1,Y2ｘｘｘの数値とその単位(mm/インチ)を元にフィードバック作成
		 */
		private String createFeedbackStr(String partialCopySettingData ,
				PartialCopyType partialCopyType) {
			// Returns "" for non-numeric input or an unknown type; only a formatted string is
			// bidi-wrapped.
			String rtnStr = "";
			String feedbackString;
			String replacedFeedbackString = "";
			double replacedFeedbackNum = 0;

			try {
				replacedFeedbackNum = Double.parseDouble(partialCopySettingData);
			}catch(NumberFormatException e){
				// 数値ではないのでスルー
				return rtnStr;
			}

			if(PartialCopyType.Y1.equals(partialCopyType)) {
				if ( isDisplayLengthUnitInch() ) {
					feedbackString = getString(R.string.txid_copy_history_feedback_partial_copy_y1_inch);
					// The parsed double goes back through String.valueOf, so "25" reaches
					// mmToInchStr as "25.0".
					replacedFeedbackString = String.format(feedbackString, Util.mmToInchStr(String.valueOf(replacedFeedbackNum), 1));
				} else {
					feedbackString = getString(R.string.txid_copy_history_feedback_partial_copy_y1_mm);
					// Truncates toward zero, so 25.9 mm shows as 25; ENGLISH locale keeps ASCII
					// digits.
					replacedFeedbackString = String.format(Locale.ENGLISH, feedbackString, (int) replacedFeedbackNum);
				}
			} else if(PartialCopyType.Y2.equals(partialCopyType)){
				if ( isDisplayLengthUnitInch() ) {
					feedbackString = getString(R.string.txid_copy_history_feedback_partial_copy_y2_inch);
					replacedFeedbackString = String.format(feedbackString, Util.mmToInchStr(String.valueOf(replacedFeedbackNum), 1));
				} else {
					feedbackString = getString(R.string.txid_copy_history_feedback_partial_copy_y2_mm);
					replacedFeedbackString = String.format(Locale.ENGLISH, feedbackString, (int) replacedFeedbackNum);
				}
			} else {
				// 何もreturn
				return "";
			}

			rtnStr = mBidi.unicodeWrap(replacedFeedbackString);
			return rtnStr;
		}
	}
}
