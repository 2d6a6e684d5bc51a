// Stands in for the app's REST server (rest/NGOPService), which cannot be had; see NgopStubServer.
package de.brivolia.ngop.stub.server;

import static de.brivolia.ngop.stub.server.Store.str;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import de.brivolia.ngop.api.errorHandling.RestErrorCode;
import de.brivolia.ngop.api.sdto.sync.entity.AttachmentSDTO;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's REST server: attachment/ascii (multipart upload), attachment/{uuid}
 * and attachment/thumb/{uuid}.
 */
class AttachmentHandler {

    static final int THUMB_SIZE = 200;

    private final Store store;

    AttachmentHandler(Store store) {
        this.store = store;
    }

    /** Stores the part named "file"; its file name is the app's uuid plus extension. */
    AttachmentSDTO upload(HttpExchange ex) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (b < 0) {
            throw new NgopStubServer.ApiError(RestErrorCode.VALIDATION_FAILED_EMPTY_INPUT_PART, "no multipart body");
        }
        byte[] delimiter = ("\r\n--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no leading CRLF: search in "\r\n" + body
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd);
            if (next < 0) {
                break;
            }
            String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String fileName = param(headers, "filename");
            if ("file".equals(param(headers, "name")) && fileName != null) {
                String mimeType = ex.getRequestHeaders().getFirst("mimeType");
                if (mimeType == null) {
                    mimeType = header(headers, "Content-Type");
                }
                return store(fileName, mimeType, Arrays.copyOfRange(data, headersEnd + 4, next));
            }
            start = next;
        }
        throw new NgopStubServer.ApiError(RestErrorCode.VALIDATION_FAILED_EMPTY_INPUT_PART, "no part named file");
    }

    private AttachmentSDTO store(String fileName, String mimeType, byte[] bytes) {
        String uuid = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
        JsonObject a = store.all("attachment").stream().filter(x -> uuid.equals(str(x, "uuid"))).findFirst().orElse(null);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("uuid", uuid);
            a.add("datumErstellt", Store.GSON.toJsonTree(new Date()));
            store.add("attachment", a);
        }
        a.addProperty("fileName", fileName);
        a.addProperty("mimeType", mimeType);
        a.addProperty("fileSizeInKB", (bytes.length + 1023) / 1024);
        store.files.put(uuid, bytes);
        return Store.sdto(a, AttachmentSDTO.class);
    }

    byte[] file(String uuid) {
        byte[] bytes = store.files.get(uuid);
        if (bytes == null) {
            throw new NgopStubServer.ApiError(404, RestErrorCode.UNKNOWN_ERROR, "Attachment " + uuid + " not found");
        }
        return bytes;
    }

    String mimeType(String uuid) {
        return store.all("attachment").stream().filter(x -> uuid.equals(str(x, "uuid"))).map(x -> str(x, "mimeType"))
                .findFirst().orElse("application/octet-stream");
    }

    /** A JPEG of at most THUMB_SIZE pixels a side; only images have one. */
    byte[] thumb(String uuid) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(file(uuid)));
        if (image == null) {
            throw new NgopStubServer.ApiError(404, RestErrorCode.UNKNOWN_ERROR, "Attachment " + uuid + " has no thumbnail");
        }
        double scale = Math.min(1.0, (double) THUMB_SIZE / Math.max(image.getWidth(), image.getHeight()));
        int w = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(thumb, "jpg", out);
        return out.toByteArray();
    }

    private static String param(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        return i < 0 ? null : headers.substring(i + name.length() + 3, headers.indexOf('"', i + name.length() + 3));
    }

    private static String header(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
