/*
 * Shows the image files found under the "theme" assets folder in a grid and lets the user take one
 * of them, or a gallery image, as the caller screen background. Either path decodes the image into
 * a Bitmap, writes it to one fixed temporary JPEG through saveTempImage, and records that file's
 * path, the source and a theme flag in Preference. A tapped asset theme then opens the preview
 * activity, while a gallery pick finishes this activity with a result code. onCreate must run
 * first, because the listeners rely on activityContext, preference and backgroundPaths being set
 * there. The navigation drawer, the gift button and the ad calls are separate from this image
 * flow.
 */
package two.abga.colorphone.CALLARSCREEN;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.sdk.ads.SingleClickListener;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;
import com.sdk.ads.adsCode.AllOnlySDKAds;
import com.sdk.ads.sdkData.AppPrefrence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import two.abga.colorphone.MoreActivity;
import two.abga.colorphone.PhotoCallscreen_BackgroundPreviewActivity;
import two.abga.colorphone.R;
import two.abga.colorphone.StartActivity;
import two.abga.colorphone.Utils.Preference;
import two.abga.colorphone.sdkData.Common;

/**
 * Lets the user pick a caller screen background from the bundled themes or the gallery.
 */
public class PhotoCallscreen_BackgroundActivity22 extends AppCompatActivity
{
    /**
     * Holds the stream of the most recently opened asset; it is shared between the item click
     * handler and onBackPressed.
     */
    public InputStream imageStream=null;
    public Bitmap bitmap;
    public GridView gridView ;
    public ArrayList<String> backgroundPaths;
    public Preference preference;
    public RelativeLayout loadingLayout;
    /**
     * Grid position of the most recently tapped theme, read again by onBackPressed.
     */
    public int selectedPosition;
    /**
     * When true, onBackPressed saves the theme at selectedPosition again and sets RESULT_OK.
     */
    public Boolean applyPending = false;
    /**
     * Plain file path of the last saved temporary image, or null when saving failed.
     */
    public Uri backgroundUri;
    public Context activityContext;
    public RelativeLayout gallery;

