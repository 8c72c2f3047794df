/*
 * Checks the app-notification and welcome-page GraphQL calls against the test server, whose
 * recorded requests are inherited from the base class. Each test goes through await, which
 * subscribes to a Flowable and keeps running pending work through settleUntil until a value or an
 * error arrives. welcomePage zips the login-state query, mapped to a status string, with the
 * welcome-page query through the shared combiner, so both requests must finish before a
 * WelcomePageData exists. The last test passes empty Responses straight into the mappers and the
 * combiner to pin down their defaults.
 */
package com.torlanix.appcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.api.Response;
import com.torlanix.AppNotificationApi;
import com.torlanix.AppTestBase;
import com.torlanix.data.graphql.welcomepage.WelcomePageData;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.graphql.api.AppStateQuery;
import com.torlanix.graphql.api.LoginStateQuery;
import com.torlanix.graphql.api.WelcomepageApiQuery;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.stubs.server.Recorded;
import com.torlanix.stubs.signin.SignInStandIn;

import io.reactivex.Flowable;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** App notifications and the welcome page over GraphQL (J7), answered by the stand-in server. */
public class AppNotificationApiTest extends AppTestBase {

    /**
     * Turns an asynchronous source into a plain return value: the subscriber stores the emitted
     * value or the error, and settleUntil keeps running queued work until one of the two
     * references is set.
     */
    private static <T> T await(Flowable<T> flowable) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        flowable.subscribe(value::set, error::set);
        settleUntil(() -> value.get() != null || error.get() != null);
        // An error takes priority over any value and is rethrown as an AssertionError carrying the
        // original throwable as its cause, so the test fails with the real reason.
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    private static WelcomePageData welcomePage() {
        // zip pairs the first item of each query, so the combiner receives the mapped login status
        // string and the raw welcome-page Response together. Each call sends both requests again,
        // which is why the call made after sign-in sees a different status.
        return await(Flowable.zip(
                TorlaNixApiClient.query(LoginStateQuery.builder().build())
                        .map(AppNotificationApi.LoginStatusMapper.INSTANCE),
                TorlaNixApiClient.query(WelcomepageApiQuery.builder().build()),
                AppNotificationApi.WelcomePageCombiner.INSTANCE));
    }

    @Test
    public void appNotificationsCarryTheServersWebApiStatus() {
        AppNotificationData data = await(AppNotificationApi.fetchAppNotifications());

        assertEquals("Online", data.Status);
        assertEquals("The shop is closed for maintenance until 06:00.", data.OfflineMessage);
        // Only the first recorded request is inspected, so this relies on fetchAppNotifications
        // being the first call to reach the server in this test; its JSON body must name the
        // AppState operation.
        Recorded request = server.requests().get(0);
        assertEquals("api.platform.example", request.host());
        assertEquals("/graphql", request.path());
        assertTrue(request.body(), request.body().contains("\"operationName\":\"AppState\""));
    }

    @Test
    public void welcomePageCombinesLoginStateAndShopSettings() {
        WelcomePageData guest = welcomePage();
        assertEquals("Guest", guest.getLoginStatus().getStatus());
        assertEquals("app.cdn.platform.example", guest.getShopSettings().getCdnDomain());
        assertTrue(guest.getShopSettings().isOfficialShopAvailable());
        assertEquals("shop.example", guest.getShopSettings().getOfficialShopDomain());
        assertFalse(guest.getShopSettings().isFbFanPageWebView());
        assertTrue(guest.getShopSettings().isAntiFraud());
        assertTrue(guest.getCrmSettings().isCrmEnabled());
        // The third-party flag is a boxed value that stays null with this server data instead of
        // becoming false.
        assertNull(guest.getThirdPartyAuthSettings().isThirdPartyAuthEnabled());
        assertTrue(guest.getThemeSettings().getCmsResult());
        assertEquals("#EF5350", guest.getThemeSettings().getThemeColors().get("subTheme"));

        // Signing in changes the session, and a fresh welcomePage call asks for login state again,
        // which turns Guest into Member.
        await(SignInStandIn.signIn("amy@example.com", "amy-pass-1"));
        assertEquals("Member", welcomePage().getLoginStatus().getStatus());
    }

    @Test
    public void absentDataMapsToDefaults() {
        // Responses built without any data, so the mappers and the combiner must cope with an
        // absent data object instead of throwing.
        Response<LoginStateQuery.Data> login = Response.<LoginStateQuery.Data>builder(
                LoginStateQuery.builder().build()).build();
        Response<WelcomepageApiQuery.Data> welcome = Response.<WelcomepageApiQuery.Data>builder(
                WelcomepageApiQuery.builder().build()).build();
        Response<AppStateQuery.Data> appState = Response.<AppStateQuery.Data>builder(
                AppStateQuery.builder().build()).build();

        // Missing login state maps to an empty status, and the combiner accepts that empty string.
        // Absent settings give an empty CDN domain, CRM switched off, a null third-party flag and
        // an empty theme-colour map, while the notification mapper leaves both of its fields null.
        assertEquals("", AppNotificationApi.LoginStatusMapper.INSTANCE.apply(login));
        WelcomePageData data = AppNotificationApi.WelcomePageCombiner.INSTANCE.apply("", welcome);
        assertEquals("", data.getShopSettings().getCdnDomain());
        assertFalse(data.getCrmSettings().isCrmEnabled());
        assertNull(data.getThirdPartyAuthSettings().isThirdPartyAuthEnabled());
        assertTrue(data.getThemeSettings().getThemeColors().isEmpty());
        AppNotificationData notification = AppNotificationApi.AppNotificationMapper.INSTANCE.apply(appState);
        assertNull(notification.Status);
        assertNull(notification.OfflineMessage);
    }
}
