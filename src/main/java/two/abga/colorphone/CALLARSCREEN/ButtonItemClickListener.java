package two.abga.colorphone.CALLARSCREEN;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Click handler for the call button picker. It saves the chosen theme and its answer and decline
 * images, then closes the activity.
 */
public class Itemclickkk implements AdapterView.OnItemClickListener {
    public final PhotoCallscreen_SelectButtonActivity activity;

    public Itemclickkk(PhotoCallscreen_SelectButtonActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.counter = i;
        String sb = "file:///android_asset/" + this.activity.themeFiles.get(i);
        Log.i("CallButton_v1 : ", "Activity : " + sb);
        // SelectedCall holds the tapped theme file as an asset URI.
        this.activity.preference.editor.putString("SelectedCall", sb);
        this.activity.preference.editor.commit();
        // Button images are taken from call/c<position>/, so the asset folders must follow the
        // grid order. Position 2 gives call/c2/0.png for CallGreen and call/c2/1.png for CallRed.
        this.activity.preference.editor.putString("CallGreen", "file:///android_asset/call/c" + i + "/0.png");
        this.activity.preference.editor.commit();
        this.activity.preference.editor.putString("CallRed", "file:///android_asset/call/c" + i + "/1.png");
        this.activity.preference.editor.commit();
        Toast.makeText(this.activity.context, "Button Theme Successfully Set... Check Preview", Toast.LENGTH_LONG).show();
        this.activity.finish();
    }

}
