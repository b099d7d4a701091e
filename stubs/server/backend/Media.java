/*
 * Stand-in for the vendor's backend, which can't be had: the media files of the vendor's
 * catalogue (pictures, audio, video, content pages) are not available, so the stand-in draws
 * small valid files in their place: PNG/JPEG pictures, silent WAV/AMR/MP3 audio, a minimal MP4
 * header and plain HTML pages.
 */
package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Rendering is deterministic per path, so rendered bytes are cached for the whole JVM; every
 * server instance serves the same catalogue media.
 */
final class Media {

    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private Media() {
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".wav")) {
            return "audio/wav";
        }
        if (n.endsWith(".amr")) {
            return "audio/amr";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        if (n.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /**
     * The bytes for a catalogue media path. hint is the catalogue record that names the file:
     * its title/desc fill an HTML page, its width/height size a picture.
     */
    static byte[] render(String path, JsonObject hint) {
        return CACHE.computeIfAbsent(path, p -> draw(p, hint == null ? new JsonObject() : hint));
    }

    private static byte[] draw(String path, JsonObject hint) {
        String n = path.toLowerCase();
        if (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            int width = Json.integer(hint, "width", 0);
            int height = Json.integer(hint, "height", 0);
            return picture(path, width > 0 ? Math.min(width, 640) : 160, height > 0 ? Math.min(height, 640) : 120,
                    n.endsWith(".png") ? "png" : "jpg");
        }
        if (n.endsWith(".wav")) {
            return silentWav(2);
        }
        if (n.endsWith(".amr")) {
            return silentAmr(2);
        }
        if (n.endsWith(".mp3")) {
            return silentMp3(2);
        }
        if (n.endsWith(".mp4")) {
            return minimalMp4();
        }
        if (n.endsWith(".html") || n.endsWith(".htm")) {
            return page(Json.str(hint, "title", Json.str(hint, "name", "伙伴")),
                    Json.str(hint, "desc", Json.str(hint, "summary", Json.str(hint, "content", ""))), prizeButton(hint));
        }
        return path.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A running campaign with prizes offers them on its page: the page asks the app, through its
     * JS bridge, to open the campaign's prizes (handleEvent code 3, actionCode "02").
     */
    private static String prizeButton(JsonObject campaign) {
        if (!Json.has(campaign, "prizes") || campaign.getAsJsonArray("prizes").size() == 0
                || Times.today().isAfter(Times.parseDate(Json.str(campaign, "endDate", ""), Times.today()))) {
            return "";
        }
        return "<p><button data-event='{\"code\":\"3\",\"message\":\"我的奖品\",\"data\":{\"actionCode\":\"02\",\"id\":\""
                + Json.str(campaign, "actId", "") + "\"}}' onclick=\"AppJsBridge.postEvent('handleEvent', "
                + "this.getAttribute('data-event'))\">我的奖品</button></p>\n";
    }

    /**
     * A plain picture: a background and a disc whose colours come from the path.
     */
    static byte[] picture(String seed, int width, int height, String format) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        int hash = seed.hashCode();
        Color background = Color.getHSBColor(((hash >>> 8) & 0xff) / 255f, 0.35f, 0.95f);
        Color disc = Color.getHSBColor((hash & 0xff) / 255f, 0.55f, 0.80f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        g.setColor(disc);
        int d = Math.min(width, height) / 2;
        g.fillOval((width - d) / 2, (height - d) / 2, d, d);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * 8 kHz, 16-bit mono PCM of silence.
     */
    static byte[] silentWav(int seconds) {
        int sampleRate = 8000;
        int dataLength = sampleRate * 2 * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataLength);
        writeAscii(out, "RIFF");
        writeIntLe(out, 36 + dataLength);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeIntLe(out, 16);
        writeShortLe(out, 1);
        writeShortLe(out, 1);
        writeIntLe(out, sampleRate);
        writeIntLe(out, sampleRate * 2);
        writeShortLe(out, 2);
        writeShortLe(out, 16);
        writeAscii(out, "data");
        writeIntLe(out, dataLength);
        out.write(new byte[dataLength], 0, dataLength);
        return out.toByteArray();
    }

    /**
     * An AMR-NB stream ("#!AMR\n" + 50 frames a second of the 4.75 kbit/s mode, all zero bits).
     */
    static byte[] silentAmr(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "#!AMR\n");
        for (int i = 0; i < 50 * seconds; i++) {
            out.write(0x04);
            out.write(new byte[12], 0, 12);
        }
        return out.toByteArray();
    }

    /**
     * An MPEG-1 Layer III stream of silent frames (128 kbit/s, 44.1 kHz, mono: 417-byte frames,
     * about 38 a second, all side information and main data zero).
     */
    static byte[] silentMp3(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 38 * seconds; i++) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4}, 0, 4);
            out.write(new byte[413], 0, 413);
        }
        return out.toByteArray();
    }

    /**
     * An ISO media file header (ftyp + empty mdat); enough for clients that only check the type.
     */
    static byte[] minimalMp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeIntBe(out, 24);
        writeAscii(out, "ftyp");
        writeAscii(out, "isom");
        writeIntBe(out, 512);
        writeAscii(out, "isom");
        writeAscii(out, "mp41");
        writeIntBe(out, 8);
        writeAscii(out, "mdat");
        return out.toByteArray();
    }

    /**
     * A plain page: the title and text, then more (already HTML).
     */
    static byte[] page(String title, String text, String more) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title) + "</title></head>\n"
                + "<body><h1>" + escape(title) + "</h1>\n<p>" + escape(text) + "</p>\n" + more + "</body></html>\n";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeIntLe(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    private static void writeShortLe(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
    }

    private static void writeIntBe(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
