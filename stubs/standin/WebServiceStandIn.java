/*
 * Stand-in for the karaoke web service the app calls at http://203.0.113.10/karaoke_v2/service1.asmx/<method>
 * (ConnectServerImpl, PayDialog). The app reaches it only through Java's proxy settings (http.proxyHost=127.0.0.1,
 * http.proxyPort=<port>), so requests are routed by path. Form POSTs get ASMX-style XML answers: <int>, <string>,
 * <boolean>, lists of <mv> songs, <singer> singers, <payment_type> types and <promo> records.
 * The catalogue answers are computed from a small data file (see catalogue.txt). Billing is not rebuilt: payment
 * info is shown, Make_Payment answers unpaid, and a song is paid only after markPaid. Sign-in calls get a plain
 * refusal. A GET of any other path answers a plain placeholder PNG with its Content-Length.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class WebServiceStandIn {
    static final String PREFIX = "/karaoke_v2/service1.asmx/";
    static final String NS = " xmlns=\"http://tempuri.org/\"";

    static class Singer { String no, name, category, region, image; }
    static class Song { String no, name, singer, language, type, label; int top, amount, counter; boolean isNew, mix; }

    final List<Singer> singers = new ArrayList<>();
    final List<Song> songs = new ArrayList<>();
    final List<String[]> payTypes = new ArrayList<>(), promos = new ArrayList<>();
    final Map<String, String> versions = new HashMap<>();
    final Set<String> paid = new HashSet<>();
    String rss = "";
    HttpServer server;

    public static WebServiceStandIn start(int port, File dataFile) {
        WebServiceStandIn s = new WebServiceStandIn();
        try {
            for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
                s.addLine(line);
            }
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** get_specified_MV answers this song (by its no) as available from now on. */
    public synchronized void markPaid(String mvId) {
        paid.add(mvId);
    }

    /** Adds a line in the data file's format, e.g. a song with price 0. */
    public synchronized void addSong(String dataLine) {
        addLine(dataLine);
    }

    public static void main(String[] args) {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("web-service stand-in up on 127.0.0.1:" + args[0]);
    }

    void addLine(String line) {
        if (line.trim().isEmpty() || line.startsWith("#")) return;
        String[] f = line.trim().split("\\|", -1);
        switch (f[0]) {
        case "singer":
            Singer g = new Singer();
            g.no = f[1]; g.name = f[2]; g.category = f[3]; g.region = f[4]; g.image = f[5];
            singers.add(g);
            break;
        case "song":
            Song s = new Song();
            s.no = f[1]; s.name = f[2]; s.singer = f[3]; s.language = f[4]; s.type = f[5];
            s.top = Integer.parseInt(f[6]); s.isNew = f[7].equals("1"); s.mix = f[8].equals("1");
            s.amount = Integer.parseInt(f[9]); s.label = f[10];
            songs.add(s);
            break;
        case "paytype": payTypes.add(f); break;
        case "promo": promos.add(f); break;
        case "version": versions.put(f[1], f[2]); break;
        case "rss": rss = f[1]; break;
        default: throw new IllegalArgumentException("bad data line: " + line);
        }
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith(PREFIX)) {
            answer(ex, 200, "image/png", PNG);
            return;
        }
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String xml = answer(path.substring(PREFIX.length()), p);
        if (xml == null) {
            answer(ex, 500, "text/plain; charset=utf-8", ("Unknown web method " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            answer(ex, 200, "text/xml; charset=utf-8",
                    ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
        }
    }

    String answer(String method, Map<String, String> p) {
        String name = p.getOrDefault("name", ""), songName = p.getOrDefault("song_name", "");
        String category = p.getOrDefault("category", "");
        Predicate<Song> inCategory = s -> category.equals(singerOf(s).category);
        Predicate<Song> nameHas = s -> s.name.toLowerCase().contains(songName.toLowerCase());
        switch (method) {
        case "get_no_of_mixed_songs": return value("int", count(s -> s.mix));
        case "get_mixed_songs": return mvs(page(filter(s -> s.mix), p));
        case "get_no_of_new_songs": return value("int", count(s -> s.isNew));
        case "get_new_songs": return mvs(page(filter(s -> s.isNew), p));
        case "get_no_of_top_song": return value("int", count(s -> s.top > 0));
        case "song_top": return mvs(first(top(), p.get("number")));
        case "get_song_top_by_index": return mvs(page(top(), p));
        case "get_no_of_mv_by_singer_name": return value("int", count(s -> s.singer.equals(name)));
        case "get_mv_info_by_singer_name": return mvs(page(filter(s -> s.singer.equals(name)), p));
        case "get_no_of_songs_by_song_type": return value("int", count(s -> s.type.equals(p.get("type_of_song"))));
        case "get_songs_by_song_type": return mvs(page(filter(s -> s.type.equals(p.get("type_of_song"))), p));
        case "get_no_of_songs_by_language": return value("int", count(s -> s.language.equals(p.get("language"))));
        case "get_songs_by_language": return mvs(page(filter(s -> s.language.equals(p.get("language"))), p));
        case "get_no_search_mv": return value("int", count(nameHas));
        case "get_search_MV": return mvs(page(filter(nameHas), p));
        case "get_no_search_mv_by_category": return value("int", count(nameHas.and(inCategory)));
        case "get_search_MV_by_category": return mvs(page(filter(nameHas.and(inCategory)), p));
        case "get_no_of_mv_by_category": return value("int", count(inCategory));
        case "get_specified_MV": return mvs(filter(s -> s.name.equals(songName) && s.singer.equals(p.get("singer_name"))));
        case "get_trial_song": return mvs(first(songs, p.get("number")));
        case "update_counter_for_mv":
            List<Song> played = filter(s -> s.name.equals(songName) && s.singer.equals(p.get("singer_name")));
            played.forEach(s -> s.counter++);
            return value("int", played.isEmpty() ? 0 : played.get(0).counter);
        case "get_singers_info_by_category_region":
            return singerList(singers.stream().filter(g -> g.category.equals(category)
                    && g.region.equalsIgnoreCase(p.getOrDefault("region", ""))).collect(Collectors.toList()));
        case "get_no_of_singers_by_category": return value("int", singersOf(category).size());
        case "get_singers_info_by_category": return singerList(page(singersOf(category), p));
        case "get_version_by_category": return value("string", versions.getOrDefault(category, ""));
        case "get_rss": return value("string", rss);
        case "get_promo":
            StringBuilder pr = new StringBuilder("<ArrayOfPromo" + NS + ">");
            for (String[] f : promos) pr.append("<promo>").append(el("no", f[1])).append(el("url", f[2])).append("</promo>");
            return pr.append("</ArrayOfPromo>").toString();
        case "get_payment_type":
            StringBuilder pt = new StringBuilder("<ArrayOfPayment_type" + NS + ">");
            for (String[] f : payTypes) pt.append("<payment_type>").append(el("no", f[1]))
                    .append(el("type_of_payment", f[2])).append(el("image", f[3])).append("</payment_type>");
            return pt.append("</ArrayOfPayment_type>").toString();
        case "Display_Payment_Info":
            List<Song> priced = filter(s -> s.name.equals(songName) && s.singer.equals(p.get("singer_name")));
            String amount = priced.isEmpty() ? p.getOrDefault("amount", "0") : String.valueOf(priced.get(0).amount);
            return value("string", "歌曲：" + songName + "　歌手：" + p.get("singer_name") + "　付款方式："
                    + p.get("type_of_payment") + "　金額：HK$" + amount);
        case "Make_Payment": return value("string", "error: payment not made");
        case "check_account_balance": return value("string", 0);
        case "debit_user_account":
        case "Validate_Account":
        case "add_user_account":
        case "activate_user_account":
        case "check_account_duplicated":
        case "check_hgc_account":
        case "check_multiple_login":
        case "forget_password_by_id":
        case "reset_password_by_id":
            return value("boolean", false);
        case "check_account_has_created": return value("string", "");
        default: return null;
        }
    }

    List<Song> filter(Predicate<Song> test) {
        return songs.stream().filter(test).collect(Collectors.toList());
    }

    int count(Predicate<Song> test) {
        return filter(test).size();
    }

    List<Song> top() {
        List<Song> l = filter(s -> s.top > 0);
        l.sort(Comparator.comparingInt(s -> s.top));
        return l;
    }

    List<Singer> singersOf(String category) {
        return singers.stream().filter(g -> g.category.equals(category)).collect(Collectors.toList());
    }

    Singer singerOf(Song s) {
        for (Singer g : singers) if (g.name.equals(s.singer)) return g;
        return new Singer();
    }

    /** from/to are 1-based positions, both included: from=1&to=37 gives the first 37. */
    static <T> List<T> page(List<T> l, Map<String, String> p) {
        int from = Math.max(Integer.parseInt(p.getOrDefault("from", "1")) - 1, 0);
        int to = Math.min(Integer.parseInt(p.getOrDefault("to", "0")), l.size());
        return from < to ? l.subList(from, to) : new ArrayList<>();
    }

    static <T> List<T> first(List<T> l, String number) {
        return l.subList(0, Math.max(0, Math.min(Integer.parseInt(number == null ? "0" : number), l.size())));
    }

    // Values with no text are left out, so the app leaves those fields unset (null).
    String mvs(List<Song> list) {
        StringBuilder b = new StringBuilder("<ArrayOfMv" + NS + ">");
        for (Song s : list) {
            Singer g = singerOf(s);
            b.append("<mv>").append(el("no", s.no)).append(el("song_name", s.name)).append(el("singer_name", s.singer))
                    .append(el("image", g.image))
                    .append(el("video", "http://203.0.113.10/mv/" + s.no + ".mp4")).append(el("top", s.top))
                    .append(el("counter", s.counter)).append(el("label", s.label)).append(el("new", s.isNew ? 1 : 0))
                    .append(el("mix", s.mix ? 1 : 0)).append(el("language", s.language))
                    .append(el("song_name_length", s.name.length())).append(el("amount", s.amount))
                    .append(el("available", paid.contains(s.no) ? "1" : null))
                    .append("</mv>");
        }
        return b.append("</ArrayOfMv>").toString();
    }

    static String singerList(List<Singer> list) {
        StringBuilder b = new StringBuilder("<ArrayOfSinger" + NS + ">");
        for (Singer g : list) {
            b.append("<singer>").append(el("no", g.no)).append(el("singer_name", g.name)).append(el("image", g.image))
                    .append(el("category", g.category)).append(el("region", g.region)).append("</singer>");
        }
        return b.append("</ArrayOfSinger>").toString();
    }

    // One value as ASMX writes it; ConnectServerImpl cuts text between .org/"> and </boolean> or </string>.
    static String value(String type, Object v) {
        return "<" + type + NS + ">" + esc(String.valueOf(v)) + "</" + type + ">";
    }

    static String el(String name, Object v) {
        return v == null || v.toString().isEmpty() ? "" : "<" + name + ">" + esc(v.toString()) + "</" + name + ">";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8).trim());
        }
        return m;
    }

    static void answer(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    static final byte[] PNG = png(16, 16, 0x99, 0xaa, 0xbb);

    /** A w x h PNG of one solid colour. */
    static byte[] png(int w, int h, int r, int g, int b) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) r; raw[i + 1] = (byte) g; raw[i + 2] = (byte) b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buf, d.deflate(buf));
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(o, "IHDR", ihdr);
        chunk(o, "IDAT", idat);
        chunk(o, "IEND", new byte[0]);
        return o.toByteArray();
    }

    static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        int c = (int) crc.getValue(), n = data.length;
        o.writeBytes(new byte[] {(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        o.writeBytes(t);
        o.writeBytes(data);
        o.writeBytes(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
