/*
 * Feeds a RecyclerView with contact rows. Each row shows a name, a number and a background picked
 * by position; when the contact has no stored photo, it also shows a text looked up from the
 * name's first letter. The constructor uses the given list as both the shown list and the search
 * list, and copies it into a separate full list that filter() restores from. filter() edits the
 * shown list in place, while the Filter returned by getFilter() swaps in a new list. getSections()
 * must run before getPositionForSection(), because it fills the section start positions.
 */
package two.abga.colorphone;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactListAdapter1 extends RecyclerView.Adapter<ContactListAdapter1.ViewHolder> implements SectionIndexer, Comparable {
    /**
     * Shown list; it is the same object as contactforsearch until publishResults replaces it.
     */
    public ArrayList<Contact> contact;
    @Override
    public int compareTo(Object o) {
            return 0;
    }
    /**
     * Snapshot of every contact given to the constructor; filter() reads from it, so entries
     * cleared from the shown list can be restored.
     */
    private List<Contact> allContacts = null;
    String img_uri;
    public PhotoCallscreen_Contact contactActivity;
    Contact contact_object;
    private List<String> mDataArray;
    /**
     * Index of the first row of each section, filled by getSections() in the same order as the
     * sections it returns.
     */
    private ArrayList<Integer> mSectionPositions;
    private String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    public ArrayList<Contact> contactforsearch;
    public Context mContext;
    private String sectionText;

    public ContactListAdapter1(Application application, ArrayList<Contact> contact, PhotoCallscreen_Contact contactActivity) {
        this.mContext = application;
        this.contact = contact;
        this.contactActivity=contactActivity;
        // Same list object as contact, so clearing or refilling it in filter() changes what is
        // shown.
        this.contactforsearch=contact;
        // A separate copy is taken here, so later edits to the shared list do not reach it.
        allContacts=new ArrayList<>();
        allContacts.addAll(contactforsearch);

    }



    @Override
    public ContactListAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contact_list1, parent, false));

    }


    @Override
    public void onBindViewHolder(final ContactListAdapter1.ViewHolder holder, int position) {
        // Cycles six backgrounds by row position; for example, row 7 gives 7 % 6 = 1 and uses j2,
        // and remainder 3 uses j7.
        int k=position%6;
        if (k==0)
        {
            holder.backgroundImage.setImageResource(R.drawable.j1);
        }
        else if (k==1)
        {
            holder.backgroundImage.setImageResource(R.drawable.j2);
        }
        else  if (k==2)
        {
            holder.backgroundImage.setImageResource(R.drawable.j3);
        }
        else   if (k==3)
        {
            holder.backgroundImage.setImageResource(R.drawable.j7);
        }
        else  if (k==4)
        {
            holder.backgroundImage.setImageResource(R.drawable.j5);
        }
        else  if (k==5)
        {
            holder.backgroundImage.setImageResource(R.drawable.j6);
        }
        this.contact_object = contact.get(position);
        holder.contact_name.setText(contact_object.getName());
        holder.contact_number.setText(contact_object.getNumber());
        // Cleared first because a recycled holder may still show the letter text of an earlier
        // row.
        holder.text.setText("");
        // Runs a content-provider query on every bind, on the thread that binds the row.
        if (queryContactImage(contact_object.getphotoid()) == null) {
            int imageLetterIndex;
            // Reads the first character, so the name must be non-empty; ASCII letters map to 0-25,
            // so 'C' gives 67 - 65 = 2 and 'c' gives 99 - 97 = 2, and anything else gives -1.
            char firsChar = this.contact.get(position).getName().charAt(0);
            if (firsChar < 'A' || firsChar > 'Z') {
                imageLetterIndex = (firsChar < 'a' || firsChar > 'z') ? -1 : firsChar - 97;
            } else {
                imageLetterIndex = firsChar - 65;
            }
            Bitmap letterBitmapOne = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.mask);
            // A row whose name starts with no ASCII letter keeps the empty text set above.
            if (imageLetterIndex != -1) {
                holder.text.setText(Constant.textcontact[imageLetterIndex]);
                sectionText = Constant.textcontact[imageLetterIndex];
            }
        }
        // A tap only shows a toast; nothing is stored here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override            public void onClick(View v) {
                Toast.makeText(contactActivity, "Theme Set Successfully", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public int getItemCount() {
        return contact.size();
    }

    /**
     * Walks the shown list once, keeping each distinct upper-cased first character in order of
     * first appearance along with that row's index; for names Amy, Bob, Ann the result is [A, B]
     * with positions [0, 1].
     */
    public Object[] getSections() {
        List<String> sections = new ArrayList();
        this.mSectionPositions = new ArrayList();
        int i = 0;
        int size = this.contact.size();
        while (i < size) {
            String section = String.valueOf(this.contact.get(i).getName().charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                this.mSectionPositions.add(i);
            }
            i++;
        }
        return sections.toArray(new String[0]);
    }

    public int getPositionForSection(int sectionIndex) {
        // Throws if getSections() has not run yet or if the index is past the last section.
        return this.mSectionPositions.get(sectionIndex);
    }

    public int getSectionForPosition(int position) {
        return 0;
    }


    public void filter(String charText) {
        // Matching is case-insensitive in the default locale; an empty query restores the full
        // list, and any other query keeps names that contain it, so "an" keeps Ann and Dan.
        charText = charText.toLowerCase(Locale.getDefault());
        this.contactforsearch.clear();
        if (charText.length() == 0) {
            this.contactforsearch.addAll(this.allContacts);
        } else {
            for (Contact entry : this.allContacts) {
                if (entry.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.contactforsearch.add(entry);
                }
            }
        }
        // Redraws every row, since the list was changed in place.
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView contact_name;
        TextView contact_number;
        ImageView img_contact,backgroundImage;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            contact_name = itemView.findViewById(R.id.contact_name);
            contact_number = itemView.findViewById(R.id.contact_number);
            img_contact = itemView.findViewById(R.id.contact_pic);
            backgroundImage =itemView.findViewById(R.id.bc);
            text=itemView.findViewById(R.id.text);
        }
    }

    private Bitmap queryContactImage(long imageDataRow) {
        // Reads column data15 of the Data row whose _id is the contact's photo id; for a photo
        // row, that column holds the image bytes.
        Cursor c = this.mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"data15"}, "_id=?", new String[]{Long.toString(imageDataRow)}, null);
        byte[] imageBytes = null;
        if (c != null) {
            // Only the first matching row is used, and the cursor is closed before decoding.
            imageBytes = c.moveToFirst() ? c.getBlob(0) : null;
            c.close();
        }
        if (imageBytes != null) {
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }
        // Null when there is no cursor, no row or no blob, which the caller treats as having no
        // photo.
        return null;
    }


    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread. A null
     * query or source list leaves the shown list as it is.
     */
    Filter myFilter = new Filter() {
        @Override
        public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            if (filterResults.values != null) {
                // Replaces the shown list with a new object, after which filter() no longer
                // changes what is shown.
                ContactListAdapter1.this.contact = (ArrayList) filterResults.values;
                ContactListAdapter1.this.notifyDataSetChanged();
            }
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new Filter.FilterResults();
            // Searches contactforsearch rather than the full list, so results narrow whatever
            // filter() last left there.
            ArrayList<Contact> filteredArray = new ArrayList();
            if (!(charSequence == null || ContactListAdapter1.this.contactforsearch == null)) {
                int length = ContactListAdapter1.this.contactforsearch.size();
                for (int i = 0; i < length; i++) {
                    Contact contact = ContactListAdapter1.this.contactforsearch.get(i);
                    // Lowercases with the default locale on every pass and keeps a contact when
                    // its name contains the query.
                    if (contact.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filteredArray.add(contact);
                    }
                }
                filterResults.values = filteredArray;
                filterResults.count = filteredArray.size();
            }
            return filterResults;
        }
    };

    public Filter getFilter() {
        return this.myFilter;
    }


}
