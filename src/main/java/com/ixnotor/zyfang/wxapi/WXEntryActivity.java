/*
 * Receives the callbacks WeChat delivers when it returns to the app after a share or a login
 * request. onCreate registers the SDK handle and passes the launching intent to handleIntent,
 * which calls onReq or onResp on this activity. A successful login response carries a code that is
 * exchanged over HTTP for an access token and openid, which are then used to fetch the user
 * profile. The raw profile JSON is posted on the default EventBus as an EventBean. Every onResp
 * branch finishes the activity, so the network callbacks complete after it has closed.
 */
package com.ixnotor.zyfang.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ixnotor.zyfang.Config;
import com.ixnotor.zyfang.R;
import com.ixnotor.zyfang.bean.EventBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = WXAPIFactory.createWXAPI(this, Config.getWXAPPID(), true);
        api.registerApp(Config.getWXAPPID());
        // Without this dispatch onResp never runs and the activity is never finished.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Denied, cancelled and any other error code all just close the activity; only ERR_OK does
        // more work.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Share results only close; any other successful response type is cast to
                // SendAuth.Resp and its code is used for the token exchange.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    finish();
                } else {
                    SendAuth.Resp response = (SendAuth.Resp) resp;
                    String code = response.code;
                    getAccessToken(code);
                    // finish runs at once; the token request carries on asynchronously.
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    //获取AccessToken
    private void getAccessToken(String code) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("https://api.weixin.qq.com/sns/oauth2/access_token");
        stringBuffer.append("?appid=" + Config.getWXAPPID());
        stringBuffer.append("&secret=" + Config.getAPPSecret());
        stringBuffer.append("&code=" + code);
        stringBuffer.append("&grant_type=authorization_code");

        OkGo.<String>get(stringBuffer.toString())
                .tag(this)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                String accessToken = null;
                String openid = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    // getString throws JSONException if a key is missing, for example in an error
                    // reply, and the flow then ends after printing the stack trace with no event
                    // posted.
                    accessToken = jsonObject.getString("access_token");
                    openid = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                getUserInfo(accessToken, openid);
            }
        });

    }

    //获取用户信息
    private void getUserInfo(String accessToken, String openid) {
        // Only onSuccess is handled here and in the token request, so a failure of either request
        // posts no event.
        OkGo.<String>get("https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid)
                .tag(this)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("test", response.body());
                EventBean eventBean = new EventBean();
                eventBean.setMsg(response.body());
                // Subscribers receive the unparsed response body as the message.
                EventBus.getDefault().post(eventBean);
            }
        });
    }
}
