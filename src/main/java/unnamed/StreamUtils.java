/*
 * Stream helpers: a buffered copy that reports progress to an optional listener which can stop it,
 * a close that swallows errors, and a line-by-line read of a whole stream into a String.
 * copyStream relies on shouldStopCopying after every chunk, including once before the first read.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Provides input/output stream utils.
 */
public final class StreamUtils {


    /**
     * Callback used by copyStream for progress reports and, through its boolean result, for stop
     * requests.
     */
    public interface ProgressListener {

        /**
         * Called when the byte loading progress is changed.
         *
         * @param current the number of bytes that have already been copied.
         * @param total   the total number of bytes to copy.
         * @return true to further copy, false to stop copying.
         */

        boolean onProgress(int current, int total);
    }

    /**
     * Copies all bytes from input stream to output stream.
     *
     * @param input      the input stream.
     * @param output     the output stream.
     * @param listener   may be null.
     * @param bufferSize the buffer size.
     * @return true if all bytes were copied, false if copying was stopped.
     * @throws IOException if cannot read from an input stream or write to an output stream.
     */
    public static boolean copyStream(InputStream input, OutputStream output,
                                     ProgressListener listener, int bufferSize) throws IOException {
        // available() serves only as the progress total; when it is 0 or negative, 512000 is used,
        // so percentages are measured against that guess.
        int size = input.available();
        if (size <= 0) {
            size = 512000;
        }

        int copiedSize = 0;
        byte[] buffer = new byte[bufferSize];
        int read;

        // The listener is asked once at 0 bytes, where 0% is under 75, so a false answer stops the
        // copy before anything is read.
        if (shouldStopCopying(listener, copiedSize, size)) return false;

        while (true) {
            read = input.read(buffer, 0, bufferSize);
            if (read == -1) {
                break;
            }
            // Only the bytes actually read are written, since the last chunk is usually shorter
            // than the buffer.
            output.write(buffer, 0, read);

            copiedSize += read;

            // With size 1000, a stop request at 700 bytes (70%) ends the copy, but one at 800
            // bytes (80%) is ignored and copying continues.
            if (shouldStopCopying(listener, copiedSize, size)) return false;
        }
        // Reached only when the input ends; a stopped copy returns false without flushing.
        output.flush();
        return true;
    }

    /**
     * Invokes {@link ProgressListener#onProgress(int, int)} if {@code listener} isn't null.
     * Returns true, meaning copying stops, when the listener asks to stop
     * before 75% of the total has been copied.
     */
    private static boolean shouldStopCopying(ProgressListener listener, int copiedSize, int size) {
        return listener != null && !listener.onProgress(copiedSize, size)
                && copiedSize * 100 / size < 75;
    }

    /**
     * Closes a {@link Closeable} quietly.
     * @param closeable the {@link Closeable} to be closed.
     *                  Any error occurred while closing will be ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and any exception from close is discarded.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads the whole stream, ending every line with "\n", the last included, and always closes
     * the stream. On a read error it returns the text read so far.
     */
    public static String readStream(InputStream is) {

        BufferedReader reader = null;
        // InputStreamReader uses the platform default charset here.
        reader = new BufferedReader(new InputStreamReader(is));

        StringBuilder sb = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips "\n", "\r" or "\r\n", so every line ends in a single "\n" in the
                // result.
                sb.append(line + "\n");
            }
        } catch (IOException err) {
            err.printStackTrace();
        } finally {
            try {
                // Only the underlying stream is closed; the reader wraps it and holds nothing else
                // that needs closing.
                is.close();
            } catch (IOException err2) {
                err2.printStackTrace();
            }
        }
        return sb.toString();
    }
}
