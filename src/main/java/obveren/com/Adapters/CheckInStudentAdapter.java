/*
 * Builds one card per child and fills its row of day cells from the child's parallel AM and PM
 * flag arrays.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import obveren.com.Responses.CheckInResponse;
import obveren.com.director.R;
import obveren.com.helperclasses.Utils;

/**
 * A row per child: name, picture, and a cell per date of the page with its AM and PM presence, in
 * the order of the dates.
 */
public class CheckInStudentAdapter extends RecyclerView.Adapter<CheckInStudentAdapter.MyViewHolder> {
    Context context;
    List<CheckInResponse> list;

    public CheckInStudentAdapter(Context context, List<CheckInResponse> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.checkin_student_card, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CheckInResponse child = list.get(position);
        holder.tvName.setText(child.getStudentName());
        Utils.picasso(context, child.getStudentPic(), holder.imgChild);
        // Recycled cards keep the cells of the child bound before, so those are dropped before new
        // ones are added.
        holder.layoutDays.removeAllViews();
        // The AM array sets the number of cells, and the PM array is read at the same index, so it
        // must be at least as long.
        for (int i = 0; i < child.getAm().length; i++) {
            TextView cell = (TextView) LayoutInflater.from(context).inflate(R.layout.checkin_cell, holder.layoutDays, false);
            // Each cell has two lines, AM over PM, with a dash for an absent half; a present AM
            // with an absent PM gives AM over a dash.
            cell.setText((child.getAm()[i] ? "AM" : "-") + "\n" + (child.getPm()[i] ? "PM" : "-"));
            // As wide as a column of the dates' grid above.
            holder.layoutDays.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imgChild;
        LinearLayout layoutDays;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            imgChild = itemView.findViewById(R.id.imgChild);
            layoutDays = itemView.findViewById(R.id.layoutDays);
        }
    }
}
