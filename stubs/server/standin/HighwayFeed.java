package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.Backend.state;

/**
 * The outside highway traffic feed (HIGHWAY_FEED = BASE + /highway): GET /register?imsi= answers an XML
 * userinfo with a license for that subscriber; /citylist?license= and /segment?license=&segmentid= answer a
 * zip holding one UTF-8 XML entry, built from the data file's "highways". A stretch runs between two stops
 * and carries one traffic entry; its coords are an encoded polyline (5 decimals, latitude first).
 */
final class HighwayFeed {

    static void install() {
        Backend.route("/highway/register", HighwayFeed::register);
        Backend.route("/highway/citylist", r -> licensed(r) ? zip(cityList()) : refused());
        Backend.route("/highway/segment", r -> {
            JSONObject seg = segment(r.fields.get("segmentid"));
            return !licensed(r) ? refused() : seg == null ? Backend.Resp.notFound() : zip(traffic(seg));
        });
    }

    private static Backend.Resp register(Backend.Req r) {
        String imsi = r.fields.get("imsi");
        if (imsi == null || imsi.isEmpty()) return xml("<userinfo><license></license></userinfo>");
        String license = "L" + State.md5("highway" + imsi).substring(0, 15);
        state.highwayLicenses.put(license, imsi);
        return xml("<userinfo><imsi>" + esc(imsi) + "</imsi><license>" + license + "</license></userinfo>");
    }

    private static boolean licensed(Backend.Req r) {
        return state.highwayLicenses.containsKey(r.fields.get("license"));
    }

    private static Backend.Resp refused() {
        Backend.Resp resp = xml("<error>license</error>");
        resp.status = 403;
        return resp;
    }

    private static String cityList() {
        StringBuilder x = new StringBuilder("<highwaylist>");
        for (Object o : state.list("highways")) {
            JSONObject h = (JSONObject) o;
            x.append("<highwayinfo>").append(el("id", h.getString("id"))).append(el("name", h.getString("name")))
                    .append(el("namepy", h.getString("namepy"))).append(el("sename", h.getString("sename"))).append("<segmentlist>");
            for (Object s : h.getJSONArray("segments")) {
                JSONObject seg = (JSONObject) s;
                x.append("<segmentinfo>").append(el("segmentname", seg.getString("segmentname")))
                        .append(el("segmentid", seg.getString("segmentid"))).append("</segmentinfo>");
            }
            x.append("</segmentlist></highwayinfo>");
        }
        return x.append("</highwaylist>").toString();
    }

    private static JSONObject segment(String id) {
        for (Object o : state.list("highways"))
            for (Object s : ((JSONObject) o).getJSONArray("segments"))
                if (((JSONObject) s).getString("segmentid").equals(id)) return (JSONObject) s;
        return null;
    }

    private static String traffic(JSONObject seg) {
        long now = System.currentTimeMillis();
        return "<highwaytraffic>" + el("timeStamp", String.valueOf(now)) + el("date", State.time(now, "yyyy-MM-dd"))
                + "<froad>" + road(seg, "froad", false, now) + "</froad><rroad>" + road(seg, "rroad", true, now) + "</rroad></highwaytraffic>";
    }

    /** One segment element per stretch between consecutive stops; the reverse road runs the stops backwards. */
    private static String road(JSONObject seg, String key, boolean reverse, long now) {
        JSONArray stops = seg.getJSONArray("stops"), traffic = seg.getJSONArray(key);
        StringBuilder x = new StringBuilder();
        for (int i = 0; i < traffic.size(); i++) {
            JSONArray a = stops.getJSONArray(reverse ? stops.size() - 1 - i : i);
            JSONArray b = stops.getJSONArray(reverse ? stops.size() - 2 - i : i + 1);
            JSONObject t = traffic.getJSONObject(i);
            x.append("<segment>").append(el("startname", a.getString(0))).append(el("endname", b.getString(0)))
                    .append(el("coords", encode(a.getDoubleValue(1), a.getDoubleValue(2), b.getDoubleValue(1), b.getDoubleValue(2))))
                    .append(el("summarize", "")).append(el("date", State.time(now, "yyyy-MM-dd")))
                    .append(el("time", State.time(now, "HH:mm"))).append(el("eventlist", ""))
                    .append("<trafficlist><traffic>").append(el("traffic_status", t.getString("status")))
                    .append(el("traveltime", t.getString("traveltime"))).append("</traffic></trafficlist></segment>");
        }
        return x.toString();
    }

    /** The standard encoded polyline: each coordinate in 1e-5 degrees, as a delta from the previous one. */
    static String encode(double... latLng) {
        StringBuilder out = new StringBuilder();
        long last = 0, lastLng = 0;
        for (int i = 0; i < latLng.length; i++) {
            long v = Math.round(latLng[i] * 1e5);
            long d = v - (i % 2 == 0 ? last : lastLng);
            if (i % 2 == 0) last = v;
            else lastLng = v;
            d = d < 0 ? ~(d << 1) : d << 1;
            while (d >= 0x20) {
                out.append((char) ((0x20 | (d & 0x1f)) + 63));
                d >>= 5;
            }
            out.append((char) (d + 63));
        }
        return out.toString();
    }

    private static String el(String name, String value) {
        return "<" + name + ">" + esc(value == null ? "" : value) + "</" + name + ">";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Backend.Resp xml(String body) {
        return Backend.Resp.of("text/xml;charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
    }

    private static Backend.Resp zip(String xml) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("highway.xml"));
            z.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return Backend.Resp.of("application/zip", out.toByteArray());
    }
}
