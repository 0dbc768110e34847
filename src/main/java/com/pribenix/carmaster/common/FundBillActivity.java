/*
 * Shows the user's cash withdrawal records as a list. onCreate sets the layout, finds the loading
 * page, binds lv_content from a separately inflated copy of the same layout, and calls initData.
 * initData sends a single GET whose success handler parses the body into FundBillBean and feeds
 * its records to a QuickAdapter, one row per record. onDestroy unbinds the bound field.
 */
package com.pribenix.carmaster.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.pribenix.carmaster.R;
import com.pribenix.carmaster.common.base.ActionBarActivity;
import com.pribenix.carmaster.models.FundBillBean;
import com.pribenix.carmaster.network.HttpClient;
import com.pribenix.carmaster.network.HttpResponseHandler;
import com.pribenix.carmaster.network.HttpUrls;
import com.pribenix.carmaster.utils.GsonUtils;
import com.pribenix.carmaster.utils.UIUtils;
import com.pribenix.carmaster.views.LoadingPage;
import com.pribenix.carmaster.views.TopBarView;
import com.pribenix.carmaster.views.quickadapter.BaseAdapterHelper;
import com.pribenix.carmaster.views.quickadapter.QuickAdapter;

import java.io.IOException;
import java.util.Map;

/**
 * Function:资金账单
 *
 */
public class FundBillActivity extends ActionBarActivity {


   @Bind(R.id.lv_content)
   ListView lv_content;

   private FundBillBean mFunBillBean;

   TopBarView topbar;
   LoadingPage loadingPage;
   View view;

   private QuickAdapter<FundBillBean.CashRecordListEntity> quickAdapter;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_fund_bill);
      loadingPage = (LoadingPage) findViewById(R.id.loadingpage);
      view = LayoutInflater.from(this).inflate(R.layout.activity_fund_bill, null);
      ButterKnife.bind(this, view);

      getActionTitleBar().setTitle(UIUtils.getString(this, R.string.bill_of_fund));
      initData();
   }

   private void initData() {
      //拼凑get请求
      Map<String, String> map = HttpUrls.initMap(this);

      // The loading page and the inflated view are given to the client before the GET is sent. The
      // map holds only the shared parameters from HttpUrls.initMap.
      HttpClient.builder(this).setLoadingPage(loadingPage, view).get(HttpUrls.GET_USER_TAKE_CASH_RECORD, map,
              new HttpResponseHandler() {
                 @Override
                 public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);

                    mFunBillBean = GsonUtils.json2Bean(content, FundBillBean.class);

                    // A new adapter is built on each successful response. A row shows the reason,
                    // the branch bank name with a trailing colon, the card number, the update
                    // time, the amount as text, and the status in parentheses.
                    quickAdapter = new QuickAdapter<FundBillBean.CashRecordListEntity>(FundBillActivity.this, R.layout.fund_bill_list_item) {
                       @Override
                       protected void convert(BaseAdapterHelper helper, FundBillBean.CashRecordListEntity item) {
                          helper.setText(R.id.tv_cash_reason, item.getCashReason());
                          helper.setText(R.id.tv_bank_name, item.getBranchBankName() + ":");
                          helper.setText(R.id.tv_bank_number, item.getCardNumber());
                          helper.setText(R.id.tv_time, item.getUpdateTime());
                          helper.setText(R.id.tv_amount, String.valueOf(item.getAmount()));
                          helper.setText(R.id.tv_status, "(" + item.getStatusDes() + ")");
                       }
                    };
                    lv_content.setAdapter(quickAdapter);


                    // When parsing yields no bean, the adapter stays attached but empty.
                    if (mFunBillBean != null) {
                       quickAdapter.addAll(mFunBillBean.getCashRecordList());
                    }
                 }

                 @Override
                 public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                 }
              });
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Runs the bound class's unbind, which sets lv_content back to null after the base teardown.
      ButterKnife.unbind(this);
   }

}
