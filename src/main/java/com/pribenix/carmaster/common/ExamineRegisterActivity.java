/*
 * Screen shown while a registration is being examined. It hides the shared action title bar and
 * uses its own TopBarView instead. The top bar gets a title from resources and a back icon whose
 * tap finishes the activity. The title and description text views are bound for the layout but not
 * set here.
 */
package com.pribenix.carmaster.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.TopBarView;

public class ExamineRegisterActivity extends ActionBarActivity {

    @Bind(R.id.topbar)
    TopBarView topbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_desc)
    TextView tvDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared title bar is hidden so that the layout's own top bar is the only header.
        getActionTitleBar().hide();
        setContentView(R.layout.activity_examineregister);
        ButterKnife.bind(this);
        getActionTitleBar().hide();
        topbar.setTitleTextView(UIUtils.getString(this,R.string.register_examine_bartitle));
        topbar.setLeftImageView(R.drawable.btn_back);
        // The left icon acts as the back button and simply closes this screen.
        topbar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
