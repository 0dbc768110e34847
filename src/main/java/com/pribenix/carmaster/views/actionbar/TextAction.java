/*
 * Shows an action-bar action as a TextView inflated from a layout, with an optional badge string
 * handed to the parent Action and an optional compound drawable placed by a numeric rule. Each
 * constructor inflates the view first, then sets the text, then the drawable. All later calls work
 * on that view through getView() and getContext() from Action.
 */
package com.pribenix.carmaster.views.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.utils.ViewUtils;

public class TextAction extends Action<TextView> {

	public TextAction(Context context, String text) {
		super(getTextView(context));
		setText(text);
	}
	
	public TextAction(Context context, String text, String badgeNumber) {
		super(getTextView(context), badgeNumber);
		setText(text);
	}
	
	public TextAction(Context context, String string, int resId, int rule) {
		super(getTextView(context));
		setText(string);
		setTextDrawable(resId, rule);
	}
	
	public TextAction(Context context, String string, int resId, int rule, String badgeNumber) {
		super(getTextView(context), badgeNumber);
		setText(string);
		setTextDrawable(resId, rule);
	}

	private static TextView getTextView(Context context) {
		return (TextView) View.inflate(context, R.layout.action_bar_text_view, null);
	}

	public void setText(int textResourceId) {
		getView().setText(textResourceId);
	}
	
	public void setText(CharSequence text) {
		// Null or empty text is ignored, so the text from the inflated layout stays as it is.
		if(!TextUtils.isEmpty(text)){
			getView().setText(text);
		}
	}
	
	public void setTextDrawable(int resId, int rule){
		Drawable drawable = getContext().getResources().getDrawable(resId);
		// setCompoundDrawables draws nothing without bounds, so the drawable is given its own
		// minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		
		// Rule 0 puts the icon on the left and 1 on the right. Rules 2 and 3 put it above or below
		// the text, add 6dp vertical padding and shrink the text to 12. Any other rule loads the
		// drawable but attaches nothing.
		if(rule == 0){
			getView().setCompoundDrawables(drawable, null, null, null);
		}else if(rule == 1){
			getView().setCompoundDrawables(null, null, drawable, null);
		}else if(rule == 2){
			getView().setPadding(0, (int) ViewUtils.dp2Px(6), 0, (int) ViewUtils.dp2Px(6));
			getView().setCompoundDrawables(null, drawable, null, null);
			getView().setTextSize(12);
		}else if(rule == 3){
			getView().setPadding(0, (int) ViewUtils.dp2Px(6), 0, (int) ViewUtils.dp2Px(6));
			getView().setCompoundDrawables(null, null, null, drawable);
			getView().setTextSize(12);
		}
	}

	/**
	 * Sets the click listener on the view itself, replacing any listener it had.
	 */
	public void overWriteBack(View.OnClickListener clickListener){
		getView().setOnClickListener(clickListener);
	}
}
