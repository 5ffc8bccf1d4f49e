/*
 * Shows the copy stop dialog with its buttons, the job number and a form for entering a new copy
 * count on a soft keyboard. A typed count is clamped to the given min and max and kept in mCopies.
 * Pressing the first button writes that count into the fragment's job settings and sends a
 * settings update before calling the negative listener. The fragment, job number, count and limit
 * setters must run before onCreate, because the copies form stays hidden unless the fragment and
 * all three count texts are set.
 */
package jp.co.velralio.advop.smartcopy.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.text.BidiFormatter;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.velralio.advop.smartapp.common.Buzzer;
import jp.co.velralio.advop.smartapp.common.Logger;
import jp.co.velralio.advop.smartapp.ui.SkbBlueDialog;
import jp.co.velralio.advop.smartapp.ui.UIManager;
import jp.co.velralio.advop.smartapp.ui.common.InputFilterUtility;
import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.ui.SmartCopyFragment;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Copies;

public class StopBlueDialog extends SkbBlueDialog implements View.OnClickListener, TextView.OnEditorActionListener {
	private static final String TAG = "MS:StpBlDlg";

	/**
	 * Wraps the inserted job number and range text with directional marks so they keep their order
	 * next to right-to-left text.
	 */
	private final BidiFormatter mBidi = BidiFormatter.getInstance();
	private CharSequence mJobNoText;
	private CharSequence mNumCopiesText;
	private CharSequence mMinCopiesText;
	private CharSequence mMaxCopiesText;
	/**
	 * Count accepted from the input field; null until a valid entry, and set back to null when an
	 * entry can't be parsed.
	 */
	private Copies mCopies;

	private SmartCopyFragment mSmartCopyFragment;

