/*
 * Lists the device's phone-number contacts so the user can pick which numbers get the previewed
 * background. onCreate starts interstitial and native banner ads, then readcontacts fills
 * contact_array from the contacts provider and attaches ContactListAdapter1. The empty check then
 * shows a no-contacts message in place of the list when nothing was read.
 */
package two.abga.colorphone;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;

import java.util.ArrayList;

public class PhotoCallscreen_Contact extends AppCompatActivity {
    /**
     * Holds one entry per phone-number row, so a contact with two numbers appears twice.
     */
    ArrayList<Contact> contact_array;
    TextView txt_no_contact;
    ContactListAdapter1 adapter;
    RecyclerView contact_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_callscreen__contact);
        AllAdsKeyPlace.LoadInterstitialAds(PhotoCallscreen_Contact.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(PhotoCallscreen_Contact.this);


        ViewGroup adsContainer = findViewById(R.id.adsContainer);
        ViewGroup bannerLayout = findViewById(R.id.bannerLayout);
        AllCommonAds.NativeBanner(PhotoCallscreen_Contact.this, adsContainer, bannerLayout);



        contact_array = new ArrayList<>();
        contact_list = findViewById(R.id.contacts_list);
        // Must run before the empty check below, which reads contact_array; it does not use
        // txt_no_contact, so that view can be looked up afterwards.
        readcontacts();
        txt_no_contact = findViewById(R.id.txt_no_contact);
        if (contact_array.isEmpty()) {
            txt_no_contact.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_contacts).setVisibility(View.GONE);
        } else {
            txt_no_contact.setVisibility(View.GONE);
            findViewById(R.id.ll_contacts).setVisibility(View.VISIBLE);
        }
    }

    public void readcontacts() {
        Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String DISPLAY_NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
        String IMAGE_URI = ContactsContract.CommonDataKinds.Phone.PHOTO_URI;
        String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;
        String PHOTO_ID = ContactsContract.CommonDataKinds.Phone.PHOTO_ID;

        ContentResolver contentResolver = getApplication().getContentResolver();
        // The projection order fixes the indices read below: 0 name, 1 photo URI, 2 number, 3
        // photo id; rows come ordered by the primary sort key.
        Cursor cursor = contentResolver.query(CONTENT_URI,
                new String[]{DISPLAY_NAME, IMAGE_URI, NUMBER, PHOTO_ID},
                null, null,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

        // moveToFirst is false on an empty result, so the do-while body never runs for zero rows.
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String number = cursor.getString(2);
                String imageUri = cursor.getString(1);
                long photoid = cursor.getLong(3);
                Contact info = new Contact();
                info.setName(name);
                info.setNumber(number);
                info.setImageUri(imageUri);
                info.setphotoid(photoid);
                contact_array.add(info);
            } while (cursor.moveToNext());

        }
        cursor.close();
        contact_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter gets the activity as well as the application context; it is attached only
        // when at least one contact was read.
        adapter = new ContactListAdapter1(getApplication(), contact_array,this);
        if (contact_array != null && contact_array.size() > 0) {
            contact_list.setAdapter(adapter);
        }
    }

    /**
     * Back does not finish directly; closing goes through AllAdsKeyPlace.CloseActivityWithAds.
     */
    @Override
    public void onBackPressed() {
        AllAdsKeyPlace.CloseActivityWithAds(this,"True");
    }
}