    /**
     * Writes the bitmap as a JPEG at quality 100 to one fixed file in an app-private directory, so
     * each call overwrites the previous image. Returns null when the image could not be written,
     * and with no bitmap returns null before the previous image is touched.
     */
    public Uri saveTempImage(Bitmap bitmapImage)
    {
        if (bitmapImage == null)
        {
            return null;
        }
        // app-private directory holding the temporary background image
        ContextWrapper cw = new ContextWrapper(this);
        // getDir returns this app-private directory and creates it when needed; its name is
        // app_name with "tempSave" appended.
        File directory = cw.getDir(getResources().getString(R.string.app_name)+"tempSave", Context.MODE_PRIVATE);
        if (!directory.exists())
        {
            directory.mkdirs();
        }
        File myPath = new File(directory, "tempImage.jpg");

        // try-with-resources closes the stream on every exit, including the early return when
        // compress fails.
        try (FileOutputStream fileOutputStream = new FileOutputStream(myPath)) {
            // Use the compress method on the BitmapImage object to write image to the OutputStream
            if (!bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream))
            {
                return null;
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Parsed from a bare absolute path, so the Uri has no scheme; callers store its String
        // form as "bgThemePath".
        return Uri.parse(myPath.getAbsolutePath());

    }

    public void back(View view)
    {
        onBackPressed();
    }


    /**
     * Applies a tapped asset theme and opens the preview for it.
     */
    public class ThemeItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            selectedPosition = position;

            try
            {
                // Opens the asset path at this position, for example "theme/a.jpg", through the
                // AssetManager.
                imageStream = activityContext.getAssets().open(backgroundPaths.get(position));
                // decodeStream returns null for data it cannot decode, which makes saveTempImage
                // return null and stops the handler before any preference is written.
                bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
            } catch (IOException e) {
                bitmap = null;
                e.printStackTrace();
            }
            backgroundUri = saveTempImage(bitmap);
            if (backgroundUri == null)
            {
                return;
            }

            // Each put is committed on its own, so every key is written before the next put runs.
            preference.editor.putString("bgThemePath", String.valueOf(backgroundUri));
                preference.editor.commit();

            preference.editor.putString("bgTheme", backgroundPaths.get(position));
                preference.editor.commit();
            // false marks an asset theme; the gallery path stores true, and "bgTheme" then holds a
            // content URI instead of an asset path.
            preference.editor.putBoolean("boolTheme", false);
                preference.editor.commit();
            preference.editor.putBoolean("defaultCheck", true);
                preference.editor.commit();

            Intent resultIntent = new Intent(PhotoCallscreen_BackgroundActivity22.this, PhotoCallscreen_BackgroundPreviewActivity.class);
            // Passes the asset path rather than the temporary file path; selectedPosition equals
            // position at this point.
            resultIntent.putExtra("OffLineUri", backgroundPaths.get(selectedPosition).toString());
            startActivity(resultIntent);

        }
    }
    public class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 20 is the request code used by PickImageClickListener, so only results of that pick are
        // handled here.
        if (requestCode == 20 && resultCode == RESULT_OK )
        {
            // Reads the picked image through the content resolver, as recent versions and some
            // providers give no file path for it. data is only read after RESULT_OK is confirmed.
            Bitmap bitmap = null;
            try (InputStream pickedStream = getContentResolver().openInputStream(data.getData()))
            {
                bitmap = BitmapFactory.decodeStream(pickedStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            backgroundUri = saveTempImage(bitmap);
            // An image that could not be read or saved takes the no-image path below.
            if (backgroundUri != null)
            {
                preference.editor.putString("bgThemePath", String.valueOf(backgroundUri));
                preference.editor.commit();

                // Stores the picked content URI as the source, whereas "bgThemePath" points at the
                // saved JPEG copy.
                preference.editor.putString("bgTheme", String.valueOf(data.getData()));
                preference.editor.commit();
                preference.editor.putBoolean("boolTheme", true);
                preference.editor.commit();
                preference.editor.putBoolean("defaultCheck", true);
                preference.editor.commit();

                setResult(RESULT_OK);
                finish();
            }
            else
            {
                // The caller gets RESULT_CANCELED when the image could not be decoded or saved,
                // and no preference is changed.
                setResult(RESULT_CANCELED);
                finish();
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }
    }
    public class PickImageClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, 20);
        }
    }

    @Override
    public void onBackPressed() {

        // An open drawer is closed first; otherwise the ads helper handles leaving this screen.
        if (abdrawer_layout.isDrawerOpen(GravityCompat.START)) {

            abdrawer_layout.closeDrawer(GravityCompat.START);
        } else {
            AllAdsKeyPlace.CloseActivityWithAds(this, "True");
        }


        // Runs only while the flag is set, and clears it first so the block acts once per setting.
        if (applyPending) {
            applyPending = false;

            loadingLayout.setVisibility(View.GONE);

            try {
                imageStream = activityContext.getAssets().open(backgroundPaths.get(selectedPosition));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Repeats the item click steps for selectedPosition, but sets RESULT_OK instead of
            // opening the preview.
            bitmap = BitmapFactory.decodeStream(imageStream);
            backgroundUri = saveTempImage(bitmap);
            if (backgroundUri == null)
            {
                return;
            }

            preference.editor.putString("bgThemePath", String.valueOf(backgroundUri));
            preference.editor.commit();

            preference.editor.putString("bgTheme", backgroundPaths.get(selectedPosition));
            preference.editor.commit();
            preference.editor.putBoolean("boolTheme", false);
            preference.editor.commit();
            preference.editor.putBoolean("defaultCheck", true);
            preference.editor.commit();

            setResult(RESULT_OK);
        }

    }

    private ImageView abdrawer;
    private DrawerLayout abdrawer_layout;
    private NavigationView ab_nav_view;
    RelativeLayout abimg_gift;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.callerbackground_drawer);

        // Loads the interstitial ad and then asks to show it as the screen opens, before the
        // layout views are looked up.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        AllCommonAds.NativeBanner(PhotoCallscreen_BackgroundActivity22.this, findViewById(R.id.adsContainer), findViewById(R.id.bannerLayout));
        abdrawer_layout =findViewById(R.id.drawer_layout);
        ab_nav_view = findViewById(R.id.nav_view);
        abdrawer = findViewById(R.id.drawer);


        // A null tint list keeps the menu icons in their own colours.
        ab_nav_view.setItemIconTintList(null);

        abdrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abdrawer_layout.openDrawer(GravityCompat.START);
            }
        });

        ab_nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

