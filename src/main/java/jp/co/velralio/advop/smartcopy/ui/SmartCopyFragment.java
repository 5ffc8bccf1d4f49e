/*
 * Shared base for the copy app's screens: it reads the current job settings, configuration and
 * machine status through the application object and turns them into display decisions, size
 * strings and button states. Most queries fetch CopyJobSettingDataHolder or MachineStatus again on
 * each call, so results follow whatever the holders contain at that moment. Key and icon helpers
 * ask the job settings whether an attribute or category is enabled and, when it is not, swap in a
 * CopyConflictClickListener before styling the view. Event helpers wrap a ParamSet in a UIEvent
 * for the UIManager, and their post variants defer the send through a Handler. The wizard header
 * helpers keep the header view in mHeader so that removeHeader can hide it later.
 */
package jp.co.velralio.advop.smartcopy.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.text.BidiFormatter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.SmartAppFragment;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.BaseFragment;
import jp.co.velralio.advop.smartapp.ui.common.FragmentSlider;
import jp.co.velralio.advop.smartapp.ui.common.ProgramFragment;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopy;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.KeyAvailability;
import jp.co.velralio.advop.smartcopy.application.resources.common.OriginalSizeMetaData;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.main.HistoryCallFragment;
import jp.co.velralio.advop.smartcopy.ui.main.HistorySettingFragment;
import jp.co.velralio.advop.smartcopy.ui.main.StampConsts;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PageStampSetting;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomHorizontal;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSizeCustomVertical;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperThickness;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Poster;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.property.GetPaperWeightResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

public abstract class SmartCopyFragment extends SmartAppFragment {
  private static final String TAG = "UI:CpyFrag";

  protected final BidiFormatter mBidi = BidiFormatter.getInstance();

  /**
   * Print sides that isSetDuplex counts as duplex, and only while the selected Combine is NONE.
   */
  private static final List<PrintSide> DUPLEX_ATTR_LIST = new ArrayList<PrintSide>();
  static {
    DUPLEX_ATTR_LIST.add(PrintSide.TOP_TO_TOP);
    DUPLEX_ATTR_LIST.add(PrintSide.TOP_TO_BOTTOM);
  }

  /**
   * Print sides that isSetCombine accepts once a Combine other than NONE is selected; ONE_SIDED is
   * included, so a one-sided combine still counts as combine.
   */
  private static final List<PrintSide> COMBINE_ATTR_LIST = new ArrayList<PrintSide>();
  static {
    COMBINE_ATTR_LIST.add(PrintSide.ONE_SIDED);
    COMBINE_ATTR_LIST.add(PrintSide.TOP_TO_TOP);
    COMBINE_ATTR_LIST.add(PrintSide.TOP_TO_BOTTOM);
  }

  /**
   * Booklet and magazine print sides; both isSetBind overloads test only membership in this list,
   * whatever Combine is set.
   */
  private static final List<PrintSide> BIND_ATTR_LIST = new ArrayList<PrintSide>();
  static {
    BIND_ATTR_LIST.add(PrintSide.BOOKLET_LEFT);
    BIND_ATTR_LIST.add(PrintSide.BOOKLET_RIGHT);
    BIND_ATTR_LIST.add(PrintSide.MAGAZINE_LEFT);
    BIND_ATTR_LIST.add(PrintSide.MAGAZINE_RIGHT);
  }

  protected static final int NO_ICON_IMAGE = -1;
  /**
   * Header view found by the initializeHeader variants and reused by removeHeader; it stays null
   * until one of them runs or removeHeader looks it up itself.
   */
  private View mHeader;

  /**
   * Background pair for keys: index 0 is applied when the key is enabled and index 1 when it is
   * disabled. Any array passed in its place needs at least two entries.
   */
  private static final int  BACKGUND_COM_01[] = {R.drawable.selector_bt_com_01, R.drawable.bt_com_01_n};

  /**
   * Casts the UIManager's application to SmartCopyApplication, so this fragment must be hosted by
   * a UIManager whose application is the copy application; the holder getters below all go through
   * this.
   */
  public SmartCopyApplication getApplication() {
    UIManager uiManager = getUIManager();
    return (SmartCopyApplication) uiManager.getSmartAppApplication();
  }

  public CopyJobSettingDataHolder getJobSettingDataHolder() {

    SmartCopyApplication app = getApplication();

    return (CopyJobSettingDataHolder) app.getJobSettingHolder();
  }

