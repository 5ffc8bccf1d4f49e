/*
 * Builds a slide-in popup card that offers either print-color or magnification presets for a copy
 * job, wrapping an inflated content view in a FrameLayout. A caller sets the slide direction, then
 * calls setupSpredCardResource, and then shows the card. Setup attaches the click listener to the
 * card's buttons, sets the icons, picks a magnification key display mode, fills the preset texts,
 * and sets each button's visibility, background and selected state from the job setting and
 * configuration holders. The key display mode is stored in a field, so it must be set before the
 * text is filled, because the resource lookup reads it. showAtLocation and dismiss animate the
 * content view and send open and close UI events, and the animation listener turns touch back on
 * for the hosting UIManager when an animation ends.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.text.BidiFormatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.smartapp.application.SmartAppApplication;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.widget.BackkeyPopupWindow;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.ImageResource;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.FineMagnificationSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;

/**
 * Also the animation listener for its own entry and exit animations, so onAnimationEnd runs after
 * the card opens and after it closes.
 */
public class SpreadCard extends BackkeyPopupWindow implements Animation.AnimationListener {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "UI:SpCd";

    public static int SCROLL_CORRECT_Y = 116;

    /**
     * Buttons wired by setupSpredCardResource for TYPE_COLOR; base_spread_color_other appears here
     * and in TWO_COLOR_BUTTON_ID.
     */
    public static final int[] COLOR_BUTTON_ID = {
            R.id.base_spread_color_mono,
            R.id.base_spread_color_full,
            R.id.base_spread_color_auto,
            R.id.base_spread_color_other
    };

    /**
     * Buttons wired for TYPE_TWO_COLOR. These are the black, red and shared "other" rows.
     */
    public static final int[] TWO_COLOR_BUTTON_ID = {
            R.id.base_spread_color_black,
            R.id.base_spread_color_red,
            R.id.base_spread_color_other
    };

    /**
     * One button list for both magnification card types: the 100% default row, three preset rows
     * and the "other" row.
     */
    public static final int[] MAG_BUTTON_ID = {
            R.id.base_spread_mag_default,
            R.id.base_spread_mag_set1,
            R.id.base_spread_mag_set2,
            R.id.base_spread_mag_set3,
            R.id.base_spread_mag_other
    };

    /**
     * The color card's "other" button is shown only if isSupportedAttributes accepts this whole
     * list.
     */
    private static final CopyRequestAttribute[] OTHER_COLOR_LIST = {
            PrintColor.TWO_COLOR,
            PrintColor.RED_AND_BLACK,
            PrintColor.SINGLE_COLOR
    };

    /**
     * Holds three ints per card type, filled in the static block below. Nothing in this class
     * reads it.
     */
    public static Map<CardType, int[]> SPREAD_MARGIN = new HashMap<CardType, int[]>();

    /**
     * This is a one-shot switch. dismiss resets it to true every time, so
     * setIsDismissAnimation(false) only skips the exit animation of the next dismiss.
     */
    private boolean mIsDismissAnimation = true;

    /**
     * Holds one of the KEY_DISPLAY_* values. setMagnificationKeyDisplay recomputes it on every
     * setup, and getMagnificationPerResId uses it to choose a CopyResource lookup.
     */
    private int mMagnificationKeyDisplay = KEY_DISPLAY_NONE;

    /**
     * NONE makes the feedback lookup use the maximum original size. The other two values come from
     * the configuration strings "engineer" and "architecture".
     */
    private static final int KEY_DISPLAY_NONE = 0;
    private static final int KEY_DISPLAY_ENGINEER = 1;
    private static final int KEY_DISPLAY_ARCHITECTURE = 2;

    /**
     * Wraps the fine-magnification text so that it keeps its order when it is shown in
     * mixed-direction text.
     */
    private final BidiFormatter mBidi = BidiFormatter.getInstance();

    /**
     * Chooses the animation pair: true gives slide-down-in and slide-up-out, false gives
     * slide-up-in and slide-down-out.
     */
    private boolean mIsDirectDown = true;

    /**
     * Spread card type.
     */
    public enum CardType {

        /**
         * Color.
         */
        TYPE_COLOR,

        /**
         * Two color.
         */
        TYPE_TWO_COLOR,

        /**
         * Magnification.
         */
        TYPE_MAG,

        /**
         * Magnification of the decimal format.
         */
        TYPE_MAG_DECIMAL,
    }

