/*
 * Shows a full-screen grid of background images and records the tapped one in private preferences
 * named "key", as isdef=true plus its grid position in defno. Interstitial ads are loaded and
 * shown on creation. The back press is handed to the ad helper instead of the default handling.
 */
package two.abga.colorphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sdk.ads.adsCode.AllAdsKeyPlace;

import two.abga.colorphone.a_fol.BackgroundAdapter;
import two.abga.colorphone.b_fol.BackgroundResources;

public class DefBackground extends AppCompatActivity {
    ImageView backButton;
    GridView backgroundGrid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_def_background);
        AllAdsKeyPlace.LoadInterstitialAds(DefBackground.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(DefBackground.this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SharedPreferences sh=getApplicationContext().getSharedPreferences("key", Context.MODE_PRIVATE);
        // One editor is shared by every tap; each tap writes both keys and applies them together.
        final SharedPreferences.Editor editor = sh.edit();
        backButton=findViewById(R.id.back);
        backgroundGrid=findViewById(R.id.defbackListv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backgroundGrid.setAdapter(new BackgroundAdapter(this, BackgroundResources.backgrounds));
        backgroundGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editor.putBoolean("isdef", true);
                // Stores the index into BackgroundResources.backgrounds, so tapping the third cell
                // saves 2; apply() writes to disk in the background.
                editor.putInt("defno", position);
                editor.apply();
                Toast.makeText(DefBackground.this, "Background Selected !!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so whether this screen closes depends on the
        // helper.
        AllAdsKeyPlace.CloseActivityWithAds(DefBackground.this, "True");
    }
}