    public CopyConfigurationDataHolder getConfigurationDataHolder() {
        SmartCopyApplication app = getApplication();

        return (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
    }

  public CopyAuthSettingDataHolder getAuthSettingDataHolder() {
    SmartCopyApplication app = getApplication();

    return (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
  }

  /**
   * The cast needs the UIManager to be a CopyUIManager; getCopyState treats a null service from it
   * as an unknown state.
   */
  public SmartCopyService getService() {
    CopyUIManager uiManager = (CopyUIManager) getUIManager();
    return uiManager.getCopyService();
  }

  /**
   * True only when no combine mode is selected and the print side is TOP_TO_TOP or TOP_TO_BOTTOM.
   * For example, Combine.NONE with BOOKLET_LEFT gives false, and so does any combine with
   * TOP_TO_TOP.
   */
  public boolean isSetDuplex() {
    boolean result = false;

    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

    Combine combine = (Combine) jobSetting.getSelectedAttribute(Combine.class);
    if (combine.equals(Combine.NONE)) {
      PrintSide printSide = (PrintSide) jobSetting.getSelectedAttribute(PrintSide.class);
      if (DUPLEX_ATTR_LIST.contains(printSide)) {
        result = true;
      }
    }

    return result;
  }

  /**
   * Without machine status the tray is reported as not forbidding duplex; otherwise MachineStatus
   * decides for the given tray.
   */
  public boolean isDpxForbidden(GetTraysResponseBody.InputTrays inputTray) {
    MachineStatus machine = getApplication().getMachineStatus();
    return (machine == null) ? false : machine.isDpxForbiddenTray(inputTray);
  }
  /**
   * True when some combine mode is selected and the print side is one-sided or one of the two
   * duplex sides; a combine with a booklet or magazine side gives false.
   */
  public boolean isSetCombine() {
    boolean result = false;

    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

    Combine combine = (Combine) jobSetting.getSelectedAttribute(Combine.class);
    if (!combine.equals(Combine.NONE)) {
      PrintSide printSide = (PrintSide) jobSetting.getSelectedAttribute(PrintSide.class);
      if (COMBINE_ATTR_LIST.contains(printSide)) {
        result = true;
      }
    }

    return result;
  }

  /**
   * A null holder falls back to this fragment's own job settings, so callers can test a different
   * holder, such as a working copy, or the live one.
   */
  public boolean isSetBind(CopyJobSettingDataHolder holder) {
    CopyJobSettingDataHolder jobSetting = holder;
    if (jobSetting == null) {
      jobSetting = getJobSettingDataHolder();
    }

    PrintSide printSide = (PrintSide) jobSetting.getSelectedAttribute(PrintSide.class);

    return BIND_ATTR_LIST.contains(printSide);
  }

  /**
   * Static variant that reads the print side straight from an attribute set, for callers that hold
   * a request set rather than a holder.
   */
  public static boolean isSetBind(CopyRequestAttributeSet attributes) {
    PrintSide printSide = (PrintSide) attributes.get(PrintSide.class);

    return BIND_ATTR_LIST.contains(printSide);
  }

  /**
   * A null holder falls back to the current job settings; any Poster value other than NONE counts
   * as poster mode.
   */
  public boolean isSetPoster(CopyJobSettingDataHolder holder) {
    CopyJobSettingDataHolder jobSetting = holder;
    if (jobSetting == null) {
      jobSetting = getJobSettingDataHolder();
    }

    Poster poster = (Poster) jobSetting.getSelectedAttribute((Poster.class));

    return !poster.equals(Poster.NONE);
  }


  @Override
  public UIManager getUIManager() {
    return super.getUIManager();
  }

  /**
   * Length Unit setting
   * @return true inch / false mm
   */
  public boolean isDisplayLengthUnitInch() {
    // Only the exact lowercase string "inch" selects inches; a null unit or any other value means
    // millimetres.
    String unit = getApplication().getMachineStatus().getDisplayLengthUnit();
    return (unit != null && unit.equals("inch")) ? true : false;
  }

  public String getLanguage() {
    Locale locale = getLocale();
    return (locale != null) ? locale.getLanguage() : null;
  }

  public String getCountry() {
    Locale locale = getLocale();
    return (locale != null) ? locale.getCountry() : null;
  }

  /**
   * Returns null when resources or their configuration are not available, so getLanguage and
   * getCountry can return null in that case.
   */
  private Locale getLocale() {
    Resources resource = getResources();
    if (resource != null) {
      Configuration config = resource.getConfiguration();
      if (config != null) {
        return config.locale;
      }
    }

    return null;
  }

  /**
   * Resource lookup depends on the machine's paper size type as well as on the key and category,
   * so the same size can map to different resources on different machines.
   */
  public int[] getOriginalSizeResId(OriginalSize key, int category) {
    String destination = getPaperDestination();

    return OriginalSizeMetaData.getOriginalSizeResId(key, category, destination);
  }

  public int[] getPaperSizeResId(PaperSize key, int category) {
    String destination = getPaperDestination();

    return PaperSizeMetaData.getPaperSizeResId(key, category, destination);
  }

  /**
   * Gives the machine's paper size type, or an empty string when the application or its machine
   * status is not available.
   */
  private String getPaperDestination() {
    SmartCopyApplication app = getApplication();
    if (app == null) {
      return "";
    }

    MachineStatus machine = app.getMachineStatus();
    if (machine == null) {
      return "";
    }

    return machine.getPaperSizeType();
  }

  public int[] getPaperSizeResId(String name, int category) {
    String destination = getPaperDestination();

    return PaperSizeMetaData.getPaperSizeResId(name, category, destination);
  }


  /**
   * The thickness value is used as a String key into the machine's paper weight table; returns
   * null when no machine status exists.
   */
  public GetPaperWeightResponseBody.PaperWeight getPaperWeight(PaperThickness thickness) {
    MachineStatus machine = getApplication().getMachineStatus();
    return (machine != null) ? machine.getPaperWeight((String) thickness.getValue()) : null;
  }

  /**
   * Looks the tray up in the machine's supported tray status map; gives null when machine status
   * is missing or the tray is not in that map.
   */
  public GetTraysResponseBody.InputTrays getInputTray(PaperTray tray) {
    MachineStatus machine = getApplication().getMachineStatus();
    return (machine != null) ? machine.getSupportedTrayStatus().get(tray) : null;
  }

  /**
   * トレイにセットされている用紙サイズから原稿サイズを取得する
   * @param tray
   * @return
   */
  public OriginalSize getOriginalSizeByInputTray (PaperTray tray) {
    OriginalSize size = null;

    // Any missing input (tray, job settings or selected paper size) makes the method return null
    // rather than guess a size.
    if (tray == null) { return size; }
    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
    if (jobSetting == null) { return size; }

    PaperSize paperSize = (PaperSize) jobSetting.getSelectedAttribute(PaperSize.class);
    if(paperSize == null) { return size; }

    // For the manual tray with an explicit paper size, the size chosen in the job settings is
    // used; otherwise the size reported as loaded in the tray is used. That includes the manual
    // tray when its size is AUTO.
    if (PaperTray.MANUAL.equals(tray) && !PaperSize.AUTO.equals(paperSize)) {
      size= getOriginalSizeFromPaperSize(paperSize);
    } else {
      GetTraysResponseBody.InputTrays its = getInputTray(tray);
      if (its != null) {
        PaperSize ps = PaperSize.fromString(its.getPaperSize());
        if (ps != null) {
          size = getOriginalSizeFromPaperSize(ps);
        }
      }
    }

    return size;
  }

  /**
   * Converts a paper size into the matching original size, rotating it first when the machine does
   * not use the same paper transport, then mapping through the spread table when the original side
   * is SPREAD.
   */
  private OriginalSize getOriginalSizeFromPaperSize(PaperSize paperSize) {
    if (!isSamePaperTransport()) {
      paperSize = getRotatePaperSize(paperSize);
    }

    OriginalSize spreadOriginalSize;
    // In spread mode the metadata table picks the original size, taking fitting magnification into
    // account; sizes missing from the table fall back to CUSTOM_SIZE.
    if (isOriginalSideSpred()) {
      spreadOriginalSize = OriginalSizeMetaData.getSpreadOriginalSize(paperSize, isFitting());
      if (spreadOriginalSize == null) {
        spreadOriginalSize = OriginalSize.CUSTOM_SIZE;
      }
    } else {
      // Outside spread mode the original size is found by the paper size's value string, which
      // yields null when no original size has that value.
      spreadOriginalSize = OriginalSize.fromString((String) paperSize.getValue());
    }
    return spreadOriginalSize;
  }

  private boolean isOriginalSideSpred(){
    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
    OriginalSide oside = (OriginalSide) jobSetting.getSelectedAttribute(OriginalSide.class);

    return OriginalSide.SPREAD.equals(oside);
  }

  private boolean isFitting() {
    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
    Magnification mag = (Magnification) jobSetting.getSelectedAttribute(Magnification.class);

    return Magnification.FITTING.equals(mag);
  }

  /**
   * Toggles the "_landscape" suffix on the size value: a value X becomes X_landscape, and
   * X_landscape becomes X. If no PaperSize has the toggled value, the input size is returned
   * unchanged.
   */
  private PaperSize getRotatePaperSize(PaperSize paperSize) {
    if (paperSize == null) return null;

    String value = (String) paperSize.getValue();
    // lastIndexOf strips only the final "_landscape" and keeps everything before it.
    int index = value.lastIndexOf("_landscape");
    PaperSize rotated;
    if(index != -1) {
      rotated = PaperSize.fromString(value.substring(0, index));
    } else {
      rotated = PaperSize.fromString(value + "_landscape");
    }

    return rotated != null ? rotated : paperSize;
  }
  /**
   * Builds "width x height" text with unit labels from millimetre strings hr and vt. In inch mode
   * each side is converted with Util.mmToInchStr and then padded or rounded to digit decimals by
   * convertDecimalValue; in mm mode the strings are used as given.
   */
  public String createCustomSizeStr(String hr, String vt, int digit) {
    String customSize = "";

    if(isDisplayLengthUnitInch()) {
      String strX = convertDecimalValue(Util.mmToInchStr(hr, digit), digit);
      String strY = convertDecimalValue(Util.mmToInchStr(vt, digit), digit);

      customSize = strX + getString(R.string.txid_copy_original_inchx)
          + ' '
          + strY + getString(R.string.txid_copy_original_inch);
    } else {
      customSize = hr + getString(R.string.txid_copy_original_mmx)
          + ' '
          + vt + getString(R.string.txid_copy_original_mm);
    }
    return customSize;
  }

  /**
   * Builds the display size for the selected tray as a string: it takes dimensions from the job
   * settings or the tray status, swaps them when the paper transport differs, and converts them
   * for spread originals. Missing data gives a single space, and an undefined spread size gives an
   * empty string.
   */
  public String getCustomSizeStrSelectedTray() {
    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
    if (jobSetting == null) return " ";

    String ohString;
    String ovString;
    PaperTray paperTray = (PaperTray) jobSetting.getSelectedAttribute(PaperTray.class);
    PaperSize paperSize = (PaperSize) jobSetting.getSelectedAttribute(PaperSize.class);

    // Manual tray with an explicit size: custom sizes read the custom horizontal and vertical
    // attributes, and standard sizes use the size's own dimensions.
    if (PaperTray.MANUAL.equals(paperTray) && !PaperSize.AUTO.equals(paperSize)) {
      if (PaperSize.CUSTOM_SIZE.equals(paperSize)
          || PaperSize.CUSTOM_LANDSCAPE.equals(paperSize)) {
        ohString = (String)((PaperSizeCustomHorizontal) jobSetting.getSelectedAttribute(
            PaperSizeCustomHorizontal.class)).getValue();
        ovString = (String)((PaperSizeCustomVertical) jobSetting.getSelectedAttribute(
            PaperSizeCustomVertical.class)).getValue();
      } else {
        ohString = paperSize.getHorizontalSize();
        ovString = paperSize.getVerticalSize();
      }
    } else {
      // Every other case uses the paper actually loaded in the tray; custom paper takes its
      // dimensions from the tray status values.
      GetTraysResponseBody.InputTrays its = getInputTray(paperTray);
      if (its == null) return " ";

      PaperSize psize = PaperSize.fromString(its.getPaperSize());
      if (psize == null) return " ";
      if (PaperSize.CUSTOM_SIZE.equals(psize) || PaperSize.CUSTOM_LANDSCAPE.equals(psize)) {
        ohString = (String) OriginalSizeCustomHorizontal.fromString(
            its.getCustomPaperSizeHorizontal()).getValue();
        ovString = (String) OriginalSizeCustomVertical.fromString(
            its.getCustomPaperSizeVertical()).getValue();
      } else {
        ohString = psize.getHorizontalSize();
        ovString = psize.getVerticalSize();
      }
    }

    // Swaps width and height so the text matches the rotated size that
    // getOriginalSizeFromPaperSize would produce for the same transport setting.
    if (!isSamePaperTransport()) {
      String tmp = ohString;
      ohString = ovString;
      ovString = tmp;
    }

    // For spread originals the metadata computes each side from both paper dimensions and the
    // fitting flag; the results are formatted with one decimal and English symbols, so a dot is
    // always the separator.
    if (isOriginalSideSpred()) {
      DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
      boolean fitting = isFitting();
      double spreadHorizontal = OriginalSizeMetaData.getSpreadHorizontal(ohString, ovString, fitting);
      double spreadVertical = OriginalSizeMetaData.getSpreadVertical(ohString, ovString, fitting);

      // NaN from the metadata means it has no spread size for these dimensions, so an empty string
      // is returned and no size text is shown.
      if (Double.isNaN(spreadHorizontal) || Double.isNaN(spreadVertical)) {
        Logger.i(TAG, "PaperSize is not defined!!");
        return "";
      }

      // Each side is capped before formatting: horizontal at 356.0 and vertical at 216.0. A
      // computed 400.25 by 200.0 therefore becomes "356.0" by "200.0".
      ohString = df.format(Math.min(spreadHorizontal, 356.0));
      ovString = df.format(Math.min(spreadVertical, 216.0));
    }

    // Two decimals are requested, which only matters in inch mode, where the converted values are
    // formatted to two places.
    return createCustomSizeStr(ohString, ovString, 2);
  }

  /**
   * Defaults to false when no machine status is available.
   */
  public boolean isPlotterPaperTransportVertical() {
    MachineStatus machine = getApplication().getMachineStatus();
    return (machine != null) ? machine.isPlotterPaperTransportVertical() : false;
  }

  /**
   * Defaults to true without machine status, so in that case no rotation or dimension swap is
   * applied in the size helpers above.
   */
  public boolean isSamePaperTransport() {
    MachineStatus machine = getApplication().getMachineStatus();
    return (machine != null) ? machine.isSamePaperTransport() : true;
  }


  /**
   * Defaults to false when no configuration holder is available.
   */
  public boolean isPaperTraySetFront() {
    CopyConfigurationDataHolder config = getConfigurationDataHolder();
    return config != null ? config.isPaperTraySetFront() : false;
  }

  /**
   * Sends a close-screen event carrying the fragment under the "FRAGMENT" key; a null fragment or
   * missing UIManager is logged and nothing is sent.
   */
  public void sendUIEventCloseScreen(Fragment value) {
    if (value == null) {
      Logger.e(TAG, "sendUIEventCloseScreen():Can't get FragmentClass");
      return;
    }

    UIManager uiManager = getUIManager();
    if (uiManager == null) {
      Logger.e(TAG, "sendUIEventCloseScreen():Can't get UIManager");
      return;
    }

    ParamSet param = new ParamSet();
    param.put("FRAGMENT", value);
    uiManager.sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
  }
  /**
   * Handler() binds to the calling thread's Looper, so this must run on a thread that has one; the
   * close event is sent only after the current message, such as a click callback, has finished.
   */
  public void postUIEventCloseScreen(final Fragment value) {
      Logger.i(TAG, "postUIEventCloseScreen.");
      new Handler().post(new Runnable() {
          public void run() {
              sendUIEventCloseScreen(value);
          }
      });
  }

  /**
   * Same as the fragment overload, but the caller supplies the ParamSet, which must already
   * contain "FRAGMENT" and may carry extra keys.
   */
  public void sendUIEventCloseScreen(ParamSet param) {
    if (param == null || param.get("FRAGMENT") == null) {
      Logger.e(TAG, "sendUIEventCloseScreen():Can't get FragmentClass");
      return;
    }

    UIManager uiManager = getUIManager();
    if (uiManager == null) {
      Logger.e(TAG, "sendUIEventCloseScreen():Can't get UIManager");
      return;
    }

    uiManager.sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_SCREEN, param));
  }
  /**
   * sendUIEventCloseScreen関数のpost呼び出し版
   * @param param
   */
  public void postUIEventCloseScreen(final ParamSet param) {
      Logger.i(TAG, "postUIEventCloseScreen.");
      // The ParamSet is captured by reference, so changes the caller makes before the posted
      // runnable runs are included in the event.
      new Handler().post(new Runnable() {
          public void run() {
              sendUIEventCloseScreen(param);
          }
      });
  }

