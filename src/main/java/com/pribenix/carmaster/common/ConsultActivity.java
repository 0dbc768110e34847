/*
 * Screen for sending either a consultation question or feedback, chosen by the IS_FROM intent
 * extra. onCreate fills the list of question types from a string array and sets the title, hint
 * and target URL. openPop shows a popup list of those types, and picking one updates the shared
 * type and current fields. commit logs an analytics event, validates the question and contact
 * text, then posts them and closes the screen when the reply carries a resultMessage.
 */
package com.pribenix.carmaster.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.CSadapter;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.MapUtils;
import com.pribenix.carmaster.utils.StringUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.views.actionbar.ActionTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultActivity extends ActionBarActivity {

    @Bind(R.id.tv_question_type)
    TextView tvQuestionType;
    @Bind(R.id.et_consult_question)
    EditText etConsultQuestion;
    @Bind(R.id.et_contact)
    EditText etContact;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    private ActionTitleBar actionTitleBar;
    /**
     * Selected question type, sent as messageType. It starts as the first pop_type entry and is
     * replaced when the user picks an item in the popup.
     */
    private String type;
    /**
     * One entry per pop_type string, in array order, so a list position maps directly to a type.
     */
    private List<StringType> mlistType;
    /**
     * Origin tag from the IS_FROM extra. onCreate and commit call equals on it, so the extra must
     * be present or a NullPointerException is thrown.
     */
    String isfrom;
    public static String IS_FROM = "IS_FROM";
    private PopupWindow popupWindow;
    private FiltAdapterLeft mFiltAdapterLeft;

    private View popupView;
    /**
     * Position of the last picked type. It starts at 0, which matches the default type at index 0,
     * so the first row is highlighted before any pick.
     */
    private int current;
    private ListView mpop_classify_listview;
    private RelativeLayout rl_question_of_rules;
    /**
     * POST target. It is set only for the two origins handled in onCreate and stays null for any
     * other tag.
     */
    private String url;
    @Bind(R.id.ll_top)
    LinearLayout mLlTop;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.v_line)
    View vLine;
    private View filterClassify;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionTitleBar = getActionTitleBar();
        setContentView(R.layout.activity_consult);
        ButterKnife.bind(this);

        // The back action closes an open popup first, and only a second tap leaves the screen.
        getmReturnAction().overWriteBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null
                        && popupWindow
                        .isShowing()) {
                    popupWindow.dismiss();
                }else{
                    finish();
                }
            }
        });
        String[] stringArray = getResources().getStringArray(
                R.array.pop_type);
        // The first entry is the default so that commit has a messageType even if the popup is
        // never opened. The array must not be empty, or this index throws.
        type = stringArray[0];
        mlistType = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            StringType stringType = new StringType();
            stringType.type = stringArray[i];
            stringType.check = false;
            mlistType.add(stringType);
        }

        isfrom = getIntent().getStringExtra(IS_FROM);
        // HelpPagerFragment sets up a consultation and MemberFragment sets up feedback. Any other
        // tag leaves the title, hint and url unset.
        if (isfrom.equals("HelpPagerFragment")) {
            actionTitleBar.setTitle(getString(R.string.consult));
            url = HttpUrls.SEND_SEEK_QUESTION;
            mTvType.setText(getString(R.string.consult_type));
            etConsultQuestion.setHint(R.string.consult_hint);
        } else if (isfrom.equals("MemberFragment")) {
            actionTitleBar.setTitle(getString(R.string.feedback));
            url = HttpUrls.SEND_FEED_BACK;
            mTvType.setText(getString(R.string.feedback_type));
            etConsultQuestion.setHint(R.string.feedback__hint);
        }
    }

    @OnClick(R.id.tv_question_type)
    void openPop() {
        //点击弹出
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // initPop builds a new PopupWindow on each opening, so popupWindow always refers to
            // the most recently shown one.
            initPop();
            // Anchored below the divider line so the list drops down under the header row.
            popupWindow.showAsDropDown(vLine);
        }
    }

    @OnClick(R.id.tv_commit)
    void commit() {
        Map<String, String> map;
        // The analytics event is recorded before validation, so it fires even when checkContent
        // then rejects the input. Consultations log ConsultQuestionSubmit and every other origin
        // logs OpinionsFeedbackSubmit.
        if (isfrom.equals("HelpPagerFragment")) {
            map = new HashMap<>();
            MapUtils.builder(map).put("messageType", type);
            MapUtils.builder(map).put("leaveContent", etConsultQuestion.getText().toString().trim());
            MapUtils.builder(map).put("leavePhone", etContact.getText().toString().trim());
            UmengEventUtils.onEventMap(ConsultActivity.this, UmengEventUtils.ConsultQuestionSubmit, map);
        } else {
            Map<String, String> map1 = new HashMap<>();
            MapUtils.builder(map1).put("messageType", type);
            MapUtils.builder(map1).put("leaveContent", etConsultQuestion.getText().toString().trim());
            MapUtils.builder(map1).put("leavePhone", etContact.getText().toString().trim());
            UmengEventUtils.onEventMap(ConsultActivity.this, UmengEventUtils.OpinionsFeedbackSubmit, map1);

        }
        if (checkContent(etConsultQuestion, etContact)) {
            // The request map starts from HttpUrls.initMap and adds the stored token. If no token
            // was saved, the token is an empty string.
            map = HttpUrls.initMap(this);
            map.put("token", (String) SharedPreferencesUtil.getParam(this, Config.TOKEN, ""));
            map.put("messageType", type);
            map.put("leaveContent", etConsultQuestion.getText().toString().trim());
            map.put("leavePhone", etContact.getText().toString().trim());


            HttpClient.builder(ConsultActivity.this).post(url, map, new HttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    LogUtils.i(content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // The screen closes only when the reply has a resultMessage, which is also
                        // shown as a toast. Otherwise it stays open with the input kept.
                        if(jsonObject.has("resultMessage")){
                            UIUtils.showToastSafe(ConsultActivity.this, jsonObject.optString("resultMessage"));
                            finish();
                        }
                    } catch (JSONException e) {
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
     * Checks run in order: question not empty, contact not empty, then contact must pass
     * StringUtils.isNumber or, failing that, StringUtils.isEmail. Only the first failure shows a
     * toast. For example, an empty question reports no_question_content even when the contact is
     * empty too.
     */
    private boolean checkContent(EditText etConsultQuestion, EditText etContact) {
        String consult = etConsultQuestion.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        boolean check = false;
        if (TextUtils.isEmpty(consult)) {
            UIUtils.showToastSafe(this, getString(R.string.no_question_content));
            check = false;
        } else if (TextUtils.isEmpty(contact)) {
            UIUtils.showToastSafe(this, getString(R.string.no_contact));
            check = false;
        } else if (!StringUtils.isNumber(contact)) {
            if (StringUtils.isEmail(contact)) {
                check = true;
            } else {
                UIUtils.showToastSafe(this, getString(R.string.wrong_tel_number));
                check = false;
            }
        } else {
            check = true;
        }

        return check;
    }

    private void initPop() {

        filterClassify = getLayoutInflater().inflate(R.layout.pop_quest_listview, null, false);
        mpop_classify_listview = (ListView) filterClassify.findViewById(R.id.pop_classify_listview);
        // The popup fills the window and the true flag makes it focusable, so it receives the back
        // key that the listener below handles.
        popupWindow = new PopupWindow(filterClassify,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        filterClassify.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns true only for the back key, so every other key still reaches the popup's
                // default handling.
                boolean flag = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        popupWindow.dismiss();
                        flag = true;
                        break;

                }
                return flag;
            }


        });
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        mpop_classify_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Saved so that the next initPop passes it to setSelectItem and reopens with this
                // row highlighted.
                current = position;


                type = mlistType.get(position).type;
                tvQuestionType.setText(type);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                }

            }
        });

        // The adapter is created once and reused across new popups. It keeps the same mlistType
        // list and only has its selected row updated.
        if (mFiltAdapterLeft == null) {
            mFiltAdapterLeft = new FiltAdapterLeft(mlistType, this);
        }
        // Set before setAdapter, so the list draws with the highlight without needing a notify
        // call.
        mFiltAdapterLeft.setSelectItem(current);
        mpop_classify_listview.setAdapter(mFiltAdapterLeft);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // On older platform versions, PopupWindow dismisses on an outside touch only when it has a
        // background drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * One popup entry. check is always set to false and is not read in this class.
     */
    public class StringType {
        public String type;
        public boolean check;
    }

    class FiltAdapterLeft extends CSadapter<StringType> {
        /**
         * -1 matches no row, so nothing is highlighted until setSelectItem is called.
         */
        private int selectItem = -1;

        public FiltAdapterLeft(List<StringType> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int posit, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only its text, color and icon are refreshed below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_question_type,
                        parent, false);
            }
            TextView tv_type = (TextView) convertView
                    .findViewById(R.id.tv_type);
            ImageView iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            tv_type.setText(list.get(posit).type);
            // The selected row gets green text and a visible mark. Other rows use black text with
            // the mark INVISIBLE, so it still takes up space and the text stays aligned.
            if (posit == selectItem) {
                tv_type.setTextColor(context.getResources().getColor(
                        R.color.green));
                iv_type.setVisibility(View.VISIBLE);
            } else {
                tv_type.setTextColor(Color.BLACK);
                iv_type.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Does not refresh the list itself. Callers must set it before the adapter draws, or call
         * a notify afterwards.
         */
        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }
}
