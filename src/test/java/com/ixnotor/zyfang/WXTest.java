/*
 * Checks WXUtils' sharing and WXEntryActivity's sign-in under Robolectric. utils swaps WXUtils'
 * private api field for a proxy that collects each request into sent, and the assertions read
 * titles, scenes and thumbnail widths back from that list. icon serves the bundled ico_ image both
 * as a web reply and as Base64 input.
 */
package com.ixnotor.zyfang;

import static com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.*;
import static com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.*;
import static org.junit.Assert.*;

import android.graphics.*;
import android.os.*;
import android.util.Base64;

import com.ixnotor.zyfang.util.WXUtils;
import com.ixnotor.zyfang.wxapi.WXEntryActivity;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;

import okhttp3.mockwebserver.*;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class WXTest {

    final List<SendMessageToWX.Req> sent = new ArrayList<>();

    // a stand-in for WeChat's IWXAPI keeps what WXUtils sends
    WXUtils utils() throws Exception {
        WXUtils utils = new WXUtils(RuntimeEnvironment.getApplication());
        Field api = WXUtils.class.getDeclaredField("api");
        api.setAccessible(true);
        // Any call on the proxy, whatever its method, casts its first argument to a request,
        // stores it and returns add's true.
        api.set(utils, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> sent.add((SendMessageToWX.Req) args[0])));
        return utils;
    }

    static Buffer icon() throws IOException {
        return new Buffer().readFrom(RuntimeEnvironment.getApplication().getResources().openRawResource(R.mipmap.ico_));
    }

    int thumbWidth(int k) {
        byte[] data = sent.get(k).message.thumbData;
        // A null decode, from unreadable bytes, fails the test here.
        return BitmapFactory.decodeByteArray(data, 0, data.length).getWidth();
    }

    @Test
    public void shareUrl() throws Exception {
        WXUtils utils = utils();
        utils.shareUrl("t", "d", "", "u", true);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(icon()));
        // The second share runs on a worker thread while this thread keeps draining the main
        // looper, so anything it posts there can run and let it return; get rethrows whatever it
        // threw.
        FutureTask<Void> share = new FutureTask<>(() -> {
            utils.shareUrl("t", "d", server.url("/").toString(), "u", false);
            return null;
        });
        new Thread(share).start();
        while (!share.isDone()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        share.get();

        WXMediaMessage page = sent.get(0).message;
        assertEquals("t d u", page.title + " " + page.description + " " + ((WXWebpageObject) page.mediaObject).webpageUrl);
        // The empty-URL call with true must go to the chat session with a 48-pixel-wide thumbnail,
        // and the call with the server's image and false must go to the timeline with a 100-pixel
        // one.
        assertArrayEquals(new int[]{WXSceneSession, 48, WXSceneTimeline, 100}, new int[]{sent.get(0).scene, thumbWidth(0), sent.get(1).scene, thumbWidth(1)});
    }

    @Test
    public void shareImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        utils().shareImage(Base64.encodeToString(icon().readByteArray(), Base64.DEFAULT));

        String saved = ((WXImageObject) sent.get(0).message.mediaObject).imagePath;
        assertTrue(saved.matches(Environment.getExternalStorageDirectory() + "/dearxy/\\d+\\.jpg"));
        assertArrayEquals(new int[]{48, 100, WXSceneSession}, new int[]{BitmapFactory.decodeFile(saved).getWidth(), thumbWidth(0), sent.get(0).scene});
    }

    @Test
    public void signInPostsUserInfo() throws Exception {
        MockWebServer server = Start.server("{}");

        assertTrue(Start.signIn("C").isFinishing());
        // takeRequest returns requests in arrival order: first the token exchange with app ID,
        // secret and code, then user info using T and O from the first reply.
        assertEquals("/sns/oauth2/access_token?appid=" + Config.getWXAPPID() + "&secret=" + Config.getAPPSecret()
                + "&code=C&grant_type=authorization_code", server.takeRequest().getPath());
        assertEquals("/sns/userinfo?access_token=T&openid=O", server.takeRequest().getPath());
        assertEquals("{}", Start.bean.getMsg());
    }

    @Test
    public void otherAnswersFinishWithoutRequest() throws Exception {
        // The stub's execute calls client.newCall on the caller's thread, so any request would
        // throw straight out of onResp and fail the test.
        OkGo.client = null; // a request would throw
        for (int code : new int[]{ERR_OK, ERR_USER_CANCEL, ERR_AUTH_DENIED}) {
            // ERR_OK arrives as a share answer and the two failures as sign-in answers; every one
            // must finish the activity.
            BaseResp resp = code == 0 ? new SendMessageToWX.Resp() : new SendAuth.Resp();
            resp.errCode = code;
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            activity.onResp(resp);
            assertTrue(activity.isFinishing());
        }
    }
}
