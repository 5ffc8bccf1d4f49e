/*
 * Turns copy-service message identifiers into UI fragments: blue dialogs or two-line banners.
 * Later it turns the bundle those fragments carry back into display text and feedback text. Four
 * static tables map a MessageId to a BuilderSet, which pairs a FragmentBuilder with a
 * MessageBuilder and a FeedbackBuilder. generateMessageFragment first normalizes the id through
 * exceptMessage, then searches the tables in a fixed order; the chosen builder stores MESSAGE_ID
 * and any extra values in the event-params bundle. generateMessageText and generateFeedbackTitle
 * later receive that bundle and search the same tables. The static flags mIsDispButton and
 * mForceBtn are set only around single builder calls, so builds must not interleave.
 */
package jp.co.velralio.advop.smartcopy.message;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.text.BidiFormatter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.common.ParamSet;
import jp.co.velralio.advop.smartapp.ui.UIEvent;
import jp.co.velralio.advop.smartapp.ui.UIEventId;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.BlueDialogFragment;
import jp.co.velralio.advop.smartapp.ui.common.TwoLineFragment;
import jp.co.velralio.advop.smartapp.ui.widget.BlueDialog;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.application.CopyAuthSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyConfigurationDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyJobSettingDataHolder;
import jp.co.velralio.advop.smartcopy.application.CopyResource;
import jp.co.velralio.advop.smartcopy.application.MachineStatus;
import jp.co.velralio.advop.smartcopy.application.SmartCopyApplication;
import jp.co.velralio.advop.smartcopy.application.Util;
import jp.co.velralio.advop.smartcopy.application.resources.common.PaperSizeMetaData;
import jp.co.velralio.advop.smartcopy.ui.CopyUIEventId;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAccessException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttributeException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyErrorException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyException;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyServiceAttributeSet;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.AdditionalInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobPrintingInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobScanningInfo;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReason;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyJobStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyState;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStateReasons;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CopyStatusDetails;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.IDCardCopy;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OccuredErrorLevel;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperKind;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.StatusDetail;

public class MessageCreator {

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = "MS:MsgCreator";

    /**
     * Key of the CopyAttributeException entry in ERROR_MESSAGE_TABLE. It is also the MESSAGE_ID
     * written into that fragment's bundle, which setErrorMessageText compares against to pick the
     * two-line branch.
     */
    private static final String TAG_COPY_ATTRIBUTE_EXCEPTION = "COPY_ATTRIBUTE_EXCEPTION";

    /**
     * Marker key in an additionalInfo map. Only its presence is tested, and only by the
     * MSG_CPY_APS_SIZE_UNKNOWN two-line builder, which then clears the banner button; the mapped
     * list is never read.
     */
    public static final String    NEEDS_ORIGINALSIZE              = "MessageCreator.NEEDS_ORIGINALSIZE"; //$NON-NLS-1$
    /**
     * ERROR_MESSAGE_TABLE key and bundle MESSAGE_ID for CopyAccessException; setErrorMessageText
     * routes it to the BlueDialog branch.
     */
    private static final String TAG_COPY_ACCESS_EXCEPTION = "COPY_ACCESS_EXCEPTION";

    /**
     * ERROR_MESSAGE_TABLE key and bundle MESSAGE_ID for CopyErrorException; setErrorMessageText
     * handles it in the dialog branch.
     */
    private static final String TAG_COPY_ERROR_EXCEPTION = "COPY_ERROR_EXCEPTION";

    /**
     * ERROR_MESSAGE_TABLE key and bundle MESSAGE_ID for a plain CopyException; it is checked last
     * in generateErrorMessageFragment.
     */
    private static final String TAG_COPY_EXCEPTION = "COPY_EXCEPTION";

    /**
     * Whether dialog buttons are added (false while building remote messages).
     */
    private static boolean mIsDispButton = true;

    /**
     * Button that buildTwoLineFragment uses when the message is in neither the continue list nor
     * the complete list. generateMessageFragment sets it only around one TWOLINE_TABLE
     * createTwoLineFragment call and clears it right after, so at any other time it is null.
     */
    private static ButtonIndication  mForceBtn    = null;

    /**
     * Default fragment construction, which table entries override per message. The base methods
     * add no buttons of their own: a dialog gets none, and a two-line banner gets only what
     * buildTwoLineFragment picks from the static lists or mForceBtn.
     */
    static class FragmentBuilder {

        /**
         * Used for any DIALOG or ORIGINAL entry that keeps the default builder, and by
         * generateRemoteMessageFragment for TWOLINE entries. The result carries only MESSAGE_ID in
         * its event params, so later text lookup falls back to the CopyResource strings for the
         * id.
         */
        Fragment createDialogFragment(final String messageId,
                final Object attribute,
                final Map<String, List<String>> additionalInfo) {
            return buildBlueDialog(messageId, additionalInfo, attribute)
                    .build();
        }

        /**
         * Used by generateMessageFragment for TWOLINE and ORIGINAL_TWOLINE entries that keep the
         * default. Button choice comes entirely from buildTwoLineFragment.
         */
        Fragment createTwoLineFragment(final String messageId,
                final Object attribute,
                final Map<String, List<String>> additionalInfo) {
            return buildTwoLineFragment(messageId, additionalInfo,
                    attribute)
                    .build();
        }

        /**
         * Overload that receives the UIManager. generateMessageFragment calls it only for
         * MSG_CPY_PARTITION_PAPER_END, whose override needs job settings reached through the
         * manager; the default ignores uiManager and builds the same banner as the three-argument
         * form.
         */
        Fragment createTwoLineFragment(final String messageId,
                final Object attribute,
                final Map<String, List<String>> additionalInfo,
                final UIManager uiManager)
        {
            return buildTwoLineFragment(messageId, additionalInfo,
                    attribute)
                    .build();
        }
    }

    /**
     * Default text source. It reads MESSAGE_ID from the bundle, resolves it to a MessageId and
     * joins the CopyResource strings for that id. Each failure returns an empty string, never
     * null, so generateMessageText stops at the first table that has an entry even when the text
     * is empty.
     */
    static class MessageBuilder {

        String createMessage(final Context context, final Bundle bundle) {
            // The key matches what buildBlueDialog and buildTwoLineFragment put into their event
            // params.
            final String messageId = bundle.getString("MESSAGE_ID");
            if (messageId == null) {
                Logger.i(TAG, "Not contains messageId in bundle : " + bundle);
                return "";
            }
            // A name that is not a MessageId yields null here, handled just below.
            final MessageId msgId = MessageId.fromString(messageId);
            if (msgId == null) {
                Logger.i(TAG, "Not contains messageId in MessageId : " + messageId);
                return "";
            }
            // A message can map to several string resources; getSimpleString puts each on its own
            // line.
            final int[] resIds = CopyResource.getMessageIdResId(msgId);
            if (resIds == null) {
                Logger.i(TAG, "Not contains messageId in CopyResource : " + msgId);
                return "";
            }
            // getSimpleString also turns each "_$_" marker inside a resource into a newline.
            return getSimpleString(context, resIds);
        }
    }

    /**
     * Holder for the three builders of one message. Every constructor fills an omitted builder
     * with the default class, so the getters never return null for entries created in this file;
     * the null checks at the lookup sites only matter for entries built some other way.
     */
    static class BuilderSet {
        private FragmentBuilder mFragmentBuilder;
        private MessageBuilder mMessageBuilder;
        private FeedbackBuilder mFeedbackBuilder;

        /**
         * Full form, used where a message needs custom fragment, text and feedback handling, such
         * as MSG_CPY_OVERLAP_THICK_JOB_STOP.
         */
        BuilderSet(final FragmentBuilder db, final MessageBuilder mb, final FeedbackBuilder fb) {
            this.mFragmentBuilder = db;
            this.mMessageBuilder = mb;
            this.mFeedbackBuilder = fb;
        }

        /**
         * Fragment and text customized; feedback falls back to the default, whose methods all
         * return null.
         */
        BuilderSet(final FragmentBuilder db, final MessageBuilder mb) {
            this.mFragmentBuilder = db;
            this.mMessageBuilder = mb;
            this.mFeedbackBuilder = new FeedbackBuilder(); // Empty object;
        }

        /**
         * Fragment and feedback customized; text falls back to the CopyResource strings for the
         * id.
         */
        BuilderSet(final FragmentBuilder db, final FeedbackBuilder fb) {
            this.mFragmentBuilder = db;
            this.mMessageBuilder = new MessageBuilder(); // Empty object;
            this.mFeedbackBuilder = fb;
        }

        /**
         * Only the fragment is customized; text and feedback use the defaults.
         */
        BuilderSet(final FragmentBuilder db) {
            this.mFragmentBuilder = db;
            this.mMessageBuilder = new MessageBuilder(); // Empty object;
            this.mFeedbackBuilder = new FeedbackBuilder(); // Empty object;
        }

        /**
         * All-default set, used for messages whose text is just the CopyResource strings and whose
         * buttons come from buildBlueDialog or buildTwoLineFragment alone.
         */
        BuilderSet() {
            this.mFragmentBuilder = new FragmentBuilder(); // Empty object;
            this.mMessageBuilder = new MessageBuilder(); // Empty object;
            this.mFeedbackBuilder = new FeedbackBuilder(); // Empty object;
        }

        FragmentBuilder getFragmentBuilder() {
            return this.mFragmentBuilder;
        }

        MessageBuilder getMessageBuilder() {
            return this.mMessageBuilder;
        }

        FeedbackBuilder getFeedbackBuilder() {
            return this.mFeedbackBuilder;
        }

    }

    /**
     * Default feedback parts: title, text, paper-tray label and image all return null.
     * generateFeedbackTitle hands that null straight to its caller when an entry keeps this
     * default.
     */
    static class FeedbackBuilder {

        String createFeedbackTitle(final Context context, final Bundle bundle) {
            return null;
        }

        String createFeedbackText(final Context context, final Bundle bundle) {
            return null;
        }

        String createFeedbackPaperTray(final Context context, final Bundle bundle) {
            return null;
        }

        Drawable createFeedbackImage(final Context context, final Bundle bundle) {
            return null;
        }
    }

    /**
     * Finisher function mapped to the first line of the MSG_CPY_FINISHER_NO_SEL_TRAY message. When
     * the function is missing from the map, that message builder returns its template unformatted.
     */
    private static final Map<AdditionalInfo.FIN_NO_SEL_FUNC, Integer> MSG_CPY_FINISHER_NO_SEL_TRAY;

    /**
     * Finisher function mapped to a pair of string resources that replace the whole
     * MSG_CPY_AMS_BLANK_DIR text; getSimpleString joins the pair with a newline.
     */
    private static final Map<AdditionalInfo.FIN_NO_SEL_FUNC, int[]>    MSG_CPY_AMS_BLANK_DIR;

    /**
     * Combine setting mapped to the second line of MSG_CPY_MARGIN_NO_MINI_COMB. A setting missing
     * here makes that builder fall back to the plain CopyResource text.
     */
    private static final Map<Combine, Integer>          MSG_CPY_MARGIN_NO_MINI_COMB;

