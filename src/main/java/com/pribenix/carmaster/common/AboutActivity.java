/*
 * Shows an about screen with an action bar title and the app version read through a helper,
 * prefixed with V.
 */
package com.pribenix.carmaster.common;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.utils.UIUtils;

public class AboutActivity extends ActionBarActivity {
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle(getResources().getString(R.string.about_app));
        setContentView(R.layout.activity_about_this_app);
        // Binding must follow setContentView so the version view exists when it is looked up.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        String version = UIUtils.getVersion(this);
        // A null version leaves the layout's own text; a version of 2.3 shows V2.3.
        if (version != null) {
            tvVersion.setText("V" + version);
        }
    }
}