    static {
        // The two color types get identical entries, and the two magnification types get identical
        // entries.
        SPREAD_MARGIN.put(CardType.TYPE_COLOR, new int[] {
                38, -3,
                501
        });

        SPREAD_MARGIN.put(CardType.TYPE_TWO_COLOR, new int[] {
                38, -3,
                501
        });

        SPREAD_MARGIN.put(CardType.TYPE_MAG, new int[] {
                271, -3,
                268
        });

        SPREAD_MARGIN.put(CardType.TYPE_MAG_DECIMAL, new int[] {
                271, -3,
                268
        });
    }

    /**
     * Used to load resources and animations. It is also tested for UIManager and Activity before
     * any event is sent or touch is re-enabled.
     */
    private Context mContext;
    /**
     * The caller's content view, not the FrameLayout wrapper. All findViewById lookups and
     * animations go through it.
     */
    private View mParentView;

    // Color card backgrond id
    private static final int[] BACKGUND_COM_13 = {
            R.drawable.selector_bt_com_13,
            R.drawable.bt_com_13_n
    };

    // Color card backgrond id
    private static final int[] BACKGUND_COM_14 = {
            R.drawable.selector_bt_com_14,
            R.drawable.bt_com_14_n
    };

    // Color card backgrond id
    private static final int[] BACKGUND_COM_15 = {
            R.drawable.selector_bt_com_15,
            R.drawable.bt_com_15_n
    };

    /**
     * Reference for the 100% default row when fine magnification ratios are compared. It is paired
     * with FINE_MAG_NONE.
     */
    private static final Magnification MAG_NONE = new Magnification(
            "100");

    /**
     * A default-constructed fine setting. The default row is selected only if the current fine
     * setting's horizontal and vertical values equal this one's.
     */
    private static final FineMagnificationSetting FINE_MAG_NONE = new FineMagnificationSetting();

