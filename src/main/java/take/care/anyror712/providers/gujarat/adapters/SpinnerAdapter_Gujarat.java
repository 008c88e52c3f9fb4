/*
 * Works like SpinnerAdapter but over InFo records, showing each record's name and using the
 * Gujarat layouts. The first record is the hint: it is hidden in the dropdown and shown in the
 * primary color when the spinner is closed. Every displayed name is also sent to the debug log.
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
import take.care.anyror712.providers.gujarat.models.InFo;
import take.care.anyror712.util.Log;

public class SpinnerAdapter_Gujarat extends BaseAdapter implements android.widget.SpinnerAdapter {

    private Context context;
    private ArrayList<InFo> itemList;

    LayoutInflater inflater;
    // Constructor
    public SpinnerAdapter_Gujarat(Context context, ArrayList<InFo> itemList){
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
        // Returns the whole InFo record, so callers read the name or any other field from it.
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {

        View view=inflater.inflate(R.layout.my_spinner_dropdown_guj,null);
        TextView item_title=view.findViewById(R.id.dropdown_style);

        if(position == 0){
            // Hide the hint item in the dropdown
            item_title.setVisibility(View.GONE);

        }
        else {
            // Concatenating an empty string turns a null name into the text null instead of
            // passing null.
            item_title.setText(itemList.get(position).getName()+"");

            Log.d("DDDDDDDDD",itemList.get(position).getName());
            item_title.setTextSize(17);
        }



        return view;


    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // A new view is made per call; convertView is never reused, so each row shown inflates
        // again.
        View view=inflater.inflate(R.layout.my_spinner_style_guj,null);
        TextView item_title=view.findViewById(R.id.spinner_style);
        item_title.setText(itemList.get(position).getName());
        Log.d("DDDDDDDDD",itemList.get(position).getName());
        item_title.setTextSize(17);
        // Position 0 is treated as the hint whether or not it holds a real name.
        if(position == 0){
            // Show the hint item in the primary color
            item_title.setTextColor(context.getResources().getColor(R.color.myPrimaryColor));
        }
        return view;
    }

}
