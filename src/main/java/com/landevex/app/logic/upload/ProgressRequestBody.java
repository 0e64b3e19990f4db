/*
 * Wraps another RequestBody, passing on its content type and length. As OkHttp writes, a
 * ForwardingSink counts the bytes and tells the listener the whole-number percent each time that
 * number changes.
 */
package com.landevex.app.logic.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that tells its listener the percent written each time it grows.
 */
class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final FileUploadLogic.ProgressListener listener;

    ProgressRequestBody(RequestBody body, FileUploadLogic.ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // Both counters are created afresh on each writeTo, so a second write of the body
            // counts again from zero.
            long written = 0;
            int lastPercent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // For example, 250 of 1000 bytes gives 25. A total of 0 or less (unknown length)
                // reports 100 on every change check.
                int percent = total > 0 ? (int) (written * 100 / total) : 100;
                if (percent != lastPercent && listener != null) {
                    lastPercent = percent;
                    listener.onProgress(percent);
                }
            }
        });
        body.writeTo(counting);
        // Required because the buffered wrapper can still hold bytes that have not reached the
        // real sink.
        counting.flush();
    }
}