	public StopBlueDialog(Activity activity, UIManager uiManager) {
		super(activity,uiManager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		dialogOnCreate(savedInstanceState);

		View v = getWindow().findViewById(R.id.smartapp_bluedialog_container);
		if (v == null) {
			setContentView(R.layout.stop_dialog_blue);
		}

        View container = findViewById(android.R.id.content);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_popup_fadein);
        container.startAnimation(animation);

		setupButton();

		View button1 = findViewById(R.id.blue_dialog_button1);
		// This copies-saving handler is attached only when the first button is visible and a
		// fragment is set.
		if (button1.getVisibility() == View.VISIBLE && mSmartCopyFragment != null) {
			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first press turns off touch before any work, so a quick second tap does
					// nothing.
					if (isTouchable()) {
						setTouchable(false);
						if (mButtonNegativeListener != null) {
							// The setting is written and an update is sent only when a count was
							// entered and it differs from the currently selected Copies, so
							// closing without an edit sends no update.
							if (mSmartCopyFragment != null && mCopies != null
									&& !mCopies.equals(mSmartCopyFragment.getJobSettingDataHolder().getSelectedAttribute(Copies.class))) {
								mSmartCopyFragment.getJobSettingDataHolder().setSelectedAttribute(Copies.class, mCopies);
								mSmartCopyFragment.sendUIEventUpdJobSetting();
							}
							mButtonNegativeListener.onClick(StopBlueDialog.this, DialogInterface.BUTTON_NEGATIVE);
						}
					}
				}
			});
		}

		setupMessage();

		setupCopiesForm();

	}

	private void setupCopiesForm() {

		View copiesLayout = findViewById(R.id.stop_blue_dialog);
		// Hidden when the fragment, the count, the min or the max is missing or empty; INVISIBLE
		// keeps the space the form takes in the layout.
		if (mSmartCopyFragment == null || TextUtils.isEmpty(mNumCopiesText) || TextUtils.isEmpty(mMinCopiesText)
				|| TextUtils.isEmpty(mMaxCopiesText)) {
			copiesLayout.setVisibility(View.INVISIBLE);
			return;
		}

		// Txid画面にプロクラムで文字列を設定
		copiesLayout.setVisibility(View.VISIBLE);
		if ( !TextUtils.isEmpty(mJobNoText)) {
			// TXID_COPY_STOP_BLUEDIALOG_STATE_01
			TextView jobno = (TextView)findViewById(R.id.blue_dialog_state_text);
			if (jobno != null) {
				// The job number is appended after the localized label.
				String text = mSmartCopyFragment.getString(R.string.txid_copy_stop_bluedialog_state_01) + mBidi.unicodeWrap(mJobNoText.toString());

				jobno.setText(text);
			}
		}
		TextView copies = (TextView) findViewById(R.id.blue_dialog_copies_num);
		if ( copies != null ) {
			copies.setText(mNumCopiesText);
		}

		TextView numCopies = (TextView) findViewById(R.id.blue_dialog_copies);
		if ( numCopies != null ) {
			String text = numCopies.getText().toString();
			// The MIN and MAX placeholders in the layout text are replaced by the limits, so a
			// text such as "(MIN-MAX)" with 1 and 999 becomes "(1-999)".
			text = text.replace("MIN", mMinCopiesText);
			text = text.replace("MAX", mMaxCopiesText);
			numCopies.setText(mBidi.unicodeWrap(text));
		}

		View editView = findViewById(R.id.blue_dialog_input_area);
		editView.setOnClickListener(this);
		EditText et = (EditText) findViewById(R.id.blue_dialog_input);
		// The field starts disabled and unfocusable; tapping the input area enables it and opens
		// the soft keyboard.
		et.setCursorVisible(false);
		et.setFocusable(false);
		et.setFocusableInTouchMode(false);
		et.setEnabled(false);
		et.setOnEditorActionListener(this);

		// Length is capped at the number of characters in the max text, for example 3 for "999",
		// and only number characters pass the filter.
		int maxCopiesLength = mMaxCopiesText.length();
		InputFilter[] inputFilter = {
				new InputFilter.LengthFilter(maxCopiesLength),
				new InputFilterUtility.NumberFilter()
		};
		et.setFilters(inputFilter);

		// viewのline
		View underline = findViewById(R.id.blue_dialog_line);

		// The underline shows only while the field is empty.
		if (TextUtils.isEmpty(et.getText())){
			underline.setVisibility(View.VISIBLE);
		} else {
			underline.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setSmartCopyFragment(SmartCopyFragment scf){
		mSmartCopyFragment = scf;
	}

	public void setJobNo(CharSequence jobno) {
		mJobNoText = jobno;
	}

	public void setNumCopies(CharSequence copies) {
		mNumCopiesText = copies;
	}

	public void setMinCopies(CharSequence min_copies) {
		mMinCopiesText = min_copies;
	}

	public void setMaxCopies(CharSequence max_copies) {
		mMaxCopiesText = max_copies;
	}

	/**
	 * Returns null for null or non-integer text, and otherwise clamps the count to min..max; with
	 * min 1 and max 999, "0" becomes "1" and "1200" becomes "999".
	 */
	private String roundCopies(String copies){
		String s = null;

		// 想定外の文字列
		int cp = 0;
		try{
			cp = Integer.valueOf(copies);
		}catch(NullPointerException | NumberFormatException ne){
			return s;
		}

		// 最小値、最大値のチェック
		int min = Integer.valueOf((String)mMinCopiesText);
		int max = Integer.valueOf((String)mMaxCopiesText);
		if(cp < min){
			cp = min;
		}else if(cp > max){
			cp = max;
		}

		// 上記チェック後の部数を文字列化
		s = String.valueOf(cp);

		return s;
	}

	@Override
	public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
		// when returning value or Enter
		if ( actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			closeSkb();
			String copies = v.getText().toString();

			EditText et = (EditText) findViewById(R.id.blue_dialog_input);

			// A clamped value is written back so the field shows the corrected count, while an
			// invalid entry clears mCopies but leaves the typed text.
			copies = roundCopies(copies);

			if (!TextUtils.isEmpty(copies)){
				mCopies = new Copies(Integer.valueOf(copies));

				et.setText(copies);
			}else{
				mCopies = null;
			}

			// Running the form setup again disables the field and updates the underline for the
			// new text.
			setupCopiesForm();

			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.blue_dialog_input_area:	//文字入力エリア

			Logger.i(TAG, "Click copies");
			Buzzer.onBuzzer(0);

			View view = findViewById(R.id.blue_dialog_input_area);

			EditText et = (EditText)findViewById(R.id.blue_dialog_input);
			et.setCursorVisible(true);
			et.setFocusable(true);
			et.setFocusableInTouchMode(true);
			et.setEnabled(true);
			et.requestFocus();

			// mSmartCopyFragment is set here because setupCopiesForm registers this click only
			// when a fragment exists. The field is made editable and focused before the keyboard
			// opens, and selecting all afterwards lets newly typed digits replace the current
			// count.
			mSmartCopyFragment.getApplication().getSkbManager().setEditTextNoEditMenu(et);
			openSkb(et, view, Integer.valueOf(3));
			et.selectAll();
			break;
		default:
			break;
		}
	}

}
