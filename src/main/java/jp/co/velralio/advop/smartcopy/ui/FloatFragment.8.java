package jp.co.velralio.advop.smartcopy.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.message.ExtendBlueDialogFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CreateMargin;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.SampleCopyStatus;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public class FloatFragment extends SmartCopyFragment implements View.OnClickListener, View.OnTouchListener, Animation.AnimationListener {

    /**
     * Maps a setting category to the values that allow starting without the original orientation
     * dialog. It is static, so it is shared by all instances.
     */
    private static final Map<Class<? extends CopyRequestAttribute>, CopyRequestAttribute[]> ORGSET_DIALOG_ATTR_MAP = new HashMap<Class<? extends CopyRequestAttribute>, CopyRequestAttribute[]>();

    private ExtendBlueDialogFragment mExtendBlueDialogFragment;

    private boolean mIsSupportedSampleCopy = false;

    private Object mReceiveFragment = null;

    /**
     * Stays OFF unless set elsewhere, and is applied only when sample copy is supported.
     */
    private SampleCopy mSampleCopy = SampleCopy.OFF;

    // For outputImage.
    private static enum OutputImagePaperMode {
        /**
         * AUTO skips the bind and combine order images. HORIZONTAL and VERTICAL show them.
         */
        HORIZONTAL, // horizontal paper mode
        VERTICAL, // vertical paper mode
        AUTO // other case: vertical, horizontal paper mode
    }

    /**
     * Show output image 2-sidedimages <br>
     * Below Xml Layouts is switched to show
     * 
     * @param rootView
     * @param printSide Attribute of 2-sided
     */
    private void refresh2SidedOutputImage(View rootView, PrintSide printSide) {
        // For ONE_SIDED nothing is changed. This method never hides the 2-sided layouts.
        if (!printSide.equals(PrintSide.ONE_SIDED)) {
            // Set to visible 2-sided images layouts
            rootView.findViewById(R.id.layout_outputimage_hr_2sided).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_vt_2sided).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_sq_2sided).setVisibility(View.VISIBLE);
            // Set to InVisible different orientation-icons
            rootView.findViewById(R.id.icon_outputimage_hr_2sided_left).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_2sided_top).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_2sided_btm).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_2sided_right).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_2sided_left).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_2sided_top).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_2sided_btm).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_2sided_right).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_2sided_left).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_2sided_top).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_2sided_btm).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_2sided_right).setVisibility(View.INVISIBLE);

            switch (printSide) {
                case TOP_TO_TOP:
                    rootView.findViewById(R.id.icon_outputimage_hr_2sided_right).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_vt_2sided_right).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_sq_2sided_right).setVisibility(View.VISIBLE);
                    break;
                case TOP_TO_BOTTOM:
                    rootView.findViewById(R.id.icon_outputimage_hr_2sided_btm).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_vt_2sided_btm).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_sq_2sided_btm).setVisibility(View.VISIBLE);
                    break;
                // Booklet and magazine sides show no square icon, so the square layout stays
                // visible with every icon hidden.
                case MAGAZINE_LEFT:
                case BOOKLET_LEFT:
                    rootView.findViewById(R.id.icon_outputimage_hr_2sided_left).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_vt_2sided_btm).setVisibility(View.VISIBLE);
                    break;
                case MAGAZINE_RIGHT:
                case BOOKLET_RIGHT:
                    rootView.findViewById(R.id.icon_outputimage_hr_2sided_right).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_vt_2sided_top).setVisibility(View.VISIBLE);
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    /**
     * Show bind output image<br>
     * Switched Xml Layouts are as below
     * 
     * @param rootView
     * @param outputImagePaperMode
     * @param printSide Attruibute of 2-sided
     */
    private void refreshBindOutputImage(View rootView, OutputImagePaperMode outputImagePaperMode, PrintSide printSide) {
        // In AUTO mode nothing is changed. In the other modes the bind icons appear only for
        // booklet and magazine print sides.
        if (!outputImagePaperMode.equals(OutputImagePaperMode.AUTO)) {
            // Set to visible binding-images' layouts
            rootView.findViewById(R.id.layout_outputimage_hr_bind).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_vt_bind).setVisibility(View.VISIBLE);
            // Set to INVisible binding icons
            rootView.findViewById(R.id.icon_outputimage_hr_bind).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_bind).setVisibility(View.INVISIBLE);

            // Output image layouts is various by printSide attribute
            switch (printSide) {
                case BOOKLET_LEFT:
                case BOOKLET_RIGHT:
                case MAGAZINE_LEFT:
                case MAGAZINE_RIGHT:
                    rootView.findViewById(R.id.icon_outputimage_hr_bind).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.icon_outputimage_vt_bind).setVisibility(View.VISIBLE);
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    /**
     * Show combine order output image <br>
     * Switched Xml Layouts are as below <br>
     * 
     * @param rootView
     * @param outputImagePaperMode
     * @param printSide Attribute of 2-sided
     * @param combine Attribute of combine
     */
    private void refreshCombineOrderOutputImage(View rootView, OutputImagePaperMode outputImagePaperMode, PrintSide printSide, Combine combine) {

        // The combine order image is shown only for a fixed paper mode, a non-booklet and
        // non-magazine print side, and an active combine. In every other case the views are left
        // as they are.
        if (!outputImagePaperMode.equals(OutputImagePaperMode.AUTO) && !printSide.equals(PrintSide.MAGAZINE_LEFT) && !printSide.equals(PrintSide.MAGAZINE_RIGHT) && !printSide.equals(PrintSide.BOOKLET_LEFT) && !printSide.equals(PrintSide.BOOKLET_RIGHT) && !combine.equals(Combine.NONE)) {

            // If the selected order is unsupported, TORIGHT_TOBOTTOM is used, which shows the
            // plain 2, 4z and 8z icons.
            CombineOrder combine_order = (CombineOrder) getSafedSelectedAttribute(CombineOrder.class, CombineOrder.TORIGHT_TOBOTTOM);

            // Set to visible combine order images
            rootView.findViewById(R.id.layout_outputimage_hr_combine).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_vt_combine).setVisibility(View.VISIBLE);

            // Set to InVisible different combine order icon images
            rootView.findViewById(R.id.icon_outputimage_hr_combine_2).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_2r).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_4n).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_4rn).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_4rz).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_4z).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_8n).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_8rn).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_8rz).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_combine_8z).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_2).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_4n).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_4rn).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_4rz).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_4z).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_8n).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_8rn).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_8rz).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_combine_8z).setVisibility(View.INVISIBLE);

            // Set to visible combine order corresponding print orientation
            // attribute value.
            switch (combine) {
                case TWO_IN_ONE:
                    // The vertical layout has one 2-in-1 icon, so every order shows combine_2
                    // there. The horizontal layout shows 2r for the two orders that start leftward
                    // or downward-then-left.
                    switch (combine_order) {
                        case TORIGHT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_2).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_2).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TOLEFT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_2r).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_2).setVisibility(View.VISIBLE);
                            break;
                        case TOLEFT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_2r).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_2).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TORIGHT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_2).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_2).setVisibility(View.VISIBLE);
                            break;
                        default:
                            // do nothing
                    }
                    break;
                case FORE_IN_ONE:
                    switch (combine_order) {
                        case TORIGHT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_4z).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_4z).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TOLEFT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_4n).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_4n).setVisibility(View.VISIBLE);
                            break;
                        case TOLEFT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_4rz).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_4rz).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TORIGHT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_4rn).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_4rn).setVisibility(View.VISIBLE);
                            break;
                        default:
                            // do nothing
                    }
                    break;
                case EIGHT_IN_ONE:
                    switch (combine_order) {
                        case TORIGHT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_8z).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_8z).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TOLEFT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_8n).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_8n).setVisibility(View.VISIBLE);
                            break;
                        case TOLEFT_TOBOTTOM:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_8rz).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_8rz).setVisibility(View.VISIBLE);
                            break;
                        case TOBOTTOM_TORIGHT:
                            rootView.findViewById(R.id.icon_outputimage_hr_combine_8rn).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.icon_outputimage_vt_combine_8rn).setVisibility(View.VISIBLE);
                            break;
                        default:
                            // do nothing
                    }
                    break;
                default:
                    // do nothing
            }
        }
    }

    /**
     * show magnification output image<br>
     * Switched Xml Layouts are below <br>
     * if value of magnification is over [100] will be light size image<br>
     * if value of magnification is under [100] will be reduce size image
     */
    private void refreshMagnificationOutputImage(View rootView) {
        int zoom = getMagnificationForOutputImage();

        // The ratio is a percentage times 100, so 10000 means same size and shows no size image.
        // For example, margin OFF with magnification "71" gives 100 * 71 = 7100, which is below
        // 10000, so the reduce icon is shown. Combine mode always returns 10000, so it never shows
        // a size image.
        if (zoom != 10000) {

            // Set to visible magnification output images
            rootView.findViewById(R.id.layout_outputimage_hr_size).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_vt_size).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_outputimage_sq_size).setVisibility(View.VISIBLE);

            // Both reduce and enlarge icons are hidden first, so exactly one of them is visible
            // per layout afterwards.
            rootView.findViewById(R.id.icon_outputimage_hr_size_reduce).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_hr_size_enlarge).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_size_reduce).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_vt_size_enlarge).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_size_reduce).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.icon_outputimage_sq_size_enlarge).setVisibility(View.INVISIBLE);

            if (zoom < 10000) {// Reduce size
                rootView.findViewById(R.id.icon_outputimage_hr_size_reduce).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.icon_outputimage_vt_size_reduce).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.icon_outputimage_sq_size_reduce).setVisibility(View.VISIBLE);
            } else {// Enlarge size
                rootView.findViewById(R.id.icon_outputimage_hr_size_enlarge).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.icon_outputimage_vt_size_enlarge).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.icon_outputimage_sq_size_enlarge).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Get actual magnificate ratio for show output image <br>
     * If margin image is setted,ratio will be big<br>
     * Get ratio value that user orderd them if margin image is OFF
     * 
     * @return actual magnificate ratio that user orderd
     */
    private int getMagnificationForOutputImage() {
        int ratio;
        Magnification magn = null;

        // Base size
        // by Combine
        Combine combine = (Combine) getSafedSelectedAttribute(Combine.class, Combine.NONE);
        // Combine mode ignores magnification and margin and reports same size.
        if (!Combine.NONE.equals(combine)) {
            // Combine mode
            ratio = 10000;
        } else {
            // Magnification mode
            magn = (Magnification) getSafedSelectedAttribute(Magnification.class, new Magnification("100"));
            // Margin mode
            CreateMargin margin = (CreateMargin) getSafedSelectedAttribute(CreateMargin.class, CreateMargin.OFF);
            ratio = getMagnificationRatio(magn, margin);
        }

        return ratio;
    }

    /**
     * Calculate actual output image's size
     * 
     * @param magn
     * @param margin
     * @return actual output image size
     */
    private int getMagnificationRatio(Magnification magn, CreateMargin margin) {
        // The base is 100 (meaning 100%). With margin ON, getRatioForCreateMargin() replaces the
        // base before the magnification is applied.
        int ratio = 100;
        if (CreateMargin.ON.equals(margin)) {
            ratio = getRatioForCreateMargin();

        }

        // Calculates with actual output size
        if (Magnification.FITTING.equals(magn)) {
            // FITTING and USER_DEFINED count as 100%, so with margin OFF the result is 10000 and
            // no size image is shown.
            ratio *= 100;
        } else if (Magnification.USER_DEFINED.equals(magn)) {
            ratio *= 100;
        } else {// Processes Custom
            // Any value other than FITTING or USER_DEFINED must hold a numeric string. The
            // fallback Magnification("100") gives 100 * 100 = 10000.
            double magnificationValue = Double.parseDouble(magn.getValue().toString());
            // The compound assignment casts the double product back to int, so any fraction is
            // dropped rather than rounded. A value of 100.5 or above gives a ratio over 10000 and
            // shows the enlarge icon.
            ratio *= magnificationValue;
        }
        return ratio;
    }

    /**
     * Return selected category's CopyRequestValue<br>
     * If value is not supported,return initVal<br>
     * as argument
     * 
     * @param category Category that want to get those values
     * @param initVal If value is not supported,return them
     * @return The value that select selected category
     */
    private CopyRequestAttribute getSafedSelectedAttribute(Class<? extends CopyRequestAttribute> category, CopyRequestAttribute initVal) {
        CopyJobSettingDataHolder jobDataHodler = getJobSettingDataHolder();
        // The selected value is returned only when the holder reports it as supported. Otherwise,
        // or when the check throws UnsupportedOperationException, the caller's fallback is
        // returned, so callers always get their default instead of an unsupported value.
        CopyRequestAttribute value = jobDataHodler.getSelectedAttribute(category);
        try {
            if (jobDataHodler.isSupportedAttribute(value)) {
                initVal = value;
            }
        } catch (UnsupportedOperationException ex) {
            // unsupported value: keep initVal
        }

        return initVal;
    }

    /**
     * Check that origin setting dialog should show or not
     * 
     * @return true : dialog will show
     */
    private boolean isShowOrgSetDialog() {

        // Original Orientation Activation chk
        CopyJobSettingDataHolder copyJobDataHolder = getJobSettingDataHolder();
        // The dialog is never shown when the orientation category is unsupported or when READABLE
        // and UNREADABLE cannot be enabled. This check runs before all the others.
        if (!copyJobDataHolder.isSupportedCategory(OriginalOrientation.class)//
                || !copyJobDataHolder.isEnabledAttributes(new CopyRequestAttribute[] {//
                        OriginalOrientation.READABLE, OriginalOrientation.UNREADABLE })) {
            Logger.i("UI:FltFrg", "OriginalOrientation Inactive");
            return false;
        }

        // Original Orientation Dialog Availablity Chk
        if (!isShowOrgSetDialogAvailable()) {
            Logger.i("UI:FltFrg", "OrgSetDialogChkNonAvailable");
            return false;
        }

        // Restricted attribute chk
        for (Class<? extends CopyRequestAttribute> category : ORGSET_DIALOG_ATTR_MAP.keySet()) {
            if (copyJobDataHolder.isSupportedCategory(category)) {
                CopyRequestAttribute curAttr = copyJobDataHolder.getSelectedAttribute(category);
                if (!Arrays.asList(ORGSET_DIALOG_ATTR_MAP.get(category)).contains(curAttr)) {
                    Logger.i("UI:FltFrg", "OrgSetDialog show Reason : " + curAttr);
                    return true;
                }
            }
        }

        // Letterhead setting chk
        if (isShowOrgSetDialogLetterHead()) {
            Logger.i("UI:FltFrg", "OrgSetDialog show Reason : LETTERHEAD");
            return true;
        }
        return false;
    }

    /**
     * Return true : OriginSettingDialog is available
     */
    private boolean isShowOrgSetDialogAvailable() {
        // Original Orientation Dialog Availablity Chk
        SmartCopyApplication oSmartApp = getApplication();
        // A null application counts as available. Only an application that is present and has
        // orientation confirmation turned off blocks the dialog.
        if (oSmartApp != null && !oSmartApp.isOriginalOrientationConfirm()) {

            return false;
        }
        return true;
    }

    /**
     * Return True : SelectedTray is LH paper
     */
    private boolean isShowOrgSetDialogLetterHead() {
        CopyJobSettingDataHolder copyJobDataHolder = getJobSettingDataHolder();
        CopyConfigurationDataHolder copyConfigurationDataHolder = getConfigurationDataHolder();
        // Letterhead setting chk
        if (!copyConfigurationDataHolder.getLetterheadSetting()) {
            return false;
        }

        PaperTray tray = (PaperTray) copyJobDataHolder.getSelectedAttribute(PaperTray.class);

        Map<PaperTray, GetTraysResponseBody.InputTrays> trayMap = getApplication().getMachineStatus().getSupportedTrayStatus();

        // With the AUTO tray, the letterhead reason never applies.
        if (tray.equals(PaperTray.AUTO)) {
            // AUTO TRAY always return false
            return false;
        }
        if (tray.equals(PaperTray.MANUAL)) {
            // Setting kind at manual tray
            GetTraysResponseBody.InputTrays inputTrays = trayMap.get(tray);
            // A tray missing from the supported tray status is logged and treated as not
            // letterhead, so the dialog is not shown for that reason.
            if (inputTrays == null) {
                Logger.e("UI:FltFrg", "Can't get InputTrays", new Throwable());
                return false;
            }

            // For the manual tray, the selected PaperKind is passed along with the tray status.
            // Other trays are judged from the tray status alone.
            PaperKind paperKind = CopyJobSettingDataHolder.getCustomTrayPaperType(inputTrays, (PaperKind) copyJobDataHolder.getSelectedAttribute(PaperKind.class));
            if (PaperKind.LETTERHEAD.equals(paperKind)) {
                return true;
            }
        } else {
            // Setting kind at other trays
            GetTraysResponseBody.InputTrays inputTrays = trayMap.get(tray);
            if (inputTrays == null) {
                Logger.e("UI:FltFrg", "Can't get InputTrays", new Throwable());
                return false;
            }

            PaperKind paperKind = CopyJobSettingDataHolder.getCustomTrayPaperType(inputTrays);
            if (PaperKind.LETTERHEAD.equals(paperKind)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Notify UIManager of click start button event.<br>
     * if OrgSetDialog is needed, show it. <br>
     * otherwise, send UI event to copy activity. <br>
     */
    private void pressStartButton() {
        // While sample copy is waiting to restart, the orientation dialog is skipped and the start
        // event is sent at once, even if the dialog would otherwise be needed.
        if (isShowOrgSetDialog() && !isSameCurrentSampleCopyStatus(SampleCopyStatus.WAITING_RESTART)) {
            Logger.i("UI:FltFrg", "Push start showDialog");
            ExtendBlueDialogFragment.Builder builder = new ExtendBlueDialogFragment.Builder();
            Bundle eventParams = new Bundle();
            builder = builder.setEventParams(eventParams);
            // The dialog is built with the create event EVENT_ORGSET_DIALOG_CREATE and shown
            // through the UI manager, not directly. The start event is not sent on this path.
            mExtendBlueDialogFragment = (ExtendBlueDialogFragment) builder.setCreateEvent(LocalUIEventId.EVENT_ORGSET_DIALOG_CREATE).setAutoReset(true, true).build("ORGSET_DIALOG");

            ParamSet param = new ParamSet();
            param.put("DIALOG_FRAGMENT", mExtendBlueDialogFragment);
            param.putString("FRAGMENT_TAG", "MESSAGE_ORGSET");
            // State loss is not allowed when committing this dialog fragment.
            param.putBoolean("FRAGMENT_ALLOW_STATELOSS", false);

            getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_DIALOG, param));
        } else {
            Logger.i("UI:FltFrg", "Push start");
            // The sample copy setting is written into the job settings just before the start event
            // is sent, so the start handler reads the current mSampleCopy. When sample copy is
            // unsupported, the job settings are left unchanged.
            if (mIsSupportedSampleCopy) {
                CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
                jobSetting.setSelectedAttribute(mSampleCopy);
            }
            ParamSet param = new ParamSet();
            // mReceiveFragment starts as null and is passed on as it is.
            param.put("FRAGMENT", mReceiveFragment);
            getUIManager().sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_CLICK_STARTBUTTON, param));
        }
    }

    /*
     * Param for DialogEvent
     */
    private enum LocalUIEventId implements GenericId {
        /**
         * Only EVENT_ORGSET_DIALOG_CREATE is used in this class.
         */
        EVENT_ORGSET_DIALOG_CREATE, EVENT_ORGSET_DIALOG_IDCARD_CREATE, EVENT_SAMPLECOPY_WAITING_RESTERT_DIALOG_CREATE,
    }

}
