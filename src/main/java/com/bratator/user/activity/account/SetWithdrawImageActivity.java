/*
 * Lets the user view, replace and save a payment QR code image for withdrawals. On creation it
 * fetches the current code from the server and, if one exists, hides the picker area and shows the
 * image. Tapping either the picker area or the shown image opens a single-image gallery, and the
 * result arrives in onActivityResult, which uploads the file and stores the returned path in
 * fileUrl. submit() then posts that path and closes the screen on success. Each server reply is
 * checked with OkHttpUtils.isSuccess before its data is used.
 */
package com.bratator.user.activity.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.activity.pictures.GlideEngine;
import com.bratator.user.consts.Url;
import com.bratator.user.utils.ImageUtil;
import com.bratator.user.utils.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetWithdrawImageActivity extends BaseActivity {

    @BindView(R.id.withdrawCodeShow)
    ImageView withdrawCodeShow;
    @BindView(R.id.imageWrapper)
    ConstraintLayout imageWrapper;

    /**
     * Path returned by uploadFile. It stays null until an upload runs, and submit() sends it under
     * qrcodeImg only once it holds one.
     */
    String fileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_withdrwa_image);
        initHawk(this);

        ButterKnife.bind(this);
        // The image stays hidden until initWithdrawImage finds a code or an upload succeeds.
        withdrawCodeShow.setVisibility(View.GONE);

        // Must run after ButterKnife.bind, because it sets visibility on the bound views.
        initWithdrawImage();
    }

    @OnClick(R.id.saveBtn)
    public void submit() {
        // fileUrl is only filled by an upload in this screen; a code fetched by initWithdrawImage
        // does not set it, so saving without a new pick only shows the prompt.
        if (StringUtils.isEmpty(fileUrl)) {
            ToastUtils.showShort("请选择收款码图片");
            return;
        }

        Map<String, Object> postData = new HashMap<>();
        postData.put("qrcodeImg", fileUrl);

        String result = OkHttpUtils.postJson(
                Url.BASE_DOMAIN + Url.WITHDRAW_IMAGE,
                GsonUtils.toJson(postData),
                OkHttpUtils.getBaseHeaders());
        LogUtils.i(result);
        // On failure the screen stays open with no toast; only success finishes it.
        if (!OkHttpUtils.isSuccess(result)) {
            return;
        }

        ToastUtils.showShort("操作成功");
        finish();
    }

    public void initWithdrawImage() {
        //获取提现二维码
        String withdrawCodeStr = OkHttpUtils.get(
                Url.BASE_DOMAIN + Url.WITHDRAW_IMAGE_QUERY,
                null,
                OkHttpUtils.getBaseHeaders());

        // A failed query shows the server message and leaves the picker area as it is.
        if (!OkHttpUtils.isSuccess(withdrawCodeStr)) {
            ToastUtils.showShort(OkHttpUtils.getMsg(withdrawCodeStr));
            return;
        } else {
            Map<String, Object> withdrawCodeImage = OkHttpUtils.getResponseData(
                    withdrawCodeStr, Map.class);
            // When the reply carries no data object, nothing changes and the picker area stays
            // shown.
            if (withdrawCodeImage != null) {
                imageWrapper.setVisibility(View.GONE);
                withdrawCodeShow.setVisibility(View.VISIBLE);

                String withdrawCodeUrl = ImageUtil.getImageAccessUrl(String.valueOf(withdrawCodeImage.get("qrcodeImg")));
                // Picasso refuses an empty path, so a fixed non-empty URL takes its place; if it
                // cannot be loaded, error() shows the plus icon.
                if (StringUtils.isEmpty(withdrawCodeUrl)) {
                    withdrawCodeUrl = "http://noimage";
                }
                // Resized to 336x336 and center-cropped, so the view gets a square bitmap whatever
                // the source's aspect ratio.
                Picasso.with(this)
                        .load(withdrawCodeUrl)
                        .resize(336, 336)
                        .centerCrop()
                        .error(R.mipmap.icon_withdraw_plus)
                        .into(withdrawCodeShow);
            }
        }
    }

    @OnClick({R.id.imageWrapper, R.id.withdrawCodeShow})
    public void choseImage() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .isAndroidQTransform(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request code is handled; any other result goes to the superclass and is
        // otherwise ignored.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectListPic = PictureSelector.obtainMultipleResult(data);
                if (selectListPic.size() <= 0) {
                    ToastUtils.showShort("请选择收款码图片");
                    return;
                }
                LocalMedia media = selectListPic.get(0);
                File file;
                // Above API 28 the file comes from getAndroidQToPath, the copy requested by
                // isAndroidQTransform(true) in choseImage; older versions read getPath().
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    file = new File(media.getAndroidQToPath());
                } else {
                    file = new File(media.getPath());
                }
                if (!file.exists()) {
                    ToastUtils.showShort("文件不存在");
                    return;
                }
                // Every pick overwrites fileUrl, so the last upload is what submit() sends; the
                // image is refreshed only when the returned path is non-empty.
                fileUrl = OkHttpUtils.uploadFile(file, "withdrawcode");
                LogUtils.e(fileUrl);
                if (!StringUtils.isEmpty(fileUrl)) {
                    withdrawCodeShow.setVisibility(View.VISIBLE);
                    Picasso.with(this)
                            .load(ImageUtil.getImageAccessUrl(fileUrl))
                            .resize(336, 336)
                            .centerCrop()
                            .error(R.mipmap.icon_withdraw_plus)
                            .into(withdrawCodeShow);
                }
                break;
        }
    }

    @OnClick(R.id.backArea)
    public void back() {
        finish();
    }
}
