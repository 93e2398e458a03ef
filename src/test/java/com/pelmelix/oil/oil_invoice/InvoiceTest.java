package com.pelmelix.oil.oil_invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.view.swipe.SwipeMenuLayout;
import com.pelmelix.oil.AccountSteps;
import com.pelmelix.oil.OilSteps;
import com.pelmelix.oil.R;
import com.pelmelix.oil.oil_deal.Oil_Deal_FollowActivity2;
import com.pelmelix.oil.oil_main.OilMainPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class InvoiceTest {

    private InvoiceApplyActivity entry;

    /** The card home's 开票 tile opens the invoicing entry. */
    @Before
    public void openInvoicing() {
        OilSteps.logIn();
        entry = OilSteps.start(InvoiceApplyActivity.class, new Intent());
    }

    @Test
    public void addsAnInvoiceTitle() {
        AddInvoiceApplyActivity add = openAdd();
        Ui.type(add, R.id.oil_invoice_header_text, "北京车旺物流有限公司");
        submit(add);
        assertEquals("北京车旺物流有限公司", Ui.text(entry, R.id.invoice_info_title));
        assertEquals("[北京车旺物流有限公司 01]", titles());
        assertTrue(Backend.invoiceHistory(Session.PHONE).isEmpty());
    }

    @Test
    public void addsAVatTitleWithItsDocuments() throws Exception {
        AddInvoiceApplyActivity add = openAdd();
        chooseVat(add);
        assertEquals(View.VISIBLE, add.findViewById(R.id.oil_add_invoice_img_layout).getVisibility());
        Ui.type(add, R.id.oil_invoice_header_text, "北京车旺物流有限公司");
        AccountSteps.pickPhoto(add, R.id.list_business_license_view, "licence.png");
        AccountSteps.pickPhoto(add, R.id.list_general_taxpayer_view, "taxpayer.png");
        AccountSteps.pickPhoto(add, R.id.list_tax_registration_view, "tax.png");
        AccountSteps.pickPhoto(add, R.id.list_invoice_info_layout_view, "billing.png");
        submit(add);
        assertEquals("北京车旺物流有限公司", Ui.text(entry, R.id.invoice_info_title));
        assertEquals("[北京车旺物流有限公司 02]", titles());
    }

    /** The card home's 开票: the limit is what the paid top-ups of cards came to, less what the applications hold. */
    private InvoiceApplyActivity openWithLimit(String limit) {
        OilMainPageActivity home = OilSteps.openCardHome();
        Ui.click(home, R.id.layout_invoicing);
        InvoiceApplyActivity screen = OilSteps.start(InvoiceApplyActivity.class, OilSteps.next(home, InvoiceApplyActivity.class));
        Ui.waitUntil("limit " + limit, () -> ("可开票金额：" + limit + "元").equals(Ui.text(screen, R.id.invoice_limit)));
        return screen;
    }

    @Test
    public void appliesForPartOfThePaidTopUpAndSeesItInTheHistory() {
        OilSteps.openAccount(1000);
        Backend.payOrder(OilSteps.placeOrder(OilSteps.issueCard("京A12345", 0), "500").orderNo); // billing takes the payment
        entry = openWithLimit("500.00");
        AddInvoiceApplyActivity add = openAdd();
        Ui.type(add, R.id.oil_invoice_header_text, "北京车旺物流有限公司");
        submit(add);
        Ui.type(entry, R.id.invoice_amount, "500.01");
        Ui.click(entry, R.id.invoice_submit);
        Ui.toast("超出上限");
        Ui.type(entry, R.id.invoice_amount, "300");
        Ui.click(entry, R.id.invoice_submit);
        Ui.toast("请选择邮寄地址");
        OilSteps.addMailAddress(entry, "张三", "100102");
        assertEquals("张三", Ui.text(entry, R.id.mail_receiver_name));

        Ui.click(entry, R.id.invoice_submit);
        Oil_Deal_FollowActivity2 result = AccountSteps.nextScreen(entry, Oil_Deal_FollowActivity2.class);
        assertEquals("查看开票记录", Ui.text(result, R.id.btn_check_ok));
        Ui.click(result, R.id.btn_check_ok);
        InvoiceNewHistoryListActivity history = AccountSteps.nextScreen(result, InvoiceNewHistoryListActivity.class);
        ListView list = history.findViewById(R.id.stickyList);
        Ui.waitUntil("history rows", () -> !rows(list, R.id.oil_history_invoice_item_company).isEmpty());
        assertEquals("[北京车旺物流有限公司 普通发票(300.00元) 审核中]",
                rows(list, R.id.oil_history_invoice_item_company, R.id.oil_history_invoice_item_info, R.id.oil_history_invoice_status).toString());
        assertEquals("望京街10号", ((Map<?, ?>) Backend.invoiceHistory(Session.PHONE).get(0).get("address")).get("address"));
        openWithLimit("200.00");
    }

    @Test
    public void anApplicationWithoutATitleOrWithABadAmountIsRefused() {
        Ui.click(entry, R.id.invoice_submit);
        Ui.toast("请选择发票信息");
        AddInvoiceApplyActivity add = openAdd();
        Ui.type(add, R.id.oil_invoice_header_text, "北京车旺物流有限公司");
        submit(add);
        Ui.click(entry, R.id.invoice_submit);
        Ui.toast("请输入开票金额");
        Ui.type(entry, R.id.invoice_amount, "1.234");
        Ui.click(entry, R.id.invoice_submit);
        Ui.toast("请输入正确的开票金额");
        assertTrue(Backend.invoiceHistory(Session.PHONE).isEmpty());
    }

    @Test
    public void deletesAnInvoiceTitle() {
        for (String title : new String[]{"北京车旺物流有限公司", "天津港通运输有限公司"}) {
            AddInvoiceApplyActivity add = openAdd();
            Ui.type(add, R.id.oil_invoice_header_text, title);
            submit(add);
        }
        assertEquals("天津港通运输有限公司", Ui.text(entry, R.id.invoice_info_title));
        Ui.click(entry, R.id.invoice_info_layout);
        ShadowActivity.IntentForResult ask = OilSteps.forResult(entry, InvoiceInfoListActivity.class);
        InvoiceInfoListActivity titles = OilSteps.start(InvoiceInfoListActivity.class, ask.intent);
        ListView list = titles.findViewById(R.id.listView);
        Ui.waitUntil("titles", () -> rows(list, R.id.oil_invoice_company_text).size() == 2);
        assertEquals("[北京车旺物流有限公司, 天津港通运输有限公司]", rows(list, R.id.oil_invoice_company_text).toString());

        swipeOpen(list, "天津港通运输有限公司").performClick();
        Ui.toast("删除成功");
        assertEquals("[北京车旺物流有限公司]", rows(list, R.id.oil_invoice_company_text).toString());
        assertEquals("[北京车旺物流有限公司 01]", titles());
        Ui.click(titles, R.id.leftContent);
        AccountSteps.giveBack(entry, ask, titles);
        assertEquals("", Ui.text(entry, R.id.invoice_info_title));
    }

    @Test
    public void anEmptyTitleAndAVatTitleWithoutItsDocumentsAreRefused() {
        AddInvoiceApplyActivity add = openAdd();
        Ui.click(add, R.id.oil_add_invoice_submit_btn);
        Ui.toast("请输入发票抬头");
        chooseVat(add);
        Ui.type(add, R.id.oil_invoice_header_text, "北京车旺物流有限公司");
        Ui.click(add, R.id.oil_add_invoice_submit_btn);
        Ui.toast("请上传营业执照");
        assertFalse(add.isFinishing());
        assertTrue(Backend.invoiceTitles(Session.PHONE).isEmpty());
    }

    private ShadowActivity.IntentForResult addAsk;

    private AddInvoiceApplyActivity openAdd() {
        Ui.click(entry, R.id.add_invoice_info);
        addAsk = OilSteps.forResult(entry, AddInvoiceApplyActivity.class);
        return OilSteps.start(AddInvoiceApplyActivity.class, addAsk.intent);
    }

    /** Taps the 增值税发票 radio button (a radio button has no click listener of its own: the group hears the change). */
    private static void chooseVat(AddInvoiceApplyActivity add) {
        android.widget.RadioButton vat = add.findViewById(R.id.oil_increase_invoice);
        vat.performClick();
        Ui.idle();
        assertTrue(vat.isChecked());
    }

    /** 提交: the title is added and comes back to the entry. */
    private void submit(AddInvoiceApplyActivity add) {
        Ui.click(add, R.id.oil_add_invoice_submit_btn);
        Ui.waitUntil("title added", add::isFinishing);
        AccountSteps.giveBack(entry, addAsk, add);
    }

    private static String titles() {
        List<String> l = new ArrayList<>();
        for (Map<String, Object> t : Backend.invoiceTitles(Session.PHONE)) l.add(t.get("billTitle") + " " + t.get("billType"));
        return l.toString();
    }

    /** The rows as the list draws them: these texts of each, joined by spaces. */
    private static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder sb = new StringBuilder();
            for (int id : ids) sb.append(sb.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            rows.add(sb.toString());
        }
        return rows;
    }

    /** Slides the row with this title to the left, uncovering its menu; returns the menu's 删除. */
    private static View swipeOpen(ListView list, String title) {
        Ui.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.oil_invoice_company_text);
            if (!(child instanceof SwipeMenuLayout) || text == null || !title.contentEquals(text.getText())) continue;
            float y = child.getTop() + child.getHeight() / 2f, from = list.getWidth() - 10f;
            long down = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
            for (int step = 1; step <= 10; step++)
                list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, from - step * 25, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, from - 250, y, 0));
            Ui.idle();
            assertTrue("menu open", ((SwipeMenuLayout) child).isOpen());
            ViewGroup menu = (ViewGroup) ((ViewGroup) child).getChildAt(1);
            return menu.getChildAt(0);
        }
        throw new AssertionError("no row " + title);
    }
}
