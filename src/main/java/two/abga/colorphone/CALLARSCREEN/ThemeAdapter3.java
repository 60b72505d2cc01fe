/*
 * Binds asset thumbnail paths into a RecyclerView grid and marks the entry that matches the saved
 * "SelectedCall" URI. Tapping a cell saves that cell's URI plus two image paths derived from its
 * position under the Constant.cgreen and Constant.cred keys. It then rebinds every cell so the
 * marker follows. Reads go through prefStore, and writes through a Preference created on each
 * bind.
 */
package two.abga.colorphone.CALLARSCREEN;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import two.abga.colorphone.R;
import two.abga.colorphone.Utils.Constant;
import two.abga.colorphone.Utils.Preference;

public class ThemeAdapter3 extends RecyclerView.Adapter<ThemeAdapter3.RecyclerViewHolder> {
    public Context context;
    /**
     * Recreated in every onBindViewHolder and used by the click listeners to write the choice.
     */
    public Preference preference;
    /**
     * Created once in the constructor and used only by getSelectedCall for reading.
     */
    public Preference prefStore;
    public ArrayList<String> items;

    public ThemeAdapter3(ArrayList<String> items, Context context) {
        this.items = items;
        this.context = context;
        this.prefStore = new Preference(context);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.background_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, final int position) {
        this.preference = new Preference(this.context);
        AssetManager assets = this.context.getAssets();
        try {
            // Reset first because a recycled holder may still carry the marker from another
            // position.
            recyclerViewHolder.linearLayout.setVisibility(View.GONE);

            if (getSelectedCall().equals("file:///android_asset/" + this.items.get(position).toString())) {
                recyclerViewHolder.linearLayout.setVisibility(View.VISIBLE);
            }

            try (InputStream in = assets.open(this.items.get(position))) {
                recyclerViewHolder.imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The listener captures this bind's position; after notifyDataSetChanged each cell is
        // bound again with a fresh listener.
        recyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAGTheme", "onClick: " + ThemeAdapter3.this.items.get(position));
                String selectedCall = "file:///android_asset/" + ThemeAdapter3.this.items.get(position);
                Log.i("CallButton_v1 : ", "Activity : " + selectedCall);
                preference.editor.putString("SelectedCall", selectedCall);
                preference.editor.commit();
                // These paths come from the adapter position, not from the thumbnail name:
                // position 2 gives .../c2/0.png under cgreen and .../c2/1.png under cred, both
                // beneath Constant.callFolder.
                preference.editor.putString(Constant.cgreen, "file:///android_asset/" + Constant.callFolder + "/c" + position + "/0.png");
                preference.editor.commit();
                preference.editor.putString(Constant.cred, "file:///android_asset/" + Constant.callFolder + "/c" + position + "/1.png");
                preference.editor.commit();
                // Rebinds the thumbnails, so the marker moves to the new choice.
                notifyDataSetChanged();
                Toast.makeText(ThemeAdapter3.this.context, "Button Theme Successfully Set... Check Preview", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Falls back to the first item's URI when nothing is saved, so position 0 shows the marker by
     * default.
     */
    public String getSelectedCall() {
        Log.i("CallButton_v1 : ", " Adapter : SelectedCall");
        return this.prefStore.pref.getString("SelectedCall", "file:///android_asset/" + this.items.get(0));
    }

    @Override
    public int getItemCount() {
        // A null list, which the activity passes when the asset folder lists nothing, yields an
        // empty grid.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Holds the thumbnail ImageView and the selection marker, looked up once per inflated cell so
     * that binding skips findViewById.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout linearLayout;


        RecyclerViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.frameid1);
            this.linearLayout = view.findViewById(R.id.loutSelected);
        }
    }
}
