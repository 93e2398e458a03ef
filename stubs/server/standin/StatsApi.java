package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import static standin.Backend.state;

/**
 * Y300035, the usage statistics: the app posts them to the oil service with "Content-Encoding: gzip",
 * the form field "param" holding Base64 of the gzipped servCode envelope. Other requests go on to the handler
 * installed before (the oil service).
 */
final class StatsApi {

    static void install() {
        Backend.Handler next = Backend.routed("/oil/service");
        Backend.route("/oil/service", r -> "gzip".equalsIgnoreCase(r.header("Content-Encoding")) ? upload(r)
                : next == null ? Backend.Resp.notFound() : next.handle(r));
    }

    private static Backend.Resp upload(Backend.Req r) throws IOException {
        JSONObject head = new JSONObject();
        String param = r.fields.get("param");
        JSONObject env = null;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(param)))) {
            env = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            // not Base64 of gzipped JSON: answered below as a format error
        }
        JSONArray rows = env == null || env.getJSONObject("body") == null ? null : env.getJSONObject("body").getJSONArray("userStatisticsList");
        if (env == null || !"Y300035".equals(env.getJSONObject("head").getString("servCode")) || rows == null) {
            head.put("result", "1");
            head.put("errorCode", "E000001");
            head.put("errorMessage", "请求数据格式错误");
        } else {
            for (Object o : rows) {
                JSONObject row = (JSONObject) o;
                row.put("receivedTime", System.currentTimeMillis());
                state.statistics.add(row);
            }
            head.put("result", "0");
        }
        JSONObject out = new JSONObject();
        out.put("head", head);
        out.put("body", "{}");
        return Backend.Resp.json(out);
    }

    private StatsApi() {
    }
}
