/*
 * Shows the details of one account log entry, whose id comes in as the long "id" extra and is 0
 * when the extra is absent. After onCreate binds the views, showPageData fetches the entry with a
 * blocking GET that appends the id to the detail URL. It then takes the "detail" list from the
 * response data and fills each text view whose key it recognises. Entries with other keys are
 * skipped, and a view whose key never appears keeps its layout text.
 */
package com.bratator.user.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogAccountIncomeActivity extends BaseActivity {
    @BindView(R.id.accountShow)
    TextView accountShow;
    @BindView(R.id.orderNoShow)
    TextView orderNoShow;
    @BindView(R.id.startPlaceShow)
    TextView startPlaceShow;
    @BindView(R.id.orderEndPlaceShow)
    TextView orderEndPlaceShow;
    @BindView(R.id.phoneShow)
    TextView phoneShow;
    @BindView(R.id.feeShow)
    TextView feeShow;
    @BindView(R.id.serialNumberShow)
    TextView serialNumberShow;
    @BindView(R.id.orderTimeShow)
    TextView orderTimeShow;
    @BindView(R.id.orderMoneyShow)
    TextView orderMoneyShow;
    @BindView(R.id.businessTypeShow)
    TextView businessTypeShow;
    Long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_account_income);
        ButterKnife.bind(this);
        initHawk(this);
        Intent startIntent = getIntent();
        // 0 stands in when the extra is missing and is still appended to the URL below.
        id = startIntent.getLongExtra("id", 0L);
        showPageData();
    }

    /**
     * Each entry of detail is a map holding "key" and "value". Values go through String.valueOf,
     * so a null value shows as the text "null".
     */
    public void showPageData() {
        String url = Url.BASE_DOMAIN + Url.ACCOUNT_LOG_DETAIL + id;
        HashMap params = new HashMap();
        LogUtils.i(MGsonUtil.gson.toJson(params));
        LogUtils.i(url);
        String res = OkHttpUtils.get(url, null, OkHttpUtils.getBaseHeaders());
        LogUtils.i(res);
        if (!OkHttpUtils.isSuccess(res)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(res));
            return;
        }
        // The data is decoded as a Map, and a missing "detail" key gives null, which the emptiness
        // check below also rejects.
        List valData = (List) OkHttpUtils.getResponseData(res, Map.class).get("detail");

        if (CollectionUtils.isEmpty(valData)) {
            ToastUtils.showShort("资金详情数据异常|");
            return;
        }
        List<Map> dataList = valData;
        // When a key occurs more than once, the later entry wins, because each one just overwrites
        // the text.
        for (Map data : dataList) {
            String key = String.valueOf(data.get("key"));
            switch (key) {
                case "orderNo":
                    orderNoShow.setText(String.valueOf(data.get("value")));
                    break;
                case "createTime":
                    orderTimeShow.setText(String.valueOf(data.get("value")));
                    break;
                case "actionAmount":
                    // The amount fills two views, the amount row and the heading figure in
                    // accountShow.
                    orderMoneyShow.setText(String.valueOf(data.get("value")));
                    accountShow.setText(String.valueOf(data.get("value")));
                    break;
                case "actionTypeString":
                    businessTypeShow.setText(String.valueOf(data.get("value")));
                    break;
                case "startPlace":
                    startPlaceShow.setText(String.valueOf(data.get("value")));
                    break;
                case "endPlace":
                    orderEndPlaceShow.setText(String.valueOf(data.get("value")));
                    break;
                case "contactPhone":
                    phoneShow.setText(String.valueOf(data.get("value")));
                    break;
                case "orderFee":
                    feeShow.setText(String.valueOf(data.get("value")));
                    break;
                case "serialCode":
                    serialNumberShow.setText(String.valueOf(data.get("value")));
                    break;
                default:
                    break;
            }
        }
    }
}
