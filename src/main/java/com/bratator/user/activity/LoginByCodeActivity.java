/*
 * Runs an SMS-code login screen. It loads an image captcha and keeps the key returned with it.
 * When the user asks for a code, it posts the phone number, the typed captcha and that key to the
 * SMS endpoint, then opens CodeLoginActivity with the phone and the login flags it was started
 * with. A captcha is fetched on create, on every resume and on each tap of the image, and every
 * fetch replaces captchaKey, so the key sent belongs to the image last loaded.
 */
package com.bratator.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bratator.user.R;
import com.bratator.user.consts.Url;
import com.bratator.user.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginByCodeActivity extends BaseActivity {
    @BindView(R.id.imageCodeShow)
    ImageView codeView;
    @BindView(R.id.phoneInput)
    EditText phoneInput;
    @BindView(R.id.imageCodeInput)
    EditText imageCodeInput;
    /**
     * Set by loadCodeImage; getPhoneCode refuses to send while it is empty.
     */
    String captchaKey;
    Boolean wxAppLogin = false ;
    JSONObject wxInfo ;
    Boolean aliApplogin = false ;
    String aliInfo = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_code);
        initHawk(this) ;
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // wxInfo is parsed only when wxLogin is set; a parse failure is printed and leaves wxInfo
        // null.
        wxAppLogin = intent.getBooleanExtra("wxLogin", false) ;
        if(wxAppLogin){
            try {
                 wxInfo = new JSONObject(intent.getStringExtra("wxInfo")) ;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Boolean aliAppLogin = intent.getBooleanExtra("aliLogin", false) ;
        if(aliAppLogin){
            aliApplogin = true ;
        }
        // Read whether or not aliLogin is set; getStringExtra gives null when the extra is absent,
        // and that value is passed on unchanged.
        aliInfo = intent.getStringExtra("aliInfo") ;

        loadCodeImage() ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //清空输入的验证码
        imageCodeInput.setText("");
        // A new image carries a new code, so a code typed for the previous image would no longer
        // match it.
        loadCodeImage();

    }

    @OnClick(R.id.getCodeBtn)
    public void getPhoneCode(){

        String phone = String.valueOf(phoneInput.getText());
        // The phone must be exactly 11 characters long; a 10-character entry, for example, is
        // rejected with a toast.
        if(phone.length()!=11){
            ToastUtils.showShort("请输入正确手机号");
            return ;
        }
        if(StringUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号");
            return;
        }

        String imageCode = String.valueOf(imageCodeInput.getText());

        if(StringUtils.isEmpty(imageCode)){
            ToastUtils.showShort("请输入验证码");
            return;
        }

        if(StringUtils.isEmpty(captchaKey)){
            ToastUtils.showShort("验证码数据不正确");
            return;
        }

        Map<String,Object>params = new HashMap<>();
        params.put("smsCodeType","login");
        params.put("phone",phone);
        params.put("imageCode",imageCode);

        //图形验证码对应的key放在请求头中
        Map<String,String>headers = new HashMap<>();
        headers.put("CaptchaKey",captchaKey);


        String result = OkHttpUtils.postJson(Url.BASE_DOMAIN + Url.SMS_CODE,GsonUtils.toJson(params),headers);
        // On failure the server's message is shown as a toast and the user stays on this screen.
        if(!OkHttpUtils.isSuccess(result)){
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;
        }
        Intent intent = new Intent();


        intent.setClass(this,CodeLoginActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("wxLogin",wxAppLogin) ;
        // Passed on under the key aliApplogin, while this activity itself reads aliLogin.
        intent.putExtra("aliApplogin", aliApplogin);
        intent.putExtra("aliInfo", aliInfo);

        if(wxAppLogin){
            intent.putExtra("wxInfo", wxInfo.toString());
        }
        // The activity is registered with addActivity and is not finished, so it stays below
        // CodeLoginActivity.
        addActivity(this);
        startActivity(intent);

    }

    @OnClick(R.id.passwordLogin)
    public void gotoPasswordLogin(){
        // Finishing returns to whichever activity started this one.
        finish();
    }

    @OnClick(R.id.imageCodeShow)
    public void loadCodeImage(){
        String result = OkHttpUtils.get(Url.BASE_DOMAIN + Url.CAPTCHA_IMAGE, null, null);
        if(!OkHttpUtils.isSuccess(result)){
            ToastUtils.showShort(OkHttpUtils.getMsg(result));
            return;
        }
        // Expects the response data to be an object with a base64Data entry.
        Map map = OkHttpUtils.getResponseData(result, Map.class);
        if(map == null){
            ToastUtils.showShort("图像数据异常");
            return;
        }
        String base64Data = (String) map.get("base64Data");
        //显示图片
        byte[] bitmapArray;
        Bitmap bitmap = null;
        // Any decode failure, including a missing base64Data, is printed and leaves bitmap null,
        // so the image view is cleared.
        try {
            bitmapArray = Base64.decode(base64Data,
                    Base64.DEFAULT);

            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0,
                            bitmapArray.length);
        }catch (Exception e){
            e.printStackTrace();
        }

        codeView.setImageBitmap(bitmap);
        // The key is taken from OkHttpUtils.headers right after the captcha request, even when
        // decoding failed.
        captchaKey = OkHttpUtils.headers.get("CaptchaKey");
    }

}
