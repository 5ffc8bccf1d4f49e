package jp.co.velralio.advop.smartcopy.ui;

import android.view.View;
import android.view.animation.Animation;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;

/**
 * Of this fragment's members, the two shown here keep the output preview icons for punch and
 * staple in line with the copy attributes currently selected.
 */
public class FloatFragment extends SmartCopyFragment implements View.OnClickListener, View.OnTouchListener, Animation.AnimationListener {

	/**
	 * Shows the punch preview for the selected Punch value in three variants at once (the hr, vt
	 * and sq layouts), so every case below must update all three to keep them in step.
	 */
	private void refreshPunchOutputImage(View rootView) {
		// Falls back to Punch.NONE when no punch attribute is selected, which takes the early exit
		// below.
		Punch mPunch = (Punch)getSafedSelectedAttribute(Punch.class, Punch.NONE);

		// With NONE, this method changes no view at all: the punch layouts and icons keep whatever
		// visibility they were last given.
		if(!mPunch.equals(Punch.NONE)) {
			// The three containers are made visible first; the position icons inside them are then
			// reset and one is re-shown per variant.
			rootView.findViewById(R.id.layout_outputimage_hr_punch).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_punch).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_punch).setVisibility(View.VISIBLE);
			// Every position icon is hidden before the switch so that an icon from an earlier
			// selection cannot stay on screen beside the new one. INVISIBLE, unlike GONE, keeps
			// each icon's space in the layout, so the icons that remain do not shift. A new icon
			// added to the layout must also be added to this reset list.
			rootView.findViewById(R.id.icon_outputimage_hr_punch_right_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_right_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_right_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_right_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_top_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_top_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_top_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_top_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_punch_left_1).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_right_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_right_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_right_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_right_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_top_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_top_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_top_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_top_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_punch_left_1).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_right_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_right_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_right_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_right_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_top_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_top_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_top_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_top_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_multi).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_multi2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_4).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_3).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_punch_left_1).setVisibility(View.INVISIBLE);

			// Each case shows exactly one icon name, in the hr, vt and sq variants. For example,
			// LEFT_THREE shows the left_3 icon in all three layouts and leaves the other 48
			// hidden.
			switch (mPunch) {
				// The GBC values use the multi icons, while the numbered values use icons named by
				// hole count and edge.
				case GBC_LEFT:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_multi).setVisibility(View.VISIBLE);
					break;

				case GBC_RIGHT:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_right_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_right_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_right_multi).setVisibility(View.VISIBLE);
					break;

				case GBC_TOP:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_top_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_top_multi).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_top_multi).setVisibility(View.VISIBLE);
					break;

				case LEFT_FOUR:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_4).setVisibility(View.VISIBLE);
					break;

				case LEFT_THREE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_3).setVisibility(View.VISIBLE);
					break;

				case LEFT_TWO:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_2).setVisibility(View.VISIBLE);
					break;

				// LEFT_TOP is the only case that uses a _1 icon, and only a left_1 icon exists.
				case LEFT_TOP:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_1).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_1).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_1).setVisibility(View.VISIBLE);
					break;

				case RIGHT_FOUR:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_right_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_right_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_right_4).setVisibility(View.VISIBLE);
					break;

				case RIGHT_THREE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_right_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_right_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_right_3).setVisibility(View.VISIBLE);
					break;

				case RIGHT_TWO:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_right_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_right_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_right_2).setVisibility(View.VISIBLE);
					break;

				case TOP_FOUR:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_top_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_top_4).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_top_4).setVisibility(View.VISIBLE);
					break;

				case TOP_THREE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_top_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_top_3).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_top_3).setVisibility(View.VISIBLE);
					break;

				case TOP_TWO:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_top_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_top_2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_top_2).setVisibility(View.VISIBLE);
					break;
	
				// The _DOUBLE variants use the separate multi2 icons rather than the multi ones,
				// so single and double GBC look different in the preview.
				case GBC_LEFT_DOUBLE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_left_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_left_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_left_multi2).setVisibility(View.VISIBLE);
					break;
	
				case GBC_RIGHT_DOUBLE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_right_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_right_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_right_multi2).setVisibility(View.VISIBLE);
					break;
	
				case GBC_TOP_DOUBLE:
					rootView.findViewById(R.id.icon_outputimage_hr_punch_top_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_punch_top_multi2).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_punch_top_multi2).setVisibility(View.VISIBLE);
					break;

				// Any Punch value not listed leaves the three containers visible with every
				// position icon hidden.
				default	:
					break;
			}
		}
	}

	/**
	 * Shows the staple preview for the selected Staple value in the hr, vt and sq layouts. For
	 * some corner positions, the icon also depends on the selected original orientation.
	 */
	private void refreshStapleOutputImage(View rootView) {
		// Falls back to Staple.NONE when no staple attribute is selected.
		Staple mStaple = (Staple)getSafedSelectedAttribute(Staple.class, Staple.NONE);

		// As with punch, NONE returns without touching any view, so earlier staple icons keep
		// their visibility.
		if(!mStaple.equals(Staple.NONE)) {
			rootView.findViewById(R.id.layout_outputimage_hr_staple).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_staple).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_staple).setVisibility(View.VISIBLE);
			// All staple icons in all three variants are hidden before one set is re-shown.
			// Without this step, switching for example from TOP_LEFT to DUAL_TOP would leave both
			// icons visible.
			rootView.findViewById(R.id.icon_outputimage_hr_staple_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_right_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_right_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_btm_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_btm_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_top_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_top_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_left_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_left_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_righttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_lefttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_lefttop02).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_hr_staple_leftbottom).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_right_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_right_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_btm_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_btm_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_top_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_top_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_left_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_left_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_righttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_lefttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_lefttop02).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_leftbottom).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_right_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_right_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_right_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_btm_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_btm_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_top_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_top_r).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_top_l).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_left_2).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_left_btm).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_left_top).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_righttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_lefttop).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_lefttop02).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_leftbottom).setVisibility(View.INVISIBLE);
			// The center icons are reset separately but need the same treatment, because
			// SADDLE_STITCH makes them visible.
			rootView.findViewById(R.id.icon_outputimage_hr_staple_center).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_vt_staple_center).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_sq_staple_center).setVisibility(View.INVISIBLE);

			// Read before the switch, but used only by TOP_LEFT, TOP_RIGHT and BOTTOM_LEFT. It
			// defaults to READABLE when no orientation is selected, which picks the first icon set
			// in those cases.
			OriginalOrientation ori = (OriginalOrientation) getSafedSelectedAttribute(OriginalOrientation.class, OriginalOrientation.READABLE);

			// The cases that do not depend on orientation each show one fixed icon name in all
			// three variants.
			switch (mStaple) {
			case DUAL_LEFT:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_left_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_left_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_left_2).setVisibility(View.VISIBLE);
				break;
			
			case DUAL_RIGHT:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_right_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_right_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_right_2).setVisibility(View.VISIBLE);
				break;

			case DUAL_TOP:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_top_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_top_2).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_top_2).setVisibility(View.VISIBLE);
				break;

			// SADDLE_STITCH is shown with the center icon rather than an edge or corner icon.
			case SADDLE_STITCH:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_center).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_center).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_center).setVisibility(View.VISIBLE);
				break;

			// The slant cases use their own icons (lefttop, righttop, leftbottom). These are
			// separate from the left_top, right_top and left_btm icons used by the plain corner
			// cases.
			case TOP_LEFT_SLANT:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_lefttop).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_lefttop).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_lefttop).setVisibility(View.VISIBLE);
				break;
				
			case TOP_RIGHT_SLANT:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_righttop).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_righttop).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_righttop).setVisibility(View.VISIBLE);
				break;
			case BOTTOMLEFT_SLANT:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_leftbottom).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_leftbottom).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_leftbottom).setVisibility(View.VISIBLE);
				break;
				
			// This case uses lefttop02, so it stays distinct from TOP_LEFT_SLANT even though both
			// sit at the same corner.
			case TOP_LEFT_SLANT_STAPLELESS:
				rootView.findViewById(R.id.icon_outputimage_hr_staple_lefttop02).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_vt_staple_lefttop02).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.icon_outputimage_sq_staple_lefttop02).setVisibility(View.VISIBLE);
				break;
				
			// For the plain corner positions, READABLE picks the edge-first icon (left_top) and
			// any other orientation picks the top_l icon. Both choices are reset above, so only
			// one can be visible.
			case TOP_LEFT:
				// This uses equals on the value read above, so every orientation other than
				// READABLE takes the else branch.
				if (ori.equals(OriginalOrientation.READABLE)) {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_left_top).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_left_top).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_left_top).setVisibility(View.VISIBLE);
				}
				else {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_top_l).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_top_l).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_top_l).setVisibility(View.VISIBLE);
				}
				break;

			// Same rule as TOP_LEFT: READABLE shows right_top and any other orientation shows
			// top_r.
			case TOP_RIGHT:
				if (ori.equals(OriginalOrientation.READABLE)) {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_right_top).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_right_top).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_right_top).setVisibility(View.VISIBLE);
				}
				else {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_top_r).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_top_r).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_top_r).setVisibility(View.VISIBLE);
				}
				break;

			// Same rule again: READABLE shows left_btm and any other orientation shows btm_l.
			case BOTTOM_LEFT:
				if (ori.equals(OriginalOrientation.READABLE)) {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_left_btm).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_left_btm).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_left_btm).setVisibility(View.VISIBLE);
				}
				else {
					rootView.findViewById(R.id.icon_outputimage_hr_staple_btm_l).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_vt_staple_btm_l).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.icon_outputimage_sq_staple_btm_l).setVisibility(View.VISIBLE);
				}
				break;

			// Any Staple value not handled above leaves the containers visible with every staple
			// icon hidden.
			default:
				break;
			}
		}
	}
	
}
