/*
 * Builds a title bar in code: one row for left actions, one for right actions, and a centred white
 * title drawn last. addAction places each action's view in the row its horizontal rule picks, and
 * shows a badge over the view when the action has badge text.
 */
package com.pribenix.carmaster.views.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.BadgeView;

/**
 * Title bar built in code: actions on the left and right, the title in the middle.
 */
public class ActionTitleBar extends RelativeLayout {
    private TextView titleView;
    private LinearLayout leftActions;
    private LinearLayout rightActions;

    public ActionTitleBar(Context context) {
        this(context, null);
    }

    public ActionTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar's colour comes from a colour resource.
        setBackgroundColor(UIUtils.getColor(context, R.color.topbar_bg));
        leftActions = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftActions, lp);
        rightActions = new LinearLayout(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightActions, lp);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setGravity(Gravity.CENTER);
        // The title is centred on the whole bar, not on the space between the two action rows, so
        // long text can run under the actions.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * rule 0 puts the drawable left of the title, 1 right, 2 on top and 3 below.
     */
    public void setTitleAndCompoundDrawable(String title, int resId, int rule) {
        setTitle(title);
        Drawable d = getResources().getDrawable(resId);
        // setCompoundDrawables draws a drawable only at its bounds, so they are set to the
        // drawable's minimum size first.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        // The arguments go in the order left, top, right, bottom, which maps rule 0 to left, 2 to
        // top, 1 to right and 3 to bottom. Any other rule clears all four drawables.
        titleView.setCompoundDrawables(rule == 0 ? d : null, rule == 2 ? d : null, rule == 1 ? d : null, rule == 3 ? d : null);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Rule 0 goes to the left row and every other value to the right row.
     */
    public void addAction(Action action) {
        (action.getHorizontalRule() == 0 ? leftActions : rightActions).addView(action.getView(),
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The badge is created only after the view has been added, because BadgeView needs the
        // view's parent to wrap it in its frame.
        if (!TextUtils.isEmpty(action.getBadge())) {
            BadgeView badge = new BadgeView(getContext(), action.getView());
            badge.setText(action.getBadge());
            badge.show();
        }
    }
}
