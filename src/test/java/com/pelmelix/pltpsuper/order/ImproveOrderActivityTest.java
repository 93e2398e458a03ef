package com.pelmelix.pltpsuper.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmelix.AppTestRunner;
import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.pltpsuper.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.Backend;

@RunWith(AppTestRunner.class)
public class ImproveOrderActivityTest {

    private String orderId;
    private ImproveOrderActivity screen;

    @Before
    public void openScreen() {
        Session.freshBackend();
        Session.logIn();
        orderId = OrderFlows.createWaybill();
        screen = Robolectric.buildActivity(ImproveOrderActivity.class, OrderFlows.detail(orderId)).setup().get();
        Ui.waitUntil("form shown", () -> OrderFlows.shown(screen, R.id.ll_content_layout));
    }

    private void fill(String sendPerson, String sendPhone, String compCode) {
        Ui.type(screen, R.id.et_send_person, sendPerson);
        Ui.type(screen, R.id.et_send_phone, sendPhone);
        Ui.type(screen, R.id.et_send_address, "中山东路18号");
        Ui.type(screen, R.id.et_receive_person, "李四");
        Ui.type(screen, R.id.et_receive_mobile, "13712345678");
        Ui.type(screen, R.id.et_receive_address, "天河路385号");
        Ui.type(screen, R.id.et_customer_order_no, "KH20240001");
        Ui.type(screen, R.id.et_comp_code, compCode);
    }

    @Test
    public void improvesTheWaybill() {
        assertEquals("河北省 石家庄市 长安区", Ui.text(screen, R.id.tv_send_addr));
        fill("张三", "13812345678", "ABC123");
        Ui.click(screen, R.id.btn_save_data);
        Ui.toast("保存数据成功！");
        assertTrue(screen.isFinishing());

        assertEquals("张三", OrderFlows.field(orderId, "sendPerson"));
        assertEquals("13812345678", OrderFlows.field(orderId, "sendPhone"));
        assertEquals("中山东路18号", OrderFlows.field(orderId, "sendAddress"));
        assertEquals("李四", OrderFlows.field(orderId, "receivePerson"));
        assertEquals("13712345678", OrderFlows.field(orderId, "receivePhone"));
        assertEquals("天河路385号", OrderFlows.field(orderId, "receiveAddress"));
        assertEquals("KH20240001", OrderFlows.field(orderId, "customerOrderNo"));
        assertEquals("ABC123", OrderFlows.field(orderId, "compCode"));
        assertEquals("建材", OrderFlows.field(orderId, "goodName"));
        assertEquals("440106", OrderFlows.field(orderId, "receiveCountyCode"));
    }

    @Test
    public void phonesCompanyCodeAndNamesAreChecked() {
        fill("张三", "138123", "ABC123");
        Ui.click(screen, R.id.btn_save_data);
        Ui.toast("发货人联系电话至少需输入7位！");
        fill("张三", "13812345678", "abc123");
        Ui.click(screen, R.id.btn_save_data);
        Ui.toast("企业编码不合法，请重新输入！");
        fill("张3", "13812345678", "ABC123");
        Ui.click(screen, R.id.btn_save_data);
        Ui.toast("请输入正确的发货人姓名");
        assertFalse(screen.isFinishing());
        assertNull(OrderFlows.field(orderId, "sendPerson"));
    }

    @Test
    public void aWaybillTheDriverRefusedIsNotChanged() {
        Backend.refuseOrder(orderId);
        fill("张三", "13812345678", "ABC123");
        Ui.click(screen, R.id.btn_save_data);
        Ui.toast("运单已取消");
        assertFalse(screen.isFinishing());
        assertNull(OrderFlows.field(orderId, "sendPerson"));
        assertEquals("7", OrderFlows.field(orderId, "orderStatus"));
    }
}
