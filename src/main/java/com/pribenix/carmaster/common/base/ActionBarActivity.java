/*
 * Builds a vertical LinearLayout root that holds a 48dp ActionTitleBar with a back action that
 * calls finish(). Both setContentView overloads then place the screen's content below the bar. A
 * subclass must call super.onCreate before its own setContentView, because mRoot is null until
 * onCreate has built it.
 */
package com.pribenix.carmaster.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.utils.ViewUtils;
import com.pribenix.carmaster.views.actionbar.ActionTitleBar;
import com.pribenix.carmaster.views.actionbar.TextAction;

/**
 * A screen with an ActionTitleBar on top; setContentView places the content below the bar.
 */
public class ActionBarActivity extends BaseActivity {
    private LinearLayout mRoot;
    private ActionTitleBar mActionTitleBar;
    private TextAction mReturnAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = new LinearLayout(this);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mActionTitleBar = new ActionTitleBar(this);
        mRoot.addView(mActionTitleBar, ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewUtils.dp2Px(48));
        mReturnAction = new TextAction(this, "返回", R.drawable.btn_back, 0);
        mReturnAction.setHorizontalRule(0);
        mReturnAction.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActionTitleBar.addAction(mReturnAction);
        // This calls the superclass version on purpose: this class's own setContentView would try
        // to add mRoot into itself.
        super.setContentView(mRoot);
    }

    @Override
    public void setContentView(int layoutResID) {
        // mRoot is passed as the parent only so the XML root's layout attributes can resolve. With
        // attachToRoot false, adding the view is left to the View overload, which replaces those
        // params anyway.
        setContentView(getLayoutInflater().inflate(layoutResID, mRoot, false));
    }

    @Override
    public void setContentView(View view) {
        // A height of 0 with weight 1 gives the content all the height left under the bar. Each
        // call adds another child, so two calls split that height equally.
        mRoot.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public ActionTitleBar getActionTitleBar() {
        return mActionTitleBar;
    }

    public TextAction getmReturnAction() {
        return mReturnAction;
    }
}
