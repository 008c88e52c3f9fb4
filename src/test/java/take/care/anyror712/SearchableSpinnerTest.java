package take.care.anyror712;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import take.care.anyror712.providers.gujarat.adapters.SpinnerAdapter;
import take.care.anyror712.providers.gujarat.util.SearchableSpinner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchableSpinnerTest {

    @Test
    public void typingNarrowsTheItemsAndChoosingOneFiresItsAdapterPosition() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchableSpinner spinner = new SearchableSpinner(activity);
        spinner.setAdapter(new SpinnerAdapter(activity,
                new ArrayList<>(Arrays.asList("Select Village", "Bopal", "Ghuma", "Bodakdev"))));
        spinner.setTitle("Select Village");
        List<Integer> selected = new ArrayList<>();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        activity.setContentView(spinner);
        shadowOf(Looper.getMainLooper()).idle();
        selected.clear();

        spinner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertEquals("Select Village", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        ListView list = AppDriver.findView(content, ListView.class);
        assertEquals(4, list.getAdapter().getCount());

        AppDriver.findView(content, EditText.class).setText("bo");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bopal", list.getAdapter().getItem(0));
        assertEquals("Bodakdev", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3), selected);
        assertEquals("Bodakdev", spinner.getSelectedItem());
    }
}
