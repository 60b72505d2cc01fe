/*
 * Applies a call-button theme picked from a list, then closes the picking activity. The clicked
 * position indexes the activity's themeFiles and also names the asset folder whose 0.png and 1.png
 * become the two button images. All three values are written to the activity's preferences before
 * finish.
 */
package two.abga.colorphone.CALLARSCREEN;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import two.abga.colorphone.Utils.Constant;

public class ButtonItemClickListener implements AdapterView.OnItemClickListener {
    public final PhotoCallscreen_SelectButtonActivity activity;

    public ButtonItemClickListener(PhotoCallscreen_SelectButtonActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.counter = position;
        String selectedCall = "file:///android_asset/" + this.activity.themeFiles.get(position);
        Log.i("CallButton_v1 : ", "Activity : " + selectedCall);
        this.activity.preference.editor.putString("SelectedCall", selectedCall);
        this.activity.preference.editor.commit();
        // These paths come from the position, not from the file name: position 3 gives
        // callFolder/c3/0.png and callFolder/c3/1.png.
        this.activity.preference.editor.putString(Constant.cgreen, "file:///android_asset/" + Constant.callFolder + "/c" + position + "/0.png");
        this.activity.preference.editor.commit();
        this.activity.preference.editor.putString(Constant.cred, "file:///android_asset/" + Constant.callFolder + "/c" + position + "/1.png");
        this.activity.preference.editor.commit();
        Toast.makeText(this.activity.context, "Button Theme Successfully Set... Check Preview", Toast.LENGTH_LONG).show();
        this.activity.finish();
    }

}
