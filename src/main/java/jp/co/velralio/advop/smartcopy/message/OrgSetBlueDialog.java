/*
 * Shows a pop-up dialog in which the user picks one of four original orientations and then presses
 * start or close. Callers set each button's visibility, enabled and selected state, any listeners
 * and the start-button drawable before the dialog is first shown; onCreate copies them onto the
 * views once. Clicks on the buttons are handled in onClick, which keeps only one orientation
 * selected and swaps the large illustration to match. When the paper roll type is supported, a
 * separate set of icons, illustrations and labels is used throughout. The caller reads the final
 * choice back through the is...Selected methods.
 */
package jp.co.velralio.advop.smartcopy.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.SmartAppActivity;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.widget.BlueDialog;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;

public class OrgSetBlueDialog extends BlueDialog implements View.OnClickListener, View.OnTouchListener  {
	private static final String TAG = "MS:OrgSetBlDlg";
	/**
	 * Index 0 is the selector background used when a button is enabled; index 1 is the plain
	 * background used when it is disabled.
	 */
	private static final int[] BACKGUND_COM_01 =
			new int[]{R.drawable.selector_bt_com_01, R.drawable.bt_com_01_n,};

	private String mMachineDestination;

	/**
	 * Start-key glow image and its animation, found and loaded in onCreate and started by
	 * setStartEffect.
	 */
	private ImageView mStartEffect = null;
	private Animation mStartAnim = null;
	/**
	 * Supplied by setStartButtonState; it must be set before onCreate runs, since onCreate puts it
	 * on the start image as it stands.
	 */
	private Drawable mStartButtonDrawable;

	/**
	 * Each array holds [visible, enabled, selected] for one orientation button. The values are
	 * applied to the views only in onCreate, so they must be set before the dialog is created.
	 */
	private boolean[] mReadableState = {false, false, false};
	private boolean[] mUnReadableState = {false, false, false};
	private boolean[] mReadableReverseState = {false, false, false};
	private boolean[] mUnReadableReverseState = {false, false, false};

	/**
	 * A null listener makes onCreate attach this dialog instead, so the button gets the
	 * exclusive-selection handling in onClick. A non-null listener replaces that handling for its
	 * button.
	 */
	private View.OnClickListener mReadableListener = null;
	private View.OnClickListener mUnReadableListener = null;
	private View.OnClickListener mReadableReverseListener = null;
	private View.OnClickListener mUnReadableReverseListener = null;

	/**
	 * Called from onClick with this dialog and which = 0. The dialog does not dismiss itself, so
	 * any closing is left to these listeners.
	 */
	private DialogInterface.OnClickListener mButtonPrintListener;
	private DialogInterface.OnClickListener mButtonCloseListener;
	
	/**
	 * Computed once at construction; it chooses between the roll-type resource set and the
	 * CopyResource / default resource set for the whole life of the dialog.
	 */
	private boolean mIsSupportedRollType = false;

