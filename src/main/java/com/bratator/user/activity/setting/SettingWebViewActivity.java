/*
 * Shows a web page inside the app under a given title. onCreate reads the "title" and "actionUrl"
 * extras from the launching Intent and binds the views. initPageData then puts the title in the
 * header and loads the URL. Links tapped in the page open in the same WebView, and either back
 * control closes the screen.
 */
package com.bratator.user.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;

public class SettingWebViewActivity extends BaseActivity {

    @BindView(R.id.pageTitle)
    TextView titleShow;
    @BindView(R.id.webView)
    WebView webView;
    String title;
    String actionUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_web_view);
        initHawk(this);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initPageData relies on the bound fields being set.
        ButterKnife.bind(this);
        Intent intent=  getIntent();
        title = intent.getStringExtra("title");
        actionUrl = intent.getStringExtra("actionUrl");
        initPageData();
    }

    public void initPageData(){
        titleShow.setText(title);
        // The client is installed before loadUrl, so every navigation from the first page onward
        // goes through it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //当你点击到新的连接时,希望还是在你当前的webView上跳转
                view.loadUrl(url);
                //记得消耗掉这个事件。
                return true;
            }
        });
        webView.loadUrl(actionUrl);
        webView.requestFocus();
    }

    @OnClick({R.id.header_back_btn, R.id.backArea})
    public void back(){
        finish();
    }




}
