/*
 * Puts str on the system clipboard as plain text, with desc as the clip's label, as dblock_copy
 * does.
 */
package app.analytics;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class TextCopier {

    public static void copy(Context context, String str, String desc) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(desc, str));
    }
}