    static {
        // EnumMap.get returns null for a null key instead of throwing, so a FIN_NO_SEL_FUNC lookup
        // that produced null behaves like an unmapped function.
        MSG_CPY_FINISHER_NO_SEL_TRAY = new EnumMap<AdditionalInfo.FIN_NO_SEL_FUNC, Integer>(AdditionalInfo.FIN_NO_SEL_FUNC.class);
        // Eight finisher functions are registered below, and MSG_CPY_AMS_BLANK_DIR registers the
        // same eight.
        MSG_CPY_FINISHER_NO_SEL_TRAY.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_PUNCH,
                R.string.txid_copy_2line_msg_cpy_finisher_no_sel_tray_punch);
        MSG_CPY_FINISHER_NO_SEL_TRAY.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_STAPLE,
                R.string.txid_copy_2line_msg_cpy_finisher_no_sel_tray_staple);
        MSG_CPY_FINISHER_NO_SEL_TRAY.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_SORT,
                R.string.txid_copy_2line_msg_cpy_finisher_no_sel_tray_sort);
        MSG_CPY_FINISHER_NO_SEL_TRAY.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_FOLD,
                R.string.txid_copy_2line_msg_cpy_finisher_no_sel_tray_fold);
        MSG_CPY_FINISHER_NO_SEL_TRAY.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_FOLD_HALF,
                R.string.txid_copy_2line_msg_cpy_finisher_no_sel_tray_fold_half);
        MSG_CPY_FINISHER_NO_SEL_TRAY.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_RING,
                R.string.txid_copy_2line_msg_cpy_finisher_no_sel_tray_ring);
        MSG_CPY_FINISHER_NO_SEL_TRAY.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_PERFECTBINDING,
                R.string.txid_copy_2line_msg_cpy_finisher_no_sel_tray_perfectbinding);
        MSG_CPY_FINISHER_NO_SEL_TRAY.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_STACKER,
                R.string.txid_copy_2line_msg_cpy_finisher_no_sel_tray_stacker);
    }

    static {
        // The diamond form takes its key type from the Combine.class argument.
        MSG_CPY_MARGIN_NO_MINI_COMB = new EnumMap<>(Combine.class);
        MSG_CPY_MARGIN_NO_MINI_COMB.put(Combine.TWO_IN_ONE, R.string.txid_copy_2line_msg_cpy_margin_no_mini_comb_2in1);
        MSG_CPY_MARGIN_NO_MINI_COMB.put(Combine.FORE_IN_ONE, R.string.txid_copy_2line_msg_cpy_margin_no_mini_comb_4in1);
        MSG_CPY_MARGIN_NO_MINI_COMB.put(Combine.EIGHT_IN_ONE, R.string.txid_copy_2line_msg_cpy_margin_no_mini_comb_8in1);
        // NONE still maps to a resource, so when no combine is selected the message becomes the
        // base line, a newline, then the null_string text.
        MSG_CPY_MARGIN_NO_MINI_COMB.put(Combine.NONE, R.string.null_string);
    }

    static {
        // Each value holds exactly two ids, the first and second lines of the replacement text.
        MSG_CPY_AMS_BLANK_DIR = new EnumMap<AdditionalInfo.FIN_NO_SEL_FUNC, int[]>(AdditionalInfo.FIN_NO_SEL_FUNC.class);
        MSG_CPY_AMS_BLANK_DIR.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_PUNCH, new int[] {
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_punch_1,
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_punch_2 });
        MSG_CPY_AMS_BLANK_DIR.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_STAPLE, new int[] {
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_staple_1,
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_staple_2 });
        MSG_CPY_AMS_BLANK_DIR.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_SORT, new int[] {
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_sort_1,
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_sort_2 });
        MSG_CPY_AMS_BLANK_DIR.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_FOLD, new int[] {
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_fold_1,
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_fold_2 });
        MSG_CPY_AMS_BLANK_DIR.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_FOLD_HALF, new int[] {
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_fold_half_1,
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_fold_half_2 });
        MSG_CPY_AMS_BLANK_DIR.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_RING, new int[] {
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_ring_1,
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_ring_2 });
        MSG_CPY_AMS_BLANK_DIR.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_PERFECTBINDING, new int[] {
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_perfectbinding_1,
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_perfectbinding_2 });
        MSG_CPY_AMS_BLANK_DIR.put(AdditionalInfo.FIN_NO_SEL_FUNC.FIN_NO_SEL_STACKER, new int[] {
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_stacker_1,
                R.string.txid_copy_2line_msg_cpy_ams_blank_dir_stacker_2 });
    }

    /**
     * First table that generateMessageFragment, generateRemoteMessageFragment, generateMessageText
     * and generateFeedbackTitle search. The values are typed Object but are always BuilderSet and
     * are cast at each lookup. Dialog builders here must return a DialogFragment, because the
     * callers cast the result.
     */
    private static final Map<MessageId, Object>              DIALOG_TABLE;
    static {
        DIALOG_TABLE = new HashMap<MessageId, Object>();
        // Toner-end detail dialog: DETAIL becomes the neutral button and PRINTINGCANCEL the
        // negative one. For ERROR or FATAL_ERROR levels the event params also carry the copy state
        // and its first reason.
        DIALOG_TABLE.put(MessageId.MSG_CPY_CAN_DETAIL_TONER_END,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {

                        // Both buttons are fixed for this message; setButton later places them by
                        // kind.
                        ButtonIndication bi1 = null;
                        ButtonIndication bi2 = null;

                        bi1 = ButtonIndication.DETAIL;
                        bi2 = ButtonIndication.PRINTINGCANCEL;

                        // buildBlueDialog skips these two buttons when mIsDispButton is false, as
                        // in the remote path.
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId,
                                additionalInfo,
                                attribute,
                                bi1, bi2);
                        // Stays null when the attribute is not a service attribute set; the
                        // builder then keeps the event params set by buildBlueDialog.
                        CopyServiceAttributeSet attributes = null;

                        if (attribute instanceof CopyServiceAttributeSet) {
                            attributes = (CopyServiceAttributeSet) attribute;
                        }

                        if (attributes != null) {
                            Bundle eventParams = new Bundle();
                            // Error level decides whether state details are added; a null level
                            // adds only MESSAGE_ID.
                            OccuredErrorLevel error = (OccuredErrorLevel) attributes.get(OccuredErrorLevel.class);
                            if (error != null) {
                                if (error == OccuredErrorLevel.ERROR || error == OccuredErrorLevel.FATAL_ERROR) {
                                    CopyState state = (CopyState) attributes.get(CopyState.class);
                                    CopyStateReasons stateReasons = (CopyStateReasons) attributes.get(CopyStateReasons.class);

                                    // A missing state is stored as an empty string, so readers of
                                    // STATE never get null.
                                    eventParams.putString("STATE", state != null ? state.toString()
                                            : "");
                                    // The first element of getReasons() is taken through toArray;
                                    // which reason that is depends on the collection's iteration
                                    // order. No reasons give an empty string.
                                    eventParams.putString(
                                            "STATE_REASON",
                                            ((stateReasons != null) && (stateReasons.getReasons()
                                                    .size() > 0) ? stateReasons.getReasons()
                                                    .toArray()[0].toString() : ""));
                                }
                            }
                            // MESSAGE_ID is put at every error level, so generateMessageText can
                            // still resolve the message from this bundle.
                            eventParams.putString("MESSAGE_ID", messageId);

                            builder = builder.setEventParams(eventParams);

                        }
                        return builder.build();
                    }
                }));

        // Plain dialog: no buttons and CopyResource text only.
        DIALOG_TABLE.put(MessageId.MSG_CPY_EXIT_STOP,
                new BuilderSet());

        // The positive button shows the CONFIRM label but sends the CONTINUE event; label and
        // event come from different indications.
        DIALOG_TABLE.put(MessageId.MSG_CPY_PRINT_LIMIT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // No indications are passed, so the button below is the only one, and it
                        // is added even when mIsDispButton is false.
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        return builder
                                .setPositiveButton(
                                        ButtonIndication.CONFIRM.getMessageId(),
                                        ButtonIndication.CONTINUE.getEventId(),
                                        true)
                                .build();
                    }
                }));

        // Same as MSG_CPY_PRINT_LIMIT: CONFIRM label, CONTINUE event, and the button is added
        // outside the mIsDispButton gate.
        DIALOG_TABLE.put(MessageId.MSG_CPY_PRINT_LIMIT_OTHER,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // buildBlueDialog contributes no buttons here; only the positive one below
                        // is set.
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        return builder
                                .setPositiveButton(
                                        ButtonIndication.CONFIRM.getMessageId(),
                                        ButtonIndication.CONTINUE.getEventId(),
                                        true)
                                .build();
                    }
                }));

        // Default dialog for this id, with no buttons.
        DIALOG_TABLE.put(MessageId.MSG_CPY_ADF_NOT_USE,
                new BuilderSet());
        // Continue becomes the positive button and printing cancel the negative one, both placed
        // through setButton.
        DIALOG_TABLE.put(MessageId.MSG_CPY_SADDLE_STAPLE_OVER,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {

                        return buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.CONTINUE, ButtonIndication.PRINTINGCANCEL)
                                .build();
                    }
                }));

        // Single CONFIRM button, placed as the positive button.
        DIALOG_TABLE.put(MessageId.MSG_CPY_CAPTURE_FILE_MAX,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute, ButtonIndication.CONFIRM)
                                .build();
                    }
                }));

        // Single CONFIRM positive button; this is the same layout as MSG_CPY_CAPTURE_FILE_MAX.
        DIALOG_TABLE.put(MessageId.MSG_CPY_CAPTURE_PAGE_FULL,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute, ButtonIndication.CONFIRM)
                                .build();
                    }
                }));

        // Memory-full dialog: PRINTING is positive and MEMORYCLEAR negative. The first
        // SCANNED_ORGS_NUM value travels in ADDITIONAL_INFO_STR_01 so the text can show the
        // scanned count.
        DIALOG_TABLE.put(MessageId.MSG_CPY_COPY_MEM_FULL,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.PRINTING, ButtonIndication.MEMORYCLEAR);

                        // The map key is the lower-case enum name; a missing key leaves the list
                        // null.
                        List<String> scanned_orgs_num_ls = getAdditionalInfo(additionalInfo, AdditionalInfo.ID.SCANNED_ORGS_NUM);
                        // getFirstValue turns a null or empty list into "", so the bundle never
                        // holds null here.
                        String scanned_orgs_num = getFirstValue(scanned_orgs_num_ls);

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", scanned_orgs_num);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        // super.createMessage reads MESSAGE_ID from this same bundle to load the
                        // base template.
                        final String msg = super.createMessage(context, bundle);

                        final String title = context.getResources().getString(R.string.txid_copy_dlgfeedbacktitle_scanned_orgs_num);
                        final String scanned_orgs_num = bundle.getString("ADDITIONAL_INFO_STR_01");
                        // The count follows the title directly; for example a count of "12" gives
                        // the title text with "12" appended.
                        final String msg2 = title + scanned_orgs_num;
                        // The template's placeholder receives the title and count; a template
                        // without a placeholder is returned as is.
                        return String.format(msg, msg2);
                    }
                }));

        // Continue is positive and printing cancel negative, both placed through setButton.
        DIALOG_TABLE.put(MessageId.MSG_CPY_COPY_MEM_FULL_OUTPUT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.CONTINUE, ButtonIndication.PRINTINGCANCEL)
                                .build();
                    }
                }));

        // Single CONFIRM positive button.
        DIALOG_TABLE.put(MessageId.MSG_CPY_COPY_STRAGE_MEM_FULL,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute, ButtonIndication.CONFIRM)
                                .build();
                    }
                }));

        // PRINTING is positive and PRINTINGCANCEL negative.
        DIALOG_TABLE.put(MessageId.MSG_CPY_COPY_SORT_MEM_FULL,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.PRINTING, ButtonIndication.PRINTINGCANCEL)
                                .build();
                    }
                }));

        // Sort-memory-full dialog that also carries the reset original count in
        // ADDITIONAL_INFO_INT_01 for the text builder.
        DIALOG_TABLE.put(MessageId.MSG_CPY_COPY_SORT_MEM_FULL_OUTPUT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.CONTINUE, ButtonIndication.PRINTINGCANCEL);

                        // Any attribute that is not a job attribute set leaves this null, and the
                        // count stays 0.
                        CopyJobAttributeSet jobAttribute = null;
                        if (attribute instanceof CopyJobAttributeSet) {
                            jobAttribute = (CopyJobAttributeSet) attribute;
                        }

                        // Defaults to 0 whenever there is no job attribute set or no scanning
                        // info, so the bundle always holds an int.
                        int resetOriginalCount = 0;
                        if (jobAttribute != null) {
                            CopyJobScanningInfo scanninfInfo = (CopyJobScanningInfo) jobAttribute.get(CopyJobScanningInfo.class);
                            if (scanninfInfo != null) {
                                resetOriginalCount = scanninfInfo.getResetOriginalCount();
                            } else {
                                resetOriginalCount = 0;
                            }
                        }

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putInt("ADDITIONAL_INFO_INT_01", resetOriginalCount);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);
                        // Bundle.getInt returns 0 when the key is absent, which matches the
                        // builder's default.
                        final int resetOriginalCount = bundle.getInt("ADDITIONAL_INFO_INT_01");
                        // The count is formatted as a string; for example 5 becomes "5" in the
                        // template's placeholder.
                        return String.format(msg, String.valueOf(resetOriginalCount));
                    }
                }));

        // Single CONFIRM positive button.
        DIALOG_TABLE.put(MessageId.MSG_CPY_SCAN_USED,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute, ButtonIndication.CONFIRM)
                                .build();
                    }
                }));

        // Positive button labelled CONFIRM sends the PRINTINGCANCEL event, and the negative
        // CONTINUE button keeps the job going. Both are set directly, so they appear even when
        // mIsDispButton is false.
        DIALOG_TABLE.put(MessageId.MSG_CPY_STPL_USED,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        // Assigning the returned builder keeps chained and in-place builder styles
                        // both working.
                        builder = builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true);
                        return builder.setNegativeButton(ButtonIndication.CONTINUE.getMessageId(),
                                ButtonIndication.CONTINUE.getEventId(), true).build();
                    }
                }));

        // Variant without a continue choice: only the CONFIRM-labelled button, which sends
        // PRINTINGCANCEL.
        DIALOG_TABLE.put(MessageId.MSG_CPY_STPL_USED_NO_CONT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        return builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true)
                                .build();
                    }
                }));

        // Same layout as MSG_CPY_STPL_USED: CONFIRM label sends cancel, and CONTINUE is negative.
        DIALOG_TABLE.put(MessageId.MSG_CPY_FIN_USED,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        builder = builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true);
                        return builder.setNegativeButton(ButtonIndication.CONTINUE.getMessageId(),
                                ButtonIndication.CONTINUE.getEventId(), true).build();
                    }
                }));

        // Only the CONFIRM-labelled cancel button. It is set directly, so it appears in remote
        // builds as well.
        DIALOG_TABLE.put(MessageId.MSG_CPY_FIN_USED_NO_CONT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        return builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true)
                                .build();
                    }
                }));

        // CONFIRM-labelled positive sends PRINTINGCANCEL, and CONTINUE is the negative button.
        DIALOG_TABLE.put(MessageId.MSG_CPY_TRAY_USED,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        builder = builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true);
                        return builder.setNegativeButton(ButtonIndication.CONTINUE.getMessageId(),
                                ButtonIndication.CONTINUE.getEventId(), true).build();
                    }
                }));

        // Unlike the other no-continue variants, this one uses CONFIRM's own event through
        // setButton rather than the PRINTINGCANCEL event.
        DIALOG_TABLE.put(MessageId.MSG_CPY_TRAY_USED_NO_CONT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute, ButtonIndication.CONFIRM)
                                .build();
                    }
                }));

        // CONFIRM-labelled positive sends PRINTINGCANCEL, and CONTINUE is the negative button.
        DIALOG_TABLE.put(MessageId.MSG_CPY_DPX_USED,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        builder = builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true);
                        return builder.setNegativeButton(ButtonIndication.CONTINUE.getMessageId(),
                                ButtonIndication.CONTINUE.getEventId(), true).build();
                    }
                }));

        // Like MSG_CPY_TRAY_USED_NO_CONT, the single button keeps CONFIRM's own event and is gated
        // by mIsDispButton.
        DIALOG_TABLE.put(MessageId.MSG_CPY_DPX_USED_NO_CONT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute, ButtonIndication.CONFIRM)
                                .build();
                    }
                }));

        // Fold-in-use dialog: CONFIRM-labelled cancel as positive, CONTINUE as negative.
        DIALOG_TABLE.put(MessageId.MSG_CPY_FOLD_USED,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        builder = builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true);
                        return builder.setNegativeButton(ButtonIndication.CONTINUE.getMessageId(),
                                ButtonIndication.CONTINUE.getEventId(), true).build();
                    }
                }));

        // Only the CONFIRM-labelled button, which sends PRINTINGCANCEL.
        DIALOG_TABLE.put(MessageId.MSG_CPY_FOLD_USED_NO_CONT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        return builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true)
                                .build();
                    }
                }));

        // Default dialog, with no buttons.
        DIALOG_TABLE.put(MessageId.MSG_CPY_GBC_PUNCH_UNIT_ERR,
                new BuilderSet());
        // Single CONFIRM positive button.
        DIALOG_TABLE.put(MessageId.MSG_CPY_MTRAY_PAPER_CHECK,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute, ButtonIndication.CONFIRM)
                                .build();
                    }
                }));

        // Busy-resource dialog: every RESOURCE_BUSY_APLI value is joined with commas into
        // ADDITIONAL_INFO_STR_01. The text builder turns the joined list back into readable
        // application names.
        DIALOG_TABLE.put(MessageId.MSG_CPY_RBUSY_O_APL,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.CONFIRM);

                        List<String> resource_busy_apli_ls = getAdditionalInfo(additionalInfo, AdditionalInfo.ID.RESOURCE_BUSY_APLI);
                        // joinListValue turns a null or empty list into "", and otherwise gives
                        // values like "a,b".
                        String resource_busy_apli = joinListValue(resource_busy_apli_ls);

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", resource_busy_apli);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);
                        final String resource_busy_apli = bundle.getString("ADDITIONAL_INFO_STR_01");
                        // Util.transSplitString receives the joined string, the "," separator and
                        // a Translater that maps one application value to its display string.
                        final String feedback = Util.transSplitString(resource_busy_apli, ",",
                                new Util.Translater() {
                                    @Override
                                    public String translate(final String value) {
                                        AdditionalInfo.RESOURCE_BUSY_APLI id = AdditionalInfo.fromString(
                                                AdditionalInfo.RESOURCE_BUSY_APLI.class,
                                                value);
                                        // The value is resolved to a RESOURCE_BUSY_APLI constant,
                                        // and the resource id for that constant comes from
                                        // CopyResource with 16 as the last argument.
                                        return context.getString(CopyResource.getAdditionalInfoResId(
                                                AdditionalInfo.RESOURCE_BUSY_APLI.class,
                                                id,
                                                16));
                                    }
                                });
                        // The translated list fills the template's placeholder.
                        return String.format(msg, feedback);
                    }
                }));

        // Positive button with the CONFIRM label that sends the CONTINUE event, set directly on
        // the builder.
        DIALOG_TABLE.put(MessageId.MSG_CPY_JIMON_CHAR_NO_SEL_CHAR_CODE,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        return builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.CONTINUE.getEventId(), true)
                                .build();
                    }
                }));

        // buildBlueDialog adds CONFIRM as the positive button when mIsDispButton is true. The call
        // below sets the positive button again with the cancel-button event, and that call is not
        // gated by the flag.
        DIALOG_TABLE.put(MessageId.MSG_CPY_POSTER_MAG_MAX,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.CONFIRM);

                        // The returned builder is not reassigned here, unlike the other entries.
                        builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, true);
                        return builder.build();
                    }
                }));

        // Same arrangement as MSG_CPY_POSTER_MAG_MAX: the positive button is set a second time
        // with the cancel-button event.
        DIALOG_TABLE.put(MessageId.MSG_CPY_POSTER_BLANK,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.CONFIRM);

                        builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, true);
                        return builder.build();
                    }
                }));

        // Same arrangement as the other poster dialogs: the CONFIRM positive button is re-set to
        // send the cancel-button event.
        DIALOG_TABLE.put(MessageId.MSG_CPY_POSTER_NOT_COPY,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.CONFIRM);

                        builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                CopyUIEventId.UIEVENT_CLICK_CANCELBUTTON, true);
                        return builder.build();
                    }
                }));

        // Jam dialog: PAPERLOADED is positive and JOBRESET negative. The string resource naming
        // the tray in use goes into ADDITIONAL_INFO_INT_01 for the feedback builder.
        DIALOG_TABLE.put(MessageId.MSG_CPY_OVERLAP_JAM_JOB_STOP,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.PAPERLOADED, ButtonIndication.JOBRESET);
                        CopyJobAttributeSet jobAttribute = null;
                        if (attribute instanceof CopyJobAttributeSet) {
                            jobAttribute = (CopyJobAttributeSet) attribute;
                        }
                        // Stays 0 when the attribute is not a job attribute set.
                        int feedbackId = 0;
                        if (jobAttribute != null) {
                            CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) jobAttribute.get(CopyJobPrintingInfo.class);
                            // Stays null when there is no printing info; CopyResource is still
                            // asked for an id in that case.
                            PaperTray trayInUse = null;
                            if (printingInfo != null) {
                                trayInUse = printingInfo.getTrayInUse();
                            }
                            // The first element of the returned id array is the tray label
                            // resource stored for feedback.
                            feedbackId = CopyResource.getAttributeResId(trayInUse, 32)[0];
                        }
                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putInt("ADDITIONAL_INFO_INT_01", feedbackId);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new FeedbackBuilder() {
                    @Override
                    String createFeedbackPaperTray(final Context context, final Bundle bundle) {
                        // The tray label resource id saved by the fragment builder.
                        final int feedbackId = bundle.getInt("ADDITIONAL_INFO_INT_01");
                        return context.getResources().getString(feedbackId);
                    }

                    @Override
                    Drawable createFeedbackImage(final Context context, final Bundle bundle) {
                        // Every instance of this message uses the same feed-error icon.
                        return context.getResources().getDrawable(R.drawable.com_icon_feederror);
                    }
                }));

        // Thick-paper variant with the same buttons and tray id as the jam dialog. It also appends
        // a bypass-loading line to the text and uses the tray label as the feedback title rather
        // than the paper-tray field.
        DIALOG_TABLE.put(MessageId.MSG_CPY_OVERLAP_THICK_JOB_STOP,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.PAPERLOADED, ButtonIndication.JOBRESET);
                        CopyJobAttributeSet jobAttribute = null;
                        if (attribute instanceof CopyJobAttributeSet) {
                            jobAttribute = (CopyJobAttributeSet) attribute;
                        }
                        int feedbackId = 0;
                        if (jobAttribute != null) {
                            CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) jobAttribute.get(CopyJobPrintingInfo.class);
                            PaperTray trayInUse = null;
                            if (printingInfo != null) {
                                trayInUse = printingInfo.getTrayInUse();
                            }
                            // The tray label id is taken the same way as in
                            // MSG_CPY_OVERLAP_JAM_JOB_STOP.
                            feedbackId = CopyResource.getAttributeResId(trayInUse, 32)[0];
                        }
                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putInt("ADDITIONAL_INFO_INT_01", feedbackId);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);
                        String loadMsg;
                        int loadMsgId;
                        // Choice between the cut-tray string and the roll string, the same test
                        // MSG_SET_TRAY_PAPER_AUTO uses.
                        if (CopyResource.isSupportedCutTray()) {
                            loadMsgId = R.string.txid_copy_dlg_msg_cpy_load_same_paper_in_bypass;
                        } else {
                            loadMsgId = R.string.txid_copy_roll_dlg_msg_cpy_load_same_paper_in_bypass;
                        }
                        // "_$_" markers become newlines as in getSimpleString, and trim drops
                        // surrounding whitespace before the line is appended.
                        loadMsg = context.getResources().getString(loadMsgId).replace("_$_", "\n").trim();

                        return msg + "\n" + loadMsg;
                    }
                }, new FeedbackBuilder() {
                    @Override
                    String createFeedbackTitle(final Context context, final Bundle bundle) {
                        // The tray label saved in ADDITIONAL_INFO_INT_01 becomes the feedback
                        // title.
                        final int feedbackId = bundle.getInt("ADDITIONAL_INFO_INT_01");
                        return context.getResources().getString(feedbackId);
                    }
                }));

        // Job-stop dialog built with ExtendBlueDialogFragment rather than buildBlueDialog, so its
        // buttons do not depend on mIsDispButton. PRINTINGCANCEL is positive, CONTINUE negative,
        // and the running job number goes into the bundle.
        DIALOG_TABLE.put(MessageId.MSG_CPY_COPY_JOB_STOP,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        ExtendBlueDialogFragment.Builder builder = new ExtendBlueDialogFragment.Builder();
                        // The false third argument differs from most entries here, which pass
                        // true.
                        builder = builder.setPositiveButton(ButtonIndication.PRINTINGCANCEL.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), false);
                        builder = builder.setNegativeButton(ButtonIndication.CONTINUE.getMessageId(),
                                ButtonIndication.CONTINUE.getEventId(), false);

                        List<String> job_no_ls = getAdditionalInfo(additionalInfo, AdditionalInfo.ID.RUNNING_JOB_NO);
                        // Empty string when no RUNNING_JOB_NO value is present; the text builder
                        // checks for that case.
                        String job_no = getFirstValue(job_no_ls);

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", job_no);

                        builder = builder.setEventParams(eventParams);
                        builder = builder.setCreateEvent(MessageUIEventId.UIEVENT_CREATE_DIALOG);

                        // Built under the "STOP_DIALOG" tag rather than the no-argument build used
                        // elsewhere.
                        return builder.build("STOP_DIALOG");
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);
                        final String job_no = bundle.getString("ADDITIONAL_INFO_STR_01");
                        // With a job number the template's placeholder is filled; for example "7"
                        // gives "No.7 ..." when the template begins with "No.%s ".
                        if (!job_no.isEmpty()) {
                            return String.format(msg, job_no);
                        } else {
                            final String excludeJobNoName = "No.%s ";
                            // Without a number the literal "No.%s " fragment is removed, so the
                            // text carries no empty number prefix. This only works if the template
                            // contains exactly that substring.
                            return msg.replace(excludeJobNoName, "");
                        }
                    }
                }));

        // Margin-versus-combine dialog whose second line comes from the combine setting selected
        // in the current job settings, not from the bundle. For example TWO_IN_ONE gives the base
        // line, a newline, then the 2-in-1 line.
        DIALOG_TABLE.put(MessageId.MSG_CPY_MARGIN_NO_MINI_COMB,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute, ButtonIndication.CONFIRM)
                                .build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        Logger.i(TAG, "createMessage: MSG_CPY_MARGIN_NO_MINI_COMB");
                        // The application context must be SmartCopyApplication for this cast to
                        // succeed.
                        SmartCopyApplication app = (SmartCopyApplication) context.getApplicationContext();
                        CopyJobSettingDataHolder holder = (CopyJobSettingDataHolder) app.getJobSettingHolder();
                        if (holder == null) {
                            Logger.e(TAG, "createMessage: MARGIN_NO_MINI_COMB: holder null");
                            // Missing job settings fall back to the plain CopyResource text.
                            return super.createMessage(context, bundle);
                        }
                        Combine combine = (Combine) holder.getSelectedAttribute(Combine.class);
                        if (combine == null) {
                            Logger.e(TAG, "createMessage: MARGIN_NO_MINI_COMB: combine null");
                            return super.createMessage(context, bundle);
                        }
                        String msg = context.getResources().getString(R.string.txid_copy_2line_msg_cpy_margin_no_mini_comb);
                        // A Combine value not in the map gives null and the same fallback.
                        Integer id = MSG_CPY_MARGIN_NO_MINI_COMB.get(combine);
                        Logger.i(TAG, "id: " + id);
                        if (id == null) {
                            return super.createMessage(context, bundle);
                        }
                        String combineMessage = context.getResources().getString(id);
                        return msg + "\n" + combineMessage;
                    }
                }));

        // Generic dialog that changeRemoteGeneralMessage substitutes for interactive messages in
        // the remote path. It has a fixed text and a CONFIRM button with no event, and
        // buildBlueDialog is not used, so no MESSAGE_ID event params are set.
        DIALOG_TABLE.put(MessageId.MSG_REMOTE_GENERAL_ERROR,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return new BlueDialogFragment.Builder()
                                .setMessage(R.string.txid_copy_remote_general_error)
                                .setPositiveButton(
                                        ButtonIndication.CONFIRM.getMessageId(),
                                        null,
                                        true)
                                .build();
                    }
                }));

        // Original-size prompt: CONFIRM is positive with no event, and the negative "size set"
        // button sends UIEVENT_PRESS_SIZESET. Both are set directly, outside the mIsDispButton
        // gate.
        DIALOG_TABLE.put(MessageId.MSG_CPY_ADF_SENSORLESS_ORG_SIZE_SET,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        builder.setPositiveButton(
                                ButtonIndication.CONFIRM.getMessageId(),
                                null,
                                true);

                        builder.setNegativeButton(
                                R.string.txid_copy_dlgbtn_sizeset,
                                MessageUIEventId.UIEVENT_PRESS_SIZESET,
                                true);

                        return builder.build();
                    }
                }));

        // Single CONFIRM positive button.
        DIALOG_TABLE.put(MessageId.MSG_CPY_PAPER_EXIT_FAIL,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute, ButtonIndication.CONFIRM)
                                .build();
                    }
                }));

        // CONFIRM label that sends the printing-cancel event.
        DIALOG_TABLE.put(MessageId.MSG_CPY_LINGER_FOLD,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        return builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true)
                                .build();
                    }
                }));

        // CONFIRM label that sends the printing-cancel event.
        DIALOG_TABLE.put(MessageId.MSG_CPY_FOLD_OVER,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        return builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true)
                                .build();
                    }
                }));

        // CONFIRM label that sends the printing-cancel event.
        DIALOG_TABLE.put(MessageId.MSG_CPY_FOLD_COPY_CANCEL,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        return builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true)
                                .build();
                    }
                }));

        // Same layout as the other "used" dialogs: CONFIRM-labelled cancel as positive, CONTINUE
        // as negative.
        DIALOG_TABLE.put(MessageId.MSG_CPY_FIN_L_USED,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        builder = builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true);
                        return builder.setNegativeButton(ButtonIndication.CONTINUE.getMessageId(),
                                ButtonIndication.CONTINUE.getEventId(), true).build();
                    }
                }));

        // Only the CONFIRM-labelled cancel button.
        DIALOG_TABLE.put(MessageId.MSG_CPY_FIN_L_USED_NO_CONT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        return builder.setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                ButtonIndication.PRINTINGCANCEL.getEventId(), true)
                                .build();
                    }
                }));

        // Single CONFIRM positive button.
        DIALOG_TABLE.put(MessageId.MSG_CPY_PARTITION_SETTING_DIF,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildBlueDialog(messageId, additionalInfo, attribute, ButtonIndication.CONFIRM)
                                .build();
                    }
                }));

    }

    /**
     * Membership lists that decide two-line buttons in buildTwoLineFragment. The continue and
     * complete lists are checked first, then mForceBtn, then the edit and default lists.
     */
    public static final List<MessageId> MSG_TWOLINE_CONTINUE_BTN_LIST;
    public static final List<MessageId> MSG_TWOLINE_COMPLETE_BTN_LIST;
    public static final List<MessageId> MSG_TWOLINE_EDIT_BTN_LIST;
    public static final List<MessageId> MSG_TWOLINE_DEFAULT_BTN_LIST;
    static {
        // Messages whose banner gets a CONTINUE button.
        MSG_TWOLINE_CONTINUE_BTN_LIST = new ArrayList<MessageId>();
        MSG_TWOLINE_CONTINUE_BTN_LIST.add(MessageId.MSG_CPY_BACK_NUM);
        MSG_TWOLINE_CONTINUE_BTN_LIST.add(MessageId.MSG_CPY_AMS_SIZE_UNKNOWN);
        MSG_TWOLINE_CONTINUE_BTN_LIST.add(MessageId.MSG_CPY_AMS_BLANK);
        MSG_TWOLINE_CONTINUE_BTN_LIST.add(MessageId.MSG_CPY_APS_SIZE_UNKNOWN);
        MSG_TWOLINE_CONTINUE_BTN_LIST.add(MessageId.MSG_CPY_RBUSY_M_APL);
    }

    static {
        // Messages whose banner gets a COMPLETE button.
        MSG_TWOLINE_COMPLETE_BTN_LIST = new ArrayList<MessageId>();
        MSG_TWOLINE_COMPLETE_BTN_LIST.add(MessageId.MSG_CPY_ORG_SET);
        MSG_TWOLINE_COMPLETE_BTN_LIST.add(MessageId.MSG_CPY_ORG_SET_IDCARD_BACK);
        MSG_TWOLINE_COMPLETE_BTN_LIST.add(MessageId.MSG_CPY_ORG_SET_IDCARD_FRONT);
        MSG_TWOLINE_COMPLETE_BTN_LIST.add(MessageId.MSG_CPY_SADF_ORG_SET);
        MSG_TWOLINE_COMPLETE_BTN_LIST.add(MessageId.MSG_CPY_ORG_END_WAIT);
    }

    static {
        // The edit message gets the RESTORE and FINISH pair through setEditButton.
        MSG_TWOLINE_EDIT_BTN_LIST = new ArrayList<MessageId>();
        MSG_TWOLINE_EDIT_BTN_LIST.add(MessageId.MSG_CPY_EDIT);
    }

    static {
        // The default message gets a BACK button through setDefaultButton.
        MSG_TWOLINE_DEFAULT_BTN_LIST = new ArrayList<MessageId>();
        MSG_TWOLINE_DEFAULT_BTN_LIST.add(MessageId.MSG_CPY_DEFAULT);
    }

    /**
     * Second table. generateMessageFragment calls createTwoLineFragment on these entries, while
     * generateRemoteMessageFragment calls createDialogFragment on the same entries. That is why
     * entries with extra data override both methods and store identical event params in each.
     */
    private static final Map<MessageId, Object>              TWOLINE_TABLE;
    static {
        TWOLINE_TABLE = new HashMap<MessageId, Object>();
        // All-default entries: CopyResource text, with buttons only from the lists or a forced
        // button.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_MAG_MIN,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_MAG_MAX,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_DPX_REMOVE,
                new BuilderSet());

        // Back-number banner carrying the reset original count; the id is in the continue list, so
        // the banner gets a CONTINUE button.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_BACK_NUM,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);
                        CopyJobAttributeSet jobAttribute = null;
                        if (attribute instanceof CopyJobAttributeSet) {
                            jobAttribute = (CopyJobAttributeSet) attribute;
                        }

                        // Stays 0 without a job attribute set or scanning info, the same default
                        // as the sort-memory dialog.
                        int resetOriginalCount = 0;
                        if (jobAttribute != null) {
                            CopyJobScanningInfo scanninfInfo = (CopyJobScanningInfo) jobAttribute.get(CopyJobScanningInfo.class);
                            if (scanninfInfo != null) {
                                resetOriginalCount = scanninfInfo.getResetOriginalCount();
                            } else {
                                resetOriginalCount = 0;
                            }
                        }

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putInt("ADDITIONAL_INFO_INT_01", resetOriginalCount);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    // Two-line form used locally; it stores the same MESSAGE_ID and count as the
                    // dialog form, so one text builder serves both.
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);

                        CopyJobAttributeSet jobAttribute = null;
                        if (attribute instanceof CopyJobAttributeSet) {
                            jobAttribute = (CopyJobAttributeSet) attribute;
                        }

                        int resetOriginalCount = 0;
                        if (jobAttribute != null) {
                            CopyJobScanningInfo scanninfInfo = (CopyJobScanningInfo) jobAttribute.get(CopyJobScanningInfo.class);
                            if (scanninfInfo != null) {
                                resetOriginalCount = scanninfInfo.getResetOriginalCount();
                            } else {
                                resetOriginalCount = 0;
                            }
                        }

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putInt("ADDITIONAL_INFO_INT_01", resetOriginalCount);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        // Bundle.getInt gives 0 when the count was never stored.
                        final int resetOriginalCount = bundle.getInt("ADDITIONAL_INFO_INT_01");
                        String msg = super.createMessage(context, bundle);
                        return String.format(msg, String.valueOf(resetOriginalCount));
                    }
                }));

        TWOLINE_TABLE.put(MessageId.MSG_CPY_LARG_DPX_ORG_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_LONG_DPX_ORG_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_SIZE_DPX_ORG_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_TRAY_RESET,
                new BuilderSet());

        // Tray reset banner: the first TRAY_ID value goes into ADDITIONAL_INFO_STR_01, and the
        // text shows that tray's label.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_TRAY_RESET_NUM,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        // "" when no tray id is supplied.
                        String paperTray = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TRAY_ID));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", paperTray);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);
                        String paperTray = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TRAY_ID));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", paperTray);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        String msg = super.createMessage(context, bundle);
                        final String paperTray = bundle.getString("ADDITIONAL_INFO_STR_01");
                        // The tray string is resolved to a PaperTray, and the first id from
                        // CopyResource with 32 as its argument is the label put into the
                        // placeholder.
                        return String.format(msg, context.getResources().getString(
                                CopyResource.getAttributeResId(PaperTray.fromString(paperTray), 32)[0]));
                    }
                }));

        // Only the two-line form is overridden, so in the remote path the default dialog runs and
        // ADDITIONAL_INFO_STR_01 is never stored. The tray here comes from the job's printing
        // info, not from additionalInfo.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_TRAY_SET_CONFIRM,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);
                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        // May put null when no tray in use is known.
                        eventParams.putString("ADDITIONAL_INFO_STR_01", getTrayInUse(attribute));

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    // Reads the tray in use from a job attribute set and returns its value cast to
                    // String. It returns null when the attribute is another type or the printing
                    // info or tray is missing.
                    private String getTrayInUse(final Object attribute) {
                        String tray = null;
                        if (attribute instanceof CopyJobAttributeSet) {
                            CopyJobAttributeSet attributes = (CopyJobAttributeSet) attribute;
                            CopyJobPrintingInfo printingInfo = (CopyJobPrintingInfo) attributes.get(CopyJobPrintingInfo.class);
                            if (printingInfo != null) {
                                PaperTray trayInUse = printingInfo.getTrayInUse();
                                if (trayInUse != null) {
                                    tray = (String) trayInUse.getValue();
                                }
                            }
                        }
                        return tray;
                    }

                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {

                        String msg = super.createMessage(context, bundle);
                        // Read back from the bundle written by the two-line builder above.
                        String paperTray = bundle.getString("ADDITIONAL_INFO_STR_01");
                        return String.format(msg, context.getResources().getString(
                                CopyResource.getAttributeResId(PaperTray.fromString(paperTray), 32)[0]));

                    }
                }));

        // The staple, duplex and punch restriction messages that follow use default builders only.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_TRAY_BREAKDOWN,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_NO_SEL_PAPER,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_NO_SEL_POS,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_NO_SEL_SIZE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE_FORBID,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE_FORBID,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_NO_SEL_MIX_SIZE_PAPER,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_NO_SEL_DIFF_SIZE_PAPER,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_DPX_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_PUNCH_NO_SEL_PAPER,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_PUNCH_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_PUNCH_NO_SEL_SIZE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_PUNCH_NO_SEL_POS,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_DPX_NO_SEL_ALL_TRAY,
                new BuilderSet());

        // Finisher restriction banner. Three values are stored as one string list in a fixed
        // order: FIN_NO_SEL_FUNC, COPY_TRAY_FUNC, COPY_PAPER_TYPE. The text builder reads them
        // back by index, so the order must match.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_FINISHER_NO_SEL_TRAY,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        // Each value goes through getFirstValue, so missing entries become "" and
                        // the list always has three elements.
                        String finNoSel = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.FIN_NO_SEL_FUNC));
                        String copyTrayFunc = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.COPY_TRAY_FUNC));
                        String copyPaperType = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.COPY_PAPER_TYPE));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        ArrayList<String> strLs = new ArrayList<>();
                        strLs.add(finNoSel);
                        strLs.add(copyTrayFunc);
                        strLs.add(copyPaperType);
                        eventParams.putStringArrayList("ADDITIONAL_INFO_STR_ARRAY", strLs);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);

                        // Same three values, in the same order, for the banner form.
                        String finNoSel = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.FIN_NO_SEL_FUNC));
                        String copyTrayFunc = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.COPY_TRAY_FUNC));
                        String copyPaperType = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.COPY_PAPER_TYPE));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        ArrayList<String> strLs = new ArrayList<>();
                        strLs.add(finNoSel);
                        strLs.add(copyTrayFunc);
                        strLs.add(copyPaperType);
                        eventParams.putStringArrayList("ADDITIONAL_INFO_STR_ARRAY", strLs);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    // Supported paper kinds from the job settings, used to choose the paper-kind
                    // label; null when the application or holder is unavailable.
                    private List<PaperKind> getPaperKindList(final Context context) {

                        SmartCopyApplication app = (SmartCopyApplication) (context.getApplicationContext());
                        if (app != null) {
                            CopyJobSettingDataHolder jobSetting = (CopyJobSettingDataHolder) app.getJobSettingHolder();
                            if (jobSetting != null) {
                                return jobSetting.getSupportedPaperKindList();
                            }
                        }
                        return null;

                    }

                    // Configuration flag passed to the paper-kind lookup; false when the
                    // configuration holder is unavailable.
                    private boolean isDisplayTransparency(final Context context) {

                        SmartCopyApplication app = (SmartCopyApplication) (context.getApplicationContext());
                        if (app != null) {
                            CopyConfigurationDataHolder config = (CopyConfigurationDataHolder) app.getConfigurationDataHolder();
                            if (config != null) {
                                return config.isOhpDisplayChange();
                            }
                        }

                        return false;

                    }

                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        String msg = super.createMessage(context, bundle);
                        ArrayList<String> strLs = bundle.getStringArrayList("ADDITIONAL_INFO_STR_ARRAY");
                        // Indices 0 to 2 follow the order the fragment builders used when filling
                        // the list.
                        String finNoSel = strLs.get(0);
                        String copyTrayFunc = strLs.get(1);
                        String copyPaperType = strLs.get(2);

                        AdditionalInfo.FIN_NO_SEL_FUNC fin_no_sel_func = AdditionalInfo.fromString(
                                AdditionalInfo.FIN_NO_SEL_FUNC.class, finNoSel);
                        AdditionalInfo.COPY_TRAY_FUNC copy_tray_func = AdditionalInfo.fromString(
                                AdditionalInfo.COPY_TRAY_FUNC.class,
                                copyTrayFunc);

                        // An unmapped or unresolved finisher function leaves id null, and the bare
                        // template is returned unformatted.
                        Integer id = MSG_CPY_FINISHER_NO_SEL_TRAY.get(fin_no_sel_func);
                        if (id != null) {
                            List<PaperKind> paperKindList = getPaperKindList(context);
                            String msg1 = context.getResources().getString(id);
                            // The template takes two values: the tray-function label, then the
                            // paper-kind label chosen with the supported kinds and the
                            // transparency flag.
                            String msg2 = String.format(
                                    msg,
                                    context.getResources().getString(CopyResource.getAdditionalInfoResId(
                                            AdditionalInfo.COPY_TRAY_FUNC.class,
                                            copy_tray_func,
                                            16)),
                                    context.getResources().getString(CopyResource.getPaperKindResId(
                                            PaperKind.fromString(copyPaperType), paperKindList,
                                            isDisplayTransparency(context))));
                            // The result is the finisher line, a newline, then the formatted
                            // template.
                            msg = msg1 + "\n" + msg2;
                        }
                        return msg;
                    }

                }));

        // Size restriction banner. SIZE_NO_SEL_FUNC goes into the bundle, and the text builder may
        // swap the combine reason for the ID-card reason.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_SIZE_NO_SEL,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        String addInfo = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.SIZE_NO_SEL_FUNC));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", addInfo);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(messageId, additionalInfo, attribute);

                        String addInfo = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.SIZE_NO_SEL_FUNC));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", addInfo);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);
                        String addInfo = bundle.getString("ADDITIONAL_INFO_STR_01");
                        // equalsIgnoreCase ignores case and simply returns false for a null value.
                        if (AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_COMBINE.toString().equalsIgnoreCase(addInfo)) {
                            SmartCopyApplication app = (SmartCopyApplication) context.getApplicationContext();
                            CopyJobSettingDataHolder holder = (CopyJobSettingDataHolder) app.getJobSettingHolder();
                            if (holder != null) {
                                IDCardCopy item = (IDCardCopy) holder.getSelectedAttribute(IDCardCopy.class);
                                // The value is unboxed as Boolean; the swap happens only when
                                // ID-card copy is selected and true.
                                if (item != null && (Boolean) item.getValue()) {
                                    addInfo = AdditionalInfo.SIZE_NO_SEL_FUNC.SIZE_NO_IDCARD_COPIES.toString();
                                }
                            }
                        }

                        // The possibly swapped reason is resolved to its enum constant before the
                        // label lookup.
                        AdditionalInfo.SIZE_NO_SEL_FUNC size_no_sel_func = AdditionalInfo.fromString(AdditionalInfo.SIZE_NO_SEL_FUNC.class, addInfo);

                        return String.format(msg, context.getResources().getString(CopyResource.getAdditionalInfoResId(
                                AdditionalInfo.SIZE_NO_SEL_FUNC.class,
                                size_no_sel_func,
                                16)));
                    }
                }));

        // Lubricant-end banner: all TARGET_COLOR values are joined with commas, and the text
        // appends their translated names on a new line.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_LUBRICANT_END,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        List<String> target_color_ls = getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TARGET_COLOR);
                        // For example two colors arrive as a list of two and are stored as "x,y".
                        String target_color = joinListValue(target_color_ls);

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", target_color);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);

                        List<String> target_color_ls = getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TARGET_COLOR);
                        String target_color = joinListValue(target_color_ls);

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", target_color);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);
                        final String target_color = bundle.getString("ADDITIONAL_INFO_STR_01");

                        // Each comma-separated color is resolved to a TARGET_COLOR and translated
                        // through CopyResource.
                        String additionalInfo =
                                Util.transSplitString(target_color, ",", new Util.Translater() {
                                    @Override
                                    public String translate(final String value) {
                                        AdditionalInfo.TARGET_COLOR id =
                                                AdditionalInfo.fromString(AdditionalInfo.TARGET_COLOR.class, value);
                                        return context.getString(CopyResource.getAdditionalInfoResId(AdditionalInfo.TARGET_COLOR.class,
                                                id, 16));
                                    }
                                });

                        // Base template, newline, then the translated color list.
                        String newMsg = msg + "\n" + additionalInfo;
                        return newMsg;
                    }
                }));

        // Toner-end banner, built the same way as the lubricant-end entry: joined colors in the
        // bundle and translated names after a newline.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_TONER_END,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        List<String> target_color_ls = getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TARGET_COLOR);
                        String target_color = joinListValue(target_color_ls);

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", target_color);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);

                        List<String> target_color_ls = getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TARGET_COLOR);
                        String target_color = joinListValue(target_color_ls);

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", target_color);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);
                        final String target_color = bundle.getString("ADDITIONAL_INFO_STR_01");

                        // Same color translation as MSG_CPY_LUBRICANT_END.
                        String additionalInfo =
                                Util.transSplitString(target_color, ",", new Util.Translater() {
                                    @Override
                                    public String translate(final String value) {
                                        AdditionalInfo.TARGET_COLOR id =
                                                AdditionalInfo.fromString(AdditionalInfo.TARGET_COLOR.class, value);
                                        return context.getString(CopyResource.getAdditionalInfoResId(AdditionalInfo.TARGET_COLOR.class,
                                                id, 16));
                                    }
                                });

                        String newMsg = msg + "\n" + additionalInfo;
                        return newMsg;
                    }
                }));

        // Default builders only.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_DEV_UNIT_SET,
                new BuilderSet());

        // Development-unit-end banner, built the same way as the toner and lubricant entries.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_DEV_UNIT_END,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        List<String> target_color_ls = getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TARGET_COLOR);
                        String target_color = joinListValue(target_color_ls);

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", target_color);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);

                        List<String> target_color_ls = getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TARGET_COLOR);
                        String target_color = joinListValue(target_color_ls);

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", target_color);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);
                        final String target_color = bundle.getString("ADDITIONAL_INFO_STR_01");

                        // Same color translation as the toner-end entry.
                        String additionalInfo =
                                Util.transSplitString(target_color, ",", new Util.Translater() {
                                    @Override
                                    public String translate(final String value) {
                                        AdditionalInfo.TARGET_COLOR id =
                                                AdditionalInfo.fromString(AdditionalInfo.TARGET_COLOR.class, value);
                                        return context.getString(CopyResource.getAdditionalInfoResId(AdditionalInfo.TARGET_COLOR.class,
                                                id, 16));
                                    }
                                });

                        String newMsg = msg + "\n" + additionalInfo;
                        return newMsg;
                    }
                }));

        TWOLINE_TABLE.put(MessageId.MSG_CPY_1SID_TRAY_DPX_NO_SET,
                new BuilderSet());

        // Paper-set banner. ADDITIONAL_INFO_STR_01 holds the first tray id and
        // ADDITIONAL_INFO_STR_02 all COPY_PAPER_SIZE values joined with commas.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_PAPER_SET,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        String paperTray = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TRAY_ID));
                        String paperSize = joinListValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.COPY_PAPER_SIZE));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", paperTray);
                        eventParams.putString("ADDITIONAL_INFO_STR_02", paperSize);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);

                        String paperTray = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TRAY_ID));
                        String paperSize = joinListValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.COPY_PAPER_SIZE));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", paperTray);
                        eventParams.putString("ADDITIONAL_INFO_STR_02", paperSize);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {

                        // Used below to wrap the size list so it keeps its own direction inside
                        // text of the other direction.
                        BidiFormatter bidi = BidiFormatter.getInstance();

                        final String msg = super.createMessage(context, bundle);
                        final String paperTray = bundle.getString("ADDITIONAL_INFO_STR_01");
                        final String paperSize = bundle.getString("ADDITIONAL_INFO_STR_02");

                        final String copy_paper_size =
                                Util.transSplitString(paperSize, ",", new Util.Translater() {
                                    @Override
                                    public String translate(final String value) {
                                        // The destination is fetched for each size;
                                        // getPaperDestination returns "" when the application or
                                        // machine status is missing.
                                        final String destination = getPaperDestination(context);
                                        // The first id from PaperSizeMetaData for that size,
                                        // argument 16 and destination is the size label.
                                        return context.getResources().getString(
                                                PaperSizeMetaData.getPaperSizeResId(PaperSize.fromString(value),
                                                        16, destination)[0]);
                                    }
                                });

                        // The template takes the tray label first, then the wrapped size list.
                        return String.format(msg, context.getResources().getString(
                                CopyResource.getAttributeResId(PaperTray.fromString(paperTray), 32)[0]),
                                bidi.unicodeWrap(copy_paper_size));

                    }
                }));

        // Paper-end banner naming the first TRAY_ID.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_PAPER_END,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        String addInfo = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TRAY_ID));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", addInfo);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);

                        String addInfo = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TRAY_ID));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", addInfo);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);
                        String paperTray = bundle.getString("ADDITIONAL_INFO_STR_01");

                        // Same tray label lookup as the tray reset message, using 32.
                        return String.format(msg, context.getResources().getString(
                                CopyResource.getAttributeResId(PaperTray.fromString(paperTray), 32)[0]));
                    }
                }));

        // Default builders for the remaining cover, numbering and tray messages in this block.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_PAPER_END_ALL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_LCT_COVER_OPEN,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_INSERTER_COVER_OPEN,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_INSERTER_SIDE_COVER_OPEN,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_NUMBERING_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_COPY_PREVENT_NO_SEL_NO_CHAR,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_JIMON_NO_SEL_SIZE_OVER,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_MTRAY_PAPER_END,
                new BuilderSet());

        // Second-tray paper-end banner, built the same way as MSG_CPY_PAPER_END.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_TRAY2_PAPER_END,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        String paperTray = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TRAY_ID));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", paperTray);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);

                        String paperTray = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TRAY_ID));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", paperTray);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);
                        String paperTray = bundle.getString("ADDITIONAL_INFO_STR_01");

                        return String.format(msg, context.getResources().getString(
                                CopyResource.getAttributeResId(PaperTray.fromString(paperTray), 32)[0]));
                    }
                }));

        TWOLINE_TABLE.put(MessageId.MSG_CPY_AMS_DIRCT_CONFM,
                new BuilderSet());

        // Banner with the default construction, whose CONTINUE button comes from the continue
        // list.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_AMS_SIZE_UNKNOWN,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildTwoLineFragment(messageId, additionalInfo, attribute)
                                .build();
                    }
                }));

        // Blank-direction banner. The finisher function is stored, and its two-line pair from
        // MSG_CPY_AMS_BLANK_DIR replaces the whole text.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_AMS_BLANK_DIR,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        String addInfo = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.FIN_NO_SEL_FUNC));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", addInfo);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);
                        String addInfo = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.FIN_NO_SEL_FUNC));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", addInfo);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        // The raw Class here is why the result needs the explicit cast below.
                        Class enumClass = AdditionalInfo.FIN_NO_SEL_FUNC.class;
                        String key = "ADDITIONAL_INFO_STR_01";
                        String value = bundle.getString(key);
                        AdditionalInfo.FIN_NO_SEL_FUNC finNoSelFunc =
                                (AdditionalInfo.FIN_NO_SEL_FUNC) AdditionalInfo.fromString(enumClass, value);
                        // An unknown or null function gives null from the EnumMap and falls back
                        // to the CopyResource text.
                        int[] ids = MSG_CPY_AMS_BLANK_DIR.get(finNoSelFunc);
                        if (ids != null) {
                            return getSimpleString(context, ids);
                        } else {
                            return super.createMessage(context, bundle);
                        }
                    }
                }));

        // Banner with the default construction; its CONTINUE button comes from the continue list.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_AMS_BLANK,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {

                        return buildTwoLineFragment(messageId, additionalInfo, attribute)
                                .build();
                    }
                }));

        TWOLINE_TABLE.put(MessageId.MSG_CPY_AMS_NOT_COPY,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_APS_DIRCT_CONFM,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_APS_SIZE_CONFM,
                new BuilderSet());

        // Auto-paper-select banner: all COPY_PAPER_SIZE values are joined into
        // ADDITIONAL_INFO_STR_01, and the text appends the translated sizes on a new line.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_APS_PAPER_SET,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        String paperSize =
                                joinListValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.COPY_PAPER_SIZE));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", paperSize);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);

                        String paperSize =
                                joinListValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.COPY_PAPER_SIZE));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", paperSize);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {

                        final String msg = super.createMessage(context, bundle);
                        final String paperSize = bundle.getString("ADDITIONAL_INFO_STR_01");

                        // Size translation is the same as in MSG_CPY_PAPER_SET, without the bidi
                        // wrapping.
                        final String additionalInfo =
                                Util.transSplitString(paperSize, ",", new Util.Translater() {
                                    @Override
                                    public String translate(final String value) {
                                        final String destination = getPaperDestination(context);
                                        return context.getResources().getString(
                                                PaperSizeMetaData.getPaperSizeResId(PaperSize.fromString(value),
                                                        16, destination)[0]);
                                    }
                                });

                        String newMsg = msg + "\n" + additionalInfo;
                        return newMsg;
                    }
                }));

        // The fragment and the text use different sources for the same test. The banner drops its
        // button when additionalInfo has NEEDS_ORIGINALSIZE, while the text switches to the _1
        // string when the job settings report that an original size is needed.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_APS_SIZE_UNKNOWN,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        final TwoLineFragment.Builder builder = buildTwoLineFragment(messageId, additionalInfo, attribute);

                        if (isNeedOriginalSize(additionalInfo)) {
                            // Runs after buildTwoLineFragment has set the CONTINUE button from the
                            // continue list.
                            builder.clearButton();
                        }

                        return builder.build();
                    }

                    // A null map counts as not needed.
                    private boolean isNeedOriginalSize(final Map<String, List<String>> additionalInfo) {
                        return additionalInfo == null ? false : additionalInfo.containsKey(NEEDS_ORIGINALSIZE);
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        return isNeedOriginalSize(context) ?
                                context.getString(R.string.txid_copy_2line_msg_cpy_aps_size_unknown_1) :
                                super.createMessage(context, bundle);
                    }

                    // False when the context is null or its application context is not
                    // SmartCopyApplication.
                    private boolean isNeedOriginalSize(final Context context) {
                        boolean result = false;
                        if (context != null) {
                            final Context appcontext = context.getApplicationContext();
                            if (appcontext instanceof SmartCopyApplication) {
                                final SmartCopyApplication app = (SmartCopyApplication) appcontext;
                                final CopyJobSettingDataHolder jobSetting =
                                        (CopyJobSettingDataHolder) app.getJobSettingHolder();
                                result = jobSetting.isNeedOriginalSize();
                            }
                        }
                        return result;
                    }
                }));

        // Default builders for the in-use wait messages that follow.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_OVER,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_ORG_REMAIN,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_RSV_MEM_FULL_WAIT,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STPL_USED_WAIT,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FIN_USED_WAIT,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_TRAY_USED_WAIT,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_DPX_USED_WAIT,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_SCAN_USED_WAIT,
                new BuilderSet());

        // Banner with the default construction; its COMPLETE button comes from the complete list.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_ORG_SET,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildTwoLineFragment(messageId, additionalInfo, attribute)
                                .build();
                    }
                }));

        // Default construction, with COMPLETE from the complete list.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_ORG_SET_IDCARD_BACK,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildTwoLineFragment(messageId, additionalInfo, attribute)
                                .build();
                    }
                }));

        // Default construction, with COMPLETE from the complete list.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_ORG_SET_IDCARD_FRONT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildTwoLineFragment(messageId, additionalInfo, attribute)
                                .build();
                    }
                }));

        // Default construction, with COMPLETE from the complete list.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_SADF_ORG_SET,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildTwoLineFragment(messageId, additionalInfo, attribute)
                                .build();
                    }
                }));

        TWOLINE_TABLE.put(MessageId.MSG_CPY_SADF_SET,
                new BuilderSet());

        // Default construction, with COMPLETE from the complete list.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_ORG_END_WAIT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildTwoLineFragment(messageId, additionalInfo, attribute)
                                .build();
                    }
                }));

        TWOLINE_TABLE.put(MessageId.MSG_CPY_JOB_END_START,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_RBUSY_M_APL_NO_CONT,
                new BuilderSet());

        // Default construction with CONTINUE from the continue list. exceptMessage suppresses this
        // message when the job attributes hold another message to show.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_RBUSY_M_APL,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildTwoLineFragment(messageId, additionalInfo, attribute)
                                .build();
                    }
                }));

        TWOLINE_TABLE.put(MessageId.MSG_CPY_WAIT,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_MTRAY_RESET,
                new BuilderSet());

        // Rotate-sort banner carrying the joined COPY_PAPER_SIZE values.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_ROT_SORT_PSET,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute);

                        String paperSize =
                                joinListValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.COPY_PAPER_SIZE));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", paperSize);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }

                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        TwoLineFragment.Builder builder = buildTwoLineFragment(
                                messageId, additionalInfo, attribute);

                        String paperSize =
                                joinListValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.COPY_PAPER_SIZE));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", paperSize);

                        builder = builder.setEventParams(eventParams);

                        return builder.build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {

                        final String msg = super.createMessage(context, bundle);
                        final String paperSize = bundle.getString("ADDITIONAL_INFO_STR_01");

                        // Each size is translated as in MSG_CPY_APS_PAPER_SET.
                        final String additionalInfo =
                                Util.transSplitString(paperSize, ",", new Util.Translater() {
                                    @Override
                                    public String translate(final String value) {
                                        final String destination = getPaperDestination(context);
                                        return context.getResources().getString(
                                                PaperSizeMetaData.getPaperSizeResId(PaperSize.fromString(value),
                                                        16, destination)[0]);
                                    }
                                });

                        String newMsg = msg + "\n" + additionalInfo;
                        return newMsg;

                    }
                }));

        // Default builders for the rotate-sort, fold, staple and punch restriction messages that
        // follow.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_ROT_SORT_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_DPX_ROT_SORT_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_ROT_SORT_BANNED,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_SIZE_NO_CHENGE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_NO_SEL_PAPER,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_PAPER,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_OVER_FIN,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_USED_WAIT,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_MAGA_NO_SEL_PAPER,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_ORG_SPREAD_ADF_NOT_USE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_POSTER_ORG_DF_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_LONG_SIZE_NO_SEL_FUNC,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_IMAGE_NOT_PRINT,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_MTRAY_PAPER_REMOVE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_DPX_NO_SEL_TRAY,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_NO_SEL_SIZE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_STAPLE_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_STAPLE_NO_SEL_SIZE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_PLOC_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_PLOC_NO_SEL_SIZE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_PLOC_STPL_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_PLOC_STPL_NO_SEL_SIZE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_IMAGE_FOLD_STAPLE_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_IMAGE_FOLD_NO_SEL,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_NO_SEL_POS,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_NO_SEL_DIFF_SIZE_FORBID,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_AMS_BLANK_SIZE,
                new BuilderSet());
        TWOLINE_TABLE.put(MessageId.MSG_CPY_DPI_FOLD_NO_LS_PRINT,
                new BuilderSet());
        TWOLINE_TABLE.put(MessageId.MSG_CPY_FOLD_COPY_CANCEL_AFTER_PRINT,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_NO_SEL_FOLD_FUNCPAPER,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_DPX_NO_SET,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_STAPLE_NO_POS,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_PUNCH_NO_POS,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_FIN_L_USED_WAIT,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_NO_PAPER_EXIT,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_MTRAY_RESET_OVER,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_MTRAY_RESET_POSITION,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_ORG_REMOVE,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_PARTITION_NO_TRAY,
                new BuilderSet());

        TWOLINE_TABLE.put(MessageId.MSG_CPY_CNCT_PARTITION_SETTING_DIF,
                new BuilderSet());

        // Partition paper-end banner, which overrides only the overload that takes a UIManager,
        // the one generateMessageFragment uses for this id. Remote builds go through the default
        // dialog, so no tray is stored.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_PARTITION_PAPER_END,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo,
                            final UIManager uiManager)
                    {
                        final TwoLineFragment.Builder builder =
                                buildTwoLineFragment(messageId, additionalInfo, attribute);

                        String paperTray = null;
                        // Job settings are reached through the UIManager's application.
                        final CopyJobSettingDataHolder jobSettings = getJobSettingDataHolder(uiManager);
                        // Trays are scanned in enum declaration order; the first tray shown as a
                        // separation-sheet tray, always or in the current mode, wins. paperTray
                        // stays null when none matches.
                        for (PaperTray its : PaperTray.values()) {
                            if (jobSettings.isAllwaysShowSeparationSheetTray(its) ||
                                    jobSettings.isModeSelectedSeparationSheetTray(its)) {
                                paperTray = String.valueOf(its.getValue());
                                break;
                            }
                        }

                        final Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", paperTray);

                        return builder.setEventParams(eventParams).build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);
                        final String paperTray = bundle.getString("ADDITIONAL_INFO_STR_01");
                        // Uses 16 as the CopyResource argument, where the other tray labels use
                        // 32.
                        return String.format(msg, context.getResources().getString(
                                CopyResource.getAttributeResId(PaperTray.fromString(paperTray), 16)[0]));
                    }
                }));

        // Inserter restriction banner: COPY_TRAY_FUNC goes into STR_01 and INSERTER_NO_SEL_FUNC
        // into STR_02, and the template receives both labels in that order.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_NO_SEL_INSERTER,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {

                        final TwoLineFragment.Builder builder = buildTwoLineFragment(messageId, additionalInfo, attribute);

                        final String copyTrayFuncStr = getFirstValue(getAdditionalInfo(additionalInfo,
                                AdditionalInfo.ID.COPY_TRAY_FUNC));

                        final String inserterNoSelFuncStr = getFirstValue(getAdditionalInfo(additionalInfo,
                                AdditionalInfo.ID.INSERTER_NO_SEL_FUNC));

                        final Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", copyTrayFuncStr);
                        eventParams.putString("ADDITIONAL_INFO_STR_02", inserterNoSelFuncStr);

                        return builder.setEventParams(eventParams).build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        final String msg = super.createMessage(context, bundle);

                        final String copyTrayFuncStr = bundle.getString("ADDITIONAL_INFO_STR_01");
                        final String inserterNoSelFuncStr = bundle.getString("ADDITIONAL_INFO_STR_02");

                        final AdditionalInfo.COPY_TRAY_FUNC copyTrayFunc =
                                AdditionalInfo.fromString(
                                        AdditionalInfo.COPY_TRAY_FUNC.class,
                                        copyTrayFuncStr);

                        final AdditionalInfo.INSERTER_NO_SEL_FUNC inserterNoSelFunc =
                                AdditionalInfo.fromString(
                                        AdditionalInfo.INSERTER_NO_SEL_FUNC.class,
                                        inserterNoSelFuncStr);

                        // The first placeholder takes the tray-function label, the second the
                        // inserter-function label.
                        return String.format(
                                msg,
                                context.getResources().getString(CopyResource.getAdditionalInfoResId(
                                        AdditionalInfo.COPY_TRAY_FUNC.class,
                                        copyTrayFunc,
                                        16)),
                                context.getResources().getString(CopyResource.getAdditionalInfoResId(
                                        AdditionalInfo.INSERTER_NO_SEL_FUNC.class,
                                        inserterNoSelFunc,
                                        16)));
                    }
                }));

        // Edit banner; buildTwoLineFragment gives it the RESTORE and FINISH pair unless a forced
        // button takes precedence.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_EDIT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildTwoLineFragment(messageId, additionalInfo, attribute).build();
                    }
                }));

        // Default-mode banner with the BACK button from the default list.
        TWOLINE_TABLE.put(MessageId.MSG_CPY_DEFAULT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        return buildTwoLineFragment(messageId, additionalInfo, attribute).build();
                    }
                }));

    }

    /**
     * Third table: application-level dialogs built directly with BlueDialogFragment.Builder. Their
     * buttons do not depend on mIsDispButton, and their text is a fixed resource set on the
     * builder.
     */
    private static final Map<MessageId, Object>              ORIGINAL_TABLE;
    static {
        ORIGINAL_TABLE = new HashMap<MessageId, Object>();
        ORIGINAL_TABLE.put(MessageId.MSG_COPY_USED,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // Confirm hides the app. setOpenBuzzer receives 1, as in the other entries
                        // of this table.
                        final Fragment fragment = new BlueDialogFragment.Builder()
                                .setMessage(R.string.txid_scmn_d_003)
                                .setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                        CopyUIEventId.UIEVENT_CLICK_APP_HIDE, true)
                                .setOpenBuzzer(1)
                                .build();
                        // MESSAGE_ID goes into the built fragment's arguments, not into event
                        // params. A fragment without arguments raises NullPointerException rather
                        // than returning a dialog that cannot be identified.
                        final Bundle args = fragment.getArguments();
                        if (args == null) {
                            throw new NullPointerException("getArguments() is null.");
                        }
                        args.putString("MESSAGE_ID", messageId);
                        return fragment;
                    }
                }));

        ORIGINAL_TABLE.put(MessageId.MSG_INPUT_USER_CODE_INCORRECT,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // Restorable dialog whose confirm button sends the retry-input event, with
                        // false as the third argument.
                        final Fragment fragment = new BlueDialogFragment.Builder()
                                .setRestoreDialog(true)
                                .setMessage(R.string.txid_scmn_d_uncorrect_user_code)
                                .setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                        CopyUIEventId.UIEVENT_RETRY_USER_CODE_INPUT, false)
                                .setOpenBuzzer(1)
                                .build();
                        // Same arguments check and MESSAGE_ID placement as MSG_COPY_USED.
                        final Bundle args = fragment.getArguments();
                        if (args == null) {
                            throw new NullPointerException("getArguments() is null.");
                        }
                        args.putString("MESSAGE_ID", messageId);
                        return fragment;
                    }
                }));

        ORIGINAL_TABLE.put(MessageId.MSG_LOGIN_SUCCESS_BY_AUTH_DEVICE,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // Restorable confirmation with a confirm button that has no event and no
                        // buzzer.
                        return new BlueDialogFragment.Builder()
                                .setRestoreDialog(true)
                                .setMessage(R.string.txid_scmn_d_authenticated_by_device)
                                .setPositiveButton(ButtonIndication.CONFIRM.getMessageId(), null, true)
                                .build();
                    }
                }));

        ORIGINAL_TABLE.put(MessageId.MSG_CERTIFICATION_WARN_USERCODE,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // Confirm sends UIEVENT_AUTH_CHECK.
                        return new BlueDialogFragment.Builder()
                                .setRestoreDialog(true)
                                .setMessage(R.string.txid_scmn_d_certification_warn)
                                .setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                        CopyUIEventId.UIEVENT_AUTH_CHECK, true)
                                .setOpenBuzzer(1)
                                .build();
                    }
                }));

        ORIGINAL_TABLE.put(MessageId.MSG_CERTIFICATION_WARN_ADMIN_CONFIRM,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // MESSAGE_ID is set as event params here so that generateFeedbackTitle,
                        // which also searches this table, can find the feedback builder below.
                        final Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        return new BlueDialogFragment.Builder()
                                .setRestoreDialog(true)
                                .setMessage(R.string.txid_scmn_d_certification_warn_admin_confirm)
                                .setPositiveButton(ButtonIndication.CONFIRM.getMessageId(), null, true)
                                .setEventParams(eventParams)
                                .setCreateEvent(MessageUIEventId.UIEVENT_CREATE_DIALOG)
                                .setOpenBuzzer(1)
                                .build();
                    }
                }, new FeedbackBuilder() {
                    @Override
                    String createFeedbackTitle(final Context context, final Bundle bundle) {
                        // The feedback title names the logged-in user, or is empty when nobody is
                        // logged in.
                        return getFeedbackLoginUser(context);
                    }
                }));

        ORIGINAL_TABLE.put(MessageId.MSG_CERTIFICATION_WARN_CANNT_USE,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // Same event params and create event as the admin-confirm entry, but
                        // confirm hides the app.
                        final Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        final Fragment fragment = new BlueDialogFragment.Builder()
                                .setRestoreDialog(true)
                                .setMessage(R.string.txid_scmn_d_certification_warn)
                                .setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                        CopyUIEventId.UIEVENT_CLICK_APP_HIDE, true)
                                .setEventParams(eventParams)
                                .setCreateEvent(MessageUIEventId.UIEVENT_CREATE_DIALOG)
                                .setOpenBuzzer(1)
                                .build();
                        return fragment;
                    }
                }, new FeedbackBuilder() {
                    @Override
                    String createFeedbackTitle(final Context context, final Bundle bundle) {
                        // Same login-user feedback title as MSG_CERTIFICATION_WARN_ADMIN_CONFIRM.
                        return getFeedbackLoginUser(context);
                    }
                }));

        ORIGINAL_TABLE.put(MessageId.MSG_CONNECT_STATE_ERROR,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // Fixed message, and confirm hides the app.
                        return new BlueDialogFragment.Builder()
                                .setMessage(R.string.txid_scmn_d_001)
                                .setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                        CopyUIEventId.UIEVENT_CLICK_APP_HIDE, true)
                                .setOpenBuzzer(1)
                                .build();
                    }
                }));

        ORIGINAL_TABLE.put(MessageId.MSG_NOTIFY_FOREGROUND_APP_ACT_ERROR,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // Fixed message, and confirm hides the app.
                        return new BlueDialogFragment.Builder()
                                .setMessage(R.string.txid_scmn_d_notuse_application)
                                .setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                        CopyUIEventId.UIEVENT_CLICK_APP_HIDE, true)
                                .setOpenBuzzer(1)
                                .build();
                    }
                }));

        ORIGINAL_TABLE.put(MessageId.MSG_PROHIBIT_SELF_COPY,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // Logged each time this dialog is built.
                        Logger.i(TAG, "MessageId.MSG_PROHIBIT_SELF_COPY"); //$NON-NLS-1$
                        return new BlueDialogFragment.Builder()
                                .setMessage(R.string.txid_copy_dlg_msg_cpy_prohibit_self_copy)
                                .setPositiveButton(ButtonIndication.CONFIRM.getMessageId(),
                                        CopyUIEventId.UIEVENT_CLICK_APP_HIDE, true)
                                .setOpenBuzzer(1)
                                .build();
                    }
                }));

    }

    /**
     * Fourth table, for application-level banners. generateMessageFragment and generateMessageText
     * search it, but the remote builder and generateFeedbackTitle do not.
     */
    private static final Map<MessageId, Object>              ORIGINAL_TWOLINE_TABLE;
    static {
        ORIGINAL_TWOLINE_TABLE = new HashMap<MessageId, Object>();
        ORIGINAL_TWOLINE_TABLE.put(MessageId.MSG_SET_TRAY_PAPER_AUTO,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // A bare builder, so the list-based buttons and mForceBtn do not apply.
                        TwoLineFragment.Builder builder = new TwoLineFragment.Builder();
                        // The text is set on the builder directly, cut-tray or roll variant.
                        builder.setText((CopyResource.isSupportedCutTray() ? R.string.txid_copy_2line_msg_cpy_paper_end_all :
                                R.string.txid_copy_roll_2line_msg_cpy_paper_end_all));

                        // The params hold no MESSAGE_ID, so generateMessageText returns null for
                        // this banner's bundle; the text set above is what is shown.
                        Bundle eventParams = new Bundle();
                        builder.setEventParams(eventParams).setCreateEvent(MessageUIEventId.UIEVENT_CREATE_TWOLINE);

                        return builder.build();
                    }
                }));

        ORIGINAL_TWOLINE_TABLE.put(MessageId.MSG_SET_TRAY_PAPER,
                new BuilderSet(new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // A bare builder with no buttons; the text comes later from the message
                        // builder below.
                        TwoLineFragment.Builder builder = new TwoLineFragment.Builder();

                        String addInfo = getFirstValue(getAdditionalInfo(additionalInfo, AdditionalInfo.ID.TRAY_ID));

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", addInfo);

                        return builder.setEventParams(eventParams).setCreateEvent(MessageUIEventId.UIEVENT_CREATE_TWOLINE).build();
                    }
                }, new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        // Two resources joined by a newline form the template; its placeholder
                        // then receives the tray label.
                        String msg = getSimpleString(
                                context,
                                new int[] {
                                        (CopyResource.isSupportedCutTray() ? R.string.txid_copy_2line_msg_cpy_paper_end :
                                                R.string.txid_copy_roll_2line_msg_cpy_paper_end),
                                        R.string.txid_copy_variablestring_1parameter });
                        String paperTray = bundle.getString("ADDITIONAL_INFO_STR_01");

                        return String.format(
                                msg,
                                context.getResources().getString(
                                        CopyResource.getAttributeResId(
                                                PaperTray.fromString(paperTray),
                                                32)[0]));
                    }
                }));

        // Default builders only.
        ORIGINAL_TWOLINE_TABLE.put(MessageId.MSG_CPY_MTRAY_SIZE_SET_NORM,
                new BuilderSet());

        ORIGINAL_TWOLINE_TABLE.put(MessageId.MSG_CPY_TANDEM_MOVE,
                new BuilderSet());

    }

    /**
     * Builders for messages shown on copy exceptions, keyed by exception tag.
     */
    private static final Map<String, Object> ERROR_MESSAGE_TABLE;
    static {
        // Keyed by the TAG_COPY_* strings rather than MessageId. Each tag is also passed as
        // messageId, so it becomes the MESSAGE_ID that setErrorMessageText reads.
        ERROR_MESSAGE_TABLE = new HashMap<>();
        // Attribute-exception banner: the exception's unsupported attributes string travels in
        // ADDITIONAL_INFO_STR_01.
        ERROR_MESSAGE_TABLE.put(TAG_COPY_ATTRIBUTE_EXCEPTION, new BuilderSet(
                new FragmentBuilder() {
                    @Override
                    Fragment createTwoLineFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        // The tag is not among the button lists, so only mForceBtn, which is null
                        // here, could add a button.
                        TwoLineFragment.Builder twoLine = buildTwoLineFragment(messageId, additionalInfo,
                                attribute);
                        CopyAttributeException attributes = null;
                        if (attribute instanceof CopyAttributeException) {
                            attributes = (CopyAttributeException) attribute;
                        }
                        // Stays null when the attribute is not a CopyAttributeException.
                        String unsupported = null;
                        if (attributes != null) {
                            unsupported = attributes.getUnsupportedAttributes();
                        }

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        eventParams.putString("ADDITIONAL_INFO_STR_01", unsupported);
                        // The error-message create event is set after the two-line create event
                        // from buildTwoLineFragment.
                        return twoLine.setEventParams(eventParams)
                                .setCreateEvent(MessageUIEventId.UIEVENT_CREATE_ERROR_MESSAGE)
                                .build();
                    }
                },
                new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        String unsupported = bundle.getString("ADDITIONAL_INFO_STR_01");
                        String msg =
                                context.getResources().getString(R.string.txid_copy_2line_msg_cpy_same_no_sel);
                        // Without unsupported attributes the text is only the base line.
                        if (unsupported != null) {
                            // The attributes string is split on "_", and each part is translated
                            // through CopyResource.getJobSettingResId with 16.
                            String addinfomsg = Util.transSplitString(unsupported,
                                    "_", new Util.Translater() {
                                        @Override
                                        public String translate(final String value) {
                                            return context.getResources().getString(
                                                    CopyResource.getJobSettingResId(value, 16));
                                        }
                                    });
                            // Base line, newline, then the translated attribute names.
                            msg += "\n" + addinfomsg;
                        }

                        return msg;
                    }
                }));

        // Access-exception dialog with a CONFIRM button. When additionalInfo carries
        // ONE_SHOT_STATE, its first value is copied into the event params.
        ERROR_MESSAGE_TABLE.put(TAG_COPY_ACCESS_EXCEPTION, new BuilderSet(
                new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        final BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.CONFIRM);

                        final Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        //Setting OneShot
                        if (additionalInfo != null) {
                            final List<String> list = additionalInfo
                                    .get("ONE_SHOT_STATE");
                            // A missing or empty state list leaves the key out, which the text
                            // builder treats like NONE.
                            if (list != null && !list.isEmpty()) {
                                eventParams.putString("ONE_SHOT_STATE", list.get(0));
                            }
                        }
                        return builder.setEventParams(eventParams)
                                .setCreateEvent(MessageUIEventId.UIEVENT_CREATE_ERROR_MESSAGE)
                                .build();
                    }
                },
                new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        String msg = null;
                        // Any state other than NONE shows the certification warning; for example
                        // NONE or a missing key gives the reset text instead.
                        if ((msg = bundle.getString("ONE_SHOT_STATE")) != null
                                && !CopyAuthSettingDataHolder.OneShotState.NONE.toString().equals(msg)) {
                            msg = context.getResources().getString(R.string.txid_scmn_d_certification_warn);
                        } else {
                            msg = context.getResources().getString(R.string.txid_copy_startreservedlg_reseted);
                        }
                        return msg;
                    }
                }));

        // Generic copy-exception dialog: one CONFIRM button and a fixed text.
        ERROR_MESSAGE_TABLE.put(TAG_COPY_EXCEPTION, new BuilderSet(
                new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.CONFIRM);

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        return builder.setEventParams(eventParams)
                                .setCreateEvent(MessageUIEventId.UIEVENT_CREATE_ERROR_MESSAGE).build();
                    }
                },
                new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        return context.getResources().getString(R.string.txid_scmn_d_009);
                    }
                }));

        // Error-exception dialog: CONTINUE_STAMP_COLOR_CHANGE is positive and PRINTINGCANCEL
        // negative, with buzzer and auto reset set on the builder.
        ERROR_MESSAGE_TABLE.put(TAG_COPY_ERROR_EXCEPTION, new BuilderSet(
                new FragmentBuilder() {
                    @Override
                    Fragment createDialogFragment(final String messageId,
                            final Object attribute,
                            final Map<String, List<String>> additionalInfo) {
                        BlueDialogFragment.Builder builder = buildBlueDialog(messageId, additionalInfo, attribute,
                                ButtonIndication.CONTINUE_STAMP_COLOR_CHANGE, ButtonIndication.PRINTINGCANCEL)
                                .setOpenBuzzer(1)
                                .setAutoReset(true, true);

                        Bundle eventParams = new Bundle();
                        eventParams.putString("MESSAGE_ID", messageId);
                        return builder.setEventParams(eventParams)
                                .setCreateEvent(MessageUIEventId.UIEVENT_CREATE_ERROR_MESSAGE).build();
                    }
                },
                new MessageBuilder() {
                    @Override
                    String createMessage(final Context context, final Bundle bundle) {
                        // A fixed text with no bundle values.
                        return context.getResources().getString(R.string.txid_copy_dlg_msg_cpy_stamp_color_error);
                    }
                }));
    }

    /**
     * Local entry point with no forced two-line button.
     */
    public static Fragment generateMessageFragment(final SmartCopyFragment copyFragment, final Object attribute, final String messageId,
            final Map<String, List<String>> additionalInfo) {
        return generateMessageFragment(copyFragment, attribute, messageId, additionalInfo, null);
    }

    /**
     * Normalizes the id through exceptMessage, then uses the first table whose entry has a
     * fragment builder: DIALOG, TWOLINE, ORIGINAL, then ORIGINAL_TWOLINE. Returns null when the
     * message is suppressed or in no table.
     */
    public static Fragment generateMessageFragment(final SmartCopyFragment copyFragment, final Object attribute, final String messageId,
            final Map<String, List<String>> additionalInfo, final ButtonIndication forceBtn) {
        Fragment fragment = null;
        // Needed only for the partition paper-end banner below; a null copyFragment fails here
        // before any lookup.
        final UIManager uiManager = copyFragment.getUIManager();

        Logger.i(TAG, "MessageCreator : " + messageId + " : " + forceBtn); //$NON-NLS-1$ //$NON-NLS-2$
        // The returned string may differ from messageId; it is the id passed on to the builders.
        String s = exceptMessage(messageId, copyFragment, attribute);
        if (s == null) {
            return fragment;
        }

        // Resolved again from the rewritten string, which is always a MessageId name or null.
        MessageId id = MessageId.fromString(s);

        BuilderSet builderSet = null;
        FragmentBuilder fragbuilder = null;
        // The cast requires every DIALOG_TABLE builder to return a DialogFragment.
        if ((builderSet = (BuilderSet) DIALOG_TABLE.get(id)) != null &&
                (fragbuilder = builderSet.getFragmentBuilder()) != null) {
            fragment = (DialogFragment) fragbuilder.createDialogFragment(s, attribute, additionalInfo);

        } else if ((builderSet = (BuilderSet) TWOLINE_TABLE.get(id)) != null &&
                (fragbuilder = builderSet.getFragmentBuilder()) != null) {
            // The forced button applies only during this one createTwoLineFragment call.
            mForceBtn = forceBtn;
            // Only this id needs the UIManager overload.
            if (!MessageId.MSG_CPY_PARTITION_PAPER_END.equals(id)) {
                fragment = fragbuilder.createTwoLineFragment(s, attribute, additionalInfo);
            } else {
                fragment = fragbuilder.createTwoLineFragment(s, attribute, additionalInfo, uiManager);
            }
            // Cleared so that later builds fall back to list-based buttons.
            mForceBtn = null;

        } else if ((builderSet = (BuilderSet) ORIGINAL_TABLE.get(id)) != null &&
                (fragbuilder = builderSet.getFragmentBuilder()) != null) {
            fragment = (DialogFragment) fragbuilder.createDialogFragment(s, attribute, additionalInfo);

        } else if ((builderSet = (BuilderSet) ORIGINAL_TWOLINE_TABLE.get(id)) != null &&
                (fragbuilder = builderSet.getFragmentBuilder()) != null) {
            // mForceBtn is not set on this path, so forceBtn has no effect on ORIGINAL_TWOLINE
            // entries.
            fragment = fragbuilder.createTwoLineFragment(s, attribute, additionalInfo);
        }

        return fragment;
    }

    /**
     * Remote variant that always builds dialogs, including createDialogFragment on TWOLINE
     * entries. Interactive ids are swapped for the general remote error first, and
     * ORIGINAL_TWOLINE_TABLE is not searched.
     */
    public static Fragment generateRemoteMessageFragment(final String messageType, final SmartCopyFragment copyFragment,
                                                         final Object attribute, final String messageId,
                                                         final Map<String, List<String>> additionalInfo) {
        DialogFragment fragment = null;

        Logger.i(TAG, "MessageCreator Remote : " + messageId); //$NON-NLS-1$

        String s = exceptMessage(messageId, copyFragment, attribute);
        if (s == null) {
            return fragment;
        }

        // Replaces the listed interactive messages with MSG_REMOTE_GENERAL_ERROR, whose dialog has
        // a single confirm button.
        s = changeRemoteGeneralMessage(s, attribute);
        MessageId id = MessageId.fromString(s);

        BuilderSet builderSet = null;
        FragmentBuilder fragbuilder = null;
        if ((builderSet = (BuilderSet) DIALOG_TABLE.get(id)) != null &&
                (fragbuilder = builderSet.getFragmentBuilder()) != null) {
            // With the flag false, buildBlueDialog adds no buttons; it is restored after the call
            // so local builds get buttons again.
            mIsDispButton = false;
            fragment = (DialogFragment) fragbuilder.createDialogFragment(s, attribute, additionalInfo);
            mIsDispButton = true;

        } else if ((builderSet = (BuilderSet) TWOLINE_TABLE.get(id)) != null &&
                (fragbuilder = builderSet.getFragmentBuilder()) != null) {
            mIsDispButton = false;
            // TWOLINE entries must also return a DialogFragment from createDialogFragment for this
            // cast.
            fragment = (DialogFragment) fragbuilder.createDialogFragment(s, attribute, additionalInfo);
            mIsDispButton = true;

        } else if ((builderSet = (BuilderSet) ORIGINAL_TABLE.get(id)) != null &&
                (fragbuilder = builderSet.getFragmentBuilder()) != null) {
            mIsDispButton = false;
            fragment = (DialogFragment) fragbuilder.createDialogFragment(s, attribute, additionalInfo);
            mIsDispButton = true;
        }

        return fragment;
    }

    /**
     * Rebuilds display text from a fragment's event bundle. Returns null when the bundle or its
     * MESSAGE_ID is missing or the id is in no table.
     */
    public static String generateMessageText(final Context context, final Bundle bundle) {

        String messageId = null;
        if (bundle != null) {
            messageId = bundle.getString("MESSAGE_ID");
        }

        if (messageId == null) {
            Logger.i(TAG, "Invalid : bundle is not contains messageid");
            return null;
        }

        // A null MessageId is a valid HashMap key, so the lookups below just miss.
        MessageId id = MessageId.fromString(messageId);

        String message = null;
        // Tables are tried in the same order as generateMessageFragment. Default message builders
        // return "" rather than null, so the first table holding the id decides.
        if ((message = createMessageStr((BuilderSet) DIALOG_TABLE.get(id), context, bundle)) != null ||
                (message = createMessageStr((BuilderSet) TWOLINE_TABLE.get(id), context, bundle)) != null ||
                (message = createMessageStr((BuilderSet) ORIGINAL_TABLE.get(id), context, bundle)) != null ||
                (message = createMessageStr((BuilderSet) ORIGINAL_TWOLINE_TABLE.get(id), context, bundle)) != null) {
            return message;
        }

        Logger.i(TAG, "Invalid : map is not contains messageid"); //$NON-NLS-1$
        return null;
    }

    /**
     * Null only when the set or its message builder is missing, which tells the caller to try the
     * next table.
     */
    private static String createMessageStr(final BuilderSet builderSet, final Context context, final Bundle bundle) {
        MessageBuilder msgbuilder = null;
        if (builderSet != null &&
                (msgbuilder = builderSet.getMessageBuilder()) != null) {
            return msgbuilder.createMessage(context, bundle);
        }
        return null;
    }

    /**
     * Like generateMessageText but for the feedback title: "" when the id is missing or not found.
     * A found entry with the default FeedbackBuilder returns null. ORIGINAL_TWOLINE_TABLE is not
     * searched.
     */
    public static String generateFeedbackTitle(final Context context, final Bundle bundle) {
        String messageId = null;
        if (bundle != null) {
            messageId = bundle.getString("MESSAGE_ID");
        }

        if (messageId == null) {
            Logger.i(TAG, "Invalid : bundle is not contains messageid");
            return "";
        }

        MessageId id = MessageId.fromString(messageId);

        BuilderSet builderSet = null;
        FeedbackBuilder feedbackbuilder = null;
        if ((builderSet = (BuilderSet) DIALOG_TABLE.get(id)) != null &&
                (feedbackbuilder = builderSet.getFeedbackBuilder()) != null) {
            return feedbackbuilder.createFeedbackTitle(context, bundle);
        }
        else if ((builderSet = (BuilderSet) TWOLINE_TABLE.get(id)) != null &&
                (feedbackbuilder = builderSet.getFeedbackBuilder()) != null) {
            return feedbackbuilder.createFeedbackTitle(context, bundle);

        } else if ((builderSet = (BuilderSet) ORIGINAL_TABLE.get(id)) != null &&
                (feedbackbuilder = builderSet.getFeedbackBuilder()) != null) {
            return feedbackbuilder.createFeedbackTitle(context, bundle);
        }

        Logger.i(TAG, "Invalid : map is not contains messageid"); //$NON-NLS-1$
        return "";
    }

    /**
     * Normalizes an incoming id before any table lookup. Returns null to suppress the message,
     * another id to show instead, or the input unchanged; unknown ids give null.
     */
    private static String exceptMessage(final String messageId, final SmartCopyFragment copyFragment, final Object attribute) {

        MessageId id = MessageId.fromString(messageId);
        if (id == null) {
            return null;
        }

        switch (id) {
            case MSG_CPY_COPY_JOB_STOP_CHG:
                // The change variant is shown with the plain job-stop dialog.
                return MessageId.MSG_CPY_COPY_JOB_STOP.toString();

            case MSG_CPY_CERTIFICATION_ONESHOT:
                // A stop requested by the user is shown as the job stop message
                if (attribute != null && attribute instanceof CopyJobAttributeSet) {
                    CopyJobAttributeSet attributes = (CopyJobAttributeSet) attribute;
                    CopyJobStateReasons reasons = (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
                    if (reasons != null) {
                        for (CopyJobStateReason reason : reasons) {
                            // Any USER_REQUEST reason maps the one-shot message to the job-stop
                            // dialog; otherwise the one-shot id is kept.
                            if (CopyJobStateReason.USER_REQUEST.equals(reason)) {
                                return MessageId.MSG_CPY_COPY_JOB_STOP.toString();
                            }
                        }
                    }
                }
                break;

            case MSG_CPY_RBUSY_M_APL:
                // Suppressed when the job attributes name another displayable message or a reason
                // that isMessageTarget accepts.
                if (attribute instanceof CopyJobAttributeSet &&
                        hasOtherMessage((CopyJobAttributeSet) attribute, copyFragment,
                                MessageId.MSG_CPY_RBUSY_M_APL)) {
                    return null;
                }
                break;

            default:
                break;
        }
        // Returns the original string, not the enum's name.
        return messageId;
    }

    private static SmartCopyApplication getApplication(final UIManager uiManager) {
        return (SmartCopyApplication) uiManager.getSmartAppApplication();
    }

    /**
     * Assumes the UIManager's application is SmartCopyApplication.
     */
    private static CopyJobSettingDataHolder getJobSettingDataHolder(final UIManager uiManager) {
        final SmartCopyApplication app = getApplication(uiManager);
        return (CopyJobSettingDataHolder) app.getJobSettingHolder();
    }

    /**
     * Button priority: continue list, complete list, then mForceBtn; only when none applies are
     * the edit and default lists checked. For example MSG_CPY_EDIT with a forced button gets that
     * single button instead of RESTORE and FINISH. Every banner gets MESSAGE_ID and the two-line
     * create event.
     */
    private static final TwoLineFragment.Builder buildTwoLineFragment(final String messageId,
            final Map<String, List<String>> additionalInfo,
            final Object attribute) {
        TwoLineFragment.Builder twoLine = new TwoLineFragment.Builder();

        MessageId id = MessageId.fromString(messageId);
        // Ids that do not resolve, such as the error tags, get no buttons.
        if (id != null) {
            ButtonIndication bi = null;
            if (MSG_TWOLINE_CONTINUE_BTN_LIST.contains(id)) {
                bi = ButtonIndication.CONTINUE;
            } else if (MSG_TWOLINE_COMPLETE_BTN_LIST.contains(id)) {
                bi = ButtonIndication.COMPLETE;
            } else if (mForceBtn != null) {
                bi = mForceBtn;
            }

            if (bi != null) {
                // Banners take the indication's two-line label, not its dialog label.
                twoLine = twoLine.setButton(bi.getTwoLineMessageId(), bi.getEventId(),
                        true);
            } else if (MSG_TWOLINE_EDIT_BTN_LIST.contains(id)) {
                bi = ButtonIndication.RESTORE;
                ButtonIndication bi2 = ButtonIndication.FINISH;
                twoLine = twoLine.setEditButton(bi.getTwoLineMessageId(), bi.getEventId(),
                        bi2.getTwoLineMessageId(), bi2.getEventId(),
                        true);
            } else if (MSG_TWOLINE_DEFAULT_BTN_LIST.contains(id)) {
                bi = ButtonIndication.BACK;
                twoLine = twoLine.setDefaultButton(bi.getTwoLineMessageId(), bi.getEventId(),
                        true);
            }
        }

        // MESSAGE_ID lets generateMessageText find the text builder later.
        Bundle eventParams = new Bundle();
        eventParams.putString("MESSAGE_ID", messageId);

        return twoLine.setEventParams(eventParams).setCreateEvent(MessageUIEventId.UIEVENT_CREATE_TWOLINE);
    }

    /**
     * New dialog builder with optional buttons. They are added only while mIsDispButton is true,
     * and each is placed by setButton according to its kind.
     */
    private static final BlueDialogFragment.Builder buildBlueDialog(final String messageId,
            final Map<String, List<String>> additionalInfo,
            final Object attribute,
            final ButtonIndication... biArray) {
        BlueDialogFragment.Builder blueDialog = new BlueDialogFragment.Builder();

        if (mIsDispButton) {
            for (ButtonIndication bi : biArray) {
                blueDialog = setButton(blueDialog, bi);
            }
        }

        Bundle eventParams = new Bundle();
        eventParams.putString("MESSAGE_ID", messageId);

        return blueDialog.setEventParams(eventParams)
                .setCreateEvent(MessageUIEventId.UIEVENT_CREATE_DIALOG);
    }

    /**
     * Loads each resource and joins them with "\n", then turns every "_$_" into a newline. For
     * example resources "A" and "B_$_C" give "A\nB\nC"; an empty array gives "".
     */
    private static final String getSimpleString(final Context context, final int[] resIds) {
        String msg = "";
        int count = 0;
        for (int resId : resIds) {
            if (count != 0) {
                msg += "\n";
            }
            msg += context.getResources().getString(resId);
            ++count;
        }
        msg = msg.replace("_$_", "\n");
        return msg;
    }

    /**
     * Positive kinds go to the positive slot, DETAIL to neutral and the cancel-like kinds to
     * negative. Any other indication leaves the builder unchanged.
     */
    private static final BlueDialogFragment.Builder setButton(final BlueDialogFragment.Builder blueDialog,
            final ButtonIndication bi) {
        BlueDialogFragment.Builder dialog = blueDialog;
        switch (bi) {
            case CONFIRM:
            case CONTINUE:
            case CONTINUE_STAMP_COLOR_CHANGE:
            case PRINTING:
            case PAPERLOADED:
            case COMPLETE:
            case OK:
                dialog = blueDialog.setPositiveButton(bi.getMessageId(), bi.getEventId(), true);
                break;
            case DETAIL:
                dialog = blueDialog.setNeutralButton(bi.getMessageId(), bi.getEventId(), true);
                break;
            case PRINTINGCANCEL:
            case MEMORYCLEAR:
            case JOBRESET:
                dialog = blueDialog.setNegativeButton(bi.getMessageId(), bi.getEventId(),
                        true);
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * The key is the enum name lower-cased with Locale.ENGLISH, so the device locale cannot change
     * the result; for example TRAY_ID becomes "tray_id". A null map gives null.
     */
    private static final List<String> getAdditionalInfo(final Map<String, List<String>> additionalInfo, final AdditionalInfo.ID id) {
        return additionalInfo == null ? null : additionalInfo.get(id.name().toLowerCase(Locale.ENGLISH));
    }

    /**
     * Only the first element counts; a null, empty or blank-first list gives "".
     */
    private static String getFirstValue(final List<String> list) {
        return ((list == null) || (list.size() <= 0)) ? "" :
                TextUtils.isEmpty(list.get(0)) ? "" : list.get(0);
    }

    /**
     * For example ["a","b"] gives "a,b"; a null or empty list gives "".
     */
    private static String joinListValue(final List<String> list) {
        return ((list == null) || (list.size() <= 0)) ? ""
                : TextUtils.join(",", list);
    }

    /**
     * True when a status detail names a MessageId other than the given one that is in DIALOG_TABLE
     * or TWOLINE_TABLE, or when any job state reason passes isMessageTarget.
     */
    private static boolean hasOtherMessage(final CopyJobAttributeSet attributes, final SmartCopyFragment copyFragment,
            final MessageId messageId) {

        CopyStatusDetails details = (CopyStatusDetails) attributes.get(CopyStatusDetails.class);
        if (details != null) {
            for (StatusDetail detail : details) {
                MessageId id = MessageId.fromString(detail.getMessage());
                // Details whose message is not a MessageId are skipped.
                if (id != null && id != messageId &&
                        (DIALOG_TABLE.keySet().contains(id) || TWOLINE_TABLE.keySet().contains(id))) {
                    return true;
                }
            }
        }

        CopyJobStateReasons reasons = (CopyJobStateReasons) attributes.get(CopyJobStateReasons.class);
        if (reasons != null) {
            for (CopyJobStateReason reason : reasons) {
                if (isMessageTarget(reason, attributes)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for the four listed reasons, and for WAIT_FOR_CONFIRM only when the job is
     * PROCESSING_STOPPED at REPORT level; every other reason gives false.
     */
    public static boolean isMessageTarget(final CopyJobStateReason reason, final CopyJobAttributeSet attributes) {
        boolean result = true;
        switch (reason) {
            case RESOURCES_ARE_NOT_READY:
            case ORIGINAL_SET_ERROR:
            case PRINT_VOLUME_LIMIT:
            case WAIT_FOR_NEXT_ORIGINAL:
                break;
            case WAIT_FOR_CONFIRM:
                CopyJobState state = (CopyJobState) attributes.get(CopyJobState.class);
                OccuredErrorLevel level = (OccuredErrorLevel) attributes.get(OccuredErrorLevel.class);
                // When this test fails, control falls through to the default branch and the result
                // becomes false.
                if (CopyJobState.PROCESSING_STOPPED.equals(state) &&
                        OccuredErrorLevel.REPORT.equals(level)) {
                    break;
                }
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Maps interactive messages, which cannot be answered remotely, to MSG_REMOTE_GENERAL_ERROR;
     * all other ids pass through. A name that is not a MessageId gives null.
     */
    private static String changeRemoteGeneralMessage(final String messageId, final Object attribute) {

        MessageId id = MessageId.fromString(messageId);
        if (id == null) {
            return null;
        }

        switch (id) {
            case MSG_CPY_CAN_DETAIL_TONER_END:
            case MSG_CPY_SADDLE_STAPLE_OVER:
            case MSG_CPY_COPY_MEM_FULL:
            case MSG_CPY_COPY_MEM_FULL_OUTPUT:
            case MSG_CPY_COPY_SORT_MEM_FULL:
            case MSG_CPY_COPY_SORT_MEM_FULL_OUTPUT:
            case MSG_CPY_STPL_USED:
            case MSG_CPY_FIN_USED:
            case MSG_CPY_TRAY_USED:
            case MSG_CPY_DPX_USED:
            case MSG_CPY_MTRAY_PAPER_CHECK:
            case MSG_CPY_RBUSY_O_APL:
            case MSG_CPY_MTRAY_UNMATCH_PAPER:
            case MSG_CPY_MTRAY_UNMATCH_PAPER_JOB_STOP:
            case MSG_CPY_OVERLAP_JAM_JOB_STOP:
            case MSG_CPY_OVERLAP_THICK_JOB_STOP:
            case MSG_CPY_FOLD_USED:
                return MessageId.MSG_REMOTE_GENERAL_ERROR.toString();
            default:
                break;

        }
        return messageId;
    }

    /**
     * Paper-size type from the machine status, used to pick size labels; "" when the application
     * or machine status is missing.
     */
    private static String getPaperDestination(final Context context) {
        final SmartCopyApplication app = (SmartCopyApplication) (context.getApplicationContext());
        if (app == null) {
            return "";
        }

        final MachineStatus machine = app.getMachineStatus();
        if (machine == null) {
            return "";
        }

        return machine.getPaperSizeType();
    }

    /**
     * Casts the context itself, not its application context, so callers must pass the
     * SmartCopyApplication. Gives "" when nobody is logged in, otherwise the login prefix followed
     * by the user name when there is one.
     */
    private static String getFeedbackLoginUser(final Context context) {
        final SmartCopyApplication app = (SmartCopyApplication) context;
        final CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
        if (!authSetting.isLoginState()) {
            Logger.i(TAG, "Not display login user, because not login");
            return "";
        }

        final StringBuffer buf = new StringBuffer();
        buf.append(context.getResources().getString(R.string.txid_scmn_d_dlgfeedbacktitle_login));
        final String username = getLoginUserName(context);
        if (username != null) {
            buf.append(username);
        }
        return buf.toString();
    }

    /**
     * A restrict role name that maps to a RESTRICT_ROLE_NAME constant is shown as its translated
     * label; otherwise the login user name from the auth settings is used.
     */
    private static String getLoginUserName(final Context context) {
        String name = null;
        final SmartCopyApplication app = (SmartCopyApplication) (context);
        final CopyAuthSettingDataHolder authSetting = (CopyAuthSettingDataHolder) app.getAuthSettingDataHolder();
        final String rolename = authSetting.getRestrictRoleName();
        final AdditionalInfo.RESTRICT_ROLE_NAME role = AdditionalInfo.fromString(AdditionalInfo.RESTRICT_ROLE_NAME.class, rolename);
        if (role != null) {
            final int resId = CopyResource.getAdditionalInfoResId(AdditionalInfo.RESTRICT_ROLE_NAME.class, role, 16);
            name = context.getResources().getString(resId);
        } else {
            name = authSetting.getLoginUserName();
        }
        return name;
    }

    /**
     * Builds and sends the fragment for a copy exception. The instanceof checks run in the order
     * shown, so the first matching branch wins if one type extends another. Returns false without
     * sending anything for other attributes.
     */
    public static Boolean generateErrorMessageFragment(final String messageType, final SmartCopyFragment copyFragment, final Object attribute, final ParamSet para) {
        final UIManager uiManager = copyFragment.getUIManager();
        final Activity activity = copyFragment.getActivity();

        Logger.i(TAG, "generateErrorMessageFragment : " + attribute);

        BuilderSet builderSet = null;
        FragmentBuilder fragbuilder = null;
        if (attribute instanceof CopyAttributeException) {
            builderSet = (BuilderSet) ERROR_MESSAGE_TABLE.get(TAG_COPY_ATTRIBUTE_EXCEPTION);
            fragbuilder = builderSet.getFragmentBuilder();
            // The tag is passed as messageId so that setErrorMessageText can find this entry
            // later.
            final Fragment fragment = fragbuilder.createTwoLineFragment(TAG_COPY_ATTRIBUTE_EXCEPTION, attribute, null);

            final ParamSet param = new ParamSet();
            // Two-line banners are sent as FRAGMENT through the dropdown event, while dialogs
            // below go as DIALOG_FRAGMENT through the dialog event.
            param.put("FRAGMENT", fragment);
            param.putString("FRAGMENT_TAG", messageType);
            uiManager.sendUIEvent(new UIEvent(activity, UIEventId.UIEVENT_SHOW_DROPDOWN, param));
        } else if (attribute instanceof CopyAccessException) {
            builderSet = (BuilderSet) ERROR_MESSAGE_TABLE.get(TAG_COPY_ACCESS_EXCEPTION);
            fragbuilder = builderSet.getFragmentBuilder();
            Map<String, List<String>> additionalInfo = null;

            // A OneShotState in the ParamSet becomes a one-element ONE_SHOT_STATE list, which the
            // access-exception builder copies into its event params.
            if (para != null) {
                final Object value = para.get("ONE_SHOT_STATE");
                if (value instanceof CopyAuthSettingDataHolder.OneShotState) {
                    final CopyAuthSettingDataHolder.OneShotState state = (CopyAuthSettingDataHolder.OneShotState) value;
                    final List<String> addState = new ArrayList<>();
                    addState.add(state.toString());

                    additionalInfo = new HashMap<>();
                    additionalInfo.put("ONE_SHOT_STATE", addState);
                }
            }

            final DialogFragment dialog = (DialogFragment) fragbuilder.createDialogFragment(TAG_COPY_ACCESS_EXCEPTION, attribute, additionalInfo);

            final ParamSet param = new ParamSet();
            param.put("DIALOG_FRAGMENT", dialog);
            param.putString("FRAGMENT_TAG", messageType);
            uiManager.sendUIEvent(new UIEvent(activity, UIEventId.UIEVENT_SHOW_DIALOG, param));
        } else if (attribute instanceof CopyErrorException) {
            builderSet = (BuilderSet) ERROR_MESSAGE_TABLE.get(TAG_COPY_ERROR_EXCEPTION);
            fragbuilder = builderSet.getFragmentBuilder();
            final DialogFragment dialog = (DialogFragment) fragbuilder.createDialogFragment(TAG_COPY_ERROR_EXCEPTION, attribute, null);

            final ParamSet param = new ParamSet();
            param.put("DIALOG_FRAGMENT", dialog);
            param.putString("FRAGMENT_TAG", messageType);
            uiManager.sendUIEvent(new UIEvent(activity, UIEventId.UIEVENT_SHOW_DIALOG, param));
        } else if (attribute instanceof CopyException) {
            builderSet = (BuilderSet) ERROR_MESSAGE_TABLE.get(TAG_COPY_EXCEPTION);
            fragbuilder = builderSet.getFragmentBuilder();
            final DialogFragment dialog = (DialogFragment) fragbuilder.createDialogFragment(TAG_COPY_EXCEPTION, attribute, null);

            final ParamSet param = new ParamSet();
            param.put("DIALOG_FRAGMENT", dialog);
            param.putString("FRAGMENT_TAG", messageType);
            uiManager.sendUIEvent(new UIEvent(activity, UIEventId.UIEVENT_SHOW_DIALOG, param));
        } else {
            return false;
        }

        return true;
    }

    /**
     * Sets the text of an already-shown error fragment from its PARAM_BUNDLE. The
     * attribute-exception tag targets the "2LINE" setter and the three dialog tags the "DIALOG"
     * BlueDialog. Returns false when any piece is missing or the tag is unknown.
     */
    public static Boolean setErrorMessageText(final Context context, final ParamSet param) {
        final Bundle bundle = param.getBundle("PARAM_BUNDLE");
        if (bundle == null) {
            return false;
        }

        String messageId = null;
        messageId = bundle.getString("MESSAGE_ID");
        if (messageId == null) {
            return false;
        }

        // Null only for a tag outside the four error keys, and those tags end in the final else
        // anyway.
        BuilderSet builderSet = (BuilderSet) ERROR_MESSAGE_TABLE.get(messageId);
        if (messageId.equals(TAG_COPY_ATTRIBUTE_EXCEPTION)) {
            TwoLineFragment.Setter fragment = (TwoLineFragment.Setter) param.get("2LINE");
            if (fragment == null) {
                return false;
            }

            if (builderSet == null) {
                Logger.e(TAG, "Can't get BuilderSet", new Throwable()); //$NON-NLS-1$
                return false;
            }
            // The message builder reads the values the fragment builder stored in this same
            // bundle.
            final String message = builderSet.getMessageBuilder().createMessage(context, bundle);
            fragment.setText(message);
        } else if (messageId.equals(TAG_COPY_ACCESS_EXCEPTION) || messageId.equals(TAG_COPY_ERROR_EXCEPTION)
                || messageId.equals(TAG_COPY_EXCEPTION)) {
            final BlueDialog dialog = (BlueDialog) param.get("DIALOG");
            if (dialog == null) {
                return false;
            }

            if (builderSet == null) {
                Logger.e(TAG, "Can't get BuilderSet", new Throwable()); //$NON-NLS-1$
                return false;
            }
            final String message = builderSet.getMessageBuilder().createMessage(context, bundle);
            // Access, error and generic copy exceptions share this branch; each entry's message
            // builder supplies its own text.
            dialog.setMessage(message);
        } else {
            return false;
        }

        return true;
    }

}
