/*
 * Writes a string to a private file in the app's internal storage, replacing earlier content;
 * try-with-resources closes both streams, and IO errors reach the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class FileUtils extends Activity {

    public static void writeToFile(Context context, String data, String fileName) throws IOException {
        try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             OutputStreamWriter out = new OutputStreamWriter(fos)) {
            out.write(data);
        }
    }
}
