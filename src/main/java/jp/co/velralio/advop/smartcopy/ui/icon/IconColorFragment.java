/*
 * Shows the selected print color as an icon tile with an image and a label, and sends a
 * spread-card event when tapped. newInstance returns null when PrintColor is not among the job's
 * supported categories. onCreateView caches the root view, the job setting holder and the child
 * views in fields, then updateIconImageView reads them, and it runs again on app-info and
 * job-setting events. Two-color machines use a separate set of allowed values, images and labels.
 * Static getIconResourceId maps an attribute set's print color to an image id.
 */
package jp.co.velralio.advop.smartcopy.ui.icon;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventReceiver;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.smartcopy.ui.SpreadCard;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;

public class IconColorFragment extends SmartCopyFragment {
	private static final String TAG = "UI:IC:ClrFrg";

	/**
	 * Callers must handle a null result when PrintColor is unsupported.
	 */
	public static Fragment newInstance(CopyJobSettingDataHolder jobSetting) {
		SmartCopyFragment fragment = null;
		Set<Class<? extends CopyRequestAttribute>> attrs = jobSetting.getSupportedCategories();

		if (!attrs.contains(PrintColor.class)) {
			Logger.i(TAG, "Not supported PrintColor");
			fragment = null;
		} else {
			fragment = new IconColorFragment();
		}
		return fragment;
	}

	/**
	 * These fields are assigned only in onCreateView, and updateIconImageView dereferences them,
	 * so it must not run before onCreateView.
	 */
	private View rootView;
	private CopyJobSettingDataHolder mCopyJobSettingDataHolder;
	private TextView text_selectedColor;
	private ImageView image_selectedColor;
	private RelativeLayout colorBase;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_icon_colors, container, false);
		// The holder is captured once, so later updates read this same instance.
		mCopyJobSettingDataHolder =  getJobSettingDataHolder();
		text_selectedColor = (TextView) rootView.findViewById(R.id.text_selectedColor);
		image_selectedColor = (ImageView) rootView.findViewById(R.id.image_selectedColor);
		
		colorBase = (RelativeLayout) rootView.findViewById(R.id.colorBase);
		colorBase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getUIManager().isTouchable()) {
					getUIManager().setTouchable(false);
					Buzzer.onBuzzer(0);
					ParamSet param = new ParamSet();
					// The card type depends on the machine, and the tapped view travels with it as
					// SPREAD_CARD_VIEW.
					if(!isTwoColorMachine()){
						param.put("SPREAD_CARD",SpreadCard.CardType.TYPE_COLOR);
					}else{
						param.put("SPREAD_CARD",SpreadCard.CardType.TYPE_TWO_COLOR);
					}

					param.put("SPREAD_CARD_VIEW",v);
					getUIManager().sendUIEvent(new UIEvent(getActivity(),CopyUIEventId.UIEVENT_SHOW_SPREAD_CARD,param));
				}
			}
		});
		updateIconImageView();
		return rootView;
	}

	/**
	 * This holds the print color read by the most recent updateIconImageView call.
	 */
	PrintColor mSelectedPrintColor;
	/**
	 * Only these four colors have labels. The two-color switch below reaches only these keys, so
	 * its lookup never returns null.
	 */
	private static final Map<PrintColor, Integer> ICON_TEXT_TABLE_TWO_COLOR;
	static {
		Map<PrintColor, Integer> map = new HashMap<PrintColor, Integer>();
		map.put(PrintColor.MONOCHROME, R.string.txid_copy_color_black);
		map.put(PrintColor.SINGLE_COLOR, R.string.txid_copy_color_red);
		map.put(PrintColor.RED_AND_BLACK, R.string.txid_copy_color_black_and_red1);
		map.put(PrintColor.TWO_COLOR, R.string.txid_copy_color_black_and_red2);
		ICON_TEXT_TABLE_TWO_COLOR = map;
	}

	private void updateIconImageView() {

		Drawable drawableColor = null;

		// A selected PrintColor is required, because a switch on a null enum throws
		// NullPointerException.
		mSelectedPrintColor = (PrintColor) mCopyJobSettingDataHolder
				.getSelectedAttribute(PrintColor.class);

		if(!isTwoColorMachine()){
			
			// The six listed values set both the image and the label. Any other value leaves the
			// drawable null and keeps the label unchanged.
			switch (mSelectedPrintColor) {
			case AUTO_COLOR:
			case COLOR:
			case MONOCHROME:
			case TWO_COLOR:
			case RED_AND_BLACK:
			case SINGLE_COLOR:
				drawableColor = ImageResource.getImageDrawable(
						getApplication().getResources(),
						CopyResource.getColorImageResId(mSelectedPrintColor));

				// Only the first element of the returned array is used as the label's string id.
				text_selectedColor.setText(CopyResource.getAttributeResId(
						mSelectedPrintColor, 16)[0]);
				break;
			default:
				break;
			}
			
			// This view may be absent from the layout, hence the null check. Its text is blank
			// unless the color is RED_AND_BLACK.
			TextView feedback = (TextView)rootView.findViewById(R.id.text_selectedPhotgraph);
			if(feedback != null){
				int feedbackId = R.string.txid_blank;
				if(PrintColor.RED_AND_BLACK.equals(mSelectedPrintColor)){
					feedbackId = R.string.txid_copy_color_feedback_black_and_red;
				}
				feedback.setText(feedbackId);
			}
		} else {
			switch (mSelectedPrintColor) {
			case MONOCHROME:
			case TWO_COLOR:
			case RED_AND_BLACK:
			case SINGLE_COLOR:
				drawableColor = ImageResource.getImageDrawable(
						getApplication().getResources(),
						CopyResource.getColorImageResId(mSelectedPrintColor, true));
				text_selectedColor.setText(ICON_TEXT_TABLE_TWO_COLOR.get(mSelectedPrintColor).intValue());
				break;
			default:
				break;
			}
		}

		// When no drawable was chosen, both the image and the key availability keep their earlier
		// state.
		if(drawableColor != null){
			image_selectedColor.setImageDrawable(drawableColor);
			if (mCopyJobSettingDataHolder.isEnabledCategory(PrintColor.class)) {
				KeyAvailability.setKeyAvailability(colorBase, true);
			} else {
				KeyAvailability.setKeyAvailability(colorBase, false);
			}
		}
	}

	@Override
	protected GenericId[] getActions() {
		return new GenericId[] {
				CopyUIEventId.UIEVENT_CHANGE_APPINFO
				, CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING
		};
	}

	@Override
	protected UIEventReceiver getActionReceiver(GenericId action) {
		return mCopyUIEventMap.get(action);
	}

	private Map<CopyUIEventId, UIEventReceiver> mCopyUIEventMap = new EnumMap<CopyUIEventId, UIEventReceiver>(
			CopyUIEventId.class) {
		{
			put(CopyUIEventId.UIEVENT_CHANGE_APPINFO,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							updateIconImageView();
						}
					});

			put(CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING,
					new UIEventReceiver() {
						@Override
						public void onReceiveUIEvent(UIEvent event) {
							updateIconImageView();
						}
					});
		}
	};

	/**
	 * The two-color flag is passed straight through, so the image choice matches the one
	 * updateIconImageView makes for the same machine type.
	 */
	public static int getIconResourceId(CopyRequestAttributeSet attrs,boolean isTwoColorMachine) {
		PrintColor printColor = (PrintColor) attrs.get(PrintColor.class);
        return CopyResource.getColorImageResId(printColor, isTwoColorMachine);
	}
}
