/*
 * server queues two canned replies and routes OkGo's shared client to them; signIn hands
 * WXEntryActivity an authorization answer and idles the main looper until the EventBus subscriber
 * fills the static bean. run chains both, then opens m and prints its text, and WXTest reuses
 * server, signIn and bean.
 */
package com.ixnotor.zyfang;

import android.os.Looper;

import com.ixnotor.zyfang.bean.EventBean;
import com.ixnotor.zyfang.wxapi.WXEntryActivity;
import com.lzy.okgo.OkGo;
import com.pgyersdk.PgyerProvider;
import com.pgyersdk.feedback.a.m;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowView;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.*;

// The README's start: Robolectric hosts the app; a local server is WeChat's API.
@RunWith(RobolectricTestRunner.class)
public class Start {

    static EventBean bean;

    @Subscribe
    public void on(EventBean eventBean) {
        bean = eventBean;
    }

    // answers token T for openid O, then userInfo
    static MockWebServer server(String userInfo) {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"T\",\"openid\":\"O\"}"));
        server.enqueue(new MockResponse().setBody(userInfo));
        // Each request keeps its path and query but gets this server's scheme, host and port, so
        // whatever host the app calls, the replies come from the queue above in order.
        OkGo.client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build())
                .build())).build();
        return server;
    }

    // WeChat's sign-in answer; waits for the EventBean
    static WXEntryActivity signIn(String code) throws InterruptedException {
        EventBus.getDefault().register(new Start());
        // Cleared first so a bean from an earlier sign-in cannot end the wait early.
        bean = null;
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        activity.onResp(resp);
        // The reply reaches the main looper from another thread, so each round runs what is queued
        // there; 500 rounds of 10 ms give up near 5 s with bean still null.
        for (int k = 0; bean == null && k < 500; k++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void run() throws Exception {
        server("{\"nickname\":\"zyfang\"}");
        signIn(System.getProperty("code", "CODE"));
        System.out.println("EventBean: " + bean.getMsg());

        // Creating the provider first sets the static Context that h needs for preferences.
        Robolectric.setupContentProvider(PgyerProvider.class);
        m screen = Robolectric.buildActivity(m.class).setup().get();
        System.out.println("Voice feedback: " + ShadowView.innerText(screen.findViewById(android.R.id.content)));
    }
}
