/*
 * Shows its text as a short toast, using the activity held in AppContextHolder as context.
 */
package app.analytics;

import android.widget.Toast;

public class ToastRunnable implements Runnable {

    private final String text;

    public ToastRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show();
    }
}
