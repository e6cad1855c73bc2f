// Stand-in for the app's content server: the bytes it serves (images, audio, video, web pages, uploads).
package luooserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Registers request handlers on the server for media and related routes. Audio, long audio and
 * video are byte arrays built once in the constructor: a generated tone in two lengths and a
 * trackless MP4. They honour a "bytes=" Range header by answering 206 with the slice, or 416 when
 * the range starts past the end or is reversed, and each Range header received is recorded per
 * path in ranges. Web pages are HTML built from the server's describe call. Uploads come from the
 * raw body or the first multipart part that has a filename. They are kept in memory, named by
 * count plus an extension chosen from the content type or the leading bytes, and served back under
 * /files/. The catch-all GET returns a generated 16x16 PNG for image-like paths and error 3 for
 * any other path.
 */
final class Media {
    private final LuooServer srv;
    private final byte[] png;
    private final byte[] wav;
    private final byte[] longWav;
    final Map<String, String> ranges = new ConcurrentHashMap<>();
    private final byte[] mp4;
    private final Map<String, LuooServer.Raw> uploads = new HashMap<>();

    Media(LuooServer srv) {
        this.srv = srv;
        png = makePng();
        wav = makeWav(2);
        longWav = makeWav(160);
        mp4 = makeMp4();
    }

    void routes() {
        srv.on("GET", "/audio/long/*", r -> ranged(r, "audio/wav", longWav));
        srv.on("GET", "/audio/*", r -> ranged(r, "audio/wav", wav));
        srv.on("GET", "/video/*", r -> ranged(r, "video/mp4", mp4));
        srv.on("GET", "/web/{kind}/{id}", r -> html(r.p("kind"), r.p("id")));
        srv.on("GET", "/web/{kind}", r -> html(r.p("kind"), null));
        srv.on("POST", "/upload", this::upload);
        srv.on("PUT", "/upload", this::upload);
        srv.on("GET", "/files/{name}", r -> {
            LuooServer.Raw f = uploads.get(r.p("name"));
            if (f == null) throw new LuooServer.ApiError(3, "no such file");
            return f;
        });
        srv.on("GET", "*", r -> {
            if (!r.path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$") && !r.path.startsWith("/img/")) {
                throw new LuooServer.ApiError(3, "no such endpoint: GET " + r.path);
            }
            return new LuooServer.Raw(200, "image/png", png);
        });
    }

    /** Full body, or the requested byte range with 206. */
    private LuooServer.Raw ranged(LuooServer.Req r, String type, byte[] data) {
        String range = r.header("Range");
        if (range != null) ranges.put(r.path, range);
        LuooServer.Raw out;
        if (range != null && range.trim().toLowerCase().startsWith("bytes=")) {
            String[] se = range.trim().substring(6).split("-", 2);
            long start = se[0].isEmpty() ? Math.max(0, data.length - Long.parseLong(se[1])) : Long.parseLong(se[0]);
            long end = se[0].isEmpty() || se.length < 2 || se[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(se[1]), data.length - 1);
            if (start >= data.length || start > end) {
                out = new LuooServer.Raw(416, type, new byte[0]);
                out.headers.put("Content-Range", "bytes */" + data.length);
                return out;
            }
            byte[] part = new byte[(int) (end - start + 1)];
            System.arraycopy(data, (int) start, part, 0, part.length);
            out = new LuooServer.Raw(206, type, part);
            out.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        } else {
            out = new LuooServer.Raw(200, type, data);
        }
        out.headers.put("Accept-Ranges", "bytes");
        return out;
    }

    /** Stores a multipart file part (or the raw body) and answers with its URL under the response key. */
    private Object upload(LuooServer.Req r) {
        byte[] data = r.raw;
        String type = r.header("Content-Type");
        String fileType = type == null ? "application/octet-stream" : type;
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String text = new String(data, StandardCharsets.ISO_8859_1);
            data = null;
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0 || !part.substring(0, sep).contains("filename=")) continue;
                String head = part.substring(0, sep);
                String ct = head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                fileType = ct.equals(head) ? "application/octet-stream" : ct.trim();
                String body = part.substring(sep + 4);
                if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
                data = body.getBytes(StandardCharsets.ISO_8859_1);
                break;
            }
            if (data == null) throw new LuooServer.ApiError(40, "missing file part");
        }
        if (data.length == 0) throw new LuooServer.ApiError(40, "empty upload");
        if (data.length > 3 && data[0] == (byte) 0x89 && data[1] == 'P') fileType = "image/png";
        if (data.length > 3 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8) fileType = "image/jpeg";
        String ext = fileType.contains("png") ? ".png" : fileType.contains("jpeg") || fileType.contains("jpg") ? ".jpg" : ".bin";
        String name = (uploads.size() + 1) + ext;
        uploads.put(name, new LuooServer.Raw(200, fileType, data));
        String url = srv.baseUrl() + "/files/" + name;
        LuooServer.log("stored upload " + url + " (" + data.length + " bytes)");
        JsonObject o = new JsonObject();
        o.addProperty("key", url);
        o.addProperty("url", url);
        return o;
    }

    /** A simple page for a web view: the item's title and text, with a link back into the app. */
    private LuooServer.Raw html(String kind, String id) {
        String[] t = srv.api.describe(kind, id);
        String body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(t[0]) + "</title></head><body><h1>"
                + esc(t[0]) + "</h1><p>" + esc(t[1]) + "</p>" + t[2] + "</body></html>";
        return new LuooServer.Raw(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] makePng() {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, new Color(60 + x * 8, 120, 60 + y * 8).getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Some seconds of a 440 Hz tone, 8 kHz 8-bit mono PCM. */
    private static byte[] makeWav(int seconds) {
        int rate = 8000, n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    /** An MP4 file with a movie header and no tracks: the smallest valid video placeholder. */
    private static byte[] makeMp4() {
        ByteBuffer b = ByteBuffer.allocate(24 + 116);
        b.putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp41".getBytes());
        b.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(2000).putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) b.putInt(m);
        b.put(new byte[24]).putInt(1);
        return b.array();
    }
}