  /**
   * Requests the next popup window; the ParamSet must name the fragment under "FRAGMENT", or the
   * request is logged and dropped.
   */
  public void sendUIEventNextPopupWindow(ParamSet param) {
    if (param == null || param.get("FRAGMENT") == null) {
      Logger.e(TAG, "sendUIEventNextPopupWindow(): Can't get FragemntClass");
      return;
    }

    UIManager uiManager = getUIManager();
    if (uiManager == null) {
      Logger.e(TAG, "sendUIEventNextPopupWindow():Can't get UIManager");
      return;
    }

    uiManager.sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_POPUPWINDOW, param));
  }

  /**
   * Defers sendUIEventNextPopupWindow to a later message on the calling thread's Looper.
   */
  public void postUIEventNextPopupWindow(final ParamSet param) {
    new Handler().post(new Runnable() {
      public void run() {
        sendUIEventNextPopupWindow(param);
      }
    });
  }

  /**
   * Requests a base setting screen; like the other senders, it needs "FRAGMENT" in the ParamSet
   * and an available UIManager.
   */
  public void sendUIEventNextBaseSetting(ParamSet param) {
    if (param == null || param.get("FRAGMENT") == null) {
      Logger.e(TAG, "sendUIEventNextBaseSetting(): Can't get FragemntClass");
      return;
    }

    UIManager uiManager = getUIManager();
    if (uiManager == null) {
      Logger.e(TAG, "sendUIEventNextBaseSetting():Can't get UIManager");
      return;
    }

    uiManager.sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_BASE_SETTING, param));
  }

  /**
   * Defers sendUIEventNextBaseSetting to a later message on the calling thread's Looper.
   */
  public void postUIEventNextBaseSetting(final ParamSet param) {
    new Handler().post(new Runnable() {
      public void run() {
        sendUIEventNextBaseSetting(param);
      }
    });
  }

  /**
   * Tells the UI that job settings changed, using the copy-specific event id and no parameters.
   */
  public void sendUIEventUpdJobSetting() {
    UIManager uiManager = getUIManager();
    if (uiManager == null) {
      Logger.e(TAG, "sendUIEventUpdJobSetting():Can't get UIManager");
      return;
    }

    uiManager.sendUIEvent(new UIEvent(getActivity(), CopyUIEventId.UIEVENT_UPDATE_JOB_SETTING, null));
  }

  /**
   * Checks whether a whole category is enabled in the current job settings; if it is not, the
   * given listener is replaced by a CopyConflictClickListener for the attribute causing the
   * conflict. Nothing happens when job settings are unavailable.
   */
  protected void setKeyConflictingCategory(View view, Class<? extends CopyRequestAttribute> category, OnClickListener defaultListener) {
    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

    if (jobSetting != null) {
      boolean isEnabled = jobSetting.isEnabledCategory(category);
      OnClickListener listener = defaultListener;
      if (!isEnabled) {
        CopyRequestAttribute conflictAttr = jobSetting.getConflictingCategory(category);
        listener = new CopyConflictClickListener(getUIManager(), conflictAttr);
      }

      setKeyAvailability(view, isEnabled, listener);
    }
  }

  /**
   * Attribute-level version of the conflict check: an enabled attribute keeps the default listener
   * and the index-0 background, and a disabled one gets the conflict listener and the index-1
   * background.
   */
  protected void setKeyConflictingAttribute(View view, CopyRequestAttribute attr, OnClickListener defaultListener, int[] backgroundResId) {
    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

    if (jobSetting != null) {
      boolean isEnabled = jobSetting.isEnabledAttribute(attr);
      OnClickListener listener = defaultListener;
      if (!isEnabled) {
        CopyRequestAttribute conflictAttr = jobSetting.getConflictingAttribute(attr);
        listener = new CopyConflictClickListener(getUIManager(), conflictAttr);
      }

      setKeyAvailability(view, isEnabled, listener, backgroundResId);
    }
  }

  /**
   * Checks the attribute currently selected in the category, not the category itself, and applies
   * the default background pair.
   */
  protected void setKeyConflictingAttribute(View view, Class<? extends CopyRequestAttribute> category, OnClickListener defaultListener) {
    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

    if (jobSetting != null) {
      CopyRequestAttribute attr = jobSetting.getSelectedAttribute(category);

      setKeyConflictingAttribute(view, attr, defaultListener);
    }
  }

  protected void setKeyConflictingAttribute(View view, CopyRequestAttribute attr, OnClickListener defaultListener) {
    setKeyConflictingAttribute(view, attr, defaultListener, BACKGUND_COM_01);
  }

  /**
   * Several attributes are judged together by the job settings; when they are disabled, the single
   * conflicting attribute it reports goes into the conflict listener.
   */
  protected void setKeyConflictingAttributes(View view, CopyRequestAttribute[] attrs, OnClickListener defaultListener, int[] backgroundResId) {
    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

    if (jobSetting != null) {
      boolean isEnabled = jobSetting.isEnabledAttributes(attrs);
      OnClickListener listener = defaultListener;
      if (!isEnabled) {
        CopyRequestAttribute conflictAttr = jobSetting.getConflictingAttributes(attrs);
        listener = new CopyConflictClickListener(getUIManager(), conflictAttr);
      }

      setKeyAvailability(view, isEnabled, listener, backgroundResId);
    }
  }

  protected void setKeyConflictingAttributes(View view, CopyRequestAttribute[] attrs, OnClickListener defaultListener) {
    setKeyConflictingAttributes(view, attrs, defaultListener, BACKGUND_COM_01);
  }

  /**
   * Same decision as setKeyConflictingAttribute, but setKeyEnabled is used, so KeyAvailability is
   * bypassed and only the enabled flag, background and listener change.
   */
  public void setKeyConflictingAttributeWithoutAlpha(View view, CopyRequestAttribute attr, OnClickListener defaultListener, int[] background) {
    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();

    if (jobSetting != null) {
      boolean isEnabled = jobSetting.isEnabledAttribute(attr);
      OnClickListener listener = defaultListener;
      if (!isEnabled) {
        CopyRequestAttribute conflictAttr = jobSetting.getConflictingAttribute(attr);
        listener = new CopyConflictClickListener(getUIManager(), conflictAttr);
      }
      setKeyEnabled(view, isEnabled, listener, background);
    }
  }

  protected void setIconAvailability(View icon, CopyRequestAttribute attr, OnClickListener listener) {
    setIconAvailability(icon, attr, listener, true);
  }
  protected void setIconAvailability(View icon, CopyRequestAttribute[] attrs, OnClickListener listener) {
    setIconAvailability(icon, attrs, listener, true);
  }

  /**
   * Icon有効無効設定
   * @param icon
   * @param attr
   * @param listener
   * @param checkErrorRecovery 強制操作対象も参照する場合:true
   */
  protected void setIconAvailability(View icon, CopyRequestAttribute attr, OnClickListener listener, boolean checkErrorRecovery) {
    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
    if (icon == null) {
      return;
    }
    // When force-selectable attributes exist, an attribute with no conflict whose category is
    // force-selectable is shown enabled with the normal listener. Every other case falls through
    // to the ordinary conflict check below.
    if (checkErrorRecovery && jobSetting != null && jobSetting.existForceSelectableAttributes()) {
      CopyRequestAttribute conflictAttr = jobSetting.getConflictingAttribute(attr);
      if (conflictAttr == null) {
        if (jobSetting.isForceSelectableCategory(attr.getCategory())) {
          setKeyAvailability(icon, true, listener);
          return;
        }
      }
    }
    setKeyConflictingAttribute(icon , attr, listener, BACKGUND_COM_01);
  }

  /**
   * Icon有効無効設定
   * @param icon
   * @param attrs
   * @param listener
   * @param checkErrorRecovery 強制操作対象も参照する場合:true
   */
  protected void setIconAvailability(View icon, CopyRequestAttribute[] attrs, OnClickListener listener, boolean checkErrorRecovery) {
    // Array version of the force-selectable check; the icon is enabled as soon as one attribute in
    // the array qualifies, and otherwise the attributes are judged together.
    if (icon == null) {
      return;
    }
    if (checkErrorRecovery) {
      CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
      if (jobSetting != null && (jobSetting.existForceSelectableAttributes())) {
        // Each attribute is checked on its own here, while the fallback below asks the job
        // settings about the whole array at once.
        for (CopyRequestAttribute attr : attrs) {
          CopyRequestAttribute conflictAttr = jobSetting.getConflictingAttribute(attr);
          if (conflictAttr == null) {
            if (jobSetting.isForceSelectableCategory(attr.getCategory())) {
              setKeyAvailability(icon, true, listener);
              return;
            }
          }
        }
      }
    }
    setKeyConflictingAttributes(icon, attrs, listener, BACKGUND_COM_01);
  }

  /**
   * Applies KeyAvailability's enabled or disabled styling; a view that ends up GONE also has its
   * animation cleared so it stops animating while hidden.
   */
  protected void setKeyAvailability(View view, boolean isEnabled) {
    KeyAvailability.setKeyAvailability(view, isEnabled);

    if(view.getVisibility() == View.GONE){
      view.clearAnimation();
    }
  }


  protected void setKeyAvailability(View view, boolean isEnabled, OnClickListener listener) {

    setKeyAvailability(view, isEnabled, listener, BACKGUND_COM_01);
  }


  /**
   * With a listener, the view is set clickable even when isEnabled is false, so a disabled key can
   * still be tapped and run its conflict listener. Only the background choice shows the disabled
   * state, and a null listener leaves just the KeyAvailability styling.
   */
  protected void setKeyAvailability(View view, boolean isEnabled, OnClickListener listener, int[] backgroundResId) {
    if (view == null) {
      return;
    }
    setKeyAvailability(view, isEnabled);

    if (listener != null) {
        view.setEnabled(true);
      view.setOnClickListener(listener);

      // Known background child ids are searched in order and the first one found in the view gets
      // the background; if none is present, the view's own background is set instead.
      int[] listID = {R.id.list_1row_back, R.id.list_2row_back, R.id.inout_list_back, R.id.inout_list_back_01, 
                      R.id.slist_1row_back, R.id.slist_1row_input_back, R.id.combine_list_back, R.id.combine_list_back_02};
      
      ImageView buttonImage = null;
      for(int n : listID){
        buttonImage = (ImageView)view.findViewById(n);
        if( buttonImage != null ) break;
      }

      if (buttonImage != null) {
          if (isEnabled) {
              buttonImage.setBackgroundResource(backgroundResId[0]);
          } else {
              buttonImage.setBackgroundResource(backgroundResId[1]);
          }
      } else {
          if (isEnabled) {
              view.setBackgroundResource(backgroundResId[0]);
          } else {
              view.setBackgroundResource(backgroundResId[1]);
          }
        }
      }
  }

  /**
   * Does nothing unless both view and listener are given; the view is always left enabled and the
   * background pair picks index 0 or 1 from isEnabled.
   */
  protected void setKeyEnabled(View view, boolean isEnabled, OnClickListener listener, int[] backgroundResId) {
      if (view == null || listener == null) {
        return;
      }
      view.setEnabled(true);
      view.setBackgroundResource((isEnabled ? backgroundResId[0] : backgroundResId[1]));
      view.setOnClickListener(listener);
  }

  //ソフトウェアキーボード表示
  public void openSkb(EditText edit, View targetView, Integer inputType) {
    UIManager uiManager = getUIManager();
    if (uiManager != null) {
      uiManager.openSkb(edit, targetView, inputType);
    }
  }

  /**
   * Passes a null input type to the UIManager's keyboard call.
   */
  public void openSkb(EditText edit, View targetView) {
    openSkb(edit, targetView, null);
  }

  //ソフトウェアキーボード終了
  public void closeSkb() {
    UIManager uiManager = getUIManager();
    if (uiManager != null) {
      uiManager.closeSkb();
    }
    // Dragging is enabled again through PersonalizeManager even when there is no UIManager to
    // close the keyboard.
    PersonalizeManager.getInstance().setIsDragable(true);
  }

  /**
   * Reads CopyState from the copy service's attribute set; a missing service, a missing attribute
   * set or a missing state value each gives UNKNOWN, with a log line saying which.
   */
  public CopyState getCopyState() {
    CopyState state;

    SmartCopyService service = getService();
    if (service == null) {
      Logger.i(TAG, "Can't get copy state. service null");
      state = CopyState.UNKNOWN;
    } else {
      SmartCopy copy = (SmartCopy) service.getApp();
      CopyServiceAttributeSet attrs = copy.getServiceAttributeSet();
      if (attrs == null) {
        Logger.i(TAG, "Can't get copy state. service attrs null");
        state = CopyState.UNKNOWN;
      } else {
        state = (CopyState) attrs.get(CopyState.class);
        if (state == null) {
          Logger.i(TAG, "Can't get copy state. state not found");
          state = CopyState.UNKNOWN;
        }
      }
    }

    return state;
  }

  protected boolean isMonoMachine() {
    MachineStatus machine = getApplication().getMachineStatus();

    // MONO is compared with the value MachineStatus returns from isColorSupported; without machine
    // status the machine is not treated as mono.
    return machine != null && MachineStatus.MachineType.MONO.equals(machine.isColorSupported());
  }

    public boolean isTwoColorMachine() {
        SmartCopyApplication app = getApplication();
        return (app == null) ? false : app.isTwoColorMachine();
    }

  public boolean isFullColorMachine() {
    SmartCopyApplication app = getApplication();
    return (app == null) ? false : app.isFullColorMachine();
  }

  /**
   * Asks the UI to refresh the wizard header; unlike the send helpers it does not check for a null
   * UIManager.
   */
  protected void updateHeaderRequest() {
    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_REQUEST_WIZARD_HEADER_UPDATE, null));
  }

  /**
   * Shows the two-step wizard header: it sends the show-header event with this fragment's tag,
   * then finds the header in the activity and keeps it in mHeader. The icon ending in _w marks the
   * current step and the one ending in _n the other step; titles go to the same slots either way.
   */
  protected void initializeHeader(OnClickListener listener, String firstStepTitle, String secondStepTitle, boolean isFirstStep, boolean registBackkey) {
      ParamSet param = new ParamSet();
      param.put("FRAGMENT_TAG", getTag());
      getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_WIZARD_HEADER, param));
      mHeader = getActivity().findViewById(R.id.wizard_header);
      mHeader.setVisibility(View.VISIBLE);
      mHeader.findViewById(R.id.two_step_wizard).setVisibility(View.VISIBLE);

      if (listener != null) {
          ImageView viewCancel = (ImageView) mHeader.findViewById(R.id.popup_cancel_button);
          viewCancel.setOnClickListener(listener);
      }

      // The cancel button is registered with registBackkey as well when requested, in addition to
      // or instead of the given click listener.
      if (registBackkey) {
          ImageView viewCancel = (ImageView) mHeader.findViewById(R.id.popup_cancel_button);
          registBackkey(viewCancel);
      }

      ImageView imageStep1 = (ImageView) mHeader.findViewById(R.id.wizard_step1_icon);
      ImageView imageStep2 = (ImageView) mHeader.findViewById(R.id.wizard_step2_icon);
      TextView textStep1 = (TextView) mHeader.findViewById(R.id.wizard_step1_title);
      TextView textStep2 = (TextView) mHeader.findViewById(R.id.wizard_step2_title);

      if (isFirstStep) {
          imageStep1.setImageResource(R.drawable.icon_wizardstep_01_w);
          textStep1.setText(firstStepTitle);
          imageStep2.setImageResource(R.drawable.icon_wizardstep_02_n);
          textStep2.setText(secondStepTitle);
      } else {
          imageStep1.setImageResource(R.drawable.icon_wizardstep_01_n);
          textStep1.setText(firstStepTitle);
          imageStep2.setImageResource(R.drawable.icon_wizardstep_02_w);
          textStep2.setText(secondStepTitle);
      }
  }

  /**
   * Shows the five-step header and makes only the frame for the given step visible with its title;
   * the two-step part is not changed here.
   */
  protected void initializeHeader(OnClickListener listener, String title, WizardStep step, boolean registBackkey) {
      ParamSet param = new ParamSet();
      param.put("FRAGMENT_TAG", getTag());
      getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_WIZARD_HEADER, param));
      mHeader = getActivity().findViewById(R.id.wizard_header);
      mHeader.setVisibility(View.VISIBLE);

      if (listener != null) {
          ImageView viewCancel = (ImageView) mHeader.findViewById(R.id.popup_cancel_button);
          viewCancel.setOnClickListener(listener);
      }

      if (registBackkey) {
          ImageView viewCancel = (ImageView) mHeader.findViewById(R.id.popup_cancel_button);
          registBackkey(viewCancel);
      }

      // STEP5
      View bypassParent = mHeader.findViewById(R.id.five_step_wizard);
      bypassParent.setVisibility(View.VISIBLE);

      // Each step maps to its own frame and title id inside the five-step container; any other
      // value is only logged.
      switch (step) {
          case STEP1:
              initializeBypass(bypassParent, R.id.step5_1, R.id.wizard_title_step5_1, title);
              break;

          case STEP2:
              initializeBypass(bypassParent, R.id.step5_2, R.id.wizard_title_step5_2, title);
              break;

          case STEP3:
              initializeBypass(bypassParent, R.id.step5_3, R.id.wizard_title_step5_3, title);
              break;

          case STEP4:
              initializeBypass(bypassParent, R.id.step5_4, R.id.wizard_title_step5_4, title);
              break;

          case STEP5:
              initializeBypass(bypassParent, R.id.step5_5, R.id.wizard_title_step5_5, title);
              break;
          default:
              Logger.e(TAG, "Invaild step : " + step);
              break;
      }
  }

  /**
   * Four-step version of the header setup, using the four-step container and its frame ids.
   */
  protected void initializeHeader4Step(OnClickListener listener, String title, WizardStep step, boolean registBackkey) {
      ParamSet param = new ParamSet();
      param.put("FRAGMENT_TAG", getTag());
      getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_SHOW_WIZARD_HEADER, param));
      mHeader = getActivity().findViewById(R.id.wizard_header);
      mHeader.setVisibility(View.VISIBLE);

      if (listener != null) {
          ImageView viewCancel = (ImageView) mHeader.findViewById(R.id.popup_cancel_button);
          viewCancel.setOnClickListener(listener);
      }

      if (registBackkey) {
          ImageView viewCancel = (ImageView) mHeader.findViewById(R.id.popup_cancel_button);
          registBackkey(viewCancel);
      }

      // STEP4
      View bypassParent = mHeader.findViewById(R.id.four_step_wizard);
      bypassParent.setVisibility(View.VISIBLE);

      // STEP5 has no frame in the four-step layout, so it reaches the default branch and is only
      // logged.
      switch (step) {
          case STEP1:
              initializeBypass(bypassParent, R.id.step4_1, R.id.wizard_title_step4_1, title);
              break;

          case STEP2:
              initializeBypass(bypassParent, R.id.step4_2, R.id.wizard_title_step4_2, title);
              break;

          case STEP3:
              initializeBypass(bypassParent, R.id.step4_3, R.id.wizard_title_step4_3, title);
              break;

          case STEP4:
              initializeBypass(bypassParent, R.id.step4_4, R.id.wizard_title_step4_4, title);
              break;
          default:
              Logger.e(TAG, "Invaild step : " + step);
              break;
      }
  }
  /**
   * Looks the header up again when mHeader was never set, then hides the header and its two-step
   * and five-step containers and clears every step frame inside the five-step container.
   */
  protected void removeHeader() {
    if (mHeader == null) {
      mHeader = getActivity().findViewById(R.id.wizard_header);
    }
      if (mHeader != null) {
          mHeader.setVisibility(View.GONE);
          mHeader.findViewById(R.id.two_step_wizard).setVisibility(View.GONE);
          mHeader.findViewById(R.id.five_step_wizard).setVisibility(View.GONE);
          View bypassParent = mHeader.findViewById(R.id.five_step_wizard);
          clearBypass(bypassParent);
      }
  }

  /**
   * Step positions used by the five-step and four-step header setups.
   */
  protected enum WizardStep {
      STEP1,
      STEP2,
      STEP3,
      STEP4,
      STEP5
  }

  /**
   * Clearing first hides every step frame, so only the frame for bypassId remains visible after
   * the call.
   */
  private void initializeBypass(View bypassParent, int bypassId, int bypassTitleid, String title) {
      clearBypass(bypassParent);
      View currentBypass = bypassParent.findViewById(bypassId);
      currentBypass.setVisibility(View.VISIBLE);
      TextView titleView = (TextView) currentBypass.findViewById(bypassTitleid);
      titleView.setText(title);
  }

  /**
   * bypassParent must be a FrameLayout or the cast throws; only direct FrameLayout children are
   * hidden, and other child views keep their visibility.
   */
  private void clearBypass(View bypassParent) {
      FrameLayout bypassParentLayout = (FrameLayout) bypassParent;
      int childCount = bypassParentLayout.getChildCount();
      for (int i = 0; i < childCount; i++) {
          View bypass = bypassParentLayout.getChildAt(i);
          if (bypass instanceof FrameLayout) {
              bypass.setVisibility(View.GONE);
          }
      }
  }

  /**
   * Maps each base paper kind to its variant kind; isNeedPaperKindIndex treats a base kind as
   * needing an index label when its variant is supported too.
   */
  private static Map<PaperKind, PaperKind> PAPER_KIND_TABLE = new HashMap<PaperKind, PaperKind>();
  static {
    PAPER_KIND_TABLE.put(PaperKind.COATED_PAPER, PaperKind.COATED_PAPER_2);
    PAPER_KIND_TABLE.put(PaperKind.COLOR_PAPER, PaperKind.COLOR_PAPER_2);
    PAPER_KIND_TABLE.put(PaperKind.PLAIN_PAPER, PaperKind.PLAIN_PAPER_2);
    PAPER_KIND_TABLE.put(PaperKind.PLAIN_PAPER_BACK_SIDE, PaperKind.PLAIN_PAPER_2_BACK_SIDE);
    PAPER_KIND_TABLE.put(PaperKind.RECYCLED_PAPER, PaperKind.RECYCLED_PAPER_2);
    PAPER_KIND_TABLE.put(PaperKind.SPECIAL_PAPER, PaperKind.SPECIAL_PAPER_2);
    PAPER_KIND_TABLE.put(PaperKind.THICK_PAPER, PaperKind.THICK_PAPER_2);
    PAPER_KIND_TABLE.put(PaperKind.THICK_PAPER_BACK_SIDE, PaperKind.THICK_PAPER_2_BACK_SIDE);
    PAPER_KIND_TABLE.put(PaperKind.THIN_PAPER, PaperKind.THIN_PAPER_0);
  }
  /**
   * Same idea for thickness: a base thickness needs an index label when the mapped variant
   * thickness is supported too.
   */
  private static final Map<PaperThickness, PaperThickness> PAPER_THICKNESS_TABLE = new HashMap<PaperThickness, PaperThickness>();
  static {
    PAPER_THICKNESS_TABLE.put(PaperThickness.THIN_PAPER, PaperThickness.THIN_PAPER_0);
    PAPER_THICKNESS_TABLE.put(PaperThickness.PLAIN_PAPER, PaperThickness.PLAIN_PAPER_2);
    PAPER_THICKNESS_TABLE.put(PaperThickness.THICK_PAPER, PaperThickness.THICK_PAPER_2);
  }

  /**
   * Picks the label resource for a paper kind. After the OHP conversion, the kind uses
   * indexStrTable when its variant is supported and that table has an entry; otherwise strTable.
   * For example, PLAIN_PAPER with PLAIN_PAPER_2 supported uses the indexStrTable entry for
   * PLAIN_PAPER.
   */
  protected int getPaperKindStringId(PaperKind kind, Map<PaperKind, Integer> strTable, Map<PaperKind, Integer> indexStrTable) {
    PaperKind convertedKind = convertPaperKind(kind);

    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
    if (jobSetting != null) {
      List<PaperKind> kindList = (List<PaperKind>) jobSetting.getSupportedAttributes(PaperKind.class);
      if (isNeedPaperKindIndex(convertedKind, kindList)) {
        Integer strId = indexStrTable.get(convertedKind);
        if (strId != null) {
          return strId;
        }
      }
    }

    return strTable.get(convertedKind);
  }

  /**
   * OHP_TRANSPARENCY is shown as TRANSPARENCY only when the configuration asks for that; every
   * other kind, and every kind without a configuration, is returned unchanged.
   */
  protected PaperKind convertPaperKind(PaperKind paperKind) {
    CopyConfigurationDataHolder config = getConfigurationDataHolder();
    return (config != null) ? (PaperKind.OHP_TRANSPARENCY.equals(paperKind)
        && config.isOhpDisplayChange() ? PaperKind.TRANSPARENCY : paperKind) : paperKind;
  }

  /**
   * Thickness version of getPaperKindStringId, with no kind conversion: the index label is used
   * when the mapped variant thickness is supported and indexStrTable has an entry.
   */
  protected int getPaperTicknessStringId(PaperThickness thickness, Map<PaperThickness, Integer> strTable, Map<PaperThickness, Integer> indexStrTable) {

    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
    if (jobSetting != null) {
      List<PaperThickness> thicknessList = (List<PaperThickness>) jobSetting.getSupportedAttributes(PaperThickness.class);
      if (isNeedPaperThicknessIndex(thickness, thicknessList)) {
        Integer strId = indexStrTable.get(thickness);
        if (strId != null) {
          return strId;
        }
      }
    }

    return strTable.get(thickness);
  }

  /**
   * False for kinds that are not in PAPER_KIND_TABLE and for a null supported list (which is
   * logged); otherwise true exactly when the mapped variant is in the list.
   */
  public static boolean isNeedPaperKindIndex(PaperKind paperKind, List<PaperKind> paperKindList) {
    boolean result = false;

    PaperKind judgePaperKind = PAPER_KIND_TABLE.get(paperKind);
    if (judgePaperKind != null) {
      if (paperKindList == null) {
        Logger.e(TAG, "Paper kind list is null");
      } else {
        result = paperKindList.contains(judgePaperKind);
      }
    }

    return result;
  }

    /**
     * 普通紙の表示判定
     */
    protected boolean isDisplayedPaperKind(PaperKind paperkind) {
        // Returns false only for PLAIN_PAPER when job settings are missing or plain paper is
        // hidden; every other kind is always displayed.
        boolean result = false;
        if (PaperKind.PLAIN_PAPER.equals(paperkind)) {
            CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
            if (jobSetting == null || jobSetting.isPlainPaperHidden()) {
                return result;
            }

        }
        return true;
    }

  /**
   * False for thicknesses that are not in PAPER_THICKNESS_TABLE and for a null list; otherwise
   * true when the mapped variant thickness is supported.
   */
  public static boolean isNeedPaperThicknessIndex(PaperThickness paperThickness, List<PaperThickness> paperThicknessList) {
    boolean result = false;

    PaperThickness judgePaperThickness = PAPER_THICKNESS_TABLE.get(paperThickness);
    if (judgePaperThickness != null) {
      if (paperThicknessList == null) {
        Logger.e(TAG, "Paper thickness list is null");
      } else {
        result = paperThicknessList.contains(judgePaperThickness);
      }
    }

    return result;
  }

  /**
   * The format label depends on the stamp language from the configuration.
   */
  protected int getPageStampFormatStringId(PageStampSetting.StampFormat format) {
    PageStampSetting.StampLanguage lang = getPageStampLanguage();

    return StampConsts.getPageStampFormatStringId(format, lang);
  }

  /**
   * Falls back to StampLanguage.P when no configuration holder is available.
   */
  private PageStampSetting.StampLanguage getPageStampLanguage() {
    CopyConfigurationDataHolder config = getConfigurationDataHolder();

    return (config != null) ? config.getPageStampLanguage() : PageStampSetting.StampLanguage.P;
  }

  /**
   * Returns the category's maximum only when its supported value is a MaxMinSupported with both a
   * max and a min present; any other case is logged and gives null.
   */
  protected String getRangeMaxValue(Class<? extends CopyRequestAttribute> category) {
    MaxMinSupported range = null;

    Object supported = getJobSettingDataHolder().getSupportedAttributes(category);
    if (supported instanceof MaxMinSupported) {
      range = (MaxMinSupported) supported;
    }

    String maxValue;
    if (range == null || range.getMaxValue().isEmpty() || range.getMinValue().isEmpty()) {
      Logger.e(TAG, "This Range isn't supported.");
      maxValue = null;
    } else {
      maxValue = range.getMaxValue();
    }

    return maxValue;
  }

  /**
   * Reformats a numeric string to dp decimals with English symbols, so the output always uses a
   * dot. A null value or a dp outside 0 to 2 is returned unchanged, and text that does not parse
   * gives an empty string.
   */
  protected String convertDecimalValue(String value, int dp) {
    if (value == null || dp < 0 || dp > 2) {
      return value;
    }

    DecimalFormat format;
    // Patterns pad as well as round: with dp 2, "12.5" becomes "12.50"; with dp 1, "12.34" becomes
    // "12.3"; with dp 0, "12.7" becomes "13".
    switch(dp) {
      case 1:
        format = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        break;
      case 2:
        format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        break;
      default:
        format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        break;
    }

    double convertValue;
    try {
      convertValue = Double.parseDouble(value);
    } catch (NumberFormatException e) {
      return "";
    }

    return format.format(convertValue);
  }

  /**
   * Works out the number of decimals from the range step, then converts the inch string to
   * millimetres with that precision; a null size or range returns the size as given.
   */
  protected String roundInchToMmByStep(String size, MaxMinSupported range) {
    if (size == null || range == null) {
      Logger.e(TAG, "roundInchToMmByStep failed");
      return size;
    }

    double stepValue = Double.valueOf(range.getStep());
    int step = 0;
    // Multiplies the step by ten until it reaches at least 1.0, counting the rounds. A step of
    // "0.5" gives 1 decimal and a step of "1" gives 0; the step string must parse as a number.
    while (1.0 > stepValue) {
      stepValue *= 10.0;
      step++;
    }
    return Util.inchToMmStr(size, step);
  }

  /**
   * Clamps the numeric size into the range's min and max. Text that does not parse gives an empty
   * string, and a null size or range returns the size unchanged.
   */
  protected String roundRange(String size, MaxMinSupported range) {
    if (size == null || range == null) {
      Logger.e(TAG, "roundRange failed");
      return size;
    }

    double sizeValue;
    try {
      sizeValue = Double.valueOf(size);
    } catch (NumberFormatException e) {
      return "";
    }
    double max = Double.valueOf(range.getMaxValue());
    double min = Double.valueOf(range.getMinValue());

    // With min 100 and max 300, "400" becomes 300.0 and "50" becomes 100.0; values inside the
    // range are kept.
    if (sizeValue < min) {
      sizeValue = min;
    } else if (sizeValue > max) {
      sizeValue = max;
    }

    // String.valueOf on a double always yields a decimal form, so "300" comes back as "300.0".
    return String.valueOf(sizeValue);
  }

  /**
   * True when the job settings report a conflicting attribute for attr; missing job settings are
   * logged and count as no conflict.
   */
  protected boolean isConflictingAttribute(CopyRequestAttribute attr) {
    boolean result = false;

    CopyJobSettingDataHolder jobSetting = getJobSettingDataHolder();
    if (jobSetting == null) {
      Logger.e(TAG, "Can't judge conflict. job setting null");
    } else {
      CopyRequestAttribute conflictAttr = jobSetting.getConflictingAttribute(attr);
      if (conflictAttr != null) {
        Logger.i(TAG, "Found conflict attribute:" + conflictAttr.getName());
        result = true;
      }
    }

    return result;
  }

  /**
   * Stops at the first conflicting attribute in the set; an empty set gives false.
   */
  protected boolean isConflictingAttributes(CopyRequestAttributeSet attrs) {
    for (CopyRequestAttribute attr : attrs.getList()) {
      if (isConflictingAttribute(attr)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sends a close-popup event for the given fragment without the null checks the other send
   * helpers make.
   */
  protected void closePopupWindow(Fragment fragment) {
    ParamSet param = new ParamSet();
    param.put("FRAGMENT", fragment);
    getUIManager().sendUIEvent(new UIEvent(getActivity(), UIEventId.UIEVENT_CLOSE_POPUPWINDOW, param));
  }

  /**
   * Returns the default when the event has no parameters; otherwise the ParamSet decides.
   */
  protected boolean getParamBoolean(UIEvent event, String key, boolean defaultValue) {
    ParamSet params = event.getParam();
    return (params != null) ? params.getBoolean(key, defaultValue) : defaultValue;
  }

  /**
   * A null value is logged with a fresh Throwable to record the caller's stack, and 0 is returned
   * instead of failing on unboxing.
   */
  protected int getInt(Integer value) {
    if (value == null) {
      Logger.e(TAG, "Invalid argument", new Throwable());
      return 0;
    }

    return value.intValue();
  }

  /**
   * Same as getInt for floats: null is logged with a stack trace and 0.0 is returned.
   */
  protected float getFloat(Float value) {
    if (value == null) {
      Logger.e(TAG, "Invalid argument", new Throwable());
      return 0.0F;
    }

    return value.floatValue();
  }

  /**
   * Only "upward" or "downward" count as a tray move; comparing against the literal makes a null
   * argument give false.
   */
  protected boolean isTrayMove(String trayMove) {
    return "upward".equals(trayMove) || "downward".equals(trayMove);
  }

  /**
   * DustBoxからの通知
   * @param isShowToast 案内メッセージ表示する場合:true
   * @return true：DustBoxからの通知
   */
  protected boolean notifyByDustBox(boolean isShowToast) {
    boolean result = false;

    // Only a parent fragment that is a DustBoxFragment counts; the toast is shown only when
    // isShowToast is true, and the result is the same either way.
    Fragment fragment = getParentFragment();
    if (fragment instanceof DustBoxFragment) {
      if (isShowToast) {
        showToast(R.string.txid_scmn_customize_toast_hiddenlist_longtap,
            Toast.LENGTH_SHORT);
      }
      result = true;
    }

    return result;
  }

  /*
   * 先頭画面表示判定
   * @return true：表示中, false：他画面
   */
  protected boolean isDisplayingTopFragment() {
    boolean result = false;

    // The top screen counts as shown only when no popup is visible and the slider's back stack is
    // empty.
    if (isDisplayingPopup() == false) {
      String TAG_ATR_BASE = "BaseFragment";
      SmartAppFragment smartAppFrag = (SmartAppFragment) getFragmentManager()
          .findFragmentByTag(TAG_ATR_BASE);
      FragmentSlider slider = smartAppFrag.getFragmentSlider();
      if (slider == null) {
        Logger.e(TAG, "Can't get fragment slider");
      } else {
        FragmentManager fragManager = slider.getFragmentSliderManager();
        int backStackEntryCount = fragManager.getBackStackEntryCount();
        // Any entry on the slider's back stack means another screen has been pushed over the top
        // screen.
        if (backStackEntryCount == 0) {
          result = true;
        }
      }
    }
    return result;
  }

  /*
   * 先頭画面以外の表示判定
   * @return true：表示中, false：先頭画面、ポップアップ表示中
   */
  protected boolean isDisplayingOtherFragment() {
    boolean result = false;

    // Returns false while a popup is visible; otherwise defers to the back stack check.
    if (isDisplayingPopup() == false) {
      result = isStackedOtherFragment();
    }

    return result;
  }

  /*
   * 先頭画面以外の表示判定(スタック判定）
   * @return true：表示中, false：先頭画面
   */
  protected boolean isStackedOtherFragment() {
    // True only when the slider's back stack holds exactly one entry and the fragment tagged for
    // it is an ExtendsFragment; deeper stacks give false.
    boolean result = false;

    String TAG_ATR_BASE = "BaseFragment";

    BaseFragment baseFrag = (BaseFragment) getFragmentManager().findFragmentByTag(TAG_ATR_BASE);
    FragmentSlider slider = baseFrag.getFragmentSlider();
    if (slider == null) {
      Logger.e(TAG, "Can't get fragment slider");
    } else {
      FragmentManager fragManager = slider.getFragmentSliderManager();
      int backStackEntryCount = fragManager.getBackStackEntryCount();
      if (backStackEntryCount == 1) {
        String TAG_ATR_CHILD = "CHILD:";
        int lastIndex = backStackEntryCount - 1;
        // Child tags are "CHILD:" plus the stack count, so with one entry the lookup tag is
        // "CHILD:1".
        final Fragment showingFragment = fragManager.findFragmentByTag(TAG_ATR_CHILD
            + backStackEntryCount);
        if (showingFragment instanceof ExtendsFragment) {
          result = true;
        }
      }
    }
    return result;
  }

  /*
   * ポップアップ画面表示判定
   * @return true：表示中、false：表示なし
   */
  protected boolean isDisplayingPopup() {
    // A popup counts only when the fragment tagged "PopupFragment" exists, is a SmartAppFragment
    // and is currently visible.
    Fragment popFragment = getFragmentManager().findFragmentByTag("PopupFragment");
    return (popFragment != null && popFragment instanceof SmartAppFragment
        && popFragment.isVisible());
  }

  /**
   * Returns false here; as a public, non-final method it can be overridden by subclasses.
   */
  public boolean isSetting(
		  CopyJobSettingDataHolder jobSetting, 
		  CopyConfigurationDataHolder configHolder){
	  return false;
  }
  /**
   * 設定が他の項目条件に影響する場合にtrueを返す。
   * @param jobSetting   CopyJobSettingDataHolder
   * @param configHolder CopyConfigurationDataHolder
   * @return true  他の項目に影響する
   *         false 他の項目に影響しない
   */
  public boolean isSetting(
      CopyJobSettingDataHolder jobSetting, 
      CopyConfigurationDataHolder configHolder,
      MachineStatus machineStatus){
	  return false;
  }
  
  /**
   * 引数に与えられた画面クラスをWizardの除外リストと照合するメソッド
   * 
   * @param fragment Wizardの除外リストと照合するFragment
   * @return 除外リストに指定されていれば true / 指定されていなければ false
   */
  protected boolean isWizzardBlacklist(Fragment fragment) {
    // A null fragment is never in the list.
    if (fragment == null) {
      return false;
    }

    // ここにWizard除外リストを指定する
    Set<Class<?>> set = new HashSet<Class<?>>() {
      {
        // The set is rebuilt as an anonymous HashSet on every call, and the check uses the
        // fragment's exact runtime class, so subclasses of these screens do not match.
        add(ProgramFragment.class);
        add(HistoryCallFragment.class);
        add(HistorySettingFragment.class);
        add(DetailHistoryCallFragment.class);
      }
    };    
    // 引数に指定された画面があらかじめ指定したいずれかに該当すれば true 。そうでなければ false
    return set.contains(fragment.getClass());
  }
}
