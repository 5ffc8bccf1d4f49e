/*
 * Shows a popup screen where a numbered program gets a name and an icon, either as a new
 * registration or as an edit of an existing one. entry() inflates the layout, hides the parent's
 * top child, adds the popup and fades it in, and exit() undoes those steps. The name is typed in
 * an EditText that is visible only while the soft keyboard is open; the rest of the time a text
 * view shows the name or a grey input guide, and mIsSkbShowing blocks the buttons while the
 * keyboard is open. OK sends the name and icon to the program manager, and the outcome comes back
 * later through update(Bundle) as a result key that opens a success dialog, an error dialog or
 * closes the screen.
 */
package jp.co.velralio.advop.smartapp.ui.program;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Locale;

import jp.co.velralio.advop.smartapp.R;
import jp.co.velralio.advop.smartapp.application.SmartAppReset;
import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.KeyAvailability;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.widget.NoWordWrapTextView;
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoException;

/**
 * Serves as the Screen, as the click listener for the OK, Cancel and select-icon buttons, and as
 * the listener for both fade animations. Each accepted click sets the screen manager's touchable
 * flag to false so that a second tap does nothing. onAnimationEnd and actCloseSkb set it back to
 * true.
 */
public class ProgramRegist implements Screen, View.OnClickListener, Animation.AnimationListener {

    /**
     * Tag
     */
    private static final String TAG = "SA:UI:PG:PrgReg";

    /**
     * Root of the inflated popup, assigned in entry(). Nearly every method looks up child views
     * through it, so none of them may run before entry().
     */
    RelativeLayout mView;

    private Animation mEntryAnimation;
    private Animation mExitAnimation;
    private ScreenManager mScreenManager;
    private ViewGroup mParent;
    private InputMethodManager mInputMethodManager;
    /**
     * Name typed during this session. Null or empty means "use the stored program's name", as
     * getProgramName shows.
     */
    private String mProgramName;
    /**
     * Icon picked as a bitmap in the icon selection. It is used only while mProgramIconResId is
     * zero, because getProgramIcon checks the resource id first.
     */
    private Bitmap mProgramIcon;
    private int mProgramIconResId;
    /**
     * Program number shown zero-padded in the popup and passed to every program manager call.
     */
    private int mProgNo;
    /**
     * True while the soft keyboard is open for the name field. While it is true, the button,
     * icon-area and tap handlers do nothing.
     */
    private boolean mIsSkbShowing;
    /**
     * One-shot flag. The next onTextChanged of the name field sees it, clears it and returns at
     * once. It is set before programmatic rewrites of the text and after input that goes over the
     * length limit.
     */
    private boolean mSkipOnTextChangedTrig;
    /**
     * Text of the name field as it was just before the latest change, used to roll back input that
     * goes over the limit.
     */
    private String mBeforeText;
    /**
     * Container passed to ProgramIconSelect. Its children are removed in exit() so that the icon
     * screen's views do not outlive the popup.
     */
    private ViewFlipper mViewFlipper;

    /**
     * Maximum length of the program name, in code points.
     */
    private static final int LIMIT_NAME_LENGTH = 40;

    /**
     * Passed to setY and so measured in pixels: 66 while the keyboard is closed and 5 while it is
     * open, which lifts the program panel up.
     */
    private static final float PROGRAM_Y_ORG = 66f;
    private static final float PROGRAM_Y_SKB = 5f;

