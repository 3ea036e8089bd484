/*
 * Collects feedback text and up to three pictures, then submits them. selectImage opens the
 * gallery picker. onActivityResult uploads each picked file at once, shows it in the matching
 * image slot and appends the returned server path to imageUrls. submitFeedBack then posts the text
 * together with imageUrls as a JSON array string, and closes the screen when the server reports
 * success.
 */
package com.bratator.user.activity.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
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
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback: text and up to three images (each uploaded as it is picked), posted to Url.SUBMIT_FEEDBACK.
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.feedTextInput)
    EditText feedTextInput;

    @BindView(R.id.feedBackImage1)
    ImageView feedBackImage1;

    @BindView(R.id.feedbackImage2)
    ImageView feedbackImage2;

    @BindView(R.id.feedBackImage3)
    ImageView feedBackImage3;

    /**
     * Server paths of the uploaded images, sent as a JSON array string.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initHawk(this);
        // Binding has to come after setContentView, or the annotated views would not yet exist to
        // be found.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.imageSelecterBtn)
    public void selectImage() {
        // Allows picking up to three images with preview; the Android Q transform gives each pick
        // a copied path that onActivityResult reads on newer systems.
        PictureSelector.create(FeedBackActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isAndroidQTransform(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled here; other results stop after the super call.
        if (requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        // the first picked file goes to image 1, the second to image 2, the third to image 3
        ImageView[] slots = {feedBackImage1, feedbackImage2, feedBackImage3};
        List<LocalMedia> resultLocal = PictureSelector.obtainMultipleResult(data);
        for (int i = 0; i < resultLocal.size() && i < slots.length; i++) {
            LocalMedia localMedia = resultLocal.get(i);
            // Above Android 9 (P), the copied path from the Q transform is used; on older systems
            // the original path is used.
            File file = new File(Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                    ? localMedia.getAndroidQToPath() : localMedia.getPath());
            // A missing file ends the whole loop, so picks after it are neither uploaded nor
            // shown.
            if (!file.exists()) {
                ToastUtils.showShort("文件不存在");
                return;
            }
            // An empty answer means no path came back: the slot keeps its old image and nothing is
            // added to imageUrls.
            String res = OkHttpUtils.uploadFile(file, "feedback");
            if (!StringUtils.isEmpty(res)) {
                imageUrls.add(res);
                // The stored path is turned into a full address for display; if loading fails, the
                // fallback mipmap is shown instead.
                Picasso.with(this).load(ImageUtil.getImageAccessUrl(res))
                        .error(R.mipmap.ic_main_drawer_driver).into(slots[i]);
            }
        }
    }

    @OnClick(R.id.submitFeedBackBtn)
    public void submitFeedBack() {
        if ("".equals(feedTextInput.getText().toString())) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("feedBackText", feedTextInput.getText().toString());
        // The list is serialized first, so feedBackImages travels as a string value such as
        // ["a.png"], or "[]" when no picture was uploaded.
        params.put("feedBackImages", MGsonUtil.gson.toJson(imageUrls));
        String result = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.SUBMIT_FEEDBACK, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
        // The server message is shown whether or not the submit succeeded; only success closes the
        // screen.
        ToastUtils.showShort(OkHttpUtils.getMsg(result));
        if (OkHttpUtils.isSuccess(result)) {
            back();
        }
    }

    @OnClick(R.id.backArea)
    public void back() {
        finish();
    }
}
