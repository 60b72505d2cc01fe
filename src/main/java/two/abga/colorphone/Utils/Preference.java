/*
 * Wraps the private preferences file "key". One editor is created in the constructor and reused by
 * every setter, and each setter commits at once. Getters read straight from the file, so a
 * committed value is seen by any other Preference instance. Named wrappers cover the "sound" and
 * "flash" switches.
 */
package two.abga.colorphone.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the private preferences file "key" that every screen reads.
 */
public class Preference {
    public SharedPreferences pref;
    /**
     * Public shared editor: code that puts values through it directly, as ButtonItemClickListener
     * does, must commit on its own.
     */
    public SharedPreferences.Editor editor;

    public Preference(Context context) {
        this.pref = context.getSharedPreferences("key", Context.MODE_PRIVATE);
        this.editor = this.pref.edit();
    }

    /**
     * Boxed, but never null, since a missing key gives false.
     */
    public Boolean getBoolean(String key) {
        return this.pref.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.pref.getBoolean(key, defValue);
    }

    /**
     * Gives null when the key was never stored.
     */
    public String getString(String key) {
        return this.pref.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return this.pref.getString(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    public void setString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    /**
     * "sound" records the vibrate switch of the settings dialog.
     */
    public boolean getIsSound() {
        return this.pref.getBoolean("sound", false);
    }

    public void setIsSound(boolean isSound) {
        setBoolean("sound", isSound);
    }

    public boolean getIsFlash() {
        return this.pref.getBoolean("flash", false);
    }

    public void setIsFlash(boolean isFlash) {
        setBoolean("flash", isFlash);
    }
}
