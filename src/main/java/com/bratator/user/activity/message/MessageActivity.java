/*
 * Shows the user's messages as a paged list with pull-to-refresh and pull-up load-more, and opens
 * a message's title and text in a dialog when it is tapped. onCreate wires the refresh listeners,
 * loads page one through initMessageData, then calls boolShowNoMessage to choose between the list
 * and the empty view. Load-more calls loadMoreMessageData, which requests the page after the
 * static pageIndex, appends the rows and rebuilds the adapter. It then scrolls back to the row
 * that the scroll listener last recorded in curItem. Each request returns its response string
 * directly, so the new data is in place before the refresh indicator is finished.
 */
package com.bratator.user.activity.message;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.adapter.message.MessageListAdapter;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.message.MessageVO;
import com.bratator.user.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity {

    ListView messageListView;
    RefreshLayout refreshLayout;
    ConstraintLayout noMessageShow;
    // 消息数据
    List<MessageVO> messageVOList;
    /**
     * Last page loaded. It is static, so every instance of this activity shares one counter.
     * initMessageData resets it to 1, and only a successful load-more advances it.
     */
    static int pageIndex = 1;

    /**
     * Index of the first visible row, kept current by onScrollListener. It is used to restore the
     * scroll position after loadMoreMessageData replaces the adapter.
     */
    int curItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initHawk(this);
        // Binds the back-button clicks through MessageActivity_ViewBinding; the views below are
        // looked up by hand instead.
        ButterKnife.bind(this);

        messageListView = findViewById(R.id.messageListView);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(messageRefreshListener);
        refreshLayout.setOnLoadMoreListener(messageLoadMoreListener);
        refreshLayout.setOnLoadMoreListener(messageLoadMoreListener);

        // Hidden until boolShowNoMessage runs after the first load.
        noMessageShow = findViewById(R.id.noMessgeShow);
        noMessageShow.setVisibility(View.GONE);

        // 加载消息数据
        initMessageData();
        //检查是否显示没有消息页面
        boolShowNoMessage();
    }

    OnRefreshListener messageRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            //下拉刷新
            initMessageData();
            // The load has already finished when this runs, so the indicator is simply closed
            // after a 100 ms delay.
            refreshlayout.finishRefresh(100);
        }
    };

    OnLoadMoreListener messageLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            //上拉加载
            loadMoreMessageData(pageIndex);
            // As with refresh, the page is already appended when the indicator is closed.
            refreshlayout.finishLoadMore(100);
        }
    };

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            curItem = firstVisibleItem;
        }
    };

    AdapterView.OnItemClickListener messageItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes messageVOList, the same list the current adapter was built
            // from, so rows and data line up.
            MessageVO messageVO = messageVOList.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(MessageActivity.this)
                    .setTitle(messageVO.getTitle())
                    .setMessage(messageVO.getText())
                    .setPositiveButton("确定", null);
            builder.show();
        }
    };

    /**
     * Resets paging and replaces the whole list with page 1 of 10 records. On a failed response it
     * shows the server message and returns, leaving the previous list, adapter and listeners
     * untouched.
     */
    private void initMessageData(){
        pageIndex = 1;
        Map<String,Object> map = new HashMap<>();

        map.put("conditions",new ArrayList<>());
        map.put("page", OkHttpUtils.getPageParam( 1, 10));
        LogUtils.i("订单请求参数"+ GsonUtils.toJson(map));
        // The JSON body is {"conditions": [], "page": <page 1 size 10>}. The returned string is
        // checked with isSuccess before any records are read.
        String res = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.MESSAGE_LIST, GsonUtils.toJson(map), OkHttpUtils.getBaseHeaders());
        if(!OkHttpUtils.isSuccess(res)){
            ToastUtils.showShort(OkHttpUtils.getMsg(res));
            return;
        }
        // The list is replaced rather than appended, so a refresh discards any pages loaded
        // earlier.
        this.messageVOList = OkHttpUtils.getResponseRecords(res,new TypeToken<List<MessageVO>>(){}.getType());

        messageListView.setAdapter(new MessageListAdapter(messageVOList, MessageActivity.this));
        // The scroll and click listeners are attached only here, so they exist only after a first
        // load has succeeded.
        messageListView.setOnScrollListener(onScrollListener);
        messageListView.setOnItemClickListener(messageItemClickListener);
        boolShowNoMessage();
    }

    /**
     * The parameter shadows the static field. With pageIndex 1 it requests page 2 and, on success,
     * sets the field to 2, so the next call requests page 3. A failed request leaves the field
     * unchanged, so the same page is asked for again. A null list means page one never loaded, so
     * that page is loaded instead.
     */
    private void loadMoreMessageData(int pageIndex){
        // Without a first page there is nothing to add to, so that page is loaded instead.
        if (messageVOList == null) {
            initMessageData();
            return;
        }
        Map<String,Object> map = new HashMap<>();

        map.put("conditions",new ArrayList<>());
        map.put("page", OkHttpUtils.getPageParam( pageIndex + 1, 10));
        LogUtils.i("订单请求参数"+ GsonUtils.toJson(map));
        String res = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.MESSAGE_LIST, GsonUtils.toJson(map), OkHttpUtils.getBaseHeaders());
        if(!OkHttpUtils.isSuccess(res)){
            ToastUtils.showShort(OkHttpUtils.getMsg(res));
            return;
        }
        // 记录已加载的页码
        MessageActivity.pageIndex = pageIndex + 1;
        List<MessageVO> messageVOList_more = OkHttpUtils.getResponseRecords(res,new TypeToken<List<MessageVO>>(){}.getType());

        // New rows are added to the same list object that item clicks read from.
        this.messageVOList.addAll(messageVOList_more);

        // A new adapter scrolls the list back to the top, so setSelection(curItem) returns it to
        // the row that was first visible before loading.
        messageListView.setAdapter(new MessageListAdapter(messageVOList,MessageActivity.this));
        messageListView.setSelection(curItem);
    }

    /**
     * Shows the empty view when the list is null or empty, and the list otherwise.
     */
    public void boolShowNoMessage(){
        if(this.messageVOList == null || this.messageVOList.isEmpty()){
            noMessageShow.setVisibility(View.VISIBLE);
            messageListView.setVisibility(View.GONE);
        } else {
            noMessageShow.setVisibility(View.GONE);
            messageListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the header back button and the back area close the screen; the generated binding routes
     * their clicks here.
     */
    @OnClick({R.id.header_back_btn, R.id.backArea})
    public void back(){
        this.finish();
    }

}
