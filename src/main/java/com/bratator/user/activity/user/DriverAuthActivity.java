/*
 * Collects and shows a driver's verification data: real name, ID number, plate number and four
 * photos (ID front, ID back, hand-held ID, driving document). initDriverAuth fetches any existing
 * record and, if there is one, fills the form, shows the record's status on the submit button and
 * locks the inputs. Tapping a photo records its slot in imageTag and opens a one-image picker.
 * onActivityResult uploads the picked file and stores the returned URL for that slot in
 * driverAuthCommand. submitDriverAuth copies the text fields into the same command, checks every
 * value and posts it.
 */
package com.bratator.user.activity.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.bratator.user.enums.driver.DriverAuthStatusEnum;
import com.bratator.user.model.model.driver.DriverAuth;
import com.bratator.user.model.model.driver.DriverAuthCommand;
import com.bratator.user.utils.ImageUtil;
import com.bratator.user.utils.MGsonUtil;
import com.bratator.user.utils.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class DriverAuthActivity extends BaseActivity {

    @BindView(R.id.submitAuthBtn) Button submitAuthBtn;

    @BindView(R.id.realNameInput)EditText realNameInput;
    @BindView(R.id.idCardInput)EditText idCardInput;
    @BindView(R.id.carNumberInput)EditText carNumberInput;

    @BindView(R.id.idCardFrondShow) ImageView idCardFrondShow;
    @BindView(R.id.idCardBackShow) ImageView idCardBackShow;
    @BindView(R.id.idCardHandShow) ImageView idCardHandShow;
    @BindView(R.id.driverNumberShow) ImageView driverNumberShow;

    /**
     * Slot tags chosen in selectImage and matched in onActivityResult to decide which image view
     * and which command field get the uploaded URL.
     */
    public static final String IDCARD_FROND = "idcard_frond";
    public static final String IDCARD_BACK = "idcard_back";
    public static final String IDCARD_HAND = "idcard_hand";
    public static final String DRIVER_NUMBER = "driver_number";
    /**
     * Stays null until a photo is tapped. It is written in selectImage and read when the picker
     * returns, and it is kept in instance state.
     */
    String imageTag;

    /**
     * Gathers the values to post: one image URL per successful upload, plus the text fields at
     * submit time.
     */
    private DriverAuthCommand driverAuthCommand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_auth);
        initHawk(this);
        ButterKnife.bind(this);
        // The command must exist before any picker result arrives, because onActivityResult writes
        // into it.
        driverAuthCommand = new DriverAuthCommand();
        // The slot being picked for survives the activity being recreated while the picker is open.
        if (savedInstanceState != null) {
            imageTag = savedInstanceState.getString("imageTag");
        }
        // On first launch onCreate and onResume both run, so the record is requested twice. On
        // returning to the screen, onRestart and onResume each request it.
        initDriverAuth();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageTag", imageTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDriverAuth();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initDriverAuth();
    }

    public void initDriverAuth(){
        String jsonString = OkHttpUtils.get(Url.BASE_DOMAIN + Url.DRIVER_AUTH,null,OkHttpUtils.getBaseHeaders());
        // On a failed request the method returns without touching the form, so it stays editable.
        if(!OkHttpUtils.isSuccess(jsonString)){
            return;
        }
        DriverAuth driverAuth = OkHttpUtils.getResponseData(jsonString,DriverAuth.class);
        // A null record means nothing has been submitted yet, and the form stays open for a first
        // submission.
        if(driverAuth!=null){
            realNameInput.setText(driverAuth.getRealName());
            idCardInput.setText(driverAuth.getIdCardNumber());
            carNumberInput.setText(driverAuth.getCarNumber());

            // Each load falls back to the driver icon if the image fails. The try block means an
            // exception while starting a load still lets the status and lock steps below run.
            try{
                Picasso.with(this)
                        .load(ImageUtil.getImageAccessUrl(driverAuth.getDrivingDocumentImage()))
                        .error(R.mipmap.ic_main_drawer_driver).into(driverNumberShow);

                Picasso.with(this)
                        .load(ImageUtil.getImageAccessUrl(driverAuth.getIdCardImgBack()))
                        .error(R.mipmap.ic_main_drawer_driver).into(idCardBackShow);

                Picasso.with(this)
                        .load(ImageUtil.getImageAccessUrl(driverAuth.getIdCardImgFront()))
                        .error(R.mipmap.ic_main_drawer_driver).into(idCardFrondShow);

                Picasso.with(this)
                        .load(ImageUtil.getImageAccessUrl(driverAuth.getIdCartHand()))
                        .error(R.mipmap.ic_main_drawer_driver).into(idCardHandShow);
            }catch (Exception e){
                e.printStackTrace();
            }

            Integer statusCode = driverAuth.getStatus();
            // The numeric status is mapped through DriverAuthStatusEnum to the text shown on the
            // button. Disabling the button keeps an existing record from being submitted again
            // from here.
            String status = DriverAuthStatusEnum.of(statusCode.intValue()).getDescription();
            submitAuthBtn.setText(status);
            submitAuthBtn.setEnabled(false);

            // Making the inputs unfocusable stops them from being edited while an existing record
            // is shown.
            realNameInput.setFocusable(false);
            idCardInput.setFocusable(false);
            carNumberInput.setFocusable(false);
        }
    }

    @OnClick({R.id.driverNumberShow,R.id.idCardBackShow,R.id.idCardFrondShow,R.id.idCardHandShow})
    public void selectImage(View view){
        switch (view.getId()){
            case R.id.idCardBackShow:
                imageTag = IDCARD_BACK;
                break;
            case R.id.idCardHandShow:
                imageTag = IDCARD_HAND;
                break;
            case R.id.idCardFrondShow:
                imageTag = IDCARD_FROND;
                break;
            case R.id.driverNumberShow:
                imageTag = DRIVER_NUMBER;
                break;
            // Only the four bound image ids reach this method, so the default branch leaves
            // imageTag unchanged.
            default:
                break;
        }

        // Opens the gallery for a single image. The request code must match the check in
        // onActivityResult.
        PictureSelector.create(DriverAuthActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isAndroidQTransform(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the picker's request code are handled here.
        if(requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first pick is used. An empty list does nothing, so the slot keeps its
            // previous image and URL.
            if(selectList.size()>0){
                LocalMedia localMedia = selectList.get(0);
                File file = null;
                // Above Android 9 the copy made by isAndroidQTransform is read; earlier versions
                // read the picked file's own path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    file= new File(localMedia.getAndroidQToPath());
                }else {
                    file= new File(localMedia.getPath());
                }
                if(!file.exists()){
                    ToastUtils.showShort("文件不存在");
                    return ;
                }
                // The file is uploaded under "driverauth" and the returned URL is stored. An empty
                // result leaves both the slot's image and the command unchanged.
                String imageUrl = OkHttpUtils.uploadFile(file,"driverauth");
                LogUtils.e(imageUrl);
                // This placeholder is replaced by the matching slot's view in the switch below. If
                // imageTag matches no slot, the image loads into this detached view and nothing on
                // screen changes.
                ImageView imageView = new ImageView(DriverAuthActivity.this);
                if(!StringUtils.isEmpty(imageUrl)){
                    switch (imageTag){
                        case IDCARD_BACK:
                            imageView = idCardBackShow;
                            driverAuthCommand.setIdCardImgBack(imageUrl);
                            break;
                        case IDCARD_HAND:
                            imageView = idCardHandShow;
                            driverAuthCommand.setIdCartHand(imageUrl);
                            break;
                        case IDCARD_FROND:
                            imageView = idCardFrondShow;
                            driverAuthCommand.setIdCardImgFront(imageUrl);
                            break;
                        case DRIVER_NUMBER:
                            imageView = driverNumberShow;
                            driverAuthCommand.setDrivingDocumentImage(imageUrl);
                            break;
                    }

                    // The stored value is turned into a loadable address by ImageUtil, the same
                    // step used for images fetched from the server.
                    Picasso.with(DriverAuthActivity.this)
                            .load(ImageUtil.getImageAccessUrl(imageUrl))
                            .error(R.mipmap.ic_main_drawer_driver).into(imageView);
                }
            }
        }
    }

    @OnClick(R.id.submitAuthBtn)
    public void submitDriverAuth(){
        // The current text is copied into the command at submit time, so edits made after the
        // photos were picked are included.
        driverAuthCommand.setRealName(String.valueOf(realNameInput.getText()));
        driverAuthCommand.setIdCardNumber(String.valueOf(idCardInput.getText()));
        driverAuthCommand.setCarNumber(String.valueOf(carNumberInput.getText()));
        // Checks run in this order: name, ID number, ID front, ID back, hand-held ID, driving
        // document, then plate. Only the first missing value is reported, so with every field
        // empty only the name prompt appears.
        if(StringUtils.isEmpty(driverAuthCommand.getRealName())){
            ToastUtils.showShort("请输入真实姓名");
            return;
        }
        if(StringUtils.isEmpty(driverAuthCommand.getIdCardNumber())){
            ToastUtils.showShort("请输入身份证号码");
            return;
        }
        if(StringUtils.isEmpty(driverAuthCommand.getIdCardImgFront())){
            ToastUtils.showShort("请上传身份证正面");
            return;
        }
        if(StringUtils.isEmpty(driverAuthCommand.getIdCardImgBack())){
            ToastUtils.showShort("请上传身份证背面");
            return;
        }
        if(StringUtils.isEmpty(driverAuthCommand.getIdCartHand())){
            ToastUtils.showShort("请上传手持身份证");
            return;
        }
        if(StringUtils.isEmpty(driverAuthCommand.getDrivingDocumentImage())){
            ToastUtils.showShort("请上传驾驶证");
            return;
        }
        if(StringUtils.isEmpty(driverAuthCommand.getCarNumber())){
            ToastUtils.showShort("请填写车牌号");
            return;
        }
        // The whole command is serialized, including the image URLs gathered from earlier picks.
        String jsonString = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.DRIVER_AUTH,
                MGsonUtil.gson.toJson(driverAuthCommand),OkHttpUtils.getBaseHeaders());

        if(!OkHttpUtils.isSuccess(jsonString)){
            ToastUtils.showShort(OkHttpUtils.getMsg(jsonString));
            return;
        }
        // The server's message is shown for success as well as for failure.
        ToastUtils.showShort(OkHttpUtils.getMsg(jsonString));
        // The button is disabled before finishing so that a second tap cannot post again while the
        // screen closes.
        submitAuthBtn.setEnabled(false);
        finish();
    }

    @OnClick({R.id.backArea})
    public void back(){
        finish();
    }
}
