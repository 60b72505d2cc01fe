/*
 * Shows asset images as call-screen background choices in a two-column grid, and marks the one the
 * saved theme points to. The constructor works out each cell's pixel size once from the screen
 * width. Each bind then resizes the cell, checks the cell against getSelectedTheme(), loads the
 * image with Glide and sets a click handler. A tap sets two static fields on
 * PhotoCallscreen_BackgroundPreviewActivity and then opens that activity, passing the
 * asset-relative path as the "OffLineUri" extra.
 */
package two.abga.colorphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import two.abga.colorphone.Utils.Preference;

public class PhotoCallscreen_MyBgAdapter extends RecyclerView.Adapter<PhotoCallscreen_MyBgAdapter.MyViewHolder> {
    /**
     * Asset-relative paths, used by position for binding and counting. The adapter keeps this list
     * reference, so changes to the list show only after the usual notify calls.
     */
    public ArrayList<String> asset_path;
    Activity activity;
    Preference mPreference;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout loutSelected;
        RelativeLayout parentLyt;
        CardView relvid;
        public MyViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.vidImage);
            this.relvid = view.findViewById(R.id.relvid);
            this.loutSelected = view.findViewById(R.id.loutSelected);
            this.parentLyt = view.findViewById(R.id.parentLyt);
        }
    }

    int cellHeight;
    int cellWidth;
    float screenDensity;

    public PhotoCallscreen_MyBgAdapter(Activity activity, ArrayList<String> asset_path) {
        this.activity = activity;
        this.asset_path = asset_path;
        mPreference = new Preference(activity);
        // The window's display metrics give the usable pixel width for the grid, and the
        // resources' density converts the dp spacing into pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenDensity = activity.getResources().getDisplayMetrics().density;
        // Two columns with 32dp of total horizontal spacing
        this.cellWidth = ((int) (displayMetrics.widthPixels - this.screenDensity * 32.0f)) / 2;
        // Cells use a 720:900 width-to-height ratio. For example, a 1080px-wide screen at density
        // 3 gives (1080 - 96) / 2 = 492px wide and 492 * 900 / 720 = 615px high.
        cellHeight = (cellWidth * 900) / 720;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.callerscreen_backgrounditem, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Sizes are applied on every bind because holders are recycled. The params type is
        // RelativeLayout's, so parentLyt has to sit inside a RelativeLayout.
        myViewHolder.parentLyt.setLayoutParams(new RelativeLayout.LayoutParams(this.cellWidth, this.cellHeight));
        // The overlay is hidden first so that a recycled holder doesn't keep the mark from the
        // item it showed before.
        myViewHolder.loutSelected.setVisibility(View.GONE);
        // asset_path entries are relative to the assets root, so the same prefix is added before
        // comparing with the full URI from getSelectedTheme().
        if (getSelectedTheme().equals("file:///android_asset/" + this.asset_path.get(position))) {
            myViewHolder.loutSelected.setVisibility(View.VISIBLE);
        }
        Glide.with(this.activity).load(Uri.parse("file:///android_asset/" + this.asset_path.get(position))).into(myViewHolder.imageView);
        // The listener captures the position at bind time, so the extra it sends is the path from
        // that bind.
        myViewHolder.relvid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoCallscreen_BackgroundPreviewActivity.from = 0;
                PhotoCallscreen_BackgroundPreviewActivity.isDef = false;
                PhotoCallscreen_MyBgAdapter.this.activity.startActivity(new Intent(PhotoCallscreen_MyBgAdapter.this.activity, PhotoCallscreen_BackgroundPreviewActivity.class).putExtra("OffLineUri", PhotoCallscreen_MyBgAdapter.this.asset_path.get(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.asset_path.size();
    }

    /**
     * Returns the current theme URI. A null stored path falls back to bg2.jpg.
     * With "boolTheme" true the stored path is used as is; otherwise it is treated as
     * asset-relative and given the asset prefix.
     */
    public String getSelectedTheme() {
        // Preferences are read on every bind, so a theme change shows once the rows are bound
        // again.
        boolean isCustomTheme = this.mPreference.getBoolean("boolTheme");
        String themePath = this.mPreference.getString("bgTheme");
        if (themePath == null) {
            return "file:///android_asset/theme/bg2.jpg";
        }
        return isCustomTheme ? themePath : "file:///android_asset/" + themePath;
    }
}
