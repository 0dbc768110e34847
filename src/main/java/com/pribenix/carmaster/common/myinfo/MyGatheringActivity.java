/*
 * Edits the user's cash-withdrawal bank card details. onCreate binds views and calls initData,
 * whose fetch stores the returned policy in bean and lets fillData prefill the four inputs and the
 * ID-card image. Tapping the picture opens an ExtendMediaPicker, whose result arrives through
 * onActivityResult and then onSelectedMediaChanged, setting photoUrl and isChangePhoto. commit
 * checks the agreement box and cheackImfo, then either uploads the new photo and chains into
 * uploadUserInfo with the returned fileUri, or calls uploadUserInfo directly with the stored image
 * URL. A successful save toasts the server message and closes the screen.
 */
package com.pribenix.carmaster.common.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.models.GatherBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.utils.ExtendMediaPicker;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.StringUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.utils.WebviewUtils;
import com.pribenix.carmaster.views.coreprogress.listener.impl.UIProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现银行卡设置
 */
public class MyGatheringActivity extends ActionBarActivity implements ExtendMediaPicker.OnMediaPickerListener {

    /**
     * These fields are package-private because the generated binder in the same package assigns
     * them directly; they stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.tv_gathering)
    TextView mTvGathering;
    @Bind(R.id.et1)
    EditText mEt1;
    @Bind(R.id.et2)
    EditText mEt2;
    @Bind(R.id.et3)
    EditText mEt3;
    @Bind(R.id.et4)
    EditText mEt4;
    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    @Bind(R.id.cb_ok)
    CheckBox mCbOk;
    @Bind(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @Bind(R.id.common_loading_text)
    TextView mCommonLoadingText;
    @Bind(R.id.common_loading_progressbar)
    ProgressBar mCommonLoadingProgressbar;
    @Bind(R.id.fl_loading)
    FrameLayout mFlLoading;
    @Bind(R.id.tv_brand1)
    TextView mTvBrand1;
    /**
     * Created anew on every picture tap, so it stays null until the first tap; onActivityResult
     * checks for that before forwarding.
     */
    private ExtendMediaPicker mPickerImage;
    /**
     * Local path of the picked image; it feeds the photo check in cheackImfo and is what
     * uploadPhoto sends.
     */
    private String photoUrl;
    /**
     * Becomes true after a pick and is never reset here; commit uses it to choose between
     * uploading the photo first and saving the details directly.
     */
    private boolean isChangePhoto = false;
    /**
     * Set only by the fetch success callback. Until then it is null, and commit and uploadUserInfo
     * send no image URL or id of record.
     */
    private GatherBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gathering);
        // Must follow setContentView, since the binder searches the just-inflated layout for the
        // views.
        ButterKnife.bind(this);
        mEt1.setHint("请输入开户行名称");
        mEt2.setHint("请输入银行卡账号");
        mEt3.setHint("请输入姓名");
        mEt4.setHint("请输入身份证号码");
        mTvBrand1.setText("<车达人用户服务协议>");
        // Opens the bundled agreement page from the app's assets in an in-app web view.
        mTvBrand1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "file:///android_asset/userAgrement.html";
                WebviewUtils.bulider(MyGatheringActivity.this)
                        .setUrl(url).setTitle("车达人用户服务协议").jump();
            }
        });
        initData();
    }

    private void initData() {
        Map<String, String> map = HttpUrls.initMap(this);
        HttpClient.builder(this)
                .showProgress(false)
                .get(HttpUrls.GET_USER_TAKE_CASHPOLICY, map, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // bean is stored before fillData so that commit and uploadUserInfo can
                        // later reuse the fetched image URL and record id.
                        bean = GsonUtils.json2Bean(content, GatherBean.class);
                        fillData(bean);
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // On failure only the base handler runs: bean stays null and the inputs
                        // keep their hints.
                        super.onFailure(request, e);
                    }
                });
    }

    /**
     * Only non-empty values overwrite a field, so blank server values leave the hints from
     * onCreate visible. The image is loaded only when the record has an image URL, using the
     * record's image value as the source.
     */
    private void fillData(GatherBean bean) {
        if (!TextUtils.isEmpty(bean.getUserTakeCashPolicy().getBranchBankName())) {
            mEt1.setText(bean.getUserTakeCashPolicy().getBranchBankName());
        }
        if (!TextUtils.isEmpty(bean.getUserTakeCashPolicy().getCardNumber())) {
            mEt2.setText(bean.getUserTakeCashPolicy().getCardNumber());
        }
        if (!TextUtils.isEmpty(bean.getUserTakeCashPolicy().getCardUserName())) {
            mEt3.setText(bean.getUserTakeCashPolicy().getCardUserName());
        }
        if (!TextUtils.isEmpty(bean.getUserTakeCashPolicy().getIdCardNumber())) {
            mEt4.setText(bean.getUserTakeCashPolicy().getIdCardNumber());
        }
        if (!TextUtils.isEmpty(bean.getUserTakeCashPolicy().getIdCardImageUrl())) {
            UIUtils.setImageUrl(this, bean.getUserTakeCashPolicy().getIdCardImage(), mIvPicture);
        }
    }

    @OnClick(R.id.iv_picture)
    void addView() {
        UmengEventUtils.onEventId(this, UmengEventUtils.UploadIDCardPhoto);
        // A new picker per tap registers this activity as listener, so a pick lands in
        // onSelectedMediaChanged.
        mPickerImage = new ExtendMediaPicker(this);
        mPickerImage.setOnMediaPickerListener(this);
        mPickerImage.showPickerView(true, getActionTitleBar());
    }

    /**
     * Checks run in a fixed order: the agreement box first, then cheackImfo, and only then a
     * request. For example, with the box unchecked and all fields empty, the user sees only the
     * agreement toast. The AgreeProtocol event is logged both when the box is unchecked and on the
     * path without a new photo.
     */
    @OnClick(R.id.tv_commit)
    void commit() {
        UmengEventUtils.onEventId(this, UmengEventUtils.CommitMyGathering);
        if (!mCbOk.isChecked()) {
            UmengEventUtils.onEventId(this, UmengEventUtils.AgreeProtocol);
            Toast.makeText(this, "请您先阅读车达人用户服务协议", Toast.LENGTH_SHORT).show();
        } else {
            if (cheackImfo(mEt1, mEt2, mEt3, mEt4, photoUrl)) {
                if (isChangePhoto) {
                    // The details wait for the photo upload: uploadPhoto calls uploadUserInfo only
                    // after the server returns the file location.
                    uploadPhoto(photoUrl);
                } else {
                    UmengEventUtils.onEventId(this, UmengEventUtils.AgreeProtocol);
                    // With no new photo the stored image URL is resent, or null when no policy was
                    // fetched, in which case uploadUserInfo leaves idCardImage out.
                    uploadUserInfo(bean == null ? null : bean.getUserTakeCashPolicy().getIdCardImageUrl());
                }
            }
        }
    }

    /**
     * Checks fields in order and toasts only the first failure. Returns true only when all checks
     * pass. A photo is required when none was picked and the fetched policy has none on record.
     */
    private boolean cheackImfo(EditText mEt1, EditText mEt2, EditText mEt3, EditText mEt4, String photoUr) {
        // Values are trimmed so surrounding spaces neither count as input nor affect the length
        // check.
        String mc = mEt1.getText().toString().trim();//名称
        String zh = mEt2.getText().toString().trim();//账户
        String xm = mEt3.getText().toString().trim();//姓名
        String sfz = mEt4.getText().toString().trim();//身份证
        if (TextUtils.isEmpty(mc)) {
            Toast.makeText(this, "请输入银行名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(zh)) {
            Toast.makeText(this, "请输入银行卡账号", Toast.LENGTH_SHORT).show();
        } else if (zh.length() < 16 || zh.length() > 19) {
            Toast.makeText(this, "请输入正确长度的银行卡账号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(xm)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(sfz)) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isIDCard(sfz)) {
            Toast.makeText(this, "请输入正确格式的身份证号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(photoUr) && bean != null && TextUtils.isEmpty(bean.getUserTakeCashPolicy().getIdCardImageUrl())) {
            Toast.makeText(this, "请上传身份证照片", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onSelectedMediaChanged(String mediaUri) {
        photoUrl = mediaUri;
        isChangePhoto = true;
        Picasso.with(this).load(new File(mediaUri)).into(mIvPicture);
    }

    //上传身份证照片
    private void uploadPhoto(String mediaUri) {
        // The overlay mFlLoading is shown at start and hidden at finish, with the percentage
        // computed as 100 * bytesWrite / contentLength in long arithmetic; multiplying first keeps
        // whole percents, so 512 of 2048 bytes shows 25%.
        UIProgressListener uiProgressRequestListener = new UIProgressListener() {
            @Override
            public void onUIProgress(long bytesWrite, long contentLength, boolean done) {
                mCommonLoadingText.setText("加载中..." + 100L * bytesWrite / contentLength + "%");
            }

            @Override
            public void onUIStart(long bytesWrite, long contentLength, boolean done) {
                super.onUIStart(bytesWrite, contentLength, done);
                mFlLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUIFinish(long bytesWrite, long contentLength, boolean done) {
                super.onUIFinish(bytesWrite, contentLength, done);
                mFlLoading.setVisibility(View.GONE);
            }
        };
        Map<String, String> map = HttpUrls.initMap(this);
        // Along with the base parameters, the request carries the local path under imageFile and a
        // fixed module name.
        map.put("imageFile", mediaUri);
        map.put("moduleName", "IdCardPhoto");
        HttpClient.builder(this)
                .postImage(HttpUrls.UPLOAD_FILE, map, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        LogUtils.i(content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // JSONObject.get throws JSONException when a key is absent, so a
                            // response missing any of the three keys is caught below and the
                            // details are never submitted; only fileUri is passed on as the image
                            // value.
                            String fileUrl = (String) jsonObject.get("fileUrl");
                            String fileUri = (String) jsonObject.get("fileUri");
                            String ossKey = (String) jsonObject.get("ossKey");
                            uploadUserInfo(fileUri);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Upload failures only reach the base handler; nothing here sends the
                        // details or closes the screen.
                        super.onFailure(request, e);
                    }
                }, uiProgressRequestListener);
    }

    //上传信息
    private void uploadUserInfo(String fileUrl) {
        Map<String, String> map = HttpUrls.initMap(this);
        map.put("cashType", "1");
        // The inputs are read again at send time, trimmed the same way cheackImfo read them.
        String mc = mEt1.getText().toString().trim();//名称
        String zh = mEt2.getText().toString().trim();//账户
        String xm = mEt3.getText().toString().trim();//姓名
        String sfz = mEt4.getText().toString().trim();//身份证
        map.put("cardUserName", xm);
        map.put("cardNumber", zh);
        map.put("idCardNumber", sfz);
        map.put("branchBankName", mc);
        if (fileUrl != null) {
            map.put("idCardImage", fileUrl);
        }
        // The id goes out only when a fetched record has one; without it the request carries the
        // details alone.
        if (bean != null && bean.getUserTakeCashPolicy().getId() != null) {
            map.put("id", bean.getUserTakeCashPolicy().getId());
        }
        HttpClient.builder(this)
                .showProgress(false)
                .post(HttpUrls.UPDATE_USER_TAKE_CASH_POLICY, map, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // If parsing fails, no toast is shown and finish is not called, but the
                        // raw content is still logged after the catch.
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String resultMessage = (String) jsonObject.get("resultMessage");
                            // Stores the returned id in the fetched policy, if any, before closing.
                            String id = (String) jsonObject.get("id");
                            if (bean != null) {
                                bean.getUserTakeCashPolicy().setId(id);
                            }
                            Toast.makeText(MyGatheringActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtils.i(content);
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker handles its own activity result; before the first picture tap there is none
        // to forward to.
        if (mPickerImage != null) {
            mPickerImage.onActivityResult(requestCode, resultCode, data);
        }
    }
}
