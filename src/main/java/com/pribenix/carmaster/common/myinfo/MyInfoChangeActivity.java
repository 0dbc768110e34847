/*
 * Lets the user change their name. onCreate grabs the title bar and binds the name input. initView
 * then adds a save action and prefills the current name from the application's cached user info,
 * and addListener attaches the save handler. Saving posts the new name together with the other
 * cached profile fields; on success it writes the name back into the cache and closes the screen.
 * The order in onCreate matters because initView uses actionTitleBar and addListener uses the
 * action initView creates.
 */
package com.pribenix.carmaster.common.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.models.myinfo.UserInfoBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.actionbar.Action;
import com.pribenix.carmaster.views.actionbar.ActionTitleBar;
import com.pribenix.carmaster.views.actionbar.TextAction;
import com.pribenix.carmaster.views.sortlistview.ClearEditText;

import java.io.IOException;
import java.util.Map;

public class MyInfoChangeActivity extends ActionBarActivity {
    /**
     * Set in onCreate from the base class before initView adds the save action to it.
     */
    ActionTitleBar actionTitleBar;
    Action rightTextAction;
    /**
     * Filled from the cached user info only when a save request is built.
     */
    UserInfoBean userInfoBean;
    @Bind(R.id.et_change_name)
    ClearEditText etChangeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_change);
        actionTitleBar = getActionTitleBar();
        ButterKnife.bind(this);
        initView();
        addListener();
    }

    private void addListener() {
        rightTextAction.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name differing only by surrounding spaces counts as unchanged.
                final String name = etChangeName.getText().toString().trim();
                // Without cached user info, the tap does nothing at all.
                if (UIUtils.getApplication().getUserInfo() != null) {
                    // An unchanged name only shows a toast and sends no request. An empty input
                    // differs from a non-empty or null name, so it falls through to the empty
                    // check.
                    if (name.equals(UIUtils.getApplication().getUserInfo().getUserInfo().getUserName())) {
                        Toast.makeText(MyInfoChangeActivity.this, "两次姓名一致", Toast.LENGTH_LONG).show();
                    } else {
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_input_name), Toast.LENGTH_LONG).show();
                        } else {
                            Map<String, String> params = HttpUrls.initMap(MyInfoChangeActivity.this);
                            params.put("name", name);
                            if (UIUtils.getApplication().getUserInfo() != null) {
                                // Copies the cached mobile, brand, province and city values into
                                // the request so they are sent back unchanged alongside the new
                                // name.
                                userInfoBean = UIUtils.getApplication().getUserInfo();
                                params.put("telphone", userInfoBean.getUserInfo().getMobile());
                                params.put("brand", userInfoBean.getUserInfo().getBrand());
                                params.put("brandId", userInfoBean.getUserInfo().getBrandId());
                                params.put("province", userInfoBean.getUserInfo().getProvinceName());
                                params.put("provinceId", userInfoBean.getUserInfo().getProvinceId());
                                params.put("city", userInfoBean.getUserInfo().getCityName());
                                params.put("cityId", userInfoBean.getUserInfo().getCityId());
                            }
                            HttpClient.builder(MyInfoChangeActivity.this)
                                    .post(HttpUrls.UPDATA_USER_BASE_INFO, params, new HttpResponseHandler() {
                                        @Override
                                        public void onSuccess(int statusCode, String content) {
                                            super.onSuccess(statusCode, content);
                                            LogUtils.i(content);
                                            // After a successful save the cached user info is
                                            // updated to hold the new name, then the screen
                                            // closes; the failure handler here neither updates the
                                            // cache nor closes the screen.
                                            UIUtils.getApplication().getUserInfo().getUserInfo().setUserName(name);
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(Request request, IOException e) {
                                            super.onFailure(request, e);
                                        }
                                    });
                        }

                    }
                }
            }
        });
    }

    private void initView() {
        // The save action is labelled from the string resources and is what addListener hooks, so
        // it must exist before addListener runs.
        rightTextAction = new TextAction(this, getResources().getString(R.string.save));
        rightTextAction.setHorizontalRule(1);
        actionTitleBar.addAction(rightTextAction);
        // Prefill happens only when user info is cached; otherwise the input starts empty.
        if (UIUtils.getApplication().getUserInfo() != null) {
            etChangeName.setText(UIUtils.getApplication().getUserInfo().getUserInfo().getUserName());
        }

    }

}
