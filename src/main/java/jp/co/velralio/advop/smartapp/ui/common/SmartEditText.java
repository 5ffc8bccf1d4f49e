/*
 * EditText subclass that adds no behavior; its three constructors pass straight to EditText, so it
 * can be made in code or inflated from layout XML.
 */
package jp.co.velralio.advop.smartapp.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the panel apps; the panel's own keyboard (UIManager.openSkb) edits it.
 */
public class SmartEditText extends EditText {

	public SmartEditText(Context context) {
		super(context);
	}

	public SmartEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