	public OrgSetBlueDialog(Activity activity, UIManager uiManager) {
		super(activity);
		mIsSupportedRollType = Util.isSupportedPaperRollType(uiManager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// dialogOnCreate runs first; the blue layout is inflated only if its container is not
		// already in the window, so existing content is not replaced.
		dialogOnCreate(savedInstanceState);
		View bluedialog = getWindow().findViewById(R.id.smartapp_bluedialog_container);
		if (null == bluedialog) {
			setContentView(R.layout.smartapp_dialog_blue);
		}
		findViewById(android.R.id.content).startAnimation(
				AnimationUtils.loadAnimation(this.getContext(),
												R.anim.animation_popup_fadein));

		ImageView imgStart = (ImageView) findViewById(R.id.img_start);
		ImageView orient = (ImageView) findViewById(R.id.original_orientation_image);

		imgStart.setOnClickListener(this);
		findViewById(R.id.dialog_close_btn).setOnClickListener(this);
		// The four areas around the start key get onTouch, which consumes their touches.
		findViewById(R.id.non_start_area_top).setOnTouchListener(this);
		findViewById(R.id.non_start_area_bottom).setOnTouchListener(this);
		findViewById(R.id.non_start_area_left).setOnTouchListener(this);
		findViewById(R.id.non_start_area_right).setOnTouchListener(this);

		imgStart.setImageDrawable(mStartButtonDrawable);
		mStartEffect = (ImageView) findViewById(R.id.img_start_effect);
		mStartEffect.setImageDrawable(
				ImageResource.getImageDrawable(getOwnerActivity().getResources(), R.raw.bt_start_e));
		mStartAnim = AnimationUtils.loadAnimation(this.getOwnerActivity(), R.anim.startkey_animation);

		View readable = findViewById(R.id.dialog_select_btn1);
		View unreadable = findViewById(R.id.dialog_select_btn2);
		View readableReverse = findViewById(R.id.dialog_select_btn3);
		View unreadableReverse = findViewById(R.id.dialog_select_btn4);

		ImageView readableImageView = (ImageView) readable
				.findViewById(R.id.dialog_readable_icon);
		// For the first two buttons without roll-type support, the icon id comes from
		// CopyResource; it is set only when that lookup gives a non-null id.
		Integer read_icon_id = (mIsSupportedRollType)?R.raw.icon_value_readable_05:CopyResource
				.getSmallImageResId(OriginalOrientation.READABLE);
		if (read_icon_id != null) {
			readableImageView.setImageDrawable(ImageResource.getImageDrawable(
					this.getContext().getResources(), read_icon_id.intValue()));
		}
		if (mIsSupportedRollType) {
			TextView readableTextView = (TextView) readable
					.findViewById(R.id.dialog_readable_txt);
			readableTextView.setText(R.string.txid_copy_b_orgdir_readable);
		}

		ImageView unreadableImageView = (ImageView) unreadable
				.findViewById(R.id.dialog_unreadable_icon);
		Integer unread_icon_id = (mIsSupportedRollType)?R.raw.icon_value_readable_08:CopyResource
				.getSmallImageResId(OriginalOrientation.UNREADABLE);
		if (unread_icon_id != null) {
			unreadableImageView.setImageDrawable(ImageResource.getImageDrawable(
					this.getContext().getResources(), unread_icon_id.intValue()));
		}
		if (mIsSupportedRollType) {
			TextView unreadableTextView = (TextView) unreadable
					.findViewById(R.id.dialog_unreadable_txt);
			unreadableTextView.setText(R.string.txid_scmn_orient_btn_unreadable_reverse);
		}

		ImageView readableReverseImageView = (ImageView) readableReverse
				.findViewById(R.id.dialog_readable_reverse_icon);
		Integer readRev_icon_id = (mIsSupportedRollType)?R.raw.icon_value_readable_07:R.raw.icon_value_readable_03;
		if (readRev_icon_id != null) {
			readableReverseImageView.setImageDrawable(ImageResource.getImageDrawable(
					this.getContext().getResources(), readRev_icon_id.intValue()));
		}
		
		ImageView unreadableReverseImageView = (ImageView) unreadableReverse
				.findViewById(R.id.dialog_unreadable_reverse_icon);
		Integer unreadRev_icon_id = (mIsSupportedRollType)?R.raw.icon_value_readable_06:R.raw.icon_value_readable_04;
		if (unreadRev_icon_id != null) {
			unreadableReverseImageView.setImageDrawable(ImageResource.getImageDrawable(
					this.getContext().getResources(), unreadRev_icon_id.intValue()));
		}
		if (mIsSupportedRollType) {
			TextView unreadableReverseTextView = (TextView) unreadableReverse
					.findViewById(R.id.dialog_unreadable_reverse_txt);
			unreadableReverseTextView.setText(R.string.txid_scmn_orient_btn_unreadable);
		}

		// Without roll-type support, each button takes its visibility from index 0, its key
		// availability and background from index 1, and its selected flag from index 2. The view
		// itself is always left enabled, so clicks still arrive and KeyAvailability decides how a
		// disabled key looks. For example, the state {true, false, true} gives a shown button with
		// the plain background that is marked selected.
		readable.setVisibility(mReadableState[0] ? View.VISIBLE : View.GONE);
		KeyAvailability.setKeyAvailability(readable, mReadableState[1]);
		readable.setEnabled(true);
		readable.setBackgroundResource(mReadableState[1] ? BACKGUND_COM_01[0] : BACKGUND_COM_01[1]);
		readable.setOnClickListener(mReadableListener == null ? this : mReadableListener);
		readable.setSelected(mReadableState[2]);

		unreadable.setVisibility(mUnReadableState[0] ? View.VISIBLE : View.GONE);
		KeyAvailability.setKeyAvailability(unreadable, mUnReadableState[1]);
		unreadable.setEnabled(true);
		unreadable.setBackgroundResource(mUnReadableState[1] ?
				BACKGUND_COM_01[0] : BACKGUND_COM_01[1]);
		unreadable.setOnClickListener(mUnReadableListener == null ? this : mUnReadableListener);
		unreadable.setSelected(mUnReadableState[2]);

		readableReverse.setVisibility(mReadableReverseState[0] ? View.VISIBLE : View.GONE);
		KeyAvailability.setKeyAvailability(readableReverse, mReadableReverseState[1]);
		readableReverse.setEnabled(true);
		readableReverse.setBackgroundResource(mReadableReverseState[1] ?
				BACKGUND_COM_01[0] : BACKGUND_COM_01[1]);
		readableReverse.setOnClickListener(mReadableReverseListener == null ?
				this : mReadableReverseListener);
		readableReverse.setSelected(mReadableReverseState[2]);

		unreadableReverse.setVisibility(mUnReadableReverseState[0] ? View.VISIBLE : View.GONE);
		KeyAvailability.setKeyAvailability(unreadableReverse, mUnReadableReverseState[1]);
		unreadableReverse.setEnabled(true);
		unreadableReverse.setBackgroundResource(mUnReadableReverseState[1] ?
				BACKGUND_COM_01[0] : BACKGUND_COM_01[1]);
		unreadableReverse.setOnClickListener(mUnReadableReverseListener == null ?
				this : mUnReadableReverseListener);
		unreadableReverse.setSelected(mUnReadableReverseState[2]);

		// The first selected flag wins, checked in the order readable, unreadable,
		// readable-reverse, unreadable-reverse. If none is selected, the illustration keeps
		// whatever the layout gave it. These mappings must stay in step with the same ones in
		// onClick.
		if (mReadableState[2]) {
			orient.setImageResource((mIsSupportedRollType)?R.drawable.icon_illust_readable_07:CopyResource
					.getAttributeResId(OriginalOrientation.READABLE, 4)[0]);
		} else if (mUnReadableState[2]) {
			orient.setImageResource((mIsSupportedRollType)?R.drawable.icon_illust_readable_10:CopyResource
					.getAttributeResId(OriginalOrientation.UNREADABLE, 4)[0]);
		} else if (mReadableReverseState[2]) {
			orient.setImageResource((mIsSupportedRollType)?R.drawable.icon_illust_readable_09:R.drawable.icon_illust_readable_02);
		} else if (mUnReadableReverseState[2]) {
			orient.setImageResource((mIsSupportedRollType)?R.drawable.icon_illust_readable_08:R.drawable.icon_illust_readable_06);
		}

		View startAsia = findViewById(R.id.txt_start_asia);
		View startEuro = findViewById(R.id.txt_start_europe);
		// Exactly one of the two start captions is shown: the Asia one for Japanese or Chinese,
		// the Europe one for any other language.
		if (!isLanguageAsia()) {
			startAsia.setVisibility(View.GONE);
			startEuro.setVisibility(View.VISIBLE);
		} else {
			startAsia.setVisibility(View.VISIBLE);
			startEuro.setVisibility(View.GONE);
		}
		// The glow animation is started last, once mStartEffect and mStartAnim have been set
		// above.
		setStartEffect();
	}

	/**
	 * True only for the language codes listed. For example, an en_US locale gives "en", so the
	 * Europe caption is shown; a null language also counts as non-Asian.
	 */
	private boolean isLanguageAsia() {
		String lang = getLanguage();
		Logger.i(TAG, "Language:"+lang);
		// Locale.getLanguage() yields the bare code ("zh") for Chinese locales
		return (lang != null) &&
				(lang.equals("ja") || lang.equals("zh") || lang.equals("zh-cn") || lang.equals("zh-tw"));
	}

	/**
	 * Reads the language of the dialog context's current configuration locale. It returns null if
	 * the Resources or the Configuration is missing.
	 */
	public String getLanguage() {
		String strLanguage = null;
		Resources resource = getContext().getResources();
		if (resource !=null) {
			Configuration config = resource.getConfiguration();
			if (config != null) {
				Locale locale = config.locale;
				strLanguage = locale.getLanguage();
			}
		}
		return strLanguage;
	}

	public void setStartButtonState(Drawable drawable) {
		mStartButtonDrawable = drawable;
	}

	private void setStartEffect() {
		mStartEffect.setVisibility(View.VISIBLE);
		mStartEffect.startAnimation(mStartAnim);
	}

	public void setPrintButtonOnClickListener(DialogInterface.OnClickListener ls) {
		mButtonPrintListener = ls;
	}

	public void setCloseButtonOnClickListener(DialogInterface.OnClickListener ls) {
		mButtonCloseListener = ls;
	}

	public void setReadableButtonState(boolean isVisible,
										boolean isEnable, boolean isSelect, View.OnClickListener listener) {
		mReadableState[0] = isVisible;
		mReadableState[1] = isEnable;
		mReadableState[2] = isSelect;
		mReadableListener = listener;
	}

	public void setUnReadableButtonState(boolean isVisible,
										boolean isEnable, boolean isSelect, View.OnClickListener listener) {
		mUnReadableState[0] = isVisible;
		mUnReadableState[1] = isEnable;
		mUnReadableState[2] = isSelect;
		mUnReadableListener = listener;
	}

	public void setReadableReverseButtonState(boolean isVisible,
									boolean isEnable, boolean isSelect, View.OnClickListener listener) {
		mReadableReverseState[0] = isVisible;
		mReadableReverseState[1] = isEnable;
		mReadableReverseState[2] = isSelect;
		mReadableReverseListener = listener;
	}

	public void setUnReadableReverseButtonState(boolean isVisible,
									boolean isEnable, boolean isSelect, View.OnClickListener listener) {
		mUnReadableReverseState[0] = isVisible;
		mUnReadableReverseState[1] = isEnable;
		mUnReadableReverseState[2] = isSelect;
		mUnReadableReverseListener = listener;
	}

	public void setDestination(String destination) {
		mMachineDestination = destination;
	}
	
	/**
	 * Looks up the start view on each call, so it acts on the view built in onCreate; the dialog
	 * content has to exist before this is called.
	 */
	public void setIsStartEnabled(boolean isEnabled) throws NullPointerException {
		View imgStart = findViewById(R.id.img_start);
		KeyAvailability.setKeyAvailability(imgStart, isEnabled);
	}

	/**
	 * These read the live selected state of the views, so they reflect the user's clicks since
	 * creation rather than the initial state arrays. They return false if the button view cannot
	 * be found.
	 */
	public boolean isReadableButtonSelected() {
		View v = findViewById(R.id.dialog_select_btn1);
		return (v == null) ? false : v.isSelected();
	}

	public boolean isUnReadableButtonSelected() {
		View v = findViewById(R.id.dialog_select_btn2);
		return (v == null) ? false : v.isSelected();
	}

	public boolean isReadableRevButtonSelected() {
		View vr = findViewById(R.id.dialog_select_btn3);
		return (vr == null) ? false : vr.isSelected();
	}

	public boolean isUnReadableRevButtonSelected() {
		View vr = findViewById(R.id.dialog_select_btn4);
		return (vr == null) ? false : vr.isSelected();
	}

	/**
	 * Returning true consumes every touch on the non-start areas, so those touches go no further.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onBackPressed() {
		Logger.i(TAG, "Click key back");
		Activity activity = this.getOwnerActivity();
		if (activity instanceof SmartAppActivity) {
			if (((SmartAppActivity) activity).getBackkeyEnabled()) {
				final View v = findViewById(R.id.dialog_close_btn);
				if (v != null) {
					v.performClick();
				} else {
					Buzzer.onBuzzer(1);
				}
			} else {
				Buzzer.onBuzzer(1);
			}
		}
	}

	@Override
	public boolean isEnabledBackKey() {
		return true;
	}

	/**
	 * The four button views and the illustration are looked up on every click, so the selection
	 * cases depend on all of them being in the layout.
	 */
	@Override
	public void onClick(View v) {
		View readable = findViewById(R.id.dialog_select_btn1);
		View unreadable = findViewById(R.id.dialog_select_btn2);
		View readableReverse = findViewById(R.id.dialog_select_btn3);
		View unreadableReverse = findViewById(R.id.dialog_select_btn4);
		ImageView orient = (ImageView) findViewById(R.id.original_orientation_image);

		switch (v.getId()) {
		case R.id.img_start:
			Logger.i(TAG, "Click start");
			// The start press is forwarded only when a print listener was set; otherwise the click
			// does nothing beyond the log line.
			if (mButtonPrintListener != null) {
				mButtonPrintListener.onClick(this, 0);
			}
			break;

		case R.id.dialog_select_btn1:
			Logger.i(TAG, "Click readable");
			// Each orientation case selects its own button and clears the other three, so at most
			// one of the four stays selected. It then shows the illustration that onCreate would
			// pick for that choice.
			Buzzer.onBuzzer(0);
			readable.setSelected(true);
			unreadable.setSelected(false);
			readableReverse.setSelected(false);
			unreadableReverse.setSelected(false);
			orient.setImageResource((mIsSupportedRollType)?R.drawable.icon_illust_readable_07:CopyResource
					.getAttributeResId(OriginalOrientation.READABLE, 4)[0]);
			break;
		case R.id.dialog_select_btn2:
			Logger.i(TAG, "Click unreadable");
			Buzzer.onBuzzer(0);
			readable.setSelected(false);
			unreadable.setSelected(true);
			readableReverse.setSelected(false);
			unreadableReverse.setSelected(false);
			orient.setImageResource((mIsSupportedRollType)?R.drawable.icon_illust_readable_10:CopyResource
					.getAttributeResId(OriginalOrientation.UNREADABLE, 4)[0]);
			break;
		case R.id.dialog_select_btn3:
			Logger.i(TAG, "Click readableReverse");
			Buzzer.onBuzzer(0);
			readable.setSelected(false);
			unreadable.setSelected(false);
			readableReverse.setSelected(true);
			unreadableReverse.setSelected(false);
			orient.setImageResource((mIsSupportedRollType)?R.drawable.icon_illust_readable_09:R.drawable.icon_illust_readable_02);
			break;
		case R.id.dialog_select_btn4:
			Logger.i(TAG, "Click unreadableReverse");
			Buzzer.onBuzzer(0);
			readable.setSelected(false);
			unreadable.setSelected(false);
			readableReverse.setSelected(false);
			unreadableReverse.setSelected(true);
			orient.setImageResource((mIsSupportedRollType)?R.drawable.icon_illust_readable_08:R.drawable.icon_illust_readable_06);
			break;
		// The close button is reached both by a direct tap and by onBackPressed through
		// performClick.
		case R.id.dialog_close_btn:
			Logger.i(TAG, "Click close");
			if (mButtonCloseListener != null) {
				mButtonCloseListener.onClick(this, 0);
			}
			break;

		// This is reached by any view that has this dialog as its click listener but is not one of
		// the ids handled above; such a click is only logged.
		default:
			Logger.e(TAG, "Click invalid button:"+v.getId());
			break;
		}

	}
}
