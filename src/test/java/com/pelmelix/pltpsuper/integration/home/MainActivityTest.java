package com.pelmelix.pltpsuper.integration.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Launcher;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.VersionUpdateService;
import com.pelmelix.core.db.provider.StatisticParentBean;
import com.pelmelix.core.mqtt.MQTTMessageManager;
import com.pelmelix.core.mqtt.MqttPushService;
import com.pelmelix.core.net.model.user.response.BannerInfo;
import com.pelmelix.oil.coupon.NewCouponWindowActivity;
import com.pelmelix.pltpsuper.integration.R;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() {
        Session.freshBackend();
    }

    private static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService())
            names.add(i.getComponent().getClassName());
        return names;
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndUpdatingStartsTheDownload() {
        Backend.publishVersion("2.0", "修复了若干问题", false);
        Launcher.home();
        Ui.waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        startedServices();
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        Ui.idle();
        assertEquals("请在通知栏中查看更新！", Ui.toast("请在通知栏中查看更新！"));
        assertTrue(startedServices().contains(VersionUpdateService.class.getName()));
    }

    @Test
    public void anInSiteCouponMessagePopsUpTheCouponWindowOnReturn() {
        Session.logIn();
        Map<String, Object> gift = Backend.addMessage(Session.PHONE, "20000", "新用户福利", "送您一张加油优惠券");
        gift.put("alertType", "3");
        gift.put("keyId", Backend.BASE + "/pages/banner1.html");
        ActivityController<MainActivity> main = Launcher.home();
        ViewPager banners = (ViewPager) ((ViewGroup) main.get().findViewById(R.id.view_pager_content)).getChildAt(0);
        Ui.waitUntil("banners", () -> banners.getAdapter().getCount() == 2);

        main.pause().resume();
        Ui.waitUntil("coupon window", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent window = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NewCouponWindowActivity.class.getName(), window.getComponent().getClassName());
        assertEquals("新用户加油优惠", ((BannerInfo) window.getSerializableExtra("new_coupon_data")).getDescription());
        assertEquals("送您一张加油优惠券", window.getStringExtra("new_coupon_detail"));
        Ui.waitUntil("read", () -> "2".equals(gift.get("status")));
    }

    @Test
    public void aPushedMessageBecomesANotificationThatOpensTheMessages() throws Exception {
        // A new process has its application's push listener alone; Robolectric keeps those of earlier tests' applications.
        Field listeners = MQTTMessageManager.class.getDeclaredField("callBacks");
        listeners.setAccessible(true);
        List<?> registered = (List<?>) listeners.get(MQTTMessageManager.getInstance());
        registered.subList(0, registered.size() - 1).clear();
        Session.logIn();
        MainActivity main = Launcher.home().get();
        ServiceController<MqttPushService> push = Robolectric.buildService(MqttPushService.class).create();
        Field worker = MqttPushService.class.getDeclaredField("worker");
        worker.setAccessible(true);
        ((ExecutorService) worker.get(push.get())).submit(() -> { }).get();

        Backend.push(Session.PHONE, "250001");
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Ui.waitUntil("notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("【车旺】您的资料已通过认证。", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        CheckedTextView messages = (CheckedTextView) ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(1).findViewById(R.id.item_name);
        assertTrue(messages.isChecked());

        Robolectric.buildActivity(MainActivity.class, opens).setup(); // the notification tapped
        for (String code : new String[]{"230001", "250001"}) {
            int before = messagePageBroadcasts();
            Backend.push(Session.PHONE, code);
            Ui.waitUntil("push " + code, () -> messagePageBroadcasts() > before);
            assertEquals("one notification for the push", before + 1, messagePageBroadcasts());
        }
        push.destroy();
    }

    private static int messagePageBroadcasts() {
        int n = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("com.pelmelix.core.home.main.selectedMessagePage".equals(i.getAction())) n++;
        return n;
    }

    @Test
    public void usageStatisticsReachTheStandInAfterTwentyScreens() {
        Activity home = Launcher.home().get();
        for (int i = 0; i < 17; i++) {
            Ui.click(home, R.id.layout_avatar);
            Launcher.next(home);
        }
        Ui.waitUntil("statistics uploaded and cleared", () -> Backend.statistics().size() == 20
                && FinalDb.create(home).findAll(StatisticParentBean.class).isEmpty());
        List<Object> events = new ArrayList<>();
        for (Object row : (List<?>) Backend.statistics()) events.add(((Map<?, ?>) row).get("event"));
        assertTrue(events.contains(MainActivity.class.getName()));
        assertTrue(events.contains(MeActivity.class.getName()));
    }
}