    /**
     * Constructor.
     * 
     * @param fragment Fragment that holds this class.
     * @param parent ViewGroup to manage the displayed contents.
     */
    public ProgramRegist(Fragment fragment, ViewGroup parent) {
        // The fragment must implement ScreenManager, otherwise this cast throws
        // ClassCastException.
        mScreenManager = (ScreenManager) fragment;
        mParent = parent;
        mProgNo = 0;
        mInputMethodManager = (InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both animations are loaded once and reused on every entry and exit. Registering this
        // class as their listener makes the touchable flag and the dialog closing in the animation
        // callbacks work.
        mEntryAnimation = AnimationUtils.loadAnimation(parent.getContext(),
                R.anim.program_popup_fadein);
        mExitAnimation = AnimationUtils.loadAnimation(parent.getContext(),
                R.anim.program_popup_fadeout);
        if (mEntryAnimation != null) {
            mEntryAnimation.setAnimationListener(this);
        }
        if (mExitAnimation != null) {
            mExitAnimation.setAnimationListener(this);
        }
        // mProgramIconResId keeps its default of zero, which getProgramIcon reads as "no resource
        // icon selected".
        mProgramName = null;
        mProgramIcon = null;
        mView = null;
        mIsSkbShowing = false;
        mSkipOnTextChangedTrig = false;
        mBeforeText = null;
        mViewFlipper = null;
    }

    /**
     * set program no.
     * 
     * @param progNo program no
     */
    public void setProgram(int progNo) {
        // Must be called before entry(), which formats the number into the title area and uses it
        // to look up the stored name and icon.
        mProgNo = progNo;
    }

    @Override
    public ScreenManager.ScreenId getId() {
        return ScreenManager.ScreenId.PROGRAM_REGIST;
    }

    @Override
    public void entry() {
        mIsSkbShowing = false;
        LayoutInflater inflater = (LayoutInflater) mParent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view tree is inflated on every entry, because exit() detaches the previous one.
        mView = (RelativeLayout) inflater.inflate(R.layout.program_regist, null);
        mViewFlipper = (ViewFlipper) mView.findViewById(R.id.program_regist_flipper);

        // Set title
        TextView title = (TextView) mView.findViewById(R.id.program_regist_title);
        // A non-null program parameter object means a new registration. registProgram applies the
        // same test to choose registProgram or updateProgram, so the title and the action always
        // agree.
        if (mScreenManager.getProgramParams() != null) {
            title.setText(R.string.txid_scmn_t_regist_program);
        } else {
            title.setText(R.string.txid_scmn_t_edit_program);
        }

        // OK Button
        ImageView btnOk = (ImageView) mView.findViewById(R.id.program_regist_ok_button_base);
        // Cancel Button
        ImageView btnCancel = (ImageView) mView.findViewById(R.id.program_regist_cancel_button_base);
        // select icon button
        ImageView btnSelectIcon = (ImageView) mView
                .findViewById(R.id.program_regist_select_icon_button_base);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSelectIcon.setOnClickListener(this);

        // Set program No
        TextView programNo = (TextView) mView.findViewById(R.id.program_regist_program_no);
        // Pads to three digits: 7 gives "007", 42 gives "042", and 1234 is shown in full as
        // "1234".
        programNo.setText(String.format(Locale.ENGLISH, "%03d", mProgNo));

        // Set program name
        RelativeLayout programName = (RelativeLayout) mView
                .findViewById(R.id.program_regist_program_name);
        setupProgramName(programName);

        // Set program icon
        RelativeLayout programIcon = (RelativeLayout) mView
                .findViewById(R.id.program_regist_program_icon);
        setupProgramIcon(programIcon);

        // Sets the OK state right away, so editing a program that already has a stored name starts
        // with OK enabled.
        updateButton();

        // Only the topmost existing child is hidden. exit() shows the topmost child again once
        // this popup has been removed.
        int count = mParent.getChildCount();
        if (0 < count) {
            // 2nd layer to the background
            mParent.getChildAt(count - 1).setVisibility(View.INVISIBLE);
        }

        // 1st layer
        mParent.addView(mView);
        // Starting this animation calls onAnimationStart, which ends the PROGRAMLIST_REGIST
        // dialog. Its end makes the screen touchable again.
        mView.startAnimation(mEntryAnimation);
    }

    @Override
    public void exit() {
        // The keyboard is closed first through actCloseSkb, so the reset timer is restarted and
        // the touchable flag is restored before the popup goes away.
        if (mIsSkbShowing) {
            RelativeLayout programName = (RelativeLayout) mView
                    .findViewById(R.id.program_regist_program_name);
            EditText edit = (EditText)programName.findViewById(R.id.text);
            actCloseSkb(edit);
        }
        setProgress(false);
        mView.startAnimation(mExitAnimation);

        // The view is detached in this same call. The flipper is then emptied and the layer below
        // becomes visible.
        mParent.removeView(mView);
        mViewFlipper.removeAllViews();

        int count = mParent.getChildCount();
        if (0 < count) {
            // 2nd layer to the foreground
            View child = mParent.getChildAt(count - 1);
            child.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void update(Bundle bundle) {

        // update program icon by icon selection
        if (bundle.containsKey("selectedIconId") || bundle.containsKey("selectedIcon")) {
            // A nonzero resource id wins and clears any bitmap. With id 0, the bitmap under
            // "selectedIcon" is used, and if that is null as well, getProgramIcon falls back to
            // the stored or default icon.
            mProgramIconResId = bundle.getInt("selectedIconId", 0);
            mProgramIcon = (mProgramIconResId != 0) ? null : (Bitmap) bundle
                    .getParcelable("selectedIcon");

            RelativeLayout layout = (RelativeLayout) mView
                    .findViewById(R.id.program_regist_program_icon);
            ImageView icon = (ImageView) layout.findViewById(R.id.icon);
            setProgramIcon(icon);
        }

        // result ok or ng
        if (bundle.containsKey("registResult")) {
            // The key is known to be present here, so -99 is used only when the stored value is
            // not an int. Any result other than RESULT_OK shows the error dialog.
            int result = bundle.getInt("registResult", -99);
            if (result == ProgramManager.RESULT_OK) {
                // A new registration first shows the success dialog, whose OK closes every screen.
                // A successful update closes only this screen.
                showRegistSuccess();
            } else {
                showErrorMessage();
            }
        }

        // result ok or ng
        if (bundle.containsKey("updateResult")) {
            int result = bundle.getInt("updateResult", -99);
            if (result == ProgramManager.RESULT_OK) {
                mScreenManager.closeScreen(getId());
            } else {
                showErrorMessage();
            }
        }

        // close SKB when paused
        if (bundle.containsKey("onPause")) {
            // When the host pauses, an open keyboard is closed through actCloseSkb, so the
            // touchable flag, the timer and the panel position are restored too.
            if (mIsSkbShowing) {
                RelativeLayout programName = (RelativeLayout) mView
                        .findViewById(R.id.program_regist_program_name);
                EditText edit = (EditText) programName.findViewById(R.id.text);
                actCloseSkb(edit);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Taps while the keyboard is open, or while the screen is not touchable, are silently
        // dropped. Otherwise touchable is cleared before dispatch, so further taps are ignored
        // until setTouchable(true) runs again.
        if (!mIsSkbShowing) {
            // other than button are not work when screen showing SKB
            if (!mScreenManager.isTouchable()) {
                // button are not work when animation is running
                return;
            }
            mScreenManager.setTouchable(false);
            int id = view.getId();
            if (id == R.id.program_regist_ok_button_base) {
                Logger.i(TAG, "Click ok");
                Buzzer.play();
                onOkButton();
            } else if (id == R.id.program_regist_cancel_button_base) {
                Logger.i(TAG, "Click cancel");
                Buzzer.play();
                mScreenManager.closeScreen(getId());
            } else if (id == R.id.program_regist_select_icon_button_base) {
                Logger.i(TAG, "Click select icon");
                Buzzer.play();
                mScreenManager.startGallery();
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////////
    // Event
    // /////////////////////////////////////////////////////////////////////////////
    /**
     * OK button pressed.
     */
    private void onOkButton() {
        // The name is the one typed in this session, or else the stored program name, so OK works
        // on an untouched edit screen as well.
        final String name = getProgramName();
        if (name == null || name.isEmpty()) {
            // Can't regist if name is empty
            Logger.e(TAG, "Can't regist program, name is empty" + name);
            return;
        }
        final Drawable icon = getProgramIconDrawable();
        if (icon == null) {
            Logger.e(TAG, "Can't regist program, icon is null");
            return;
        }

        // When the manager allows home icons, a confirmation dialog shows the name and icon. Its
        // positive button registers with a home icon and its negative button registers without
        // one.
        if (mScreenManager.isRegistHomeIcon()) {
            // show confirm dialog
            BlueDialog dialog = new ProgramBlueDialog(mParent.getContext(), mScreenManager);
            dialog.setMessage(getString(R.string.txid_scmn_d_regist_program_confirm));
            dialog.setPositiveButton(getString(R.string.txid_scmn_b_regist_new_program),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.i(TAG, "Regist to home");
                            Buzzer.play();
                            dialog.dismiss();
                            registProgram(true);
                        }
                    });
            dialog.setNegativeButton(getString(R.string.txid_scmn_b_unregist_new_program),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.i(TAG, "Not regist to home");
                            Buzzer.play();
                            dialog.dismiss();
                            registProgram(false);
                        }
                    });
            dialog.setProgramIcon(name, icon);
            mScreenManager.startDialog(getId(), dialog);
        } else {
            Logger.i(TAG, "Not regist to home, because no authority");
            // Without that permission there is no confirmation, and the program is registered with
            // no home icon.
            registProgram(false);
        }
    }

    /**
     * Setup program name.
     * 
     * @param layout program name layout.
     */
    private void setupProgramName(RelativeLayout layout) {

        TextView title = (TextView) layout.findViewById(R.id.title);
        title.setText(mParent.getResources().getString(R.string.txid_scmn_f_programe_name));

        final EditText edit = (EditText) layout.findViewById(R.id.text);
        final NoWordWrapTextView text = (NoWordWrapTextView) layout.findViewById(R.id.program_name);
        final ImageView base = (ImageView) layout.findViewById(R.id.base);
        // With no name, this fills only the text view with the grey guide and sets the skip flag;
        // the EditText keeps whatever text it had. With a name, both views get it.
        setProgramName(edit, text);

        // when software keyboard is closed, shown after EditText rewrite
        edit.setEnabled(true);
        edit.setVisibility(View.INVISIBLE);
        text.setVisibility(View.VISIBLE);

        // The field and its background each get their own listener instance, so a tap on either
        // one opens the keyboard.
        edit.setOnTouchListener(new OpenSkbOnTouchListener(edit, base, text));
        base.setOnTouchListener(new OpenSkbOnTouchListener(edit, base, text));

        edit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // セレクトメニュー表示を抑止
                return true;
            }
        });

        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Logger.i("onEditorAction", "actionId = " + actionId + " event = "
                        + (event == null ? "null" : event));
                boolean consumed = false;
                // A Done action that comes without a key event, or any key event carrying Enter,
                // commits the name. The text is stored, the keyboard is closed, both views are
                // refreshed and the OK state is recomputed. The event is then reported as
                // consumed.
                if ((event == null && actionId == EditorInfo.IME_ACTION_DONE)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mProgramName = v.getText().toString();
                    actCloseSkb(edit);
                    setProgramName(edit, text);
                    updateButton();
                    consumed = true;
                }
                return consumed;
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            	// Runs before every change, so mBeforeText always holds the text from just before
            	// the edit that onTextChanged is looking at.
            	mBeforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            	// Consumes the one-shot flag. The change that triggered this call does not update
            	// mProgramName or the OK button.
            	if(mSkipOnTextChangedTrig){
            		// Disable when updating input string in this method.
            		mSkipOnTextChangedTrig = false;
            		return;
            	}
            	if(s.equals("")){
            		// clear
                    mProgramName = "";
                    updateButton();
                    return;
            	}
                // Example: with 40 code points present, typing one more gives 41. The flag is set,
                // mProgramName goes back to the 40-point text, and afterTextChanged puts that text
                // back. The replace runs this method again, which clears the flag and returns. A
                // paste that crosses the limit is undone as a whole.
                if(isLimitOver(s.toString(), LIMIT_NAME_LENGTH)){
                	// By execute replace when afterTextChanged is called,
                	// mSkipOnTextChangedTrig is enable(true) when after text input.
                	mSkipOnTextChangedTrig = true;
                	mProgramName = mBeforeText;
                	updateButton();
                	return;
                }
                // Any in-limit change becomes the typed name, and OK is re-evaluated. An emptied
                // field stores "", which getProgramName treats as "use the stored name".
                mProgramName = edit.getText().toString();
                updateButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
				// The argument mBeforeText is read before replace starts. The beforeTextChanged
				// call made during the replace therefore does not change the text that is put
				// back.
				if (mSkipOnTextChangedTrig) {
					// Character beyond the limit has just entered
					editable.replace(0, editable.length(), mBeforeText, 0, mBeforeText.length());
				}
            }
        });

        setEditTextNoEditMenu(edit);

        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus with no name, the grey guide is cleared, so the user starts
                // from an empty field in black text.
                if (hasFocus) {
                    String name = getProgramName();
                    if (name == null || name.isEmpty()) {
                        // input guide
                        edit.setText("");
                        text.setText("");
                        text.setTextColor(mParent.getResources().getColor(android.R.color.black));
                    }
                	
				}
				else {
                    // On losing focus with no name, the guide comes back and the skip flag is set.
                    // The flag stays set until the field's next onTextChanged clears it.
                    // askCloseSkb then only hides the keyboard and clears mIsSkbShowing. It does
                    // not restore the touchable flag, the timer or the panel position the way
                    // actCloseSkb does.
                    String name = getProgramName();
                    if (name == null || name.isEmpty()) {
                        // input guide
                        mSkipOnTextChangedTrig = true;
                        String guide = getString(R.string.txid_scmn_f_programe_name_input_guide);
                        text.setText(guide);
                        text.setTextColor(mParent.getResources().getColor(android.R.color.darker_gray));
                    }
					askCloseSkb(edit);
				}
			}
		});
    }

    /**
     * Setup EditText about unauthorized operation(c&p etc) 
     * 
     * @param editText EditText that setup.
     */
    @TargetApi(11)
	private void setEditTextNoEditMenu(EditText editText) {
    	// コントロール不可な編集メニューを非表示化
		if (Build.VERSION.SDK_INT > 10) {
			editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
				
				@Override
				public void onDestroyActionMode(ActionMode mode) {
				}
				
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					// Clipboard操作禁止の為、キーボード以外からの文字入力を防止
					return false;
				}
				
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					// Clipboard操作禁止の為、キーボード以外からの文字入力を防止
					return false;
				}
				
				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					// Clipboard操作禁止の為、キーボード以外からの文字入力を防止
					return false;
				}
			});
		}
	}

	/**
     * Set the program name to the program name box and EdiText box.
     * 
     * @param edit EditText that displayed program name.
     * @param textview Text View that displayed program name.
     */
    private void setProgramName(EditText edit, NoWordWrapTextView textview) {
        String name = getProgramName();
        if (name == null || name.isEmpty()) {
            // input guide
            mSkipOnTextChangedTrig = true;
            String text = getString(R.string.txid_scmn_f_programe_name_input_guide);
            textview.setText(text);
            textview.setTextColor(mParent.getResources().getColor(android.R.color.darker_gray));
        } else {
            // setText runs the field's TextWatcher. For a name within the limit, that sets
            // mProgramName to the same name and re-evaluates OK.
            edit.setText(name);
            textview.setTextWithWrap(name);
            edit.setTextColor(mParent.getResources().getColor(android.R.color.black));
            textview.setTextColor(mParent.getResources().getColor(android.R.color.black));
        }
    }

    /**
     * Event listener when onTouch for open SKB.
     */
    public class OpenSkbOnTouchListener implements View.OnTouchListener {

        private final EditText mEdit;
        private final View mBase;
        private final TextView mText;
        /**
         * The GestureDetector ensures that only a finished single tap opens the keyboard. Scrolls,
         * flings and long presses do not.
         */
        final GestureDetector detector;

        public OpenSkbOnTouchListener(EditText edit, View base, TextView text) {
            mEdit = edit;
            mBase = base;
            mText = text;
            detector = new GestureDetector(mParent.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            // The tap is ignored while the keyboard is open or the screen is not
                            // touchable. Otherwise the screen becomes untouchable until the
                            // keyboard closes, the field replaces the text view, and actOpenSkb
                            // opens the keyboard. It always returns false.
                            if (!mIsSkbShowing) {
                                // other than button are not work when screen showing SKB
                                if (!mScreenManager.isTouchable()) {
                                    // button are not work when animation is running
                                }else{
	                                mScreenManager.setTouchable(false);
	                                // open SKB when Edit or Text is touched
	                                Buzzer.play();
	                                mEdit.setVisibility(View.VISIBLE);
	                                mText.setVisibility(View.INVISIBLE);
	                                RelativeLayout view = (RelativeLayout) mView
	                                        .findViewById(R.id.program_regist_program_name);
	                                actOpenSkb(mEdit, view);
                                }
                            }
                            return false;
                        }

                    });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to the detector first. Any selection then collapses to its start,
            // so dragging cannot select a range, and the event is still forwarded to the
            // background view.
            boolean gesRet = detector.onTouchEvent(event);

            // Fix EditText cursol at the beginning of selection to prevent flicking.
            if (mEdit.hasSelection()) {
                mEdit.setSelection(mEdit.getSelectionStart(), mEdit.getSelectionStart());
            }
            mBase.onTouchEvent(event);

            return gesRet;
        }
    }

    /**
     * Setup program icon.
     * 
     * @param layout program icon layout.
     */
    void setupProgramIcon(RelativeLayout layout) {

        TextView title = (TextView) layout.findViewById(R.id.title);
        title.setText(getString(R.string.txid_scmn_f_icon));

        final ImageView icon = (ImageView) layout.findViewById(R.id.icon);
        setProgramIcon(icon);

        // A tap on the icon area, under the same keyboard and touchable checks as the buttons,
        // opens ProgramIconSelect inside the flipper with the current icon as its selection. The
        // chosen icon later comes back through update(Bundle).
        layout.findViewById(R.id.base).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsSkbShowing) {
	                // other than button are not work when screen showing SKB
	                if (!mScreenManager.isTouchable()) {
	                    // button are not work when animation is running
	                    return;
	                }
	                mScreenManager.setTouchable(false);
	                Logger.i(TAG, "Click icon");
	                Buzzer.play();
	
	                ProgramIconSelect iconSelect = new ProgramIconSelect(
	                        (Fragment) mScreenManager, mViewFlipper);
	                iconSelect.setProgram(mProgNo);
	                Drawable drawable = getProgramIconDrawable();
	                BitmapDrawable programIcon = (BitmapDrawable) drawable;
	                // With no drawable, the error is logged with a stack trace and no icon screen
	                // starts.
	                if (programIcon == null) {
	                    Logger.e(TAG, "Can't get ProgramIconDrawable", new Throwable());
	                } else {
	                    iconSelect.setSelectIcon(programIcon.getBitmap());
	                    mScreenManager.startScreen(iconSelect);
	                }
                }
            }
        });
    }

    /**
     * Set the program icon to the program icon box.
     * 
     * @param imageView UI component of program icon.
     */
    private void setProgramIcon(ImageView imageView) {
        // With no icon at all, the image view keeps whatever it showed before.
        Drawable drawable = getProgramIconDrawable();
        if (drawable == null) {
            Logger.e(TAG, "Can't get program icon");
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * registe program.
     * 
     * @param isCreateIcon true:create home icon / false:no create
     */
    private void registProgram(boolean isCreateIcon) {
        ProgramManager manager = mScreenManager.getProgramManager();
        // The icon is either an Integer resource id or a Bitmap, chosen by getProgramIcon's
        // precedence. Null stops the registration before the progress overlay appears.
        Object iconId = getProgramIcon();
        if (iconId == null) {
            Logger.e(TAG, "Can't get program icon");
            return;
        }

        ProgramManager.ProgramInfo info = null;
        if (iconId instanceof Integer) {
            info = new ProgramManager.ProgramInfo(getProgramName(), mParent.getResources(),
                    (Integer) iconId);
        } else {
            Drawable drawable = new BitmapDrawable(mParent.getResources(), (Bitmap) iconId);
            info = new ProgramManager.ProgramInfo(getProgramName(), drawable);
        }

        try {
            // The progress overlay appears before the manager call. The result arrives later in
            // update() as "registResult" or "updateResult", and the dialogs hide the overlay again
            // when dismissed.
            setProgress(true);
            Object params = mScreenManager.getProgramParams();
            // Non-null params mean a new registration, which receives the home-icon choice.
            // Otherwise the existing program number is updated and isCreateIcon is not used.
            if (params != null) {
                manager.registProgram(mProgNo, info, params, isCreateIcon);
            } else {
                manager.updateProgram(mProgNo, info);
            }
        } catch (ProgramInfoException e) {
            Logger.e(TAG, "Error occurred, by delete program");
            showErrorMessage();
            return;
        }
    }

    /**
     * display regist success message
     */
    private void showRegistSuccess() {
        BlueDialog dialog = new ProgramBlueDialog(mParent.getContext(), mScreenManager);
        dialog.setMessage(getString(R.string.txid_scmn_d_regist_program_successed));
        dialog.setProgramIcon(getProgramName(), getProgramIconDrawable());
        // OK hides the progress overlay and closes every screen, not only this popup.
        dialog.setPositiveButton(getString(R.string.txid_scmn_b_007), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Buzzer.play();
                setProgress(false);
                dialog.dismiss();
                mScreenManager.closeScreen(ScreenManager.ScreenId.ALL);
            }
        });
        mScreenManager.startDialog(getId(), dialog);
    }

    /**
     * Display error message.
     */
    private void showErrorMessage() {
        BlueDialog dialog = new ProgramBlueDialog(mParent.getContext(), mScreenManager);
        dialog.setMessage(getString(R.string.txid_scmn_d_009));
        dialog.setPositiveButton(getString(R.string.txid_scmn_b_007), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Buzzer.play();
                setProgress(false);
                dialog.dismiss();
                mScreenManager.closeScreen(ScreenManager.ScreenId.ALL);
            }
        });
        mScreenManager.startDialog(getId(), dialog);
    }

    /**
     * This method will activate the button if the program name is filled. This method will
     * deactivate the button if the program name is empty. This method is called when the
     * program name is changed.
     * 
     */
    private void updateButton() {
        // OK is enabled exactly when getProgramName returns a non-empty value. That value can come
        // from the stored program even when the field is empty.
        String name = getProgramName();
        if ((name != null && !name.isEmpty())) {
            setEnabledOk(true);
        } else {
            setEnabledOk(false);
        }
    }

    /**
     * Set OK Button Enable/Disable.
     * 
     * @param value true:enable / false:disable
     */
    private void setEnabledOk(boolean value) {
        Logger.i(TAG, "set enable ok button " + value);
        // Both the button image and its label are switched, so they always look the same.
        ImageView btnOk = (ImageView) mView.findViewById(R.id.program_regist_ok_button_base);
        KeyAvailability.setKeyAvailability(btnOk,value);
        TextView textOk = (TextView) mView.findViewById(R.id.program_regist_ok_button_text);
        KeyAvailability.setKeyAvailability(textOk,value);
    }

    /**
     * Get information of program.
     * 
     * @return program information, or null if there is no program manager.
     * @throws ProgramInfoException when information of program can't be acquired.
     */
    private ProgramManager.ProgramInfo getProgramInfo() throws ProgramInfoException {
        // Without a program manager this returns null, and callers fall back to the default icon
        // or to no name.
        ProgramManager manager = mScreenManager.getProgramManager();
        return (manager == null) ? null : manager.getProgramInfo(mProgNo);
    }

    /**
     * Get name of program.
     * 
     * @return program name.
     */
    private String getProgramName() {
        // A non-empty typed name wins. An empty one falls through, so clearing the field of a
        // program that already has stored info still yields the stored name.
        if (mProgramName != null && !mProgramName.isEmpty()) {
            return mProgramName;
        }

        try {
            ProgramManager.ProgramInfo info = getProgramInfo();
            if(info != null) {
                return info.getName().toString();
            }
        } catch (ProgramInfoException e) {
            Logger.e(TAG, "Error occurred by get program info");
        }
        return null;
    }

    /**
     * Get icon of program.
     * 
     * @return icon of program.
     */
    private Drawable getProgramIconDrawable() {
        Drawable drawable = null;
        Object icon = getProgramIcon();
        if (icon == null) {
            Logger.e(TAG, "Can't get program icon");
        } else if (icon instanceof Integer) {
            drawable = mParent.getResources().getDrawable((Integer) icon);
        } else {
            drawable = new BitmapDrawable(mParent.getResources(), (Bitmap) icon);
        }
        return drawable;
    }

    /**
     * Get icon of program (resource id or bitmap image)
     * 
     * @return resource id (Integer) or Bitmap of the program icon
     */
    private Object getProgramIcon() {
        Object icon = null;
        // Order of precedence: a selected resource id, then a selected bitmap, then the stored
        // program's icon, then the manager's default for this number. For example, after a gallery
        // pick the id is 0 and the bitmap is set, so the bitmap is returned.
        if (mProgramIconResId != 0) {
            icon = mProgramIconResId;
        } else if (mProgramIcon != null) {
            icon = mProgramIcon;
        } else {
            try {
                ProgramManager.ProgramInfo info = getProgramInfo();
                if(info != null) {
                    Drawable drawable = info.getIcon();
                    if (drawable != null) {
                        // The stored icon is returned directly as its bitmap and skips the
                        // default. A missing stored icon, a missing manager or an exception all
                        // lead to the default icon.
                        return ((BitmapDrawable) drawable).getBitmap();
                    }
                    else{
                        Logger.e(TAG, "Can't get registed program icon");
                    }
                }
            } catch (ProgramInfoException e) {
                Logger.e(TAG, "Error occurred by get program info");
            }
            // The default may be an Integer or a Bitmap, since every caller handles both through
            // instanceof.
            icon = mScreenManager.getDefaultIcon(mProgNo);
        }
        return icon;
    }

    /**
     * Get a string value from resources.
     * 
     * @param id string resource id
     * @return String string to be acquired or null.
     */
    private String getString(int id) {
        // Returns null when the parent has no resources, so dialogs and titles would then get a
        // null text.
        String str = null;
        Resources res = mParent.getResources();
        if (res != null) {
            str = res.getString(id);
        }
        return str;
    }

    /**
     * Open SKB.
     * 
     * @param edit EditText that open SKB for.
     * @param layout RelativeLayout that editText belongs to.
     */
    @TargetApi(11)
    public synchronized void actOpenSkb(EditText edit, View layout) {
        if (null != edit) {
            if (!mIsSkbShowing) {
                Logger.i(TAG, "actOpenSkb");
            }
            // The reset timer is stopped while the keyboard is open. actCloseSkb restarts it with
            // the same reason.
            mScreenManager.stopTimer(SmartAppReset.ResetStopReason.SKB_EXEC);
            String text = getProgramName();
            // The field is seeded with the current name, typed or stored. This setText goes
            // through the TextWatcher and the limit check like typed input.
            edit.setText((text != null) ? text : "");
            edit.setTextColor(mParent.getResources().getColor(android.R.color.black));

            // Set before askOpenSkb, which sets it again after asking the manager to open the
            // keyboard.
            mIsSkbShowing = true;
            // input type of the software keyboard
            askOpenSkb(edit, layout, 1);
			if (Build.VERSION.SDK_INT > 10) {
                // move upper position when SKB is open
                RelativeLayout relativeLayout = (RelativeLayout) mView
                        .findViewById(R.id.program_regist_program);
                relativeLayout.setY(PROGRAM_Y_SKB);
            }
        }
    }

    /**
     * Close SKB.
     * 
     * @param edit EditText that open SKB for.
     */
    @TargetApi(11)
    private synchronized void actCloseSkb(EditText edit) {
        if (null != edit) {
            if (mIsSkbShowing) {
                Logger.i(TAG, "actCloseSkb");
            }
            mIsSkbShowing = false;
            // Gives back touch input that was blocked by the tap that opened the keyboard.
            mScreenManager.setTouchable(true);
            // The views are looked up from the popup root. The edit argument is only checked for
            // null and passed to askCloseSkb.
            EditText editText = (EditText)mView.findViewById(R.id.text);
            NoWordWrapTextView textView = (NoWordWrapTextView)mView.findViewById(R.id.program_name);
            // The text view now shows exactly what the field holds, including text the user typed
            // but did not commit with Done or Enter.
            textView.setTextWithWrap(editText.getText());
            editText.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            askCloseSkb(edit);
			if (Build.VERSION.SDK_INT > 10) {
                // move back position when SKB is close
                RelativeLayout relativeLayout = (RelativeLayout) mView
                        .findViewById(R.id.program_regist_program);
                // Moves the panel back down and restarts the reset timer that actOpenSkb stopped.
                relativeLayout.setY(PROGRAM_Y_ORG);
            }
            mScreenManager.startTimer(SmartAppReset.ResetStopReason.SKB_EXEC);
        }
    }

    /**
     * Do Open SKB.
     * 
     * @param edit EditText that open SKB for.
     * @param layout RelativeLayout that editText belongs to.
     * @param swType input type of the software keyboard.
     */
    private synchronized void askOpenSkb(EditText edit, View layout,
            int swType) {
        if (null != edit) {
            // Open SKB
            mScreenManager.openSkb(edit, layout, swType);
            mIsSkbShowing = true;
        }
    }

    /**
     * Do Close SKB.
     * 
     * @param edit EditText that close SKB for.
     */
    private synchronized void askCloseSkb(EditText edit) {
        if (null != edit) {
            // Close SKB
            mScreenManager.closeSkb();
            mIsSkbShowing = false;
        }
    }
    
    /**
     * Is string length limit over the maximum.
     *
     * @param str string for check
     * @param limit max length for check
     * @return true:limit over/false:no limit over
     */
    public static boolean isLimitOver(String str, int limit) {
        // Counts code points, not chars: "a" followed by one emoji has length 3 but counts as 2.
        // With limit 40, only 41 or more returns true.
        int len = str.codePointCount(0, str.length());
        return len > limit;
    }

    /**
     * display progress. 
     * 
     * @param visibility true:show progress/false:not show progress
     */
    private void setProgress(boolean visibility) {
        View view = mView.findViewById(R.id.progress);
        // GONE rather than INVISIBLE, so the hidden progress view takes up no layout space.
        view.setVisibility((visibility) ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        
        // Only the entry animation closes the PROGRAMLIST_REGIST dialog, which happens as the
        // popup starts fading in. The exit animation does nothing here.
        if(animation == mEntryAnimation) {
            mScreenManager.endDialog(ScreenManager.ScreenId.PROGRAMLIST_REGIST);
        }
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // The end of either animation makes the screen touchable again, which lets the buttons
        // respond after the popup has appeared.
        if(mScreenManager != null) {
            mScreenManager.setTouchable(true);
        }
    }
}
