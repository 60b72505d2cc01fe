package two.abga.colorphone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sdk.ads.sdkData.AllHotlink;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.RecyclerViewHolder> {
    private List<AllHotlink> list;
    private Context ctx;

    public AppAdapter(Context context, List<AllHotlink> listdata) {
        this.list = listdata;
        this.ctx = context;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.skip_appdata_list_row, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // Marquee scrolling only runs on a selected TextView, so the row is marked selected here.
        holder.txtAppName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.txtAppName.setSelected(true);
        Log.e("SIZE2", "" + list.size());
        Glide.with(ctx)
                .asBitmap()
                .load(list.get(position).getLogo())
                .placeholder(R.drawable.logo)
                .into(holder.imgLogo);

        holder.txtAppName.setText(list.get(position).getAppName());

        // If no installed app handles the market scheme, the exception is swallowed and the tap
        // does nothing.
        holder.main_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound.
                Uri uri = Uri.parse("market://details?id=" + list.get(position)
                        .getPackageName());

                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    ctx.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder, which reads list directly, is never
        // reached for it.
        return list != null ? list.size() : 0;
    }


    /**
     * Looks up each row view once, when the holder is created, so binding only sets data.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        TextView txtAppName, install;
        LinearLayout main_click;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            imgLogo = itemView.findViewById(R.id.img_logo);
            txtAppName = itemView.findViewById(R.id.txt_app_name);
            install = itemView.findViewById(R.id.install);
            main_click = itemView.findViewById(R.id.main_click);
        }

    }
}
