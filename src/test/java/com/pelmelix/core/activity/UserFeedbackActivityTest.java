package com.pelmelix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class UserFeedbackActivityTest {

    private UserFeedbackActivity screen;

    @Before
    public void openScreen() {
        Session.freshBackend();
        Session.logIn();
        screen = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
    }

    private void chooseType(String label) {
        Ui.click(screen, R.id.feedback_sel_layout);
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.city_forshort_GridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (label.equals(((TextView) cell.findViewById(R.id.city_sort_key_tv)).getText().toString())) {
                grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, i);
                Ui.idle();
                return;
            }
        }
        throw new AssertionError("no cell " + label);
    }

    private void submit(String content) {
        Ui.type(screen, R.id.et_feedback_content, content);
        Ui.click(screen, R.id.btn_feedback_confirm);
    }

    @Test
    public void sendsFeedbackWithTheChosenType() {
        assertEquals(Session.PHONE, Ui.text(screen, R.id.et_feedback_contact));
        chooseType("服务投诉");
        assertEquals("服务投诉", Ui.text(screen, R.id.feedback_sel_tv));
        Ui.type(screen, R.id.et_feedback_contact, "13900000009");
        submit("司机接单后联系不上");
        Ui.toast("反馈成功");
        Ui.waitUntil("screen closed", screen::isFinishing);

        List<?> stored = Backend.feedbacks();
        assertEquals(1, stored.size());
        Map<?, ?> f = (Map<?, ?>) stored.get(0);
        assertEquals("13", f.get("feedbackType"));
        assertEquals("服务投诉", f.get("feedbackTypeName"));
        assertEquals("司机接单后联系不上", f.get("descri"));
        assertEquals("13900000009", f.get("contanctNum"));
        assertEquals(Backend.user(Session.PHONE).id, f.get("userId"));
    }

    @Test
    public void emptyContentIsRefusedAndTheDefaultTypeIsSent() {
        submit("");
        Ui.toast("请填写您的意见与建议");
        assertFalse(screen.isFinishing());
        assertTrue(Backend.feedbacks().isEmpty());

        submit("首页加载慢");
        Ui.toast("反馈成功");
        assertEquals("系统出错", Ui.text(screen, R.id.feedback_sel_tv));
        Map<?, ?> f = (Map<?, ?>) ((List<?>) Backend.feedbacks()).get(0);
        assertEquals("11", f.get("feedbackType"));
        assertEquals("系统出错", f.get("feedbackTypeName"));
    }
}
