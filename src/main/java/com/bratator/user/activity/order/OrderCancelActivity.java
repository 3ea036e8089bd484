/*
 * Lets the user pick a cancellation reason from a server-supplied list and cancel the order whose
 * number came in the intent. onCreate fills the reason list with a GET request before ButterKnife
 * binds the buttons. Tapping a row marks that reason as the only selected one and stores it in
 * selectReason. cancelOrder checks that a reason and an order number are present, posts both and,
 * on success, closes this screen and any open in-call or in-service order screens.
 */
package com.bratator.user.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.adapter.order.ReasonAdapter;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.order.CancelReasonDTO;
import com.bratator.user.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCancelActivity extends BaseActivity {

    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.do_cancel_btn)
    Button doCancelBtn;

    ListView reasonListView;
    /**
     * Starts empty so that initReason can append to it; it stays empty if fetching the reasons
     * fails.
     */
    List<CancelReasonDTO> reasonList = new ArrayList<>();

    /**
     * Null until a row is tapped, and cancelOrder refuses to submit while it is null.
     */
    CancelReasonDTO selectReason;

    String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);

        initHawk(OrderCancelActivity.this);
        reasonListView = findViewById(R.id.reason_list);
        // This runs before ButterKnife.bind, which is possible because it uses only
        // reasonListView, found just above.
        initReason();
        ButterKnife.bind(this);

        // Can be null when the intent has no "orderNo"; cancelOrder checks for that before
        // sending.
        orderNo = getIntent().getStringExtra("orderNo");
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows are matched by reason text, not by position. With reasons [A, B, A], tapping
            // row 0 flags rows 0 and 2, and selectReason ends as the row 2 object.
            CancelReasonDTO cancelReasonDTO = reasonList.get(position);
            List<CancelReasonDTO> list = new ArrayList<>();
            for(CancelReasonDTO reason : reasonList){
                if(reason.getReason().equals(cancelReasonDTO.getReason())){
                    reason.setBoolSelect(true);
                    selectReason = reason;
                }else{
                    reason.setBoolSelect(false);
                }
                list.add(reason);
            }
            // The list holds the same objects with updated flags. A new adapter is built so the
            // rows redraw their selection state.
            reasonList = list;
            ReasonAdapter reasonAdapter = new ReasonAdapter(reasonList, OrderCancelActivity.this);
            reasonListView.setAdapter(reasonAdapter);
            reasonListView.setOnItemClickListener(itemClickListener);
        }
    };


    @OnClick({R.id.backArea, R.id.cancel_btn})
    public void back(){
        OrderCancelActivity.this.finish();
    }

    @OnClick(R.id.do_cancel_btn)
    public void cancelOrder(){
        // A reason must be chosen and its text must be non-empty before the request is sent.
        if(selectReason == null || StringUtils.isEmpty(selectReason.getReason())){
            ToastUtils.showShort("请选择取消原因");
            return;
        }
        if(StringUtils.isEmpty(orderNo)){
            ToastUtils.showShort("请选组需要取消的订单");
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("cancelReason", selectReason.getReason());
        // The body is {"orderNo": ..., "cancelReason": ...}. On a failed response the server
        // message is shown and the screen stays open.
        String res = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.CANCEL_ORDER, GsonUtils.toJson(map), OkHttpUtils.getBaseHeaders());
        if(!OkHttpUtils.isSuccess(res)){
            ToastUtils.showShort(OkHttpUtils.getMsg(res));
            return;
        }

        // Once the order is cancelled, this screen closes, and so do any open in-call or in-service
        // order screens.
        OrderCancelActivity.this.finish();

        if(OrderInCallActivity.getInstance() != null){
            OrderInCallActivity.instance.finish();
        }
        if(OrderInServeActivity.getInstance() != null){
            OrderInServeActivity.instance.finish();
        }
        ToastUtils.showShort("订单取消成功");
    }

    /**
     * Fetches the reasons with a GET request. It expects the response data to be a map whose
     * "reasons" key holds a list of strings. Each reason becomes an unselected CancelReasonDTO,
     * and the adapter and click listener are attached afterwards. On failure it shows the message
     * and sets no adapter.
     */
    public void initReason(){
        String res = OkHttpUtils.get(Url.BASE_DOMAIN + Url.CANCEL_REASON, null, OkHttpUtils.getBaseHeaders());
        if(!OkHttpUtils.isSuccess(res)){
            ToastUtils.showShort(OkHttpUtils.getMsg(res));
            return;
        }
        Map<String,List<String>> dataMap = OkHttpUtils.getResponseData(res, Map.class);
        List<String> reasons =  dataMap.get("reasons");
        for(String reason : reasons){
            reasonList.add(CancelReasonDTO.builder().boolSelect(false).reason(reason).build());
        }
        ReasonAdapter reasonAdapter = new ReasonAdapter(reasonList, OrderCancelActivity.this);
        reasonListView.setAdapter(reasonAdapter);
        reasonListView.setOnItemClickListener(itemClickListener);
    }
}
