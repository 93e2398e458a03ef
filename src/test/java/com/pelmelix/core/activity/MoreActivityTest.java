package com.pelmelix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.VersionUpdateService;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.pltpsuper.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class MoreActivityTest {

    private MoreActivity screen;

    @Before
    public void openScreen() {
        Session.freshBackend();
        screen = Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    /** The row ignores a tap within 800 ms of the last one (Utils.isFastDoubleClick, shared by all screens). */
    private void tapVersionRow() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Ui.click(screen, R.id.rl_me_version_update);
    }

    private Dialog checkForUpdateDialog() {
        Dialog before = ShadowDialog.getLatestDialog();
        tapVersionRow();
        Ui.waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("应用更新", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        return dialog;
    }

    private static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void sameVersionHasNoUpdateAndANewerOneIsOffered() {
        assertEquals("V1.0", Ui.text(screen, R.id.tv_my_version));
        tapVersionRow();
        Ui.toast("您已经是最新版本");
        assertNull(ShadowDialog.getLatestDialog());

        Backend.publishVersion("1.1", "修复了若干问题", false);
        Dialog dialog = checkForUpdateDialog();
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        TextView updateNow = dialog.findViewById(R.id.btn_dialog_ok);
        assertEquals("立即更新", updateNow.getText().toString());
        assertEquals("以后再说", ((TextView) dialog.findViewById(R.id.btn_dialog_cancel)).getText().toString());
        assertEquals("1.1", DataManager.getInstance().getVersionBeanRsp().getVersionCode());

        assertTrue(updateNow.performClick());
        Ui.idle();
        assertFalse(dialog.isShowing());
        Intent started = nextService();
        assertEquals(VersionUpdateService.class.getName(), started.getComponent().getClassName());
        assertNull(started.getAction());
        Ui.toast("请在通知栏中查看更新！");
    }

    @Test
    public void forcedUpdateDownloadsWhileShowingProgress() {
        Backend.publishVersion("2.0", "必须更新", true);
        Dialog offer = checkForUpdateDialog();
        assertEquals("必须更新", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(offer.findViewById(R.id.btn_dialog_ok).performClick());
        Ui.idle();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotSame(offer, progress);
        assertTrue(progress.isShowing());
        assertEquals("已经下载：0.00%", ((TextView) progress.findViewById(R.id.tv_vehile_status)).getText().toString());
        assertEquals("取消下载", ((TextView) progress.findViewById(R.id.btn_dialog_cancel)).getText().toString());
        Intent started = nextService();
        assertEquals(VersionUpdateService.class.getName(), started.getComponent().getClassName());
        assertEquals(MoreActivity.VERSION_UPDATE_ACTION_NAME, started.getAction());
    }
}
