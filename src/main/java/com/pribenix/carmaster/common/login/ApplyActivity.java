/*
 * Runs one phone-number screen for two flows, chosen by the "tag" extra: "apply" for the
 * technician application and other tags for a password reset. The first tap on next validates the
 * number and posts it to request a code. The status in the response then decides, in
 * dealCodeStatus, which input panels appear; on the statuses that reveal panels it also starts the
 * resend countdown and increments the counter next. A later tap either verifies the code and moves
 * to RegisterActivity, or submits the new password. An EventBus subscription fills the code field
 * when a VerificationCodeBean is posted, and leaving asks for confirmation once next is above
 * zero.
 */
package com.pribenix.carmaster.common.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.ExamineRegisterActivity;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.models.CodeBean;
import com.pribenix.carmaster.models.VerificationCodeBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.ExitAlertDialogUtils;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.StringUtils;
import com.pribenix.carmaster.utils.TimeCount;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.views.TopBarView;
import com.pribenix.carmaster.views.sortlistview.ClearEditText;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请成为技师认证（忘记密码）
 */
public class ApplyActivity extends ActionBarActivity {

    @Bind(R.id.topbar)
    TopBarView topbar;
    @Bind(R.id.et_phone)
    ClearEditText etPhone;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.et_telephone_code)
    EditText etTelephoneCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.ll_telephone_code)
    LinearLayout llTelephoneCode;
    @Bind(R.id.ll_password)
    LinearLayout llPassword;
    @Bind(R.id.tv_password_su)
    TextView tvPasswordSu;
    @Bind(R.id.et_passord)
    ClearEditText etPassord;
    @Bind(R.id.et_comfirmpassord)
    ClearEditText etComfirmpassord;
    @Bind(R.id.ll_confpassword)
    LinearLayout llConfpassword;
    /**
     * Read once from the intent in onCreate. Later code compares it with "apply", and in one place
     * with "forgetpass"; null matches neither.
     */
    String tag;
    /**
     * telephone, code, password and comfirmpassword are copied from the inputs by check(), and
     * telephone also by tvCode. The request methods send these copies, not the live field text.
     */
    String telephone;
    String code;
    String password;
    String comfirmpassword;
    /**
     * Holds the parsed reply of the latest code request. tvNext reads its status on a later step,
     * so a code request must have succeeded before that.
     */
    CodeBean codeBean;
    /**
     * Starts at 0 and is raised only in dealCodeStatus. Zero means the phone-only step: tvNext
     * requests a code, back() closes without asking, and the fade-in runs.
     */
    int next = 0;
    TimeCount timeCount;
    /**
     * Holds the views faded in the first time the reset panels appear; llTelephoneCode is not
     * among them.
     */
    private List<View> viewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies its own TopBarView, so the inherited title bar is hidden.
        getActionTitleBar().hide();
        setContentView(R.layout.activity_applymaster);
        //注册ButterKnife
        ButterKnife.bind(this);
        // Filled after binding because it stores the bound fields, which are still null before
        // bind.
        viewList = new ArrayList<View>();
        viewList.add(llPassword);
        viewList.add(llConfpassword);
        viewList.add(tvPasswordSu);
        viewList.add(tvNext);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tag = getIntent().getStringExtra("tag");
        // A missing or empty tag skips both branches, so no title is set here.
        if (!TextUtils.isEmpty(tag)) {
            if ("apply".equals(tag)) {
                topbar.setTitleTextView(UIUtils.getString(this, R.string.login_right));
            } else {
                topbar.setTitleTextView(UIUtils.getString(this, R.string.login_forgetpas));
            }
        }
        topbar.setLeftImageView(R.drawable.btn_back);
        topbar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();

            }
        });
        // 60000 ms at 1000 ms steps is sixty ticks. The object is created once here and started
        // each time dealCodeStatus advances the form.
        timeCount = new TimeCount(60000L, 1000L, tvCode);//60秒倒计时，每秒刷新
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so that a started flow asks before leaving. The event
        // is consumed, so the screen stays open under the dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Once the form has advanced, a confirmation dialog is shown instead of closing: the default
     * text in the apply flow, the cancel_reset_pwd text otherwise. While next is 0 the screen just
     * finishes.
     */
    private void back() {
        if (next > 0) {
            if ("apply".equals(tag)) {
                new ExitAlertDialogUtils(ApplyActivity.this).show();
            } else {
                new ExitAlertDialogUtils(ApplyActivity.this).show(getResources().getString(R.string.cancel_reset_pwd));

            }
        } else {
            finish();
        }

    }

    @OnClick(R.id.tv_next)
    public void tvNext() {
        if (check()) {
            if (next == 0) {
                if ("forgetpass".equals(tag)) {
                    getForgetPasswordCode();
                } else {
                    getRegisterCode();

                }
                // Logged right after the request call, whatever the server later answers.
                UmengEventUtils.onEventId(this, UmengEventUtils.AfterInputApply);
            } else {
                UmengEventUtils.onEventId(this, UmengEventUtils.FinishResetPwd);
                if ("apply".equals(tag)) {
                    UmengEventUtils.onEventId(this, UmengEventUtils.QuitApplyCarMaster);
                    nextClick(codeBean.getStatus());
                } else {
                    if (check()) {
                        changePassword();
                    }
                }
            }
        }

    }

    @OnClick(R.id.tv_code)
    public void tvCode() {
        telephone = etPhone.getText().toString();
        // A 10-digit entry fails the length test before isMobileNO is consulted.
        if (!TextUtils.isEmpty(telephone) && telephone.length() == 11 && StringUtils.isMobileNO(telephone)) {
            if ("apply".equals(tag)) {
                getRegisterCode();
            } else {
                getForgetPasswordCode();
            }
        } else {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.telephone_empty));
        }

    }

    /**
     * Posts the number kept in telephone, so check() or tvCode must have set it first. On success
     * it replaces codeBean, shows the server's message and passes the status to dealCodeStatus; a
     * failure goes only to the base handler.
     */
    private void getRegisterCode() {
        Map<String, String> map = HttpUrls.initMap(this);
        map.put("mobile", telephone);
        HttpClient.builder(this).post(HttpUrls.APPLAYGETCODE, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                codeBean = GsonUtils.json2Bean(content, CodeBean.class);
                UIUtils.showToastSafe(ApplyActivity.this, codeBean.getStatusMessage());
                dealCodeStatus(codeBean.getStatus());

            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });

    }

    /**
     * Same sequence as getRegisterCode but against the reset endpoint, with a different toast rule
     * below.
     */
    private void getForgetPasswordCode() {
        Map<String, String> map = HttpUrls.initMap(this);
        map.put("mobile", telephone);
        HttpClient.builder(this).post(HttpUrls.FORGETPASSSENDCODE, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                codeBean = GsonUtils.json2Bean(content, CodeBean.class);
                // Status YMCUSER gets a fixed "code sent" toast instead of the server's
                // message.
                if (codeBean.getStatus() != UserStatus.YMCUSER) {
                    UIUtils.showToastSafe(ApplyActivity.this, codeBean.getStatusMessage());
                } else {
                    UIUtils.showToastSafe(ApplyActivity.this, "验证码已发送");
                }
                dealCodeStatus(codeBean.getStatus());

            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });

    }

    /**
     * Sends the four values captured by the last check(). Any success reply shows the success
     * toast and closes the screen, since the body is not inspected.
     */
    private void changePassword() {
        Map<String, String> map = HttpUrls.initMap(this);
        map.put("mobile", telephone);
        map.put("verificationCode", code);
        map.put("password", password);
        map.put("confirmPassword", comfirmpassword);
        HttpClient.builder(this).post(HttpUrls.CHANGEPASSWORD, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                UIUtils.showToastSafe(ApplyActivity.this, R.string.change_pwd_success);
                finish();

            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });

    }

    /**
     * Verifies the code in the apply flow. The password is added only when the text captured by
     * check() is non-empty.
     */
    private void checkRegvCode() {
        Map<String, String> map = HttpUrls.initMap(this);
        map.put("mobile", telephone);
        map.put("verificationCode", code);
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        HttpClient.builder(this).post(HttpUrls.APPLAYCHECKCODE, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                String token = null;
                // If the body fails to parse, only the stack trace is printed; token stays null
                // and the intent goes without a token extra.
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has(Config.TOKEN)) {
                        token = jsonObject.optString("token");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ApplyActivity.this, RegisterActivity.class);
                intent.putExtra("tel", telephone);
                if (!TextUtils.isEmpty(token)) {
                    intent.putExtra("token", token);
                }
                startActivity(intent);
                // Finishing here means back from RegisterActivity does not return to this screen.
                finish();

            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });

    }

    /**
     * ISMASTER and LOGINMASTER act only outside the apply flow: they reveal all reset panels,
     * relabel next as finish, show resend, start the timer and raise next. YMCUSER and NOMASTER
     * act only in the apply flow and differ only in whether the password panel shows. REVIEW opens
     * the review screen in any flow. REVIEWREJECT and unlisted values change nothing, so next
     * stays put. For example, a reset with status 4 takes next from 0 to 1, and the next tap
     * submits the password.
     */
    private void dealCodeStatus(int status) {
        switch (status) {
            case UserStatus.ISMASTER:
                if (!"apply".equals(tag)) {
                    llTelephoneCode.setVisibility(View.VISIBLE);
                    llPassword.setVisibility(View.VISIBLE);
                    llConfpassword.setVisibility(View.VISIBLE);
                    tvPasswordSu.setVisibility(View.VISIBLE);
                    // A resend reaches this point with next already at least 1, so the fade runs
                    // only on the first reveal.
                    if (next == 0) {
                        for (int i = 0; i < viewList.size(); i++) {
                            ObjectAnimator alpha = ObjectAnimator.ofFloat(viewList.get(i), "alpha", 0f, 1f);
                            alpha.setDuration(1000);
                            alpha.start();
                        }
                    }

                    tvNext.setText(UIUtils.getString(this, R.string.finish));
                    tvCode.setVisibility(View.VISIBLE);
                    timeCount.start();
                    // Raised on every successful request, resends included, so next counts
                    // requests rather than steps. Callers only test whether it is zero.
                    next++;
                }
                break;
            case UserStatus.YMCUSER:
                if ("apply".equals(tag)) {
                    // The confirm panel is not touched in the apply flow, so check() never
                    // validates a confirmation there.
                    llPassword.setVisibility(View.GONE);
                    llTelephoneCode.setVisibility(View.VISIBLE);
                    tvCode.setVisibility(View.VISIBLE);
                    timeCount.start();
                    next++;
                }
                break;
            case UserStatus.REVIEW:
                Intent intent = new Intent(this,
                        ExamineRegisterActivity.class);
                startActivity(intent);
                finish();
                break;
            case UserStatus.LOGINMASTER:
                if (!"apply".equals(tag)) {
                    llTelephoneCode.setVisibility(View.VISIBLE);
                    llPassword.setVisibility(View.VISIBLE);
                    llConfpassword.setVisibility(View.VISIBLE);
                    tvPasswordSu.setVisibility(View.VISIBLE);
                    if (next == 0) {
                        for (int i = 0; i < viewList.size(); i++) {
                            ObjectAnimator alpha = ObjectAnimator.ofFloat(viewList.get(i), "alpha", 0f, 1f);
                            alpha.setDuration(1000);
                            alpha.start();
                        }
                    }

                    tvNext.setText(UIUtils.getString(this, R.string.finish));
                    tvCode.setVisibility(View.VISIBLE);
                    timeCount.start();
                    next++;
                }
                break;
            case UserStatus.NOMASTER:
                if ("apply".equals(tag)) {
                    llPassword.setVisibility(View.VISIBLE);
                    llTelephoneCode.setVisibility(View.VISIBLE);
                    tvCode.setVisibility(View.VISIBLE);
                    timeCount.start();
                    next++;
                }
                break;
            case UserStatus.REVIEWREJECT:

                break;
        }


    }


    /**
     * Second-step handler for the apply flow, using the status from the last code request. YMCUSER
     * and NOMASTER verify the code; REVIEW opens the review screen; ISMASTER only reveals the
     * password panels, without any request.
     */
    private void nextClick(int status) {
        switch (status) {
            case UserStatus.ISMASTER:
                llPassword.setVisibility(View.VISIBLE);
                llConfpassword.setVisibility(View.VISIBLE);
                break;
            case UserStatus.REVIEW:
                Intent intent = new Intent(this,
                        ExamineRegisterActivity.class);
                startActivity(intent);
                finish();
                break;
            case UserStatus.REVIEWREJECT:

                break;
            case UserStatus.YMCUSER:
                checkRegvCode();
                break;
            case UserStatus.NOMASTER:
                checkRegvCode();
                break;
        }


    }

    private boolean check() {
        // All four inputs are captured before any rule runs, so even a failed check updates the
        // values the requests send.
        telephone = etPhone.getText().toString();
        code = etTelephoneCode.getText().toString();
        password = etPassord.getText().toString();
        comfirmpassword = etComfirmpassord.getText().toString();
        if (TextUtils.isEmpty(telephone) || telephone.length() != 11 || !StringUtils.isMobileNO(telephone)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.telephone_empty));
            return false;
        } else if (llTelephoneCode.getVisibility() == View.VISIBLE && !checkNotEmpty(code)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_code));
            return false;
        } else if (llPassword.getVisibility() == View.VISIBLE && !checkNotEmpty(password)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_password));
            return false;
        } else if (llPassword.getVisibility() == View.VISIBLE && llConfpassword.getVisibility() == View.VISIBLE && !checkNotEmpty(comfirmpassword)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_comfirmpassword_empty));
            return false;
        } else if (llPassword.getVisibility() == View.VISIBLE && llConfpassword.getVisibility() == View.VISIBLE && !password.equals(comfirmpassword)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_nextpassword));
            return false;
        }
        return true;
    }

    private boolean checkNotEmpty(String code) {
        // Requires at least six characters, not just non-empty text: "12345" fails and "123456"
        // passes. The same rule applies to the code and both passwords.
        return !TextUtils.isEmpty(code) && code.length() >= 6;
    }

    /**
     * EventBus calls a method with this name on the main thread, so the view can be updated
     * directly. The posted code replaces anything the user typed.
     */
    public void onEventMainThread(VerificationCodeBean been) {
        etTelephoneCode.setText(been.getCode());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further event delivery to this closing
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Status codes compared against the status field of code-request replies. ANNORMALUSER (7) has
     * no case in either switch, so it leaves the screen unchanged.
     */
    public class UserStatus {
        /**
         * 已经是技师
         */
        public static final int ISMASTER = 1;
        /**
         * YMC用户
         */
        public static final int YMCUSER = 2;
        /**
         * 正在审核中
         */
        public static final int REVIEW = 3;
        /**
         * 登录手机号为技师手机号
         */
        public static final int LOGINMASTER = 4;
        /**
         * 非技师
         */
        public static final int NOMASTER = 5;
        /**
         * 审核被拒绝
         */
        public static final int REVIEWREJECT = 6;
        /**
         * 非正常用户
         */
        public static final int ANNORMALUSER = 7;

    }
}
