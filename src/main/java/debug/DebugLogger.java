package debug;

import android.content.Context;
import android.util.Log;

/**
 * Writes debug lines of the screens to the log.
 */
public final class DebugLogger {

    private static final DebugLogger INSTANCE = new DebugLogger();

    public static DebugLogger getInstance() {
        return INSTANCE;
    }

    public void log(Context context, String message) {
        Log.d("DebugLogger", message);
    }
}
