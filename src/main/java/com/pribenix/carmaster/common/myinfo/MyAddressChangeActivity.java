/*
 * Lets the user edit a receiving address. On creation it fetches the current address from the
 * server and fills the name, phone and address inputs. The commit button validates those inputs
 * and posts them back. onCreate must set the layout and bind the views before initData runs,
 * because the response handler writes into the bound EditTexts. The address id sent with an update
 * comes from shared preferences under Config.ADDRESSID, and a successful reply can replace it, so
 * the next update uses the returned id.
 */
package com.pribenix.carmaster.common.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.models.myinfo.AddressBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.StringUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAddressChangeActivity extends ActionBarActivity {

    /**
     * This field is static, so every instance of the screen sees the last fetched address until a
     * new fetch overwrites it.
     */
    private static AddressBean.UserReceiveAddress userAddressBean;
    @Bind(R.id.et_receiver_name)
    EditText etReceiverName;
    @Bind(R.id.et_receiver_phone)
    EditText etReceiverPhone;
    @Bind(R.id.et_receiver_address)
    EditText etReceiverAddress;
    @Bind(R.id.tv_commit)
    TextView tvCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address_change);
        // Binding must come before initData so the fields are non-null when the fetch response
        // fills them.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The fetch sends only the base parameters from initMap; unlike the update, no address id
        // is added.
        Map<String, String> map = HttpUrls.initMap(this);
        HttpClient.builder(this).get(HttpUrls.GET_RECEIVE_ADDRESS, map, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                LogUtils.i(response);
                AddressBean addressBean = GsonUtils.json2Bean(response, AddressBean.class);
                userAddressBean = addressBean.getUserReceiveAddress();
                // When the reply carries no address, the inputs keep their layout defaults and the
                // user fills them in from scratch.
                if (userAddressBean != null) {
                    //获取当前的默认地址
                    etReceiverName.setText(userAddressBean.getName());
                    etReceiverPhone.setText(userAddressBean.getTelphone());
                    etReceiverAddress.setText(userAddressBean.getAddress());
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Failure only runs the base handling; the inputs stay as they are and remain
                // editable.
                super.onFailure(request, e);
            }
        });
    }

    @OnClick(R.id.tv_commit)
    void commit() {
        // The analytics event is recorded on every tap, before validation, so rejected submissions
        // are counted too.
        UmengEventUtils.onEventId(this, UmengEventUtils.CommitMyAddress);
        if (checkText(etReceiverAddress, etReceiverPhone, etReceiverName)) {
            Map<String, String> parmas = HttpUrls.initMap(this);
            // Values are trimmed the same way as in checkText, so the text sent is exactly the
            // text that passed validation.
            parmas.put("address", etReceiverAddress.getText().toString().trim());
            parmas.put("name", etReceiverName.getText().toString().trim());
            parmas.put("telphone", etReceiverPhone.getText().toString().trim());
            // Falls back to an empty string when no id has been stored yet, and that empty id is
            // sent as is.
            String addressId = (String) SharedPreferencesUtil.getParam(MyAddressChangeActivity.this, Config.ADDRESSID, "");
            parmas.put("addressId", addressId);
            HttpClient.builder(this).post(HttpUrls.UPDATE_RECEIVE_ADDRESS, parmas, new HttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    super.onSuccess(statusCode, response);
                    LogUtils.i(response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // Only a reply carrying resultMessage counts as done. The id, if given, is
                        // saved, the message is shown and the screen closes. Any other reply leaves
                        // the screen open.
                        if (object.has("resultMessage")) {
                            if (object.opt("id") != null) {
                                LogUtils.e((String) object.get("id"));
                                SharedPreferencesUtil.setParam(getApplicationContext(), Config.ADDRESSID, object.get("id"));
                            }
                            UIUtils.showToastSafe(MyAddressChangeActivity.this, object.optString("resultMessage"));
                            MyAddressChangeActivity.this.finish();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged, and the screen stays open
                        // with its inputs.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                }
            });
        }
    }

    /**
     * 检查每一个输入框的输入情况，合法性
     */
    private boolean checkText(EditText etReceiverAddress, EditText etReceiverPhone, EditText etReceiverName) {
        String address = etReceiverAddress.getText().toString().trim();
        String phone = etReceiverPhone.getText().toString().trim();
        String name = etReceiverName.getText().toString().trim();
        // The checks run in the order name, phone, phone format, address, and stop at the first
        // failure, so each tap shows at most one toast.
        if (TextUtils.isEmpty(name)) {
            UIUtils.showToastSafe(this, getString(R.string.change_name));
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            UIUtils.showToastSafe(this, getString(R.string.no_contact));
            return false;
        }
        // Example: a ten-digit number such as 1380013800 fails the length test, and isMobileNO is
        // never reached. An eleven-digit number must also pass isMobileNO.
        if (phone.length() != 11 || !StringUtils.isMobileNO(phone)) {
            UIUtils.showToastSafe(this, UIUtils.getString(this, R.string.telephone_empty));
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            UIUtils.showToastSafe(this, getString(R.string.no_my_address));
            return false;
        }
        return true;
    }

}
