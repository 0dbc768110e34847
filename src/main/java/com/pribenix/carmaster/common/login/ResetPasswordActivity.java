/*
 * Screen for setting a new password for the number passed in the "tel" extra. The number is
 * displayed, and both password fields are read and validated when the finish view is tapped.
 * Leaving through the top bar's back icon or the back key opens an exit confirmation dialog
 * instead of closing the screen directly.
 */
package com.pribenix.carmaster.common.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.utils.ExitAlertDialogUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.TopBarView;
import com.pribenix.carmaster.views.sortlistview.ClearEditText;

public class ResetPasswordActivity extends ActionBarActivity implements View.OnClickListener {

    @Bind(R.id.topbar)
    TopBarView topbar;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.ll_user)
    LinearLayout llUser;
    @Bind(R.id.et_passord)
    ClearEditText etPassord;
    @Bind(R.id.ll_password)
    LinearLayout llPassword;
    @Bind(R.id.et_nextpassword)
    ClearEditText etNextpassword;
    @Bind(R.id.tv_password_su)
    TextView tvPasswordSu;
    @Bind(R.id.tv_finish)
    TextView tvFinish;

    String tel;
    String password;
    String nextPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        ButterKnife.bind(this);
        // The number comes only from the launching intent's "tel" extra.
        tel = getIntent().getStringExtra("tel");
        tvTelephone.setText(tel);

        topbar.setTitleTextView(UIUtils.getString(this, R.string.resetpassword_set));
        topbar.setLeftImageView(R.drawable.btn_back);
        topbar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });

        // The activity handles the finish click itself and tells views apart by id in onClick.
        tvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                if (check()) {

                }
                break;
        }
    }


    private boolean check() {
        boolean valid = false;
        password = etPassord.getText().toString().trim();
        nextPassword = etNextpassword.getText().toString().trim();
        // Accepts 6 to 19 characters after trimming. A 6-character password passes, while a
        // 20-character one is rejected by the >= 20 test.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() >= 20) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_password));
        } else if (TextUtils.isEmpty(nextPassword) || !nextPassword.equals(password)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_nextpassword));
        } else {
            valid = true;
        }
        return valid;
    }

    private void showAlertDialog() {
        ExitAlertDialogUtils dialog = new ExitAlertDialogUtils(this);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to the same dialog as the top bar icon, while other keys get
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showAlertDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
