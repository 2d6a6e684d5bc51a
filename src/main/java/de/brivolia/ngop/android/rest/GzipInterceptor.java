/*
 * OkHttp interceptor that, for a response whose Content-Encoding is gzip, reads the whole
 * compressed body and inflates it to a UTF-8 string. It returns a copy of the response carrying
 * that text as a JSON body, and other responses pass through unchanged.
 */
package de.brivolia.ngop.android.rest;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class  GzipInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {

        Log.i("Projekt laden", "Starte unzippen der Daten");

        Response  httpResponse = chain.proceed(chain.request());

        if("gzip".equalsIgnoreCase(httpResponse.header("Content-Encoding"))){

            // The whole compressed body is buffered in memory before inflating.
            byte [] bytes = httpResponse.body().source().readByteArray();

            String inflated;
            try {
                inflated = inflate(bytes);
            } catch (IllegalStateException e) {
                // Unwraps the IOException from inflate, so OkHttp reports the failure as an I/O
                // error for the call.
                throw new IOException(e.getCause());
            }

            ResponseBody body = ResponseBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    inflated);

            return httpResponse.newBuilder().body(body).build();
        }

        Log.i("Projekt laden", "Fertig unzippen der Daten");

        return  httpResponse;
    }

    /**
     * On corrupt or truncated input an IllegalStateException wrapping the IOException is thrown.
     */
    public String inflate(byte[] input) {
    // collect all bytes first so multi-byte characters are not split at buffer boundaries
    ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
    try {
        ByteArrayInputStream bis = new ByteArrayInputStream(input);
        // Reads decompressed data in 512-byte chunks until the stream returns -1 at its end.
        GZIPInputStream gis = new GZIPInputStream(bis, 512);
        byte[] buffer = new byte[512];
        while (true) {
            int read = gis.read(buffer);
            if (read == -1)
                break;
            outBytes.write(buffer, 0, read);
        }
        gis.close();
        bis.close();
    } catch (IOException e) {
        throw new IllegalStateException(e);
    }
    try {
        // Decodes as UTF-8; the platform default charset is used only if UTF-8 is unsupported.
        return outBytes.toString("UTF-8");
    } catch (IOException e) {
        return outBytes.toString();
    }
}
}
