package two.abga.colorphone.CALLARSCREEN;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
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

/**
 * Grid adapter for background images stored in assets. Items are asset-relative paths, and the
 * item matching the saved background shows a selected marker.
 */
public class BackgroundAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> items;
    public Preference preference;

    public BackgroundAdapter(ArrayList<String> items, Context context) {
        this.items = items;
        this.context = context;
        this.preference = new Preference(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        View inflate = view;
        // A recycled view is reused as is; only a null view is inflated.
        if (inflate == null) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.background_item_layout, null);
        }
        ImageView ivSetTheme = inflate.findViewById(R.id.frameid1);
        LinearLayout loutSelected = inflate.findViewById(R.id.loutSelected);
        AssetManager assets = this.context.getAssets();
        try {
            // The marker is reset before the check because a recycled view may still show it from
            // another position.
            loutSelected.setVisibility(View.GONE);
            if (getSelectedBackground().equals("file:///android_asset/" + this.items.get(i).toString())){
                loutSelected.setVisibility(View.VISIBLE);
            }

            // The image is decoded on every bind. If the asset cannot be opened, the previous
            // bitmap stays and the error is printed.
            try (InputStream in = assets.open(this.items.get(i))) {
                ivSetTheme.setImageBitmap(BitmapFactory.decodeStream(in));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inflate;
    }

    public static String concatPaths(String original, String added) {
        return original + added;
    }

    public String getSelectedBackground() {
        boolean bool = this.preference.pref.getBoolean("boolTheme", false);
        String string = this.preference.pref.getString("bgTheme", null);
        if (string == null) {
            return "file:///android_asset/theme/bg2.jpg";
        }
        if (bool) {
            return string;
        }
        return concatPaths("file:///android_asset/", string);
    }
}
