package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.Backend.state;

/** What the WebViews, the image loader and the update download fetch: pages, stored images, APKs. */
final class Pages {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    static void install() {
        Backend.route("/sns/index.php", Pages::community);
        Backend.route("/sns/", Pages::community);
        Backend.routePrefix("/photo/", Pages::image);
        Backend.routePrefix("/apk/", Pages::apk);
        Backend.routePrefix("/", Pages::page);
    }

    /** URL_SNS (logged out) or URL_SNS + index.php?app=w3g&mod=Index&tokenId=..&user_id=..: the community page, greeting a logged-in user. */
    private static Backend.Resp community(Backend.Req r) throws IOException {
        Map<String, String> q = new HashMap<>();
        Backend.form(r.ex.getRequestURI().getRawQuery(), q);
        State.Session s = state.sessions.get(q.get("tokenId"));
        JSONObject sns = state.data.getJSONObject("sns");
        StringBuilder body = new StringBuilder();
        if (s != null && s.ended == null && s.user.uaaId.equals(q.get("user_id")))
            body.append("<p>欢迎您，").append(s.user.name.isEmpty() ? s.user.phone : s.user.name).append("</p>");
        else
            body.append("<p>登录后可参与讨论</p>");
        body.append("<ul>");
        for (Object o : sns.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            body.append("<li><b>").append(p.getString("title")).append("</b><br>").append(p.getString("text")).append("</li>");
        }
        body.append("</ul>");
        return Backend.Resp.html(sns.getString("title"), body.toString());
    }

    /** A page of the data file's "pages", by its full path. */
    private static Backend.Resp page(Backend.Req r) {
        JSONObject p = state.data.getJSONObject("pages").getJSONObject(r.path);
        return p == null ? null : Backend.Resp.html(p.getString("title"), p.getString("body"));
    }

    /** /photo/X, /photo/min_X and /photo/max_X all serve the stored image X. */
    private static Backend.Resp image(Backend.Req r) {
        String name = r.path.substring("/photo/".length());
        if (name.startsWith("min_") || name.startsWith("max_")) name = name.substring(4);
        byte[] b = state.images.get(name);
        if (b == null) return Backend.Resp.notFound();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        return ranged(r, type, b);
    }

    private static Backend.Resp apk(Backend.Req r) {
        byte[] b = state.apks.get(r.path.substring("/apk/".length()));
        return b == null ? Backend.Resp.notFound() : ranged(r, "application/vnd.android.package-archive", b);
    }

    /** Whole file, or the one "Range: bytes=a-b" asked for (206). */
    private static Backend.Resp ranged(Backend.Req r, String type, byte[] b) {
        String range = r.header("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        Backend.Resp resp;
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            int from, to;
            if (m.group(1).isEmpty()) {
                from = Math.max(0, b.length - Integer.parseInt(m.group(2)));
                to = b.length - 1;
            } else {
                from = Integer.parseInt(m.group(1));
                to = m.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(m.group(2)));
            }
            if (from >= b.length || from > to) {
                resp = Backend.Resp.of(type, new byte[0]);
                resp.status = 416;
                resp.headers.put("Content-Range", "bytes */" + b.length);
                return resp;
            }
            resp = Backend.Resp.of(type, Arrays.copyOfRange(b, from, to + 1));
            resp.status = 206;
            resp.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        } else {
            resp = Backend.Resp.of(type, b);
        }
        resp.headers.put("Accept-Ranges", "bytes");
        return resp;
    }

    private Pages() {
    }
}
