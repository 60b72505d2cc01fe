package two.abga.colorphone.Utils;

import android.content.Context;
import android.os.Environment;

public class Helper {

    /**
     * The app's own download folder on external storage.
     */
    public static String getDownPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
}
