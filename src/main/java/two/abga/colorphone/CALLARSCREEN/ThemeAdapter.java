/*
 * Feeds asset thumbnail paths to an AdapterView such as a ListView or GridView, decoding each
 * image from the app's assets. It shows a selection marker on the row whose asset URI matches the
 * saved "SelectedCall" preference, which it reads but never writes.
 */
package two.abga.colorphone.CALLARSCREEN;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import two.abga.colorphone.R;
import two.abga.colorphone.Utils.Preference;

public class ThemeAdapter extends BaseAdapter {

    public Context context;
    public Preference preferenceStore;
    public ArrayList<String> items;

    public ThemeAdapter(ArrayList<String> items, Context context) {
        this.items = items;
        this.context = context;
        this.preferenceStore = new Preference(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // Reuses the recycled row when one is given; otherwise it inflates with no parent, so the
        // layout params of the XML root are not applied.
        if (convertView == null) {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.background_item_layout, null);
        } else {
            itemView = convertView;
        }
        ImageView imageView = itemView.findViewById(R.id.frameid1);
        LinearLayout linearLayout = itemView.findViewById(R.id.loutSelected);
        AssetManager assets = this.context.getAssets();
        try {
            // Hidden before the check because a recycled view may still show the marker from the
            // row it last displayed.
            linearLayout.setVisibility(View.GONE);
            if (this.getSelectedCall().equals("file:///android_asset/" + this.items.get(position).toString())) {
                linearLayout.setVisibility(View.VISIBLE);
            }

            // try-with-resources closes the stream even if decoding fails; an IOException leaves
            // the marker state already set but the image unchanged.
            try (InputStream in = assets.open(this.items.get(position))) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /**
     * With nothing saved, the default is the first item's URI, so item 0 appears selected.
     */
    public String getSelectedCall() {
        Log.i("CallButton_v1 : ", " Adapter : SelectedCall");
        return this.preferenceStore.pref.getString("SelectedCall", "file:///android_asset/" + this.items.get(0));
    }
}
