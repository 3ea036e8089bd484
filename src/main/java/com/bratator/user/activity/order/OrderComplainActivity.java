/*
 * Lets a user file a complaint against an order: onCreate takes the order number from a JSON
 * extra, selectImage opens a multi-image gallery picker, onActivityResult uploads the picked files
 * and shows up to three of them, and submitFeedBack posts the text together with the uploaded
 * paths. imageUrls is the state shared by the upload and submit steps, so a pick must have
 * uploaded at least one image before submit will send. The click handlers and view fields are
 * wired by the binding class once ButterKnife.bind runs in onCreate.
 */
package com.bratator.user.activity.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bratator.user.R;
import com.bratator.user.activity.BaseActivity;
import com.bratator.user.activity.pictures.GlideEngine;
import com.bratator.user.consts.Url;
import com.bratator.user.model.dto.order.OrderVO;
import com.bratator.user.utils.ImageUtil;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderComplainActivity extends BaseActivity {

    @BindView(R.id.feedTextInput)
    EditText feedTextInput;

    @BindView(R.id.imageSelecterBtn)
    Button imageSelectBtn;

    @BindView(R.id.feedBackImage1)
    ImageView feedBackImage1;

    @BindView(R.id.feedbackImage2)
    ImageView feedbackImage2;

    @BindView(R.id.feedBackImage3)
    ImageView feedBackImage3;

    /**
     * Parsed from the "orderVO" extra; only its order number is read afterwards.
     */
    OrderVO orderVO;

    /**
     * Sent as "orderNo" on submit; stays null when the extra fails to parse as JSON, in which case
     * a toast is shown and the screen stays open.
     */
    String orderNo;

    /**
     * Server paths returned by the uploads of the latest pick, in upload order. Submit sends them
     * as a JSON array string and refuses to send while this is empty.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complain);
        // Must follow setContentView so the views already exist when the binding looks them up by
        // id.
        ButterKnife.bind(this);

        Intent intent = getIntent();

        try {
            // Only a JsonSyntaxException is caught here, so the fallback toast covers malformed
            // JSON and nothing else.
            orderVO = MGsonUtil.gson.fromJson(intent.getStringExtra("orderVO"), OrderVO.class);
            orderNo =  orderVO.getOrder().getOrderNo();
        } catch (JsonSyntaxException e) {
            ToastUtils.showShort("订单信息不存在");
        }
    }

    @OnClick(R.id.imageSelecterBtn)
    public void selectImage() {
        // The request code must match the check in onActivityResult. The three-image cap matches
        // the three preview slots.
        PictureSelector.create(OrderComplainActivity.this)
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

        // Results for any other request code are left to the superclass.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> resultLocal = PictureSelector.obtainMultipleResult(data);
            if (resultLocal.size() > 0) {
                // A new pick replaces the earlier one, as it does in the preview slots.
                imageUrls.clear();
                // Picks the preview slot: the first existing file goes to slot 1, the second to
                // slot 2, and so on, up to the picker's cap of three.
                int i = 1;
                for (LocalMedia localMedia : resultLocal) {
                    File file;
                    // Above P the picker's Android Q copy path is read, matching the
                    // isAndroidQTransform(true) request in selectImage; older versions read the
                    // original path.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        file = new File(localMedia.getAndroidQToPath());
                    } else {
                        file = new File(localMedia.getPath());
                    }

                    if (file.exists()) {
                        // Runs for each file in turn before the next one starts; the returned
                        // server path is what gets stored and later submitted.
                        String res = OkHttpUtils.uploadFile(file, "complain");

                        LogUtils.e(res);

                        // An empty result adds nothing and sets no preview, but i still advances,
                        // so a failed second upload leaves slot 2 unchanged and the third file
                        // still lands in slot 3.
                        if (!StringUtils.isEmpty(res)) {
                            imageUrls.add(res);
                            switch (i) {
                                case 1:
                                    Picasso.with(OrderComplainActivity.this)
                                            .load(ImageUtil.getImageAccessUrl(res))
                                            .error(R.mipmap.ic_main_drawer_driver).into(feedBackImage1);
                                    break;
                                case 2:
                                    Picasso.with(OrderComplainActivity.this)
                                            .load(ImageUtil.getImageAccessUrl(res))
                                            .error(R.mipmap.ic_main_drawer_driver).into(feedbackImage2);
                                    break;
                                case 3:
                                    Picasso.with(OrderComplainActivity.this)
                                            .load(ImageUtil.getImageAccessUrl(res))
                                            .error(R.mipmap.ic_main_drawer_driver).into(feedBackImage3);
                                    break;
                            }
                        }
                        i++;
                    } else {
                        ToastUtils.showShort("文件不存在");
                        // Stops the whole loop: paths uploaded before the missing file stay in
                        // imageUrls, and later files are not uploaded.
                        return;
                    }
                }
            } else {
                // Reached when the picker returns an empty list.
                ToastUtils.showShort("请选择收款码图片");
            }
        }
    }

    @OnClick(R.id.submitFeedBackBtn)
    public void submitFeedBack() {

        // Only an exactly empty string is refused; text made of spaces passes.
        if ("".equals(feedTextInput.getText().toString())) {
            ToastUtils.showShort("请输入投诉内容");
            return ;
        }

        if (imageUrls != null && imageUrls.size() > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("orderNo", orderNo);
            params.put("complainText", feedTextInput.getText().toString());
            // The image paths go as a JSON array held in a string value, e.g. two paths a and b
            // become the text ["a","b"] inside the body.
            params.put("complainImages", MGsonUtil.gson.toJson(imageUrls));
            LogUtils.i(params);
            // The whole params map is then serialized again as the request body, so complainImages
            // arrives as an escaped string, not a nested array.
            String result = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.ADD_ORDER_COMPLAIN, GsonUtils.toJson(params), OkHttpUtils.getBaseHeaders());
            LogUtils.i(result);
            // On failure the server message is shown and the screen stays open with its text and
            // images, so the user can submit again.
            if (!OkHttpUtils.isSuccess(result)) {
                ToastUtils.showShort(OkHttpUtils.getMsg(result));
                return;
            }

            ToastUtils.showShort(OkHttpUtils.getMsg(result));

            // Closes the screen only after a successful post.
            back();
        } else {
            ToastUtils.showShort("请至少上传一张说明图片");
        }
    }

    @OnClick(R.id.backArea)
    public void back() {
        finish();
    }

}
