/*
 * Shows a grid of background images read from the app's assets and marks the one currently chosen.
 * Each item string is an asset-relative path. getView decodes that path into the row image and
 * compares its asset URL with getSelectedBackground, which builds the current choice from two
 * stored preference values.
 */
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
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Reuses the recycled row when one is given, so the selection mark left over from another
        // position has to be reset below.
        View itemView = convertView;
        if (itemView == null) {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.background_item_layout, null);
        }
        ImageView ivSetTheme = itemView.findViewById(R.id.frameid1);
        LinearLayout loutSelected = itemView.findViewById(R.id.loutSelected);
        AssetManager assets = this.context.getAssets();
        try {
            // Hidden first because a recycled row may still show the mark of a previous item; it
            // is then shown only on a match.
            loutSelected.setVisibility(View.GONE);
            if (getSelectedBackground().equals("file:///android_asset/" + this.items.get(position).toString())){
                loutSelected.setVisibility(View.VISIBLE);
            }

            // try-with-resources closes the stream after decoding; a failed open is only logged,
            // and the row is returned without a new image.
            try (InputStream in = assets.open(this.items.get(position))) {
                ivSetTheme.setImageBitmap(BitmapFactory.decodeStream(in));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return itemView;
    }

    public static String concatPaths(String original, String added) {
        return original + added;
    }

    public String getSelectedBackground() {
        boolean isCustomTheme = this.preference.pref.getBoolean("boolTheme", false);
        String themePath = this.preference.pref.getString("bgTheme", null);
        if (themePath == null) {
            return "file:///android_asset/theme/bg2.jpg";
        }
        if (isCustomTheme) {
            return themePath;
        }
        return concatPaths("file:///android_asset/", themePath);
    }
}