// This method will trigger on item Click of navigation menu

                int id = menuItem.getItemId();

                if (id == R.id.home) {
                    abdrawer_layout.closeDrawer(GravityCompat.START);
                    // The home item opens StartActivity with the extra "my_boolean_key" set to
                    // true.
                    startActivity(new Intent(PhotoCallscreen_BackgroundActivity22.this, StartActivity.class).putExtra("my_boolean_key", true));
                } else if (id == R.id.share) {
                    Common.ShareApp(PhotoCallscreen_BackgroundActivity22.this);

                } else if (id == R.id.rate) {
                    Common.rateUs(PhotoCallscreen_BackgroundActivity22.this);

                } else if (id == R.id.privacy) {
                    Common.privacypolicy(PhotoCallscreen_BackgroundActivity22.this);

                } else if (id == R.id.more) {

                    startActivity(new Intent(PhotoCallscreen_BackgroundActivity22.this, MoreActivity.class));
                }
                // The drawer closes after any item, and returning true shows the item as selected.
                abdrawer_layout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
        abimg_gift= findViewById(R.id.gift);
        abimg_gift.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // The gift button does nothing offline; online it shows the ad dialog when the ad
                // flag is "on" (ignoring case) and otherwise opens MoreActivity.
                if (Common.isNetworkConnected(PhotoCallscreen_BackgroundActivity22.this)) {
                    if (new AppPrefrence(PhotoCallscreen_BackgroundActivity22.this).getAds_On_Off().equalsIgnoreCase("on")) {

                       AllOnlySDKAds.SdkDialogAds(PhotoCallscreen_BackgroundActivity22.this, R.drawable.banner_blur);

                    } else {


                        startActivity(new Intent(PhotoCallscreen_BackgroundActivity22.this, MoreActivity.class));

                    }

                }
            }
        });

        // The network is checked only here, so the gift button stays hidden even if the device
        // connects later.
        if (Common.isNetworkConnected(this) == false) {
            abimg_gift.setVisibility(View.GONE);

        }

        // Kept for the listener classes, which open assets through it.
        activityContext = this;

        gallery = findViewById(R.id.gallery);
        gridView = findViewById(R.id.rcvbg);

            gallery.setVisibility(View.VISIBLE);
            gallery.setOnClickListener(new PickImageClickListener());
            backgroundPaths = null;
            preference = new Preference(this);
            backgroundPaths = new ArrayList<>();
            backgroundPaths.clear();
            try
            {
                // Lists file names under the "theme" assets folder; the "theme/" prefix is added
                // so that AssetManager.open can take each entry as it stands.
                String[] list = getResources().getAssets().list("theme");
                if (list != null)
                {
                    for (int i = 0; i < list.length; i++)
                    {
                        backgroundPaths.add("theme/" + list[i]);
                    }
                }
            } catch (IOException e) {
                // When listing fails the grid is simply empty, and no click can index the list.
                e.printStackTrace();
            }

             // The adapter and the click listener read the same list, so a grid position maps to
             // the same path in both.
             BackgroundAdapter adapter = new BackgroundAdapter(backgroundPaths, this);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ThemeItemClickListener());
        }
    }
