/*
 * Shows a help page with a list of hot questions fetched from the server and four titles read from
 * a strategy list, each opening a web page when tapped. onViewCreated binds the views and wires
 * the consult button. onActivityCreated then loads the cache and the two version managers and
 * calls initData, which sends the question request and then calls initMasterShouldKnow. That
 * method downloads a fresh strategy list when the local version is older and caches it, or else
 * reads the cached copy. Both network callbacks check a bound view for null, because onDestroyView
 * unbinds them.
 */
package com.pribenix.carmaster.common.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.ConsultActivity;
import com.pribenix.carmaster.models.HotQuestionsBean;
import com.pribenix.carmaster.models.QuestionListBean;
import com.pribenix.carmaster.models.StrategyListBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.storage.InterfaceClientManager;
import com.pribenix.carmaster.utils.ACacheUtils;
import com.pribenix.carmaster.utils.Config;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.LogUtils;
import com.pribenix.carmaster.utils.UmengEventUtils;
import com.pribenix.carmaster.utils.WebviewUtils;
import com.pribenix.carmaster.views.TopBarView;
import com.pribenix.carmaster.views.UIHelper;
import com.pribenix.carmaster.views.quickadapter.BaseAdapterHelper;
import com.pribenix.carmaster.views.quickadapter.QuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpPagerFragment extends Fragment {

    /**
     * 查看大家都关心的热点问题
     */
    @Bind(R.id.list_question)
    ListView listQuestion;
    private QuickAdapter<HotQuestionsBean> listAdapter;
    //帮助中心热点问题列表实体
    private QuestionListBean questionListBean;
    //车主必知实体类
    private StrategyListBean strategyListBean;
    @Bind(R.id.topbar)
    TopBarView topbar;
    @Bind(R.id.tv_consult)
    TextView tvConsult;
    @Bind(R.id.sv_root)
    ScrollView svRoot;
    private List<HotQuestionsBean> questionList;
    private QuickAdapter<QuestionListBean.QuestionListEntity> quickAdapter;
    @Bind(R.id.tv_strategy_1)
    TextView tvStrategy1;
    @Bind(R.id.tv_strategy_2)
    TextView tvStrategy2;
    @Bind(R.id.tv_strategy_3)
    TextView tvStrategy3;
    @Bind(R.id.tv_strategy_4)
    TextView tvStrategy4;
    private List<StrategyListBean.StrategyBean> strategyBeanList;
    /**
     * Set in onActivityCreated. It stores the downloaded strategy list and the updated local
     * version, and it is read back when no download is needed.
     */
    ACache aCache;
    private List<TextView> textViewList;
    /**
     * Their updateCacheInfo.strategyListVersion values decide in initMasterShouldKnow whether the
     * strategy list is downloaded or read from aCache.
     */
    InterfaceClientManager localManager, lastManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent view; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.activity_help_center, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the lines below, which dereference the bound fields.
        ButterKnife.bind(this, view);
        topbar.setTitleTextView(getResources().getString(R.string.master_should_know_that));
        svRoot.smoothScrollTo(0, 20);
        // Keeps the list from taking focus inside the ScrollView.
        listQuestion.setFocusable(false);
        setListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three must be set before initData, because initMasterShouldKnow reads both managers
        // and aCache.
        aCache = ACache.get(getActivity());
        localManager = ACacheUtils.getInstance(getContext()).getLocalInterfaceClientManager();
        lastManager = ACacheUtils.getInstance(getContext()).getLastInterfaceClientManager();
        initData();
    }

    private void initData() {
        //热点问题
        Map<String, String> map = HttpUrls.initMap(getContext());
        HttpClient.builder(getActivity())
                .showProgress(false)
                .get(HttpUrls.GET_SYSQUEST_LIST, map, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, String arg1) {
                        super.onSuccess(arg0, arg1);
                        // The parsed bean is checked for null below before any use.
                        questionListBean = GsonUtils.json2Bean(arg1, QuestionListBean.class);
                        // Only entries with non-empty content get a title and a click handler. A
                        // tap logs an analytics event keyed by the title and then opens the
                        // entry's URL in a web view under that title.
                        quickAdapter = new QuickAdapter<QuestionListBean.QuestionListEntity>(getContext(), R.layout.help_questions_item) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, final QuestionListBean.QuestionListEntity item) {
                                if (!TextUtils.isEmpty(item.getCmsContent())) {
                                    helper.setText(R.id.tv_title, item.getCmsTitle());
                                    helper.getView(R.id.ll_question_item).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put("clickName", item.getCmsTitle());
                                            UmengEventUtils.onEventMap(getActivity(), UmengEventUtils.HelpOnclick, map);

                                            WebviewUtils.bulider(getActivity())
                                                    .setUrl(item.getCmsUrl())
                                                    .setTitle(item.getCmsTitle())
                                                    .jump();
                                        }
                                    });
                                }
                            }
                        };
                        // The response can arrive after onDestroyView has unbound the views; then
                        // listQuestion is null and the result is dropped, as is one that can't be read.
                        if (listQuestion != null && quickAdapter != null && questionListBean != null) {
                            listQuestion.setAdapter(quickAdapter);
                            quickAdapter.addAll(questionListBean.getQuestionList());
                            // Called after addAll so that it works on the newly added items.
                            UIHelper.setListViewHeight(listQuestion);
                        }

                    }

                    @Override
                    public void onFailure(Request arg0, IOException arg1) {
                        super.onFailure(arg0, arg1);
                    }
                });

        // Runs as soon as the question request has been sent, not after it answers, so the two
        // loads proceed independently.
        initMasterShouldKnow();

    }

    private void initMasterShouldKnow() {
        // If any manager or its version info is missing, neither a download nor a cache read
        // happens, and the four titles keep their layout text.
        if (localManager == null || localManager.updateCacheInfo == null || lastManager == null || lastManager.updateCacheInfo == null)
            return;
        // Example: with local version 3 and last version 5, the request goes to GET_STRATEGY_LIST
        // + "3". With equal versions, or a higher local one, the cached string is parsed instead.
        if (localManager.updateCacheInfo.strategyListVersion < lastManager.updateCacheInfo.strategyListVersion) {
            String localversion = localManager.updateCacheInfo.strategyListVersion + "";
            Map<String, String> map = HttpUrls.initMap(getContext());
            HttpClient.builder(getActivity())
                    .get(HttpUrls.GET_STRATEGY_LIST + localversion, map, new HttpResponseHandler() {
                        @Override
                        public void onSuccess(int arg0, String arg1) {
                            super.onSuccess(arg0, arg1);
                            // The raw body is cached before parsing, so a later visit whose
                            // versions then match reads it back through the else branch.
                            aCache.put(Config.STRANGELISTDATA, arg1);
                            try {
                                JSONObject jsonObject = new JSONObject(arg1);
                                if (jsonObject != null && jsonObject.has("strategyListVersion")) {
                                    // Only a version present in the response updates the local
                                    // manager, which is then stored under LOCALVERSION. If the key
                                    // is absent, the local version stays older and the next visit
                                    // downloads again.
                                    localManager.updateCacheInfo.strategyListVersion = jsonObject.optInt("strategyListVersion");
                                    aCache.put(Config.LOCALVERSION, localManager);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even if the JSON parse above failed; the Gson parse is
                            // attempted independently. The titles are dropped, as the hot questions
                            // are, when the views were unbound before the answer came.
                            if (tvStrategy1 != null) {
                                initMasterShouldKnowData(arg1);
                            }
                        }

                        @Override
                        public void onFailure(Request arg0, IOException arg1) {
                            super.onFailure(arg0, arg1);
                        }
                    });

        } else {
            String strangeListData = aCache.getAsString(Config.STRANGELISTDATA);
            // Needs no view null check: this branch runs synchronously from onActivityCreated,
            // while the views are still bound.
            initMasterShouldKnowData(strangeListData);
        }

    }

    private void initMasterShouldKnowData(String content) {
        // A null bean or a null list leaves the titles as they are.
        strategyListBean = GsonUtils.json2Bean(content, StrategyListBean.class);
        if (strategyListBean != null) {
            strategyBeanList = strategyListBean.getStrategyList();
            if (strategyBeanList != null) {
                changeStrategyTitles();
            }
        }
    }

    private void changeStrategyTitles() {
        // Rebuilt on each call. Strategy entries pair with views by position: entry 0 goes to
        // tvStrategy1, entry 1 to tvStrategy2, and so on.
        textViewList = new ArrayList<>();
        textViewList.add(tvStrategy1);
        textViewList.add(tvStrategy2);
        textViewList.add(tvStrategy3);
        textViewList.add(tvStrategy4);

        if (strategyBeanList != null) {
            for (int i = 0; i < strategyBeanList.size(); i++) {
                final String title = strategyBeanList.get(i).getTitle();
                final String url = strategyBeanList.get(i).getJumpUrl();
                // Each listener captures its own title and URL, logs an analytics event keyed by
                // the title and opens the URL in a web view.
                textViewList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.e(url);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("clickName", title);
                        UmengEventUtils.onEventMap(getActivity(), UmengEventUtils.HelpOnclick, map);
                        WebviewUtils.bulider(getActivity())
                                .setUrl(url)
                                .setTitle(title)
                                .jump();
                    }
                });

                // Example: "Car Care" splits into two parts and is shown as "Car" above "Care". A
                // title with no space, or with more than one, keeps only its click handler and the
                // layout's text.
                String[] split = title.split(" ");
                if (split.length == 2) {
                    textViewList.get(i).setText(Html.fromHtml(split[0] + "<br/>" + split[1]));
                }
            }
        }
    }

    private void setListener() {
        // Logs the consult event, then opens ConsultActivity with this fragment's name in the
        // IS_FROM extra.
        tvConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventUtils.onEventId(getActivity(),UmengEventUtils.ConsultQuestion);
                Intent consultIntent = new Intent(getActivity(), ConsultActivity.class);
                consultIntent.putExtra(ConsultActivity.IS_FROM, "HelpPagerFragment");
                getActivity().startActivity(consultIntent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the null checks on listQuestion and tvStrategy1 in the network
        // callbacks rely on this.
        ButterKnife.unbind(this);
    }

}
