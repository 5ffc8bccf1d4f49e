package jp.co.velralio.advop.smartcopy.ui;

import android.view.View;
import android.view.animation.Animation;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyBackFragment;
import jp.co.velralio.advop.smartcopy.ui.main.IDCardCopyFrontFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DoubleCopies;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;

/**
 * Fills the output image preview. Each refresh method sets the visibility of views under the given
 * root for the currently selected copy attributes.
 */
public class FloatFragment extends SmartCopyFragment implements View.OnClickListener, View.OnTouchListener, Animation.AnimationListener {

	/**
	 * Checked by type when choosing the ID card icon. Any object other than the two ID card
	 * fragments gives the generic icon.
	 */
	private Object mReceiveFragment = null;

	/**
	 * Only AUTO changes anything in the poster and ID card refreshes. HORIZONTAL and VERTICAL
	 * leave those layouts as they are.
	 */
	private enum OutputImagePaperMode {
		HORIZONTAL, 
		VERTICAL, 
		AUTO
	}

	/**
	 * Shows the hr, vt and sq color layouts and hides all of their icons first, so icons left over
	 * from an earlier call are cleared. It then shows either the single sq icon or a matching hr
	 * and vt pair, never both. A combine or color value with no case leaves every icon hidden.
	 */
	private void refreshColorCombineOutputImage(View v, PrintSide side, Combine combine, PrintColor color) {
		v.findViewById(R.id.layout_outputimage_hr_color).setVisibility(View.VISIBLE);
		v.findViewById(R.id.layout_outputimage_vt_color).setVisibility(View.VISIBLE);
		v.findViewById(R.id.layout_outputimage_sq_color).setVisibility(View.VISIBLE);

		v.findViewById(R.id.icon_outputimage_hr_color_full_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_twin_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_mono_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_red_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_full_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_twin_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_mono_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_red_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_full_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_twin_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_mono_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_red_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_full_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_twin_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_mono_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_hr_color_red_2up).setVisibility(View.INVISIBLE);

		v.findViewById(R.id.icon_outputimage_vt_color_full_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_twin_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_mono_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_red_16up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_full_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_twin_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_mono_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_red_8up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_full_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_twin_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_mono_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_red_4up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_full_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_twin_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_mono_2up).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_vt_color_red_2up).setVisibility(View.INVISIBLE);

