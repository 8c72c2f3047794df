/*
 * Tests app start-up and its HTTP layer against the test server. Activity starts are driven by
 * Robolectric and the main looper is drained by settleUntil, because API answers arrive on the
 * main thread. The server's request log shows what the app sent, and AppTestBase clears that log
 * before each test. The tests cover four cases: the push token goes out once after sign-in, the
 * cookie interceptor picks the right Set-Cookie, a failed sign-in stores nothing, and the API
 * client's query and shop checks behave as expected.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
import com.torlanix.ad.SessionCookieHelper;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.stubs.server.Recorded;
import com.torlanix.stubs.signin.SignInStandIn;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestBase {

    /**
     * The member id under which the server records the pushed token once the test account has
     * signed in.
     */
    private static final String AMY_GUID = "3f1c2a9e-5b7d-4e21-9c0a-7d2b8e6f4a10";

    /**
     * Blocks until the sign-in Observable emits, for at most the ten seconds settleUntil allows;
     * if it never emits, an AssertionError ends the test.
     */
    private LoginReturnCode signIn(String account, String password) {
        AtomicReference<LoginReturnCode> answer = new AtomicReference<>();
        SignInStandIn.signIn(account, password).subscribe(answer::set);
        settleUntil(() -> answer.get() != null);
        return answer.get();
    }

    /**
     * Keeps only the push-token update calls, in the order the server got them, so get(0) is the
     * first update.
     */
    private List<Recorded> tokenUpdates() {
        return server.requests().stream()
                .filter(r -> r.path().equals("/webapi/AppNotification/UpdateGCMToken"))
                .collect(Collectors.toList());
    }

    @Test
    public void signedInAppSendsPushTokenOnceWithItsHeaders() {
        // Signed out first: starting an activity and draining the looper must not reach the token
        // endpoint at all.
        assertFalse(SessionCookieHelper.isLoggedIn(TorlaNixApplication.getContext()));
        Robolectric.buildActivity(Activity.class).setup();
        // A condition that is already true makes settleUntil drain the looper once and return.
        settleUntil(() -> true);
        assertTrue("signed out: no token is sent", tokenUpdates().isEmpty());

        // "API0001" is the answer for a good password; the sign-in also leaves the session cookie,
        // beginning "auth=", on the app object.
        assertEquals("API0001", signIn("amy@example.com", "amy-pass-1").ReturnCode);
        String cookie = TorlaNixApplication.getInstance().cookie;
        assertTrue(cookie, cookie.startsWith("auth="));

        // A second start, now signed in, triggers the update; the test waits until the server has
        // the token under the member id and the local store holds it.
        Robolectric.buildActivity(Activity.class).setup();
        settleUntil(() -> server.pushTokens().containsKey(AMY_GUID));
        settleUntil(() -> new GcmTokenStore().hasValue("com.torlanix.gcm.token"));
        Recorded update = tokenUpdates().get(0);
        // The update must carry exactly the cookie that sign-in stored, plus the app's agent,
        // language and shop id.
        assertEquals(cookie, update.header("Cookie"));
        assertTrue(update.header("User-Agent").startsWith("TorlaNix/"));
        assertEquals("zh-TW", update.header("Accept-Language"));
        assertEquals("35690", update.queryParam("shopId"));
        assertEquals("zh-TW", update.queryParam("lang"));

        // A third start must not send again, so the count stays at 1, and the app still tracks the
        // newest activity as current.
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        settleUntil(() -> true);
        assertEquals(1, tokenUpdates().size());
        assertEquals("activities are still tracked", later, TorlaNixApplication.currentActivity);
    }

    @Test
    public void authCookieAfterAnotherCookieNamingAuthIsStored() throws Exception {
        // The last interceptor answers without any network: two Set-Cookie headers, the first a
        // lang cookie whose Path contains "auth". SetCookieInterceptor sits before it, so it sees
        // that response.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SetCookieInterceptor(TorlaNixApplication.getInstance()))
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").addHeader("Set-Cookie", "lang=zh; Path=/auth")
                        .addHeader("Set-Cookie", "auth=T2; Path=/")
                        .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build())
                .build();

        // close() releases the response body; the host in the URL is never contacted.
        client.newCall(new Request.Builder().url("http://login.test/api/login").build()).execute().close();

        // Only the name=value of the auth cookie is kept, with no attributes, and the lang cookie
        // is not mistaken for it.
        assertEquals("auth=T2", TorlaNixApplication.getInstance().cookie);
    }

    @Test
    public void failedSignInStoresNoCookie() {
        // A wrong password gives "API1001"; both cookie stores stay as empty strings, not null.
        assertEquals("API1001", signIn("amy@example.com", "wrong").ReturnCode);
        assertEquals("", SessionCookieHelper.getCookie(TorlaNixApplication.getContext()));
        assertEquals("", TorlaNixApplication.getInstance().cookie);
    }

    @Test
    public void shopIdIsAddedOnceAndForeignShopIdIsReported() throws Exception {
        AtomicReference<Request> sent = new AtomicReference<>();
        // newBuilder keeps the app's own interceptors and adds the capture last, so sent holds the
        // request after every app interceptor has run; the fake reply claims shop 777.
        OkHttpClient client = TorlaNixApplication.getInstance().apiOkHttpClient.newBuilder()
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").header("x-shop-id", "777")
                            .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
                }).build();
        // Clears earlier reports so index 0 below belongs to this call.
        Crashlytics.reset();

        client.newCall(new Request.Builder().url("http://shop.test/a?ShopId=5").build()).execute().close();

        // A ShopId already in the URL is kept and no lowercase shopId is added, while lang is
        // still appended; no cookie is attached because nobody signed in here.
        assertEquals("5", sent.get().url().queryParameter("ShopId"));
        assertEquals(null, sent.get().url().queryParameter("shopId"));
        assertEquals("zh-TW", sent.get().url().queryParameter("lang"));
        assertEquals(null, sent.get().header("Cookie"));
        // Exactly one exception is logged for the shop id mismatch, and its message names the
        // app's own shop id and the 777 it got.
        assertEquals(1, Crashlytics.LOGGED_EXCEPTIONS.size());
        assertTrue(Crashlytics.LOGGED_EXCEPTIONS.get(0).getMessage().contains("Expect35690but777"));
    }
}
