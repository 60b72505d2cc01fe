/*
 * Shows the promoted apps held by the AppController singleton in a three-column grid through
 * AppAdapter, or only the no-internet text when that list is null or empty. The list is read once,
 * in onCreate. Back presses go to the ads SDK's CloseActivityWithAds call instead of the default
 * handling.
 */
package two.abga.colorphone;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.ads.adsCode.AllAdsKeyPlace;

/**
 * The promoted apps held by AppController in a three-column grid, or the no-internet text when
 * there are none.
 */
public class MoreActivity extends AppCompatActivity {
    RecyclerView more_recycler_view;
    TextView more_txt_no_internet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        more_recycler_view = findViewById(R.id.recycler_view);
        more_txt_no_internet = findViewById(R.id.txt_no_internet);
        // Null and empty both count as no data: the grid then gets no adapter and only the text is
        // shown.
        if (AppController.getInstance().startactivitysdkdatashowing != null && !AppController.getInstance().startactivitysdkdatashowing.isEmpty()) {
            more_recycler_view.setLayoutManager(new GridLayoutManager(MoreActivity.this, 3));
            more_recycler_view.setAdapter(new AppAdapter(MoreActivity.this, AppController.getInstance().startactivitysdkdatashowing));
            more_txt_no_internet.setVisibility(View.GONE);
        } else {
            more_txt_no_internet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so whether the screen closes rests on
        // CloseActivityWithAds.
        AllAdsKeyPlace.CloseActivityWithAds(MoreActivity.this, "True");
    }
}
