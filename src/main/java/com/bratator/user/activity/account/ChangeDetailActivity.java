/*
 * Displays one account-change record fetched by id from the account-log detail endpoint. onCreate
 * reads the "id" extra and calls showPageData. showPageData requests the record, expects a
 * "detail" list of key/value maps and writes each recognised value into a text view. Unrecognised
 * keys are ignored, and views whose key is absent keep their layout text.
 */
package com.bratator.user.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class ChangeDetailActivity extends BaseActivity {

    @BindView(R.id.order_type_title)
    TextView orderTypeTitle;
    @BindView(R.id.accountShow)
    TextView accountShow;
    @BindView(R.id.businessTypeShow)
    TextView businessTypeShow;
    @BindView(R.id.orderMoneyShow)
    TextView orderMoneyShow;
    @BindView(R.id.orderTimeShow)
    TextView orderTimeShow;
    @BindView(R.id.recordNoShow)
    TextView recordNoShow;
    @BindView(R.id.actionInfoShow)
    TextView actionInfoShow;

    /**
     * Record id taken from the launching Intent; it is 0 when the extra is missing.
     */
    Long id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_detail);
        ButterKnife.bind(this);
        initHawk(this);

        // 跳转过来之后读取
        id = getIntent().getLongExtra("id",0L);
        showPageData();
    }

    public void showPageData(){
        String url = Url.BASE_DOMAIN + Url.ACCOUNT_LOG_DETAIL + id;
        Map map = new HashMap();
        LogUtils.i(MGsonUtil.gson.toJson(map));
        LogUtils.i(url);

        String result = OkHttpUtils.get(url,null,OkHttpUtils.getBaseHeaders());
        LogUtils.i(result);
        if(!OkHttpUtils.isSuccess(result))  {
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;
        }
        Map changeDetailMap = OkHttpUtils.getResponseData(result,Map.class);
        // Each element is expected to be a Map with "key" and "value" entries. An empty or absent
        // list stops with a toast.
        List data = (List)changeDetailMap.get("detail");
        if(CollectionUtils.isEmpty(data)){
            ToastUtils.showShort("资金详情数据异常|");
            return;
        }

        for(Map tmp:(List<Map>) data){
            // String.valueOf turns a missing key into "null", which falls through to default.
            switch (String.valueOf(tmp.get("key"))){
                // orderNo and recordNo fill the same view, so if both appear, the later element in
                // the list wins.
                case "orderNo":
                case "recordNo":
                    recordNoShow.setText(String.valueOf(tmp.get("value")));
                    break;
                case "createTime":
                    orderTimeShow.setText(String.valueOf(tmp.get("value")));
                    break;
                case "actionTypeString":
                    businessTypeShow.setText(String.valueOf(tmp.get("value")));
                    break;
                // The amount goes to two views, the order-money line and the account line.
                case "actionAmount":
                    orderMoneyShow.setText(String.valueOf(tmp.get("value")));
                    accountShow.setText(String.valueOf(tmp.get("value")));
                    break;
                case "actionInfo":
                    actionInfoShow.setText(String.valueOf(tmp.get("value")));
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.backArea)
    public void back() {
        finish();
    }
}
