/*
 * Feeds a list of strings to a Spinner, treating the first entry as a hint. In the open dropdown
 * the hint row's text is hidden, while the closed spinner shows it in the primary color. All other
 * rows show their string at size 17. Each call inflates a fresh view rather than reusing
 * convertView.
 */
package take.care.anyror712.providers.gujarat.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import take.care.anyror712.R;

public class SpinnerAdapter extends BaseAdapter implements android.widget.SpinnerAdapter {

    private Context context;
    private ArrayList<String> itemList;

    LayoutInflater inflater;
    // Constructor
    public SpinnerAdapter(Context context, ArrayList<String> itemList){
        this.context=context;
        this.itemList=itemList;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount(){
        return itemList.size();
    }

    @Override
    public Object getItem(int position){
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position){
        // Ids are just positions, so they stay stable only while the list is unchanged.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {

        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        View view=inflater.inflate(R.layout.my_spinner_dropdown,null);


        TextView item_title=view.findViewById(R.id.dropdown_style);

        if(position == 0){
            // Hide the hint item in the dropdown
            item_title.setVisibility(View.GONE);

        }
        else {
            item_title.setText(itemList.get(position));
            item_title.setTextSize(17);
        }



        return view;


    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        View view=inflater.inflate(R.layout.my_spinner_style,null);
        TextView item_title=view.findViewById(R.id.spinner_style);

        item_title.setText(itemList.get(position));
        item_title.setTextSize(17);
        // Because every view is freshly inflated, rows other than 0 keep the layout's own text
        // color.
        if(position == 0){
            // Show the hint item in the primary color
            item_title.setTextColor(context.getResources().getColor(R.color.myPrimaryColor));
        }
        return view;
    }

}
