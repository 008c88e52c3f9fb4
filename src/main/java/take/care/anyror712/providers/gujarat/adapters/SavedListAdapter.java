/*
 * Binds saved InFo records to cards showing survey number, district, taluka, village and type, and
 * handles two actions per card. Tapping a card opens SavedDataWebView with the stored HTML. The
 * delete icon removes the matching rows from the database, then removes the entry from the list
 * and notifies the RecyclerView. The list is the one the caller passed in, so SavedListFragment
 * sees the removal and its observer can show the empty message.
 */
package take.care.anyror712.providers.gujarat.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import take.care.anyror712.R;
import take.care.anyror712.providers.gujarat.SavedDataWebView;
import take.care.anyror712.providers.gujarat.database.DataBaseHelper;
import take.care.anyror712.providers.gujarat.models.InFo;

public class SavedListAdapter extends RecyclerView.Adapter<SavedListAdapter.SavedViewHolder> {
    ArrayList<InFo> data;
    Context context;
    LayoutInflater inflater;

    /**
     * Keeps the list reference it is given, not a copy, so removals here change the caller's list
     * too.
     */
    public SavedListAdapter(Context context,ArrayList<InFo> list)
    {
        this.data = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @NonNull
    @Override
    public SavedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview_savedlist_guj,parent,false);
        return new SavedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SavedViewHolder holder, final int position) {
          final InFo info = data.get(position);
          holder.surveyNo.setText(info.getSurveyNo());
          holder.dName.setText(info.getDistrictName());
          holder.tName.setText(info.getTalukaName());
          holder.vName.setText(info.getVillagetName());
          holder.sType.setText(info.getType());

          holder.itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The whole HTML string travels in the intent extra under the key htmlcode.
                  Intent intent = new Intent(context, SavedDataWebView.class);
                  intent.putExtra("htmlcode",info.getHtmlString());
                  context.startActivity(intent);
              }
          });

          holder.btn_delete.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                  DataBaseHelper helper = new DataBaseHelper(context);
                  // Deletes every row with this survey number and village, so repeated saves of
                  // the same record all go at once.
                  helper.deleteData(info.getSurveyNo(),info.getVillagetName());
                  data.remove(position);
                  notifyItemRemoved(position);
                  notifyItemRangeChanged(position,data.size());
                  // The full refresh rebinds every card and fires the fragment's onChanged
                  // observer, which checks for an empty list.
                  notifyDataSetChanged();
              }
          });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class SavedViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Looked up once per holder so that binding does not repeat findViewById.
         */
        private final TextView surveyNo,dName,tName,vName,sType;
        private final ImageView btn_delete;
        public SavedViewHolder(View itemView) {
            super(itemView);
            surveyNo = itemView.findViewById(R.id.card_surveyNo);
            dName = itemView.findViewById(R.id.sv_dname);
            tName = itemView.findViewById(R.id.sv_tname);
            vName = itemView.findViewById(R.id.sv_vname);
            sType = itemView.findViewById(R.id.sv_type);
            btn_delete = itemView.findViewById(R.id.delete_btn);
        }
    }
}
