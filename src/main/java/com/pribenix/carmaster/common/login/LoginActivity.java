/*
 * Login screen. The user enters a mobile number and password; check validates them into the name
 * and password fields, and login posts them to the login endpoint. The JSON reply is parsed into
 * loginBean, its city id is cached, and dealLoginStatus routes on the status code. On status 4 it
 * saves the token and login flag and moves to the main screen. Two overlay guide panels appear
 * automatically on the first start and again whenever help is tapped, with a preference flag
 * recording that they were shown. The top bar's right text and the forget-password link both open
 * ApplyActivity, told apart by the "tag" extra.
 */
package com.pribenix.carmaster.common.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.ExamineRegisterActivity;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.common.home.MainActivity;
import com.pribenix.carmaster.models.LoginBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.StringUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.utils.ViewUtils;
import com.pribenix.carmaster.views.TopBarView;
import com.pribenix.carmaster.views.actionbar.KitKatStatusBarPlaceholder;
import com.pribenix.carmaster.views.sortlistview.ClearEditText;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

public class LoginActivity extends ActionBarActivity {

    @Bind(R.id.tv_forgetpass)
    TextView tvForgetpass;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.topbar)
    TopBarView topbar;
    @Bind(R.id.et_name)
    ClearEditText etName;
    @Bind(R.id.et_password)
    ClearEditText etPassword;
    @Bind(R.id.tv_help)
    TextView tvHelp;

    @Bind(R.id.rl_guide2)
    RelativeLayout rlGuide2;
    @Bind(R.id.rl_guide1)
    RelativeLayout rlGuide1;
    @Bind(R.id.kit_bar)
    KitKatStatusBarPlaceholder kitBar;
    /**
     * Trimmed input written by check and read by login, so check must run before each login.
     */
    String name;
    String password;

    /**
     * Last parsed login reply; dealLoginStatus reads its token.
     */
    LoginBean loginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base action bar is hidden because the layout supplies its own TopBarView.
        getActionTitleBar().hide();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        ViewUtils.tvUnderLine(tvForgetpass);
        ViewUtils.tvUnderLine(tvHelp);
        topbar.setTitleTextView(UIUtils.getString(this, R.string.login_center));
        topbar.setRightTextView(UIUtils.getString(this, R.string.login_right));
        topbar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventUtils.onEventId(LoginActivity.this, UmengEventUtils.ApplyCarMaster);
                Intent intent = new Intent(LoginActivity.this, ApplyActivity.class);
                intent.putExtra("tag", "apply");
                startActivity(intent);
            }
        });

        kitBar.setBackgroundColor(Color.rgb(87, 75, 110));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // FIRSTLOGINGUIDE defaults to false and addGuide sets it to true, so the guide opens by
        // itself only once. A flag is needed because onStart runs every time the activity becomes
        // visible.
        boolean isFirstGuide = (boolean) SharedPreferencesUtil.getParam(LoginActivity.this, Config.FIRSTLOGINGUIDE, false);
        if (!isFirstGuide) {
            addGuide();
        }
    }

    @OnClick(R.id.tv_submit)
    public void submitOnclick() {
        // A request is sent only when every field passes check, which also fills name and
        // password.
        if (check()) {
            login();
        }
    }

    @OnClick(R.id.tv_forgetpass)
    public void forgetpassOnclick() {
        UmengEventUtils.onEventId(this, UmengEventUtils.Forget_resetPassword);
        Intent intent = new Intent(this, ApplyActivity.class);
        intent.putExtra("tag", "forgetpass");
        startActivity(intent);
    }

    private void login() {
        UmengEventUtils.onEventId(this, UmengEventUtils.Login);
        // initMap supplies the common request parameters, and the credentials are added on top of
        // them.
        Map<String, String> map = HttpUrls.initMap(this);
        map.put("name", name);
        map.put("password", password);

        HttpClient.builder(this).post(HttpUrls.LOGIN, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                loginBean = GsonUtils.json2Bean(content, LoginBean.class);
                // Any status other than 4 shows the server's message. For example, status 3 shows
                // the toast and then opens the review screen.
                if (loginBean.getStatus() != 4) {
                    UIUtils.showToastSafe(LoginActivity.this, loginBean.getStatusMessage());
                }
                // The city id is cached whatever the status, before any routing happens.
                ACache.get(LoginActivity.this).put(Config.CITYID, loginBean.getCityId());
                dealLoginStatus(loginBean.getStatus());
            }

            @Override
            public void onErrorCode(int statusCode, String content) {
                super.onErrorCode(statusCode, content);
                // A server error code clears only the password, leaving the number in place for
                // another try.
                etPassword.setText("");
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        });
    }

    /**
     * Only statuses 3 and 4 lead anywhere. Any other status keeps the user on this screen with the
     * toast already shown.
     */
    private void dealLoginStatus(int status) {
        switch (status) {
            //审核中
            case 3:
                Intent intent = new Intent(this, ExamineRegisterActivity.class);
                startActivity(intent);
                break;
            case 4:
                // The token is stored only when non-empty, so an empty one leaves the previously
                // saved token in place. The login flag is set either way.
                if (loginBean != null && !TextUtils.isEmpty(loginBean.getToken())) {
                    SharedPreferencesUtil.setParam(LoginActivity.this, Config.TOKEN, loginBean.getToken());
                }
                SharedPreferencesUtil.setParam(LoginActivity.this, Config.ISLOGIN, true);
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                // finish removes the login screen, so pressing back in MainActivity does not
                // return here.
                finish();
                break;
            default:
                break;
        }
    }


    private boolean check() {
        boolean valid = false;
        name = etName.getText().toString().trim();
        password = etPassword.getText().toString().trim();

        // The number must be exactly 11 characters after trimming and pass isMobileNO. A 10-digit
        // entry fails on length before isMobileNO is called.
        if (TextUtils.isEmpty(name) || name.length() != 11 || !StringUtils.isMobileNO(name)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.telephone_empty));
        } else if (TextUtils.isEmpty(password)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_password_empty));
        } else if (!TextUtils.isEmpty(password) && password.length() < 6) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.tost_password_short));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Loads a class by simple name under the ui package, creates it with its public no-argument
     * constructor, and calls the public method whose parameter types equal the runtime classes of
     * args. Every element of args must be non-null, since its class is read. getMethod matches
     * exact types, so a method declared with a primitive or supertype parameter is not found for a
     * boxed or subclass argument.
     */
    public Object invokeMethod(String name, String methodName, Object[] args) throws Exception {

        Class ownerClass = Class.forName("com.pribenix.carmaster.ui." + name);

        Object owner = ownerClass.newInstance();

        Class[] argsClass = new Class[args.length];

        for (int i = 0, j = args.length; i < j; i++) {
            argsClass[i] = args[i].getClass();
        }

        Method method = ownerClass.getMethod(methodName, argsClass);

        return method.invoke(owner, args);
    }


    @OnClick(R.id.tv_help)
    public void helpOnclick() {
        UmengEventUtils.onEventId(this, UmengEventUtils.Help);

        // Help reruns the guide even after it has already been shown, and addGuide sets the flag
        // again.
        addGuide();
    }

    public void addGuide() {
        SharedPreferencesUtil.setParam(LoginActivity.this, Config.FIRSTLOGINGUIDE, true);

        // Tapping the first panel hides it and shows the second; tapping the second hides it,
        // which ends the guide.
        rlGuide1.setVisibility(View.VISIBLE);
        rlGuide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                rlGuide2.setVisibility(View.VISIBLE);
            }
        });

        rlGuide2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
    }
}
