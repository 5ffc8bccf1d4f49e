/*
 * TextView whose setTextWithWrap switches to simple line breaking with hyphenation off before
 * setting the text; plain setText keeps the current strategy.
 */
package jp.co.velralio.advop.smartapp.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that breaks its lines where the width ends instead of at word boundaries, so long
 * names and values stay on as few lines as possible.
 */
public class NoWordWrapTextView extends TextView {

	public NoWordWrapTextView(Context context) {
		super(context);
	}

	public NoWordWrapTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoWordWrapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Shows the text with simple line breaking and no hyphenation.
	 */
	public void setTextWithWrap(CharSequence text) {
		// Both settings stay on the view, so later setText calls lay out with them too.
		setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
		setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
		setText(text);
	}
}
