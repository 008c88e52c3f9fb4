/*
 * Shows the Gujarat records saved in the local database as a card list above a native ad, or a
 * no-data message when there are none. onCreateView reads all rows through DataBaseHelper once and
 * hands that same list to SavedListAdapter. It also watches the adapter, so when deletions leave
 * it empty the list is swapped for the message. The lifecycle and visibility hooks send events to
 * the Facebook app event logger, using the context captured in onCreateView.
 */
package take.care.anyror712.providers.gujarat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

import take.care.anyror712.R;
import take.care.anyror712.providers.gujarat.adapters.SavedListAdapter;
import take.care.anyror712.providers.gujarat.database.DataBaseHelper;
import take.care.anyror712.providers.gujarat.models.InFo;
import take.care.anyror712.util.Log;

public class SavedListFragment extends Fragment {


    private RecyclerView recyclerView;
    /**
     * A new helper is created on each onCreateView; the adapter opens its own helper for deletes.
     */
    DataBaseHelper helper;
    private TextView noData;
    private Context mContext;

    // For FB Logging
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        // Logs the 712SaveList event on every hint change, whether the fragment is being shown or
        // hidden.
        super.setUserVisibleHint(isVisibleToUser);

        String TAG = "MMMMMMMMM";
        Log.d(TAG, "setUserVisibleHint");
        AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
        logger.logEvent("712SaveList");
    }

    // FB Logging
    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with activateApp in onResume so that logging sessions follow the fragment's pause
        // and resume.
        AppEventsLogger.deactivateApp(mContext);
    }
    // FB Logging
    @Override
    public void onResume()
    {
        super.onResume();
        AppEventsLogger.activateApp(mContext);
    }
    public SavedListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_saved_list_guj, container, false);
        // Kept in a field because the logger hooks, the helper and the adapter all use it.
        mContext = getActivity();
        recyclerView = v.findViewById(R.id.recycler_list);
        noData = v.findViewById(R.id.no_data);

        // A fresh ad request is made each time the view is created.
        NativeExpressAdView adView = v.findViewById(R.id.adViewNew);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        String TAG = "MMMMMMMMM";
        Log.d(TAG, "onCreateView");
        helper = new DataBaseHelper(mContext);
        ArrayList<InFo> items = helper.getSavedData();

        // An empty table shows only the message and never builds an adapter or observer.
        if (items.size() > 0)
        {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            final SavedListAdapter adapter = new SavedListAdapter(mContext, items);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Deleting the last card shows noData, as an empty result does.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Only switches to the message; the reverse switch is made nowhere but the
                    // initial size check.
                    if (adapter.getItemCount() == 0) {
                        noData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });

        }
        else
        {
            noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }


        return v;
    }

}
