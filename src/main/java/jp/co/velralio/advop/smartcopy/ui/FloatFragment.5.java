package jp.co.velralio.advop.smartcopy.ui;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.BackgroundNumbering;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.DateStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalMode;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PresetStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.TextStamp;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPrevention;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UnauthorizedCopyPreventionSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.UserStamp;

public class FloatFragment extends SmartCopyFragment implements View.OnClickListener, View.OnTouchListener,
	Animation.AnimationListener {
	private boolean mIsSupportedHighSpeedCopy = false;
	private boolean mIsSupportedSampleCopy = false;

	/**
	 * Orientation of the output preview frame. AUTO selects the square frame.
	 */
	private enum OutputImagePaperMode {
		HORIZONTAL,
		VERTICAL,
		AUTO
		;
	}

	/**
	 * Set output image.
	 * @param rootView
	 */
	private void setOutputImage(View rootView) {
		PrintColor printColor = (PrintColor)getSafedSelectedAttribute(PrintColor.class, PrintColor.MONOCHROME);
		PrintSide printSide = (PrintSide)getSafedSelectedAttribute(PrintSide.class, PrintSide.ONE_SIDED);
		Combine combine = (Combine)getSafedSelectedAttribute(Combine.class, Combine.NONE);
		// Stays AUTO unless a branch below picks an orientation.
		OutputImagePaperMode outputImagePaperMode = OutputImagePaperMode.AUTO;
		OriginalMode originalMode = (OriginalMode)getSafedSelectedAttribute(OriginalMode.class, OriginalMode.VERTICAL);

		// ONE_SIDED, TOP_TO_TOP and TOP_TO_BOTTOM share one rule, and every other print side uses
		// the other.
		switch (printSide) {
		case ONE_SIDED:
		case TOP_TO_TOP:
		case TOP_TO_BOTTOM:
			// On one-sided output, 2-in-1 and 8-in-1 turn the sheet relative to the original, so
			// portrait originals give the horizontal frame and landscape originals the vertical
			// one.
			switch (combine) {
			case TWO_IN_ONE:
			case EIGHT_IN_ONE:
				if (originalMode.isPortrait()) {
					outputImagePaperMode = OutputImagePaperMode.HORIZONTAL;
				} else {
					outputImagePaperMode = OutputImagePaperMode.VERTICAL;
				}
				break;
			// 4-in-1 keeps the original's orientation on one-sided output.
			case FORE_IN_ONE:
				if (originalMode.isPortrait()) {
					outputImagePaperMode = OutputImagePaperMode.VERTICAL;
				} else {
					outputImagePaperMode = OutputImagePaperMode.HORIZONTAL;
				}
				break;
			// One-sided output without combine uses the square frame, the only AUTO case reached
			// here.
			case NONE:
			default:
				outputImagePaperMode = OutputImagePaperMode.AUTO;
				break;
			}
			break;
		default:
			// On two-sided output every orientation is the opposite of the one-sided rule,
			// including no combine, which here picks a frame instead of AUTO.
			switch (combine) {
			case TWO_IN_ONE:
			case EIGHT_IN_ONE:
				if (originalMode.isPortrait()) {
					outputImagePaperMode = OutputImagePaperMode.VERTICAL;
				} else {
					outputImagePaperMode = OutputImagePaperMode.HORIZONTAL;
				}
				break;
			case FORE_IN_ONE:
			case NONE:
				if (originalMode.isPortrait()) {
					outputImagePaperMode = OutputImagePaperMode.HORIZONTAL;
				} else {
					outputImagePaperMode = OutputImagePaperMode.VERTICAL;
				}
				break;
			// A combine value not listed here leaves the mode at AUTO, the square frame.
			default:
				break;
			}
			break;
		}

		// These three do not depend on the paper mode, so they run before the frame is chosen.
		refreshPrintColorPreventionOutputImage(rootView, printColor);
		refreshCopyPreventionOutputImage(rootView);
		refreshStampOutputImage(rootView);

		// Exactly one of the three frames is made visible. Only that frame's overlays are reset to
		// hidden, and the refresh calls after this switch start from that state.
		switch (outputImagePaperMode) {
		case HORIZONTAL:
			rootView.findViewById(R.id.layout_outputimage_hr).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq).setVisibility(View.INVISIBLE);

			rootView.findViewById(R.id.layout_outputimage_hr_color).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_doublecopy).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_punch).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_staple).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_2sided).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_bind).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_combine).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_hr_size).setVisibility(View.INVISIBLE);
			break;
		case VERTICAL:
			rootView.findViewById(R.id.layout_outputimage_hr).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq).setVisibility(View.INVISIBLE);

			rootView.findViewById(R.id.layout_outputimage_vt_color).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_doublecopy).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_punch).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_staple).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_2sided).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_bind).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_combine).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt_size).setVisibility(View.INVISIBLE);
			break;
		case AUTO:
		default:
			rootView.findViewById(R.id.layout_outputimage_hr).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_vt).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq).setVisibility(View.VISIBLE);

			rootView.findViewById(R.id.layout_outputimage_sq_color).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_poster).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_doublecopy).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_idcardcopy).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_punch).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_staple).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_2sided).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.layout_outputimage_sq_size).setVisibility(View.INVISIBLE);
			break;
		}

		// These calls must come after the frame switch, because it hides every overlay of the
		// chosen frame. Several of them take the paper mode to draw on the right frame.
		refreshColorCombineOutputImage(rootView, printSide, combine, printColor);
		refreshPosterOutputImage(rootView, outputImagePaperMode);
		refreshDoubleCopyOutputImage(rootView);
		refreshIdCardCopyOutputImage(rootView, outputImagePaperMode);
		refreshPunchOutputImage(rootView);
		refreshStapleOutputImage(rootView);
		refresh2SidedOutputImage(rootView, printSide);
		refreshBindOutputImage(rootView, outputImagePaperMode, printSide);
		refreshCombineOrderOutputImage(rootView, outputImagePaperMode, printSide, combine);
		refreshMagnificationOutputImage(rootView);

		saveJobSettingForOutputImage();
	}

	/**
	 * Refresh the print color job setting image
	 * @param rootView : convert view
	 * @param printColor : print color attribute
	 */
	private void refreshPrintColorPreventionOutputImage(View rootView, PrintColor printColor) {
		ImageView colorImage = (ImageView) rootView.findViewById(R.id.icon_outputimage_printcolor);
		// The color icon depends on both the selected print color and whether the machine is
		// two-color.
		boolean isTwoColor = isTwoColorMachine();
		Drawable drawableColor = ImageResource.getImageDrawable(getApplication()
				.getResources(), CopyResource.getColorImageResId(printColor, isTwoColor));
		colorImage.setImageDrawable(drawableColor);
	}


	/**
	 * Refresh the copy prevention function job setting image
	 * @param rootView : convert view
	 */
	private void refreshCopyPreventionOutputImage(View rootView) {
		// Hidden before the early return, so high speed copy and sample copy never show the copy
		// prevention image.
		rootView.findViewById(R.id.layout_outputimage_copyprevention).setVisibility(View.INVISIBLE);
		if (mIsSupportedHighSpeedCopy || mIsSupportedSampleCopy) {
			return;
		}
		UnauthorizedCopyPrevention unauthorizedCopyPrevention = (UnauthorizedCopyPrevention)
				getSafedSelectedAttribute(UnauthorizedCopyPrevention.class, UnauthorizedCopyPrevention.OFF);
		UnauthorizedCopyPreventionSetting unauthorizedCopyPreventionSetting = (UnauthorizedCopyPreventionSetting)
				getSafedSelectedAttribute(UnauthorizedCopyPreventionSetting.class, new UnauthorizedCopyPreventionSetting());

		// Any value other than OFF shows the layout, and the setting's kind then picks which icon
		// and text appear.
		if (!unauthorizedCopyPrevention.equals(UnauthorizedCopyPrevention.OFF)) {
			rootView.findViewById(R.id.layout_outputimage_copyprevention).setVisibility(View.VISIBLE);

			rootView.findViewById(R.id.icon_outputimage_copyprevention_security).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.text_outputimage_copyprevention_security).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.icon_outputimage_copyprevention_prevent).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.text_outputimage_copyprevention_prevent).setVisibility(View.INVISIBLE);
			// A kind other than the two below leaves the prevention layout visible with both its
			// icons and texts hidden.
			UnauthorizedCopyPreventionSetting.Kind kind = unauthorizedCopyPreventionSetting.getKind();
			switch (kind) {
			case UNAUTHORIZED_COPY_PREVENTION_PATTERN:
				rootView.findViewById(R.id.icon_outputimage_copyprevention_prevent).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.text_outputimage_copyprevention_prevent).setVisibility(View.VISIBLE);
				break;
			case DATA_SECURITY_FOR_COPYING:
				rootView.findViewById(R.id.icon_outputimage_copyprevention_security).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.text_outputimage_copyprevention_security).setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Refresh the stamp function job setting image
	 * @param rootView : convert view
	 */
	private void refreshStampOutputImage(View rootView) {
		// Hidden first so the early return and a count of zero both leave the stamp image hidden.
		rootView.findViewById(R.id.layout_outputimage_stamp).setVisibility(View.INVISIBLE);
		if (mIsSupportedHighSpeedCopy || mIsSupportedSampleCopy) {
			return;
		}
		// Counts the stamp settings that are ON. For example, date stamp and page stamp on gives
		// 2, and any count above zero shows the same single image.
		int printSetCount = 0;
		BackgroundNumbering backgroundNumbering = (BackgroundNumbering) getSafedSelectedAttribute(BackgroundNumbering.class, BackgroundNumbering.OFF);
		if (backgroundNumbering.equals(BackgroundNumbering.ON)) {
			printSetCount++;
		}
		PresetStamp presetStamp = (PresetStamp)getSafedSelectedAttribute(PresetStamp.class, PresetStamp.OFF);
		if (presetStamp.equals(PresetStamp.ON)) {
			printSetCount++;
		}
		UserStamp userStamp = (UserStamp) getSafedSelectedAttribute(UserStamp.class, UserStamp.OFF);
		if (userStamp.equals(UserStamp.ON)) {
			printSetCount++;
		}
		DateStamp dateStamp = (DateStamp) getSafedSelectedAttribute(DateStamp.class, DateStamp.OFF);
		if (dateStamp.equals(DateStamp.ON)) {
			printSetCount++;
		}
		PageStamp pageStamp = (PageStamp) getSafedSelectedAttribute(PageStamp.class, PageStamp.OFF);
		if (pageStamp.equals(PageStamp.ON)) {
			printSetCount++;
		}
		TextStamp textStamp = (TextStamp) getSafedSelectedAttribute(TextStamp.class, TextStamp.OFF);
		if (textStamp.equals(TextStamp.ON)) {
			printSetCount++;
		}
		if (printSetCount > 0) {
			rootView.findViewById(R.id.layout_outputimage_stamp).setVisibility(View.VISIBLE);
		}
	}

}
