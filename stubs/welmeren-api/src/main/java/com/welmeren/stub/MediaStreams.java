// Part of the local stand-in for the welmeren servers: the media its stream URLs name. The data
// file gives each stream as a path on this server ("media/<name>.m3u8"); at start they are made
// absolute with the server's own address. Each stream is an HLS of packed audio: a media
// playlist of one-second segments, as many as the item's duration gives (two where it gives none), each an ID3 tag with the segment's start time (as HLS asks of
// packed audio) and 43 silent AAC (ADTS) frames, all built from the request.
package com.welmeren.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MediaStreams {

    static final String PREFIX = "/media/";
    private static final int SEGMENTS = 2;
    private static final int FRAMES_PER_SEGMENT = 43;
    private static final int FRAME_BYTES = 64;
    /** Seconds of each stream whose item gives a duration, by the stream's name. */
    private static final Map<String, Integer> LENGTHS = new ConcurrentHashMap<>();

    private MediaStreams() {
    }

    /** Makes every relative "streamUrl" in the content absolute on this server. */
    static void resolveStreamUrls(JsonElement element, String baseUrl) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                resolveStreamUrls(child, baseUrl);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (entry.getKey().equals("streamUrl") && entry.getValue().isJsonPrimitive()
                        && !entry.getValue().getAsString().contains("://")) {
                    if (object.has("duration")) {
                        String file = entry.getValue().getAsString();
                        LENGTHS.put(file.substring(file.lastIndexOf('/') + 1, file.length() - ".m3u8".length()), object.get("duration").getAsInt());
                    }
                    entry.setValue(new JsonPrimitive(baseUrl + entry.getValue().getAsString()));
                } else {
                    resolveStreamUrls(entry.getValue(), baseUrl);
                }
            }
        }
    }

    /** GET /media/<name>.m3u8 gives the playlist, /media/<name>/seg<i>.aac its segments. */
    static void serve(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(PREFIX.length());
        if (name.endsWith(".m3u8")) {
            String stream = name.substring(0, name.length() - ".m3u8".length());
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < segments(stream); i++) {
                playlist.append("#EXTINF:1.0,\n").append(stream.substring(stream.lastIndexOf('/') + 1)).append("/seg").append(i).append(".aac\n");
            }
            playlist.append("#EXT-X-ENDLIST\n");
            reply(exchange, 200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        int seg = name.lastIndexOf("/seg");
        int index = -1;
        if (seg > 0 && name.endsWith(".aac")) {
            try {
                index = Integer.parseInt(name.substring(seg + "/seg".length(), name.length() - ".aac".length()));
            } catch (NumberFormatException e) {
                index = -1;
            }
        }
        if (index < 0 || index >= segments(name.substring(0, seg))) {
            reply(exchange, 404, "text/plain", "No such media".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] tag = timestampTag(index * 90000L);
        byte[] frames = silentAdts(FRAMES_PER_SEGMENT);
        byte[] segment = new byte[tag.length + frames.length];
        System.arraycopy(tag, 0, segment, 0, tag.length);
        System.arraycopy(frames, 0, segment, tag.length, frames.length);
        reply(exchange, 200, "audio/aac", segment);
    }

    private static int segments(String stream) {
        return LENGTHS.getOrDefault(stream.substring(stream.lastIndexOf('/') + 1), SEGMENTS);
    }

    /** An ID3v2.4 tag whose PRIV frame gives the segment's start on the 90 kHz MPEG-2 clock. */
    private static byte[] timestampTag(long start90kHz) {
        byte[] owner = "com.apple.streaming.transportStreamTimestamp\0".getBytes(StandardCharsets.ISO_8859_1);
        int frameSize = owner.length + 8;
        int tagSize = 10 + frameSize;
        byte[] tag = new byte[10 + tagSize];
        byte[] header = {'I', 'D', '3', 4, 0, 0, 0, 0, 0, (byte) tagSize};
        System.arraycopy(header, 0, tag, 0, 10);
        byte[] frameHeader = {'P', 'R', 'I', 'V', 0, 0, 0, (byte) frameSize, 0, 0};
        System.arraycopy(frameHeader, 0, tag, 10, 10);
        System.arraycopy(owner, 0, tag, 20, owner.length);
        for (int i = 0; i < 8; i++) {
            tag[20 + owner.length + i] = (byte) (start90kHz >> (8 * (7 - i)));
        }
        return tag;
    }

    /** AAC LC, 44.1 kHz, stereo ADTS frames: a 7-byte header each, then a zero payload. */
    private static byte[] silentAdts(int frames) {
        byte[] data = new byte[frames * FRAME_BYTES];
        for (int at = 0; at < data.length; at += FRAME_BYTES) {
            data[at] = (byte) 0xFF;
            data[at + 1] = (byte) 0xF1;
            data[at + 2] = (byte) 0x50;
            data[at + 3] = (byte) (0x80 | (FRAME_BYTES >> 11));
            data[at + 4] = (byte) ((FRAME_BYTES >> 3) & 0xFF);
            data[at + 5] = (byte) (((FRAME_BYTES & 7) << 5) | 0x1F);
            data[at + 6] = (byte) 0xFC;
        }
        return data;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
