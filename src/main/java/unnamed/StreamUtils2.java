package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils2 {

    /**
     * Reads the whole stream, ending every line with "\n", the last included, and always closes
     * the stream. On a read error it returns the text read so far.
     */
    public static String readStream(InputStream is) {

        BufferedReader reader = null;
        reader = new BufferedReader(new InputStreamReader(is));

        StringBuilder sb = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException err) {
            err.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException err2) {
                err2.printStackTrace();
            }
        }
        return sb.toString();
    }

}
