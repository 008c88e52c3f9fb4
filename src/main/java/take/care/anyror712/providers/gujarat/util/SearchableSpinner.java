/*
 * Replaces the spinner's own dropdown with a search dialog that is built afresh on each tap.
 * performClick puts a search field above a list, fills the list through filter, and filters again
 * on each text change. The positions list is shared by filter and the click listener. It maps
 * every shown row back to its row in the spinner's adapter, so a choice selects the right item.
 */
package take.care.anyror712.providers.gujarat.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A spinner whose tap opens a dialog with its title, a search field and its items. Typing narrows
 * the items to those containing the text; choosing one selects it in the spinner.
 */
public class SearchableSpinner extends Spinner {

    /**
     * Dialog title; null until setTitle is called.
     */
    private String title;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean performClick() {
        // Without an adapter there is nothing to search, so the normal spinner behavior runs.
        if (getAdapter() == null) {
            return super.performClick();
        }
        // Row i of the dialog list is item positions.get(i) of the spinner's adapter.
        final List<Integer> positions = new ArrayList<>();
        final ArrayAdapter<String> items = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        final EditText search = new EditText(getContext());
        search.setHint(android.R.string.search_go);
        ListView list = new ListView(getContext());
        list.setAdapter(items);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);

        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title).setView(content).create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the filtered row back; e.g. with items Daskroi, Dholka, Sanand and query
                // "dh", row 0 is Dholka and selects position 1.
                setSelection(positions.get(position));
                dialog.dismiss();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString(), positions, items);
            }
        });
        // The empty query matches every item, so the dialog opens with the full list.
        filter("", positions, items);
        dialog.show();
        // Returns true without calling super, so the built-in dropdown never opens.
        return true;
    }

    /** Shows the items whose text contains the query, ignoring case, and notes their positions. */
    private void filter(String query, List<Integer> positions, ArrayAdapter<String> items) {
        // The query is trimmed and lowercased in the root locale, as each item is below, so case
        // and surrounding spaces don't affect the match.
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        positions.clear();
        // Change notifications are paused during the rebuild and sent once at the end.
        items.setNotifyOnChange(false);
        items.clear();
        for (int i = 0; i < getAdapter().getCount(); i++) {
            // String.valueOf turns whatever the adapter holds into text, and a null item into the
            // text null.
            String text = String.valueOf(getAdapter().getItem(i));
            if (text.toLowerCase(Locale.ROOT).contains(wanted)) {
                positions.add(i);
                items.add(text);
            }
        }
        items.notifyDataSetChanged();
    }
}
