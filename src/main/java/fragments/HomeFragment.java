/*
 * Fills a list from the category_titles string array and, on a tap, starts CategoryDetails with
 * the tapped category's id and title as extras.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.renvitec.dogwallpaper.R;
import com.renvitec.dogwallpaper.activity.CategoryDetails;

/**
 * Lists the categories; a tap opens the category's wallpapers.
 */
public class HomeFragment extends ListFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(requireContext(), R.layout.category_item,
                getResources().getStringArray(R.array.category_titles)));
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(requireContext(), CategoryDetails.class);
        // The ids and titles are matched only by index, so category_ids must keep the same order
        // and length as category_titles; a position past the end of category_ids throws
        // ArrayIndexOutOfBoundsException.
        intent.putExtra("id", getResources().getStringArray(R.array.category_ids)[position]);
        // The title is the text the list shows at that position, not a second resource lookup.
        intent.putExtra("title", (String) l.getItemAtPosition(position));
        startActivity(intent);
    }
}
