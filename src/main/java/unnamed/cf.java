/*
 * Starts another app on a local file, taking the MIME type from the file name's extension.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Opens local files in other apps.
 */
public class cf {

    /** Opens the file at path in the app that handles its type (ACTION_VIEW with its MIME type). */
    public static void a(String path, Context context) {
        File file = new File(path);
        String name = file.getName();
        // Takes the text after the last dot, lowercased, so a.txt gives txt and then text/plain. A
        // name with no dot gives lastIndexOf -1, so the whole name is used as the extension.
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        // startActivity throws ActivityNotFoundException when no app accepts the intent.
        context.startActivity(intent);
    }
}
