package com.pelmelix.pltpsuper.integration.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Launcher;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.activity.LoginActivity;
import com.pelmelix.core.activity.UserInfoAuthenticationActivity;
import com.pelmelix.core.baidupush.NotificationUtil;
import com.pelmelix.core.business.LoginManager;
import com.pelmelix.core.net.model.user.response.BannerInfo;
import com.pelmelix.core.view.swipe.SwipeMenuLayout;
import com.pelmelix.core.view.swipe.SwipeMenuView;
import com.pelmelix.oil.oil_main.OilWebViewActivity;
import com.pelmelix.pltpsuper.delivergoods.DeliverGoodsListActivity;
import com.pelmelix.pltpsuper.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import standin.Backend;
import standin.State;

@RunWith(AppTestRunner.class)
public class MessageFragmentTest {

    @Before
    public void reset() {
        Session.freshBackend();
        // A new process has no login screen; Robolectric keeps the app's statics from earlier tests.
        LoginManager.getInstance().setLoginIsCreate(false);
    }

    static void tab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(index).performClick();
        Ui.idle();
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void open(ListView list, int row) {
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Ui.idle();
    }

    /** Swipes the row open and taps its delete button. */
    private static void delete(ListView list, int row) {
        SwipeMenuLayout item = (SwipeMenuLayout) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        item.smoothOpenMenu();
        for (int i = 0; i < item.getChildCount(); i++)
            if (item.getChildAt(i) instanceof SwipeMenuView) ((ViewGroup) item.getChildAt(i)).getChildAt(0).performClick();
        Ui.idle();
    }

    /** Taps the list's footer (加载更多). */
    private static void loadMore(ListView list) {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Ui.idle();
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
        for (int step = 1; step <= 10; step++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 200, 10 + step * 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 200, 610, 0));
        Ui.idle();
    }

    private static Map<?, ?> stored(String insideId) {
        for (Object m : (List<?>) Backend.user(Session.PHONE).messages)
            if (insideId.equals(((Map<?, ?>) m).get("insideId"))) return (Map<?, ?>) m;
        return null;
    }

    @Test
    public void messageTabAsksForLoginThenListsOpensAndDeletesMessages() {
        State.User user = Backend.addUser(Session.PHONE, Session.PASSWORD);
        Map<String, Object> auth = Backend.addMessage(Session.PHONE, "80001", "认证通知", "您的实名认证已通过");
        auth.put("keyId", user.id);
        Map<String, Object> notice = Backend.addMessage(Session.PHONE, "20000", "系统通知", "平台将于今晚维护");
        MainActivity main = Launcher.home().get();

        tab(main, 1);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<? extends Activity> loginScreen = Launcher.open(login);
        Ui.type(loginScreen.get(), R.id.et_login_phone, Session.PHONE);
        Ui.type(loginScreen.get(), R.id.et_login_pass, Session.PASSWORD);
        Ui.click(loginScreen.get(), R.id.btn_login);
        Ui.waitUntil("logged in", loginScreen.get()::isFinishing);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        loginScreen.pause().stop().destroy();

        ListView list = (ListView) main.findViewById(R.id.listview_id);
        Ui.waitUntil("messages", () -> list != null && rows(list) == 3);
        assertEquals(View.VISIBLE, list.getVisibility());

        open(list, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoAuthenticationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(user.id, opened.getStringExtra(NotificationUtil.KID));
        assertTrue(opened.getBooleanExtra(NotificationUtil.FROM_NOTIFICATION, false));
        Ui.waitUntil("read", () -> "2".equals(stored((String) auth.get("insideId")).get("status")));

        Ui.waitForAnswers(); // the tab loads on opening, on resuming and after the login: all have landed before the delete
        delete(list, 0);
        Ui.waitUntil("deleted", () -> rows(list) == 2);
        assertEquals(null, stored((String) notice.get("insideId")));
        assertEquals(2, Backend.user(Session.PHONE).messages.size());
    }

    @Test
    public void aRefreshAfterTheLastPageShowsTheFirstPageAndLoadsMoreAgain() {
        Session.logIn();
        for (int i = 1; i <= 14; i++) Backend.addMessage(Session.PHONE, "20000", "系统通知", "通知 " + i); // with the welcome message: 15
        ActivityController<MainActivity> home = Launcher.home();
        MainActivity main = home.get();
        tab(main, 1);
        ListView list = (ListView) main.findViewById(R.id.listview_id);
        Ui.waitUntil("first page", () -> rows(list) == 10);
        Ui.waitForAnswers(); // the tab loads on opening and on resuming: both have landed before the load-more
        loadMore(list);
        Ui.waitUntil("second and last page", () -> rows(list) == 15);

        home.pause().resume(); // back from a message
        Ui.waitForAnswers();
        assertEquals(10, rows(list));
        loadMore(list);
        Ui.waitUntil("second and last page again", () -> rows(list) == 15);

        pullDown(list);
        Ui.waitUntil("refreshed to the first page", () -> rows(list) == 10);
        loadMore(list);
        Ui.waitForAnswers();
        assertEquals(15, rows(list));
    }

    @Test
    public void aShareMessageOpensItsPageWithTheShareData() {
        Session.logIn();
        Map<String, Object> news = Backend.addMessage(Session.PHONE, "220000", "路况资讯", "京港澳高速周末车流大");
        news.put("infoCode", "N1");
        news.put("infoForwardUrl", Backend.BASE + "/pages/banner2.html");
        MainActivity main = Launcher.home().get();
        tab(main, 1);
        ListView list = (ListView) main.findViewById(R.id.listview_id);
        Ui.waitUntil("messages", () -> rows(list) == 2);

        open(list, 0);
        Ui.waitUntil("page", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(OilWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("详情", page.getStringExtra(OilWebViewActivity.INTENT_KEY_TITLE));
        assertEquals(Backend.BASE + "/pages/banner2.html", page.getStringExtra(OilWebViewActivity.INTENT_KEY_URL));
        BannerInfo share = (BannerInfo) page.getSerializableExtra(OilWebViewActivity.INTENT_KEY_SHARE_DATA);
        assertEquals("路况资讯", share.getShareTitleWx());
        assertEquals("Message", share.getFromKey());
    }

    @Test
    public void aMessageWhoseCodeHasNoDetailScreenOpensTheListItNames() {
        Session.logIn();
        Backend.addMessage(Session.PHONE, "120001", "抢货通知", "有司机抢了您发布的货源");
        MainActivity main = Launcher.home().get();
        tab(main, 1);
        ListView list = (ListView) main.findViewById(R.id.listview_id);
        Ui.waitUntil("messages", () -> rows(list) == 2);

        open(list, 0);
        assertEquals(DeliverGoodsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