    /**
     * Sets the popup background and turns on outside touches so that a touch outside the card can
     * dismiss it.
     */
    @SuppressWarnings("deprecation")
    public SpreadCard(Context context, View contentView,
            int width, int height,
            boolean focusable) {
        // The wrapper is built by a static helper because no instance code can run before the
        // super constructor call.
        super(context, getPopupViewContainer(context, contentView), width, height, focusable);

        this.mContext = context;
        this.mParentView = contentView;

        // Add background and make the popup touchable
        setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.popup_background));
        setTouchable(true);
        setOutsideTouchable(true);
    }

    /**
     * Puts contentView inside a new WRAP_CONTENT FrameLayout. addView throws IllegalStateException
     * if contentView already has a parent, so each content view can be wrapped only once.
     */
    private static FrameLayout getPopupViewContainer(Context context, View contentView) {
        FrameLayout popupViewContainer = new FrameLayout(context);
        FrameLayout.LayoutParams listParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        popupViewContainer.addView(contentView, listParams);
        return popupViewContainer;
    }

    /**
     * Must be called before showAtLocation to change the entry animation. dismiss reads the same
     * flag to choose the exit animation.
     */
    public void setIsDirectionDown(boolean isDirectDown) {
        this.mIsDirectDown = isDirectDown;
    }

    /**
     * Send UI event.
     * @param action UI event ID
     * @param param UI event parameter
     */
    private void sendUIEvent(GenericId action, ParamSet param) {
        // If the context is not both a UIManager and an Activity, the event is dropped without any
        // log.
        if (mContext instanceof UIManager && mContext instanceof Activity) {
            UIEvent event = new UIEvent((Activity)mContext, action, param);
            UIManager uiManager = (UIManager)mContext;
            uiManager.sendUIEvent(event);
        }
    }

    /**
     * Starts the entry animation on the content view before the window is shown, with this object
     * as listener. The open event is sent afterwards with a null parameter set.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        int id = R.anim.animation_slide_downin;

        if (!mIsDirectDown) {
            id = R.anim.animation_slide_upin;
        }

        Animation animation = AnimationUtils.loadAnimation(mContext, id);
        animation.setAnimationListener(this);
        mParentView.startAnimation(animation);

        super.showAtLocation(parent, gravity, x, y);

        sendUIEvent(UIEventId.UIEVENT_NOTIFY_OPEN_SPREADCARD, null);
    }

    /**
     * Turns off touch on the popup and the "other" buttons at once, then closes either after a
     * delay (when animated) or straight away. The close event is sent before the delayed window
     * removal happens.
     */
    @Override
    public void dismiss() {
        // Stop touch handling while the spread card is closing.
        setTouchable(false);

        // Disable the "other" buttons while closing.
        RelativeLayout btn = (RelativeLayout)mParentView.findViewById(R.id.base_spread_color_other);
        // Only one of the two "other" ids exists in a given card layout. The lookup for the other
        // id returns null, hence the checks.
        if (btn != null) {
            btn.setClickable(false);
        }

        btn = (RelativeLayout)mParentView.findViewById(R.id.base_spread_mag_other);
        if (btn != null) {
            btn.setClickable(false);
        }

        // The exit animation runs on the content view while the window is still showing. The real
        // dismiss is posted 200 ms later so the animation can be seen.
        if (mIsDismissAnimation) {
            int id = R.anim.animation_slide_upout;

            if (!mIsDirectDown) {
                id = R.anim.animation_slide_downout;
            }

            Animation animation = AnimationUtils
                    .loadAnimation(mContext, id);
            animation.setAnimationListener(this);
            mParentView.startAnimation(animation);

            // new Handler() binds to the calling thread's Looper, so dismiss must be called on a
            // thread that has one, such as the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    callDismiss();
                }
            }, 200L);
        } else {
            // With no animation, the window is removed at once. The listener does not run, so
            // onAnimationEnd does not re-enable UIManager touch on this path.
            callDismiss();
        }

        // The flag is reset here so that a false value affects only this one dismiss.
        mIsDismissAnimation = true;

        sendUIEvent(UIEventId.UIEVENT_NOTIFY_CLOSE_SPREADCARD, null);
    }

    /**
     * super.dismiss() inside the anonymous Runnable would refer to the Runnable's own superclass.
     * This helper reaches BackkeyPopupWindow.dismiss directly and skips the overridden animated
     * one.
     */
    private void callDismiss() {
        super.dismiss();
    }

    /**
     * Maps a card type to its layout resource and returns 0 for an unmatched case. A null type
     * throws NullPointerException in the switch.
     */
    public static int getSpreadCardLayout(CardType type) {
        Logger.i(TAG, "SpreadCardType : " + type);

        int id = 0;
        switch (type) {
            case TYPE_COLOR:
                id = R.layout.spreadcard_color;
                break;
            case TYPE_TWO_COLOR:
                id = R.layout.spreadcard_two_color;
                break;
            case TYPE_MAG:
                id = R.layout.spreadcard_magnification;
                break;
            case TYPE_MAG_DECIMAL:
                id = R.layout.spreadcard_magnification_supported_decimal;
                break;
            default:
                break;
        }

        return id;
    }

    /**
     * Returns the shared static array itself, so a caller that writes to it changes it for every
     * card. The default branch gives {0}.
     */
    public static int[] getSpreadCardButton(CardType type) {
        int[] buttons = null;
        switch (type) {
            case TYPE_COLOR:
                buttons = COLOR_BUTTON_ID;
                break;
            case TYPE_TWO_COLOR:
                buttons = TWO_COLOR_BUTTON_ID;
                break;
            case TYPE_MAG:
            case TYPE_MAG_DECIMAL:
                buttons = MAG_BUTTON_ID;
                break;
            default:
                buttons = new int[] {0};
                break;
        }

        return buttons;
    }

    /**
     * Does its steps in a fixed order: listeners, icons, key display mode, texts, then visibility
     * and selection. setMagnificationKeyDisplay must come before setSpreadCardText because the
     * feedback lookup reads mMagnificationKeyDisplay.
     */
    public void setupSpredCardResource(CardType type, String destinatation,
                                        SmartCopyFragment smartCopy,
                                        View.OnClickListener listener) {
        CopyConfigurationDataHolder configHolder = smartCopy.getConfigurationDataHolder();
        CopyJobSettingDataHolder jobSetting = smartCopy.getJobSettingDataHolder();
        Context context = smartCopy.getApplication();

        for ( int resId : getSpreadCardButton(type)) {
            final RelativeLayout btn = (RelativeLayout)mParentView.findViewById(resId);
            // An id that is not in the inflated layout gives null and is skipped without a
            // listener.
            if (btn != null) {
                btn.setOnClickListener(listener);
            }
        }

        setSpreadCardIcon(type);
        setMagnificationKeyDisplay(type, smartCopy);
        setSpreadCardText(type, configHolder, context, destinatation, jobSetting.getMaxPaperSize());
        setSpreadCardView(type, smartCopy, listener, destinatation);
    }

    /**
     * Only the color and two-color cards get icons, and only on their fixed rows. These views are
     * not null-checked, so the layout must contain them.
     */
    private void setSpreadCardIcon(CardType type) {

        switch (type) {
        case TYPE_COLOR:
            ImageView iconRow1 = (ImageView) mParentView.findViewById(R.id.image_spread_color_mono);
            iconRow1.setImageDrawable(ImageResource
                    .getImageDrawable(mContext.getResources(),
                            R.raw.icon_value_color_03));
            ImageView iconRow2 = (ImageView) mParentView.findViewById(R.id.image_spread_color_full);
            iconRow2.setImageDrawable(ImageResource
                    .getImageDrawable(mContext.getResources(),
                            R.raw.icon_value_color_02));
            ImageView iconRow3 = (ImageView) mParentView.findViewById(R.id.image_spread_color_auto);
            iconRow3.setImageDrawable(ImageResource
                    .getImageDrawable(mContext.getResources(),
                            R.raw.icon_value_color_01));
            break;
        case TYPE_TWO_COLOR:
            iconRow1 = (ImageView) mParentView.findViewById(R.id.image_spread_color_black);
            iconRow1.setImageDrawable(ImageResource
                    .getImageDrawable(mContext.getResources(),
                            R.raw.icon_value_color_07));
            iconRow2 = (ImageView) mParentView.findViewById(R.id.image_spread_color_red);
            iconRow2.setImageDrawable(ImageResource
                    .getImageDrawable(mContext.getResources(),
                            R.raw.icon_value_color_08));
            break;
        default:
            break;
        }
    }

    /**
     * For magnification cards, fills rows 1 to 3 from basicMagList indices 0 to 2, so the list
     * needs at least three entries or get throws. Each label is the preset string followed by the
     * percent text; for example, "141" gives "141" plus that suffix.
     */
    private void setSpreadCardText(CardType type, CopyConfigurationDataHolder configHolder,
            Context context, String destinatation, PaperSize maxPaperSize) {
        switch (type) {
        case TYPE_MAG:
        case TYPE_MAG_DECIMAL:
            // 1st
            ArrayList<String> basicMagList =
                    configHolder.getBasicMagnificationList();
            TextView txt1 = (TextView) mParentView.findViewById(R.id.text_spread_mag_set1);
            TextView txt1feed1 = (TextView) mParentView.findViewById(R.id.text_spread_mag_set1_feed1);
            TextView txt1feed2 = (TextView) mParentView.findViewById(R.id.text_spread_mag_set1_feed2);
            String str1 = basicMagList.get(0) + context.getString(R.string.txid_copy_mag_spread_percent);
            txt1.setText(str1);
            ImageView pictIcon = (ImageView) mParentView.findViewById(R.id.img_spread_mag_set1_fine_mag_icon);
            String fineMag1 = configHolder.getBasicFineMagnification(0);
            // Without a configured fine ratio for this row, the row shows one or two feedback
            // texts from CopyResource. With a fine ratio, it shows the signed fine text and makes
            // the fine-magnification icon visible.
            if (fineMag1 == null) {
                setMagnificationFeedText(basicMagList.get(0), txt1feed1, txt1feed2, destinatation, maxPaperSize);
            } else {
                TextView txtFine = (TextView) mParentView.findViewById(R.id.text_spread_mag_set1_fine_feed);
                txtFine.setText(getFindMagnicationText(context, fineMag1));
                pictIcon.setVisibility(View.VISIBLE);
            }

            // 2nd
            TextView txt2 = (TextView) mParentView.findViewById(R.id.text_spread_mag_set2);
            TextView txt2feed1 = (TextView) mParentView.findViewById(R.id.text_spread_mag_set2_feed1);
            TextView txt2feed2 = (TextView) mParentView.findViewById(R.id.text_spread_mag_set2_feed2);
            String str2 = basicMagList.get(1) + context.getString(R.string.txid_copy_mag_spread_percent);
            txt2.setText(str2);
            pictIcon = (ImageView) mParentView.findViewById(R.id.img_spread_mag_set2_fine_mag_icon);
            String fineMag2 = configHolder.getBasicFineMagnification(1);
            // Same rule as row 1, using configuration index 1.
            if(fineMag2 == null) {
                setMagnificationFeedText(basicMagList.get(1), txt2feed1, txt2feed2, destinatation, maxPaperSize);
            } else {
                TextView txtFine = (TextView) mParentView.findViewById(R.id.text_spread_mag_set2_fine_feed);
                txtFine.setText(getFindMagnicationText(context, fineMag2));
                pictIcon.setVisibility(View.VISIBLE);
            }

            // 3rd
            TextView txt3 = (TextView) mParentView.findViewById(R.id.text_spread_mag_set3);
            TextView txt3feed1 = (TextView) mParentView.findViewById(R.id.text_spread_mag_set3_feed1);
            TextView txt3feed2 = (TextView) mParentView.findViewById(R.id.text_spread_mag_set3_feed2);
            String str3 = basicMagList.get(2) + context.getString(R.string.txid_copy_mag_spread_percent);
            txt3.setText(str3);
            pictIcon = (ImageView) mParentView.findViewById(R.id.img_spread_mag_set3_fine_mag_icon);
            String fineMag3 = configHolder.getBasicFineMagnification(2);
            // Same rule as row 1, using configuration index 2.
            if(fineMag3 == null) {
                setMagnificationFeedText(basicMagList.get(2), txt3feed1, txt3feed2, destinatation, maxPaperSize);
            } else {
                TextView txtFine = (TextView) mParentView.findViewById(R.id.text_spread_mag_set3_fine_feed);
                txtFine.setText(getFindMagnicationText(context, fineMag3));
                pictIcon.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Shows only the supported buttons, chooses backgrounds and heights by which buttons remain
     * visible, and marks the button that matches the current job setting as selected.
     */
    private void setSpreadCardView(CardType type, SmartCopyFragment smartCopy,
                                    View.OnClickListener listener, String destinatation) {
        CopyJobSettingDataHolder dataHolder = smartCopy.getJobSettingDataHolder();
        CopyConfigurationDataHolder configHolder = smartCopy.getConfigurationDataHolder();

        switch (type) {
        case TYPE_COLOR:
            ViewGroup mono = (ViewGroup) mParentView.findViewById(R.id.base_spread_color_mono);
            ViewGroup full = (ViewGroup) mParentView.findViewById(R.id.base_spread_color_full);
            ViewGroup auto = (ViewGroup) mParentView.findViewById(R.id.base_spread_color_auto);
            ViewGroup other = (ViewGroup) mParentView.findViewById(R.id.base_spread_color_other);

            boolean isMonoSupported = dataHolder.isSupportedAttribute(PrintColor.MONOCHROME);
            boolean isFullSupported = dataHolder.isSupportedAttribute(PrintColor.COLOR);
            boolean isAutoSupported = dataHolder.isSupportedAttribute(PrintColor.AUTO_COLOR);
            boolean isOtherEnabled = dataHolder.isSupportedAttributes(OTHER_COLOR_LIST);

            mono.setVisibility(isMonoSupported ? View.VISIBLE : View.GONE);
            full.setVisibility(isFullSupported ? View.VISIBLE : View.GONE);
            auto.setVisibility(isAutoSupported ? View.VISIBLE : View.GONE);
            other.setVisibility(isOtherEnabled ? View.VISIBLE : View.GONE);

            // Set Background
            int[] backgroundFull = (!isOtherEnabled && !isAutoSupported) ? BACKGUND_COM_15 : BACKGUND_COM_14;
            // The full-color row takes the COM_15 background only when neither the auto nor the
            // other row is visible. The auto row takes COM_14 when the other row follows it. For
            // example, with only mono and full supported, full gets COM_15.
            int[] backgroundAuto = isOtherEnabled ? BACKGUND_COM_14 : BACKGUND_COM_15;

            setKeyAvailabilityWithoutBase(smartCopy, listener, mono,
                    BACKGUND_COM_13, PrintColor.MONOCHROME);
            setKeyAvailabilityWithoutBase(smartCopy, listener, full,
                    backgroundFull, PrintColor.COLOR);
            setKeyAvailabilityWithoutBase(smartCopy, listener, auto,
                    backgroundAuto, PrintColor.AUTO_COLOR);

            // Set height
            full.getLayoutParams().height = (!isOtherEnabled && !isAutoSupported) ? 87 :
                    72;
            // Heights follow the same rule as the backgrounds: 87 where COM_15 is used, 72
            // otherwise. LayoutParams heights are in pixels.
            auto.getLayoutParams().height = isOtherEnabled ? 72 : 87;

            // A null selected color would throw in the switch. Any color other than the three
            // listed leaves no button selected.
            PrintColor color = (PrintColor) dataHolder.getSelectedAttribute(PrintColor.class);
            switch (color) {
            case AUTO_COLOR:
                auto.setSelected(true);
                break;
            case MONOCHROME:
                mono.setSelected(true);
                break;
            case COLOR:
                full.setSelected(true);
                break;
            default:
                break;
            }
            break;

        // All three rows are shown without any support check. The red row is tied to SINGLE_COLOR,
        // and the other row gets no background or availability setup here.
        case TYPE_TWO_COLOR:
            ViewGroup black = (ViewGroup) mParentView.findViewById(R.id.base_spread_color_black);
            ViewGroup red = (ViewGroup) mParentView.findViewById(R.id.base_spread_color_red);
            other = (ViewGroup) mParentView.findViewById(R.id.base_spread_color_other);

            black.setVisibility(View.VISIBLE);
            red.setVisibility(View.VISIBLE);
            other.setVisibility(View.VISIBLE);

            setKeyAvailabilityWithoutBase(smartCopy, listener, black,
                    BACKGUND_COM_13, PrintColor.MONOCHROME);
            setKeyAvailabilityWithoutBase(smartCopy, listener, red,
                    BACKGUND_COM_14, PrintColor.SINGLE_COLOR);

            color = (PrintColor) dataHolder.getSelectedAttribute(PrintColor.class);
            switch (color) {
            case MONOCHROME:
                black.setSelected(true);
                break;
            case SINGLE_COLOR:
                red.setSelected(true);
                break;
            default:
                break;
            }
            break;

        case TYPE_MAG:
        case TYPE_MAG_DECIMAL:
            ViewGroup def = (ViewGroup) mParentView.findViewById(R.id.base_spread_mag_default);
            ViewGroup set1 = (ViewGroup) mParentView.findViewById(R.id.base_spread_mag_set1);
            ViewGroup set2 = (ViewGroup) mParentView.findViewById(R.id.base_spread_mag_set2);
            ViewGroup set3 = (ViewGroup) mParentView.findViewById(R.id.base_spread_mag_set3);
            ArrayList<String> basicMagList = configHolder.getBasicMagnificationList();

            // Each preset row keeps its magnification string as its view tag.
            set1.setTag(basicMagList.get(0));
            set2.setTag(basicMagList.get(1));
            set3.setTag(basicMagList.get(2));

            // Support is checked with freshly built Magnification objects, so the result relies on
            // Magnification.equals comparing values.
            boolean isDefSupported = dataHolder.isSupportedAttribute(
                    new Magnification("100"));
            boolean isSet1Supported = dataHolder.isSupportedAttribute(
                    new Magnification(basicMagList.get(0)));
            boolean isSet2Supported = dataHolder.isSupportedAttribute(
                    new Magnification(basicMagList.get(1)));
            boolean isSet3Supported = dataHolder.isSupportedAttribute(
                    new Magnification(basicMagList.get(2)));

            def.setVisibility(isDefSupported ? View.VISIBLE : View.GONE);
            set1.setVisibility(isSet1Supported ? View.VISIBLE : View.GONE);
            set2.setVisibility(isSet2Supported ? View.VISIBLE : View.GONE);
            set3.setVisibility(isSet3Supported ? View.VISIBLE : View.GONE);

            setKeyAvailabilityWithoutBase(smartCopy, listener, def,
                    BACKGUND_COM_13, new Magnification("100"));
            setKeyAvailabilityWithoutBase(smartCopy, listener, set1,
                    BACKGUND_COM_14, new Magnification(basicMagList.get(0)));
            setKeyAvailabilityWithoutBase(smartCopy, listener, set2,
                    BACKGUND_COM_14, new Magnification(basicMagList.get(1)));
            setKeyAvailabilityWithoutBase(smartCopy, listener, set3,
                    BACKGUND_COM_14, new Magnification(basicMagList.get(2)));

            Magnification mag = (Magnification) dataHolder.getSelectedAttribute(Magnification.class);
            // Without fine ratios, only the magnification is compared. The default row does not
            // break, so a preset equal to "100" is also selected. For example, with list
            // ["100","141","70"] and 100% selected, both def and set1 become selected. Each break
            // leaves the switch at the first matching preset.
            if (!configHolder.isEnabledBasicMagnificationFineRatio()) {
                if (mag.equals(new Magnification("100"))) {
                    def.setSelected(true);
                }
                if (mag.equals(new Magnification(basicMagList.get(0)))) {
                    set1.setSelected(true);
                    break;
                }
                if (mag.equals(new Magnification(basicMagList.get(1)))) {
                    set2.setSelected(true);
                    break;
                }
                if (mag.equals(new Magnification(basicMagList.get(2)))) {
                    set3.setSelected(true);
                    break;
                }
            } else {
                // With fine ratios, a row matches only if both the magnification and the
                // horizontal and vertical fine values match. A null fine setting never matches and
                // logs an error.
                Magnification mag1 = new Magnification(basicMagList.get(0));
                Magnification mag2 = new Magnification(basicMagList.get(1));
                Magnification mag3 = new Magnification(basicMagList.get(2));

                FineMagnificationSetting fineMag =
                        (FineMagnificationSetting)dataHolder
                                .getSelectedAttribute(FineMagnificationSetting.class);

                FineMagnificationSetting fineMag1 = configHolder.getBasicFineMagnificationSetting(0);
                FineMagnificationSetting fineMag2 = configHolder.getBasicFineMagnificationSetting(1);
                FineMagnificationSetting fineMag3 = configHolder.getBasicFineMagnificationSetting(2);

                if (isSameMagnification(mag, fineMag, MAG_NONE, FINE_MAG_NONE)) {
                    def.setSelected(true);
                }

                if (isSameMagnification(mag, fineMag, mag1, fineMag1)) {
                    set1.setSelected(true);
                    break;
                }

                if (isSameMagnification(mag, fineMag, mag2, fineMag2)) {
                    set2.setSelected(true);
                    break;
                }

                if (isSameMagnification(mag, fineMag, mag3, fineMag3)) {
                    set3.setSelected(true);
                    break;
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Returns false and logs if either magnification is null. Otherwise it needs both equal
     * magnifications and equal fine settings.
     */
    private boolean isSameMagnification(Magnification mag1, FineMagnificationSetting fineMag1,
            Magnification mag2, FineMagnificationSetting fineMag2) {

        boolean ret = false;
        if (null != mag1 && null != mag2) {
            ret = mag1.equals(mag2) && isSameFineMagnification(fineMag1, fineMag2);
        } else {
            Logger.e(TAG, "Can't check same mag. invaild mag");
        }

        return ret;
    }

    /**
     * Returns false and logs if either setting is null. fineMag1's horizontal and vertical values
     * must not be null, because equals is called on them.
     */
    private boolean isSameFineMagnification(FineMagnificationSetting fineMag1,
            FineMagnificationSetting fineMag2) {
        boolean ret = false;
        if (null != fineMag1 && null != fineMag2) {
            ret = fineMag1.getHorizontal().equals(fineMag2.getHorizontal())
                    && fineMag1.getVertical().equals(fineMag2.getVertical());
        } else {
            Logger.e(TAG, "Can't check same fine mag. invaild fine mag");
        }

        return ret;
    }

    /**
     * Parses the fine ratio and chooses the plus or minus text. For "-1", the value becomes 1.0,
     * so the minus text is formatted with "1.0". A positive "1" keeps its original string "1", and
     * zero uses the plus text. Unparsable input logs an error and gives "".
     */
    private String getFindMagnicationText(Context context, String mag) {
        // %x ("Fine" message)
        String ret = "";

        try {
            final StringBuilder str = new StringBuilder();
            double tmpValue = Double.parseDouble(mag);

            if (tmpValue < 0) {
                tmpValue *= -1;
                mag = String.valueOf(tmpValue);
                str.append(context.getString(R.string.txid_copy_fine_magnification_minus_feedback,
                        mag));
            } else {
                str.append(context.getString(R.string.txid_copy_fine_magnification_plus_feedback,
                        mag));
            }

            str.append(context.getString(R.string.txid_copy_mag_spread_percent));
            // The percent suffix is added before wrapping, so the whole string is treated as one
            // directional run.
            ret = mBidi.unicodeWrap(str.toString());
        } catch (NumberFormatException e) {
            Logger.e(TAG, "NumberFormatException mag:" + mag);
        }

        return ret;
    }

    /**
     * Category 4 is passed for this spread-card lookup. When one resource id comes back, the
     * second line is cleared; when two come back, both lines are set. An empty array would throw
     * on index 0.
     */
    private void setMagnificationFeedText(String mag, TextView feed1,
            TextView feed2, String destinatation, PaperSize maxPaperSize) {
        // Category 4: spread card
        int[] resId = getMagnificationPerResId(mag, destinatation, maxPaperSize,
                4);
        if (resId.length > 1) {
            feed1.setText(resId[0]);
            feed2.setText(resId[1]);
        } else {
            feed1.setText(resId[0]);
            feed2.setText("");
        }
    }

    /**
     * Resets the mode to NONE first so that an earlier setup does not carry over. Only
     * magnification cards on a roll-type-supporting job whose configuration says "engineer" or
     * "architecture" change it. The equals call on the literal also handles a null key.
     */
    private void setMagnificationKeyDisplay(CardType type, SmartCopyFragment smartCopy) {

        mMagnificationKeyDisplay = KEY_DISPLAY_NONE;

        switch (type) {
        case TYPE_MAG:
        case TYPE_MAG_DECIMAL:
            CopyJobSettingDataHolder jobSetting = smartCopy.getJobSettingDataHolder();
            if (jobSetting.isSupportedRollType()) {
                CopyConfigurationDataHolder configuration =
                        smartCopy.getConfigurationDataHolder();

                String key = configuration.getMagnificationKeyDisplay();
                if ("engineer".equals(key)) {
                    mMagnificationKeyDisplay = KEY_DISPLAY_ENGINEER;

                } else if ("architecture".equals(key)) {
                    mMagnificationKeyDisplay = KEY_DISPLAY_ARCHITECTURE;
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * A key display mode selects the CopyResource overload that takes the mode. Otherwise, the
     * overload that takes the maximum original size is used, and that size may be null.
     */
    private int[] getMagnificationPerResId(String per, String dest, PaperSize maxPaperSize,
            int category) {

        int[] magResId;

        if (mMagnificationKeyDisplay != KEY_DISPLAY_NONE) {
            magResId = CopyResource.getMagnificationPerResId(
                    per, dest, maxPaperSize, category, mMagnificationKeyDisplay);

        } else {
            OriginalSize maxOriginalSize = getMaxOriginalSize();
            magResId = CopyResource.getMagnificationPerResId(per, dest, maxPaperSize,
                    maxOriginalSize, category);
        }

        return magResId;
    }

    /**
     * Reads the maximum original size through the application's job setting holder, reached via
     * the UIManager context rather than the fragment. It returns null with an error log if the
     * context is not a UIManager or the application is null.
     */
    private OriginalSize getMaxOriginalSize() {

        CopyJobSettingDataHolder jobSetting = null;
        if (mContext instanceof UIManager) {
            UIManager uiManager = (UIManager)mContext;
            SmartAppApplication smartAppApplication =
                    uiManager.getSmartAppApplication();

            if (smartAppApplication != null) {
                jobSetting =
                        (CopyJobSettingDataHolder)smartAppApplication
                            .getJobSettingHolder();
                return jobSetting.getMaxOriginalSize();
            }
        }

        Logger.e(TAG,
                "Can't get max original size");

        return null;
    }

    /**
     * Set a value of the flag that manages whether there is a dismiss animation.
     * @param isDismissAnimation boolean value.
     */
    public void setIsDismissAnimation(boolean isDismissAnimation) {
        this.mIsDismissAnimation = isDismissAnimation;
    }

    /**
     * Lets the fragment apply the listener, background and conflict state to the row. It then
     * enables or disables each direct child, but not the row itself, by whether the job setting
     * allows attr.
     */
    private void setKeyAvailabilityWithoutBase(SmartCopyFragment smartCopy,
            View.OnClickListener listener, ViewGroup rl, int[] background, CopyRequestAttribute attr) {

        CopyJobSettingDataHolder dataHolder = smartCopy.getJobSettingDataHolder();
        smartCopy.setKeyConflictingAttributeWithoutAlpha(rl, attr, listener, background);

        int childCount = rl.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View v = rl.getChildAt(i);
            // The same attribute is checked on every pass, so every child gets the same state.
            boolean isEnabled = dataHolder.isEnabledAttribute(attr);
            KeyAvailability.setKeyAvailability(v, isEnabled);
        }
    }

    /**
     * Runs after both entry and exit animations and turns touch back on for the hosting UIManager.
     * The popup's own touchable flag, turned off in dismiss, is not restored here.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if(mContext instanceof UIManager) {
            UIManager uiManager = (UIManager)mContext;
            uiManager.setTouchable(true);
        }
    }

    /**
     * Required by AnimationListener; a repeat needs no handling.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Required by AnimationListener. Touch is handled only at the end of an animation.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
