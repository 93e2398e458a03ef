package com.pelmelix.pltpsuper.delivergoods;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.pelmelix.Session;
import com.pelmelix.Ui;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.model.PLTPRequest;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.goods.request.CloseGoodsRequest;
import com.pelmelix.core.net.model.goods.request.SaveGoodsRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.Backend;

/**
 * The logged-in user's cargo: published or changed through the app's own requests (as on another of the
 * user's screens), and the stand-in's view of it.
 */
public final class Cargo {

    private Cargo() {
    }

    /** 12.5 t of building material from Beijing Chaoyang to Shijiazhuang Chang'an, a 9.6 m box van, negotiable fee. */
    public static String publish(String remark) {
        SaveGoodsRequest req = new SaveGoodsRequest();
        req.setOpc("11");
        req.setOp("北京市");
        req.setOcc("1101");
        req.setOc("北京市");
        req.setOac("110105");
        req.setOa("朝阳区");
        req.setDpc("13");
        req.setDp("河北省");
        req.setDcc("1301");
        req.setDc("石家庄市");
        req.setDac("130102");
        req.setDa("长安区");
        req.setCargoType("4");
        req.setMetricType(1);
        req.setCargoWeight(12.5);
        req.setVehicleType("55");
        req.setVehicleLength("9.6");
        req.setLinkman("张三");
        req.setTelephone(Session.PHONE);
        req.setRemark(remark);
        req.setPublishScope(0);
        send(req, "/goods/save");
        return id(mine().get(0));
    }

    public static void close(String cargoId) {
        CloseGoodsRequest req = new CloseGoodsRequest();
        req.setCargoId(cargoId);
        send(req, "/goods/close");
    }

    public static void delete(String cargoId) {
        CloseGoodsRequest req = new CloseGoodsRequest();
        req.setCargoId(cargoId);
        send(req, "/goods/del");
    }

    private static void send(PLTPRequest req, String path) {
        req.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPGoodsURL(path);
        AtomicReference<String> answer = new AtomicReference<>();
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
            @Override
            public void onSuccess(PLTPResponse response) {
                answer.set(response.code);
            }

            @Override
            public void onError(String response) {
                answer.set(response);
            }
        }, PLTPResponse.class);
        Ui.waitUntil(path, () -> answer.get() != null);
        assertEquals(path, "0", answer.get());
    }

    /** The user's cargo as the stand-in lists it, the head first. */
    public static List<Map<String, Object>> mine() {
        return Backend.cargo(Session.PHONE);
    }

    public static String id(Map<String, Object> cargo) {
        return (String) cargo.get("cargoId");
    }

    /** The cargo's field as text; null when the cargo is gone. */
    public static String field(String cargoId, String key) {
        for (Map<String, Object> g : mine()) if (id(g).equals(cargoId)) return g.get(key) == null ? null : String.valueOf(g.get(key));
        return null;
    }

    /** The list's data row index (below its pull-to-refresh header), laid out on the screen. */
    public static View row(ListView list, int index) {
        Ui.idle();
        int at = index + list.getHeaderViewsCount();
        list.setSelection(at);
        Ui.idle();
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    /** A tap on the list's data row index. */
    public static void clickRow(ListView list, int index) {
        int at = index + list.getHeaderViewsCount();
        list.performItemClick(row(list, index), at, list.getAdapter().getItemId(at));
        Ui.idle();
    }
}
