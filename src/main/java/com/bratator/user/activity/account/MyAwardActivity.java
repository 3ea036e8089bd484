/*
 * Shows a QR code for the user's promotion link along with the number of people invited, and saves
 * that code to the DCIM folder on request. onCreate hides the image, fetches the user info with a
 * blocking GET in initUserInfo, then initPageData draws the code. The code is drawn only when the
 * user is flagged as a promoter and has a non-empty link. saveQrcodeImage relies on this order,
 * needing userInfoDTO from the first step and mBitmap from the second, and returns early when
 * either is missing.
 */
package com.bratator.user.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.user.UserInfoDTO;
import com.bratator.user.utils.OkHttpUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;

public class MyAwardActivity extends BaseActivity {
    @BindView(R.id.peopleCountShow)
    TextView peopleCountShow;
    @BindView(R.id.qrcodeShow)
    ImageView qrcodeShow;
    /**
     * Non-null only once initPageData has built a code.
     */
    Bitmap mBitmap;
    private UserInfoDTO userInfoDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_award);
        initHawk(this);
        ButterKnife.bind(this);
        // Initialised before initPageData creates the code image.
        ZXingLibrary.initDisplayOpinion(this);
        qrcodeShow.setVisibility(View.GONE);
        initUserInfo();
        initPageData();
    }

    public void initPageData() {
        // 用户信息获取失败时已提示
        if (userInfoDTO == null) {
            return;
        }
        String extenderUrl = userInfoDTO.getExtenderUrl();
        if (TextUtils.isEmpty(extenderUrl) || !userInfoDTO.getBoolExtender()) {
            ToastUtils.showShort("您当前不是推广人员，请联系客服");
        } else {
            // 400 by 400 pixels, with null passed for the logo argument.
            mBitmap = CodeUtils.createImage(extenderUrl, 400, 400, null);
            qrcodeShow.setVisibility(View.VISIBLE);
            qrcodeShow.setImageBitmap(mBitmap);
            peopleCountShow.setText("共邀请" + userInfoDTO.getExtenderCount() + "人");
        }
    }

    @OnClick(R.id.saveQrcodeBtn)
    public void saveQrcodeImage() {
        if (userInfoDTO == null) {
            return;
        }
        if (!userInfoDTO.getBoolExtender()) {
            ToastUtils.showShort("您当前不是推广人员，请联系客服");
            return;
        }
        if (mBitmap == null) {
            ToastUtils.showShort("推广链接异常，请联系客服");
            return;
        }
        // The DCIM directory on external storage is created when missing. The result of mkdir is
        // not checked, so a failure shows up only as the save below returning false.
        String DCIMPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM";
        File DCIM = new File(DCIMPath);
        if (!DCIM.exists()) {
            DCIM.mkdir();
        }
        // The name depends only on the user code, for example user code 1001 gives
        // "bratator-1001.png". Every save uses the same name.
        String newFileName = "bratator-" + userInfoDTO.getUserCode() + ".png";
        File newFile = new File(DCIM, newFileName);
        // Only a true result leads to the media store insert and the scan broadcast.
        boolean save = ImageUtils.save(mBitmap, newFile, Bitmap.CompressFormat.PNG);
        if (save) {
            try {
                // Registers the saved image in the media store. A FileNotFoundException here is
                // only printed, and the success toast still shows.
                MediaStore.Images.Media.insertImage(getContentResolver(), newFile.getAbsolutePath(), newFileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
            ToastUtils.showShort("保存成功请到相册中查看");
        } else {
            ToastUtils.showShort("保存失败");
        }
    }

    /**
     * Leaves userInfoDTO null, after a toast, when the response fails or has no data.
     */
    public void initUserInfo() {
        String response = OkHttpUtils.get(Url.BASE_DOMAIN + Url.GET_USER_INFO, null, OkHttpUtils.getBaseHeaders());
        LogUtils.i(response);
        if (!OkHttpUtils.isSuccess(response)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(response));
            return;
        }
        Type type = new TypeToken<UserInfoDTO>() {
        }.getType();
        LogUtils.i(response);
        UserInfoDTO responseData = OkHttpUtils.getResponseData(response, type);
        if (responseData != null) {
            userInfoDTO = responseData;
        } else {
            ToastUtils.showShort("获取用户信息失败");
        }
    }

    @OnClick(R.id.backArea)
    public void back() {
        finish();
    }
}