		v.findViewById(R.id.icon_outputimage_sq_color_full).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_sq_color_twin).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_sq_color_mono).setVisibility(View.INVISIBLE);
		v.findViewById(R.id.icon_outputimage_sq_color_red).setVisibility(View.INVISIBLE);

		IDCardCopy idCardCopy = (IDCardCopy) getSafedSelectedAttribute(IDCardCopy.class, IDCardCopy.OFF);
		DoubleCopies doubleCopies = (DoubleCopies) getSafedSelectedAttribute(DoubleCopies.class, DoubleCopies.OFF);
		Poster poster = (Poster) getSafedSelectedAttribute(Poster.class, Poster.NONE);
		// Poster other than NONE also suppresses the icons, not only IDCardCopy or DoubleCopies.
		// In those cases the three layouts stay visible but every icon in them has just been
		// hidden.
		if(IDCardCopy.ON.equals(idCardCopy) || DoubleCopies.ON.equals(doubleCopies) || !Poster.NONE.equals(poster)){
			Logger.i("UI:FltFrg", "Not display output L2, for IDCardCopy or DoubleCopies");
		} else{
			// side, color and combine must not be null, because a switch on a null enum throws
			// NullPointerException.
			switch (side) {
			case ONE_SIDED:
			case TOP_TO_TOP:
			case TOP_TO_BOTTOM:
				switch (color) {
				case COLOR:
				case AUTO_COLOR:
					switch (combine) {
					// Without combine the page is shown as one square icon. Every combined setting
					// shows the same tile count in both the horizontal and vertical layouts.
					case NONE:
						v.findViewById(R.id.icon_outputimage_sq_color_full).setVisibility(View.VISIBLE);
						break;
					case TWO_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_2up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_2up).setVisibility(View.VISIBLE);
						break;
					case FORE_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_4up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_4up).setVisibility(View.VISIBLE);
						break;
					case EIGHT_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_8up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_8up).setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
					break;
				case TWO_COLOR:
				case RED_AND_BLACK:
					switch (combine) {
					case NONE:
						v.findViewById(R.id.icon_outputimage_sq_color_twin).setVisibility(View.VISIBLE);
						break;
					case TWO_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_2up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_2up).setVisibility(View.VISIBLE);
						break;
					case FORE_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_4up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_4up).setVisibility(View.VISIBLE);
						break;
					case EIGHT_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_8up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_8up).setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
					break;
				case SINGLE_COLOR:
				case MONOCHROME:
					// SINGLE_COLOR uses the red icons only on a two-color machine; otherwise it
					// falls through to the monochrome icons, as MONOCHROME always does.
					if (PrintColor.SINGLE_COLOR.equals(color)&& isTwoColorMachine()) {
						switch (combine) {
						case NONE:
							v.findViewById(R.id.icon_outputimage_sq_color_red).setVisibility(View.VISIBLE);
							break;
						case TWO_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_2up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_2up).setVisibility(View.VISIBLE);
							break;
						case FORE_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_4up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_4up).setVisibility(View.VISIBLE);
							break;
						case EIGHT_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_8up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_8up).setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					} else {
						// Monochrome output image icons
						switch (combine) {
						case NONE:
							v.findViewById(R.id.icon_outputimage_sq_color_mono).setVisibility(View.VISIBLE);
							break;
						case TWO_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_2up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_2up).setVisibility(View.VISIBLE);
							break;
						case FORE_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_4up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_4up).setVisibility(View.VISIBLE);
							break;
						case EIGHT_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_8up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_8up).setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
					break;
				default:
					break;
				}
				break;
			// Booklet and magazine output doubles the tile count of each combine setting, so the
			// icons are one step larger: NONE shows 2up, TWO_IN_ONE 4up, FORE_IN_ONE 8up and
			// EIGHT_IN_ONE 16up. For example, booklet with EIGHT_IN_ONE gives 8 × 2 = 16 pages per
			// sheet. This is the only branch that shows any 16up icon.
			case BOOKLET_LEFT:
			case BOOKLET_RIGHT:
			case MAGAZINE_LEFT:
			case MAGAZINE_RIGHT:
				switch (color) {
				case COLOR:
				case AUTO_COLOR:
					switch (combine) {
					case NONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_2up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_2up).setVisibility(View.VISIBLE);
						break;
					case TWO_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_4up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_4up).setVisibility(View.VISIBLE);
						break;
					case FORE_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_8up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_8up).setVisibility(View.VISIBLE);
						break;
					case EIGHT_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_full_16up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_full_16up).setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
					break;
				case TWO_COLOR:
				case RED_AND_BLACK:
					switch (combine) {
					case NONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_2up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_2up).setVisibility(View.VISIBLE);
						break;
					case TWO_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_4up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_4up).setVisibility(View.VISIBLE);
						break;
					case FORE_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_8up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_8up).setVisibility(View.VISIBLE);
						break;
					case EIGHT_IN_ONE:
						v.findViewById(R.id.icon_outputimage_hr_color_twin_16up).setVisibility(View.VISIBLE);
						v.findViewById(R.id.icon_outputimage_vt_color_twin_16up).setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
					break;
				case SINGLE_COLOR:
				case MONOCHROME:
					// Same color rule as the one-sided branch: red icons only for SINGLE_COLOR on
					// a two-color machine, monochrome otherwise.
					if (PrintColor.SINGLE_COLOR.equals(color) && isTwoColorMachine()) {
						switch (combine) {
						case NONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_2up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_2up).setVisibility(View.VISIBLE);
							break;
						case TWO_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_4up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_4up).setVisibility(View.VISIBLE);
							break;
						case FORE_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_8up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_8up).setVisibility(View.VISIBLE);
							break;
						case EIGHT_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_red_16up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_red_16up).setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					} else {
						// Monochrome output image icons
						switch (combine) {
						case NONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_2up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_2up).setVisibility(View.VISIBLE);
							break;
						case TWO_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_4up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_4up).setVisibility(View.VISIBLE);
							break;
						case FORE_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_8up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_8up).setVisibility(View.VISIBLE);
							break;
						case EIGHT_IN_ONE:
							v.findViewById(R.id.icon_outputimage_hr_color_mono_16up).setVisibility(View.VISIBLE);
							v.findViewById(R.id.icon_outputimage_vt_color_mono_16up).setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Acts only in AUTO mode and only when a poster split is selected. In every other case the sq
	 * poster layout and its icons keep whatever visibility they already had. mode must not be
	 * null.
	 */
	private void refreshPosterOutputImage(View v, OutputImagePaperMode mode) {
		if (mode.equals(OutputImagePaperMode.AUTO)) {
			Poster poster = (Poster) getSafedSelectedAttribute(Poster.class, Poster.NONE);

			if ( ! poster.equals(Poster.NONE)) {
				v.findViewById(R.id.layout_outputimage_sq_poster).setVisibility(View.VISIBLE);

				// All poster icons are hidden before one is shown, so a change from INTO9 to INTO4
				// leaves only the 4 icon. A poster value with no case leaves the layout visible
				// with no icon.
				v.findViewById(R.id.icon_outputimage_sq_poster_9).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.icon_outputimage_sq_poster_4).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.icon_outputimage_sq_poster_2).setVisibility(View.INVISIBLE);

				switch(poster) {
				case INTO9:
					v.findViewById(R.id.icon_outputimage_sq_poster_9).setVisibility(View.VISIBLE);
					break;
				case INTO4:
					v.findViewById(R.id.icon_outputimage_sq_poster_4).setVisibility(View.VISIBLE);
					break;
				case INTO2:
					v.findViewById(R.id.icon_outputimage_sq_poster_2).setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Only ever makes the three double copy layouts visible. When DoubleCopies is OFF nothing is
	 * hidden here, so any earlier visibility remains.
	 */
	private void refreshDoubleCopyOutputImage(View v) {
		DoubleCopies mDoubleCopies = (DoubleCopies) getSafedSelectedAttribute(DoubleCopies.class, DoubleCopies.OFF);
		if (!mDoubleCopies.equals(DoubleCopies.OFF)) {
			v.findViewById(R.id.layout_outputimage_hr_doublecopy).setVisibility(View.VISIBLE);
			v.findViewById(R.id.layout_outputimage_vt_doublecopy).setVisibility(View.VISIBLE);
			v.findViewById(R.id.layout_outputimage_sq_doublecopy).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Like the poster image, this applies only in AUTO mode and only when ID card copy is not OFF.
	 */
	private void refreshIdCardCopyOutputImage(View v, OutputImagePaperMode mode) {
		if (mode.equals(OutputImagePaperMode.AUTO)) {
			IDCardCopy mOutputimageIdCardCopy = (IDCardCopy) getSafedSelectedAttribute(IDCardCopy.class, IDCardCopy.OFF);

			if (!mOutputimageIdCardCopy.equals(IDCardCopy.OFF)) {
				v.findViewById(R.id.layout_outputimage_sq_idcardcopy).setVisibility(View.VISIBLE);
				// All three ID card icons are hidden first so that exactly one of them is visible
				// after this block.
				v.findViewById(R.id.icon_outputimage_sq_idcardcopy).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.icon_outputimage_sq_idcardcopy_front).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.icon_outputimage_sq_idcardcopy_back).setVisibility(View.INVISIBLE);
				
				// The icon depends on the receiving fragment: front or back for the ID card copy
				// screens, and the generic icon for any other value, including null.
				if (mReceiveFragment instanceof IDCardCopyFrontFragment) {
					v.findViewById(R.id.icon_outputimage_sq_idcardcopy_front).setVisibility(View.VISIBLE);
				} else if (mReceiveFragment instanceof IDCardCopyBackFragment) {
					v.findViewById(R.id.icon_outputimage_sq_idcardcopy_back).setVisibility(View.VISIBLE);
				} else {
					v.findViewById(R.id.icon_outputimage_sq_idcardcopy).setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
