package two.abga.colorphone.CALLARSCREEN;

import android.content.Context;

/**
 * Settings holder the preview screen creates; the screen reads its settings through Preference.
 */
public class SharedPref {

    public SharedPref(Context context) {
    }
}
