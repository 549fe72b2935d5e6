/*
 * Lays out one cell per date string, showing each date's day and month; the number of cells is the
 * length of the array given at construction.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import obveren.com.director.R;

/**
 * The check-in page's dates (yyyy-MM-dd), one cell each, shown as day/month.
 */
public class CheckInDayAdapter extends RecyclerView.Adapter<CheckInDayAdapter.MyViewHolder> {
    Context context;
    String[] dates;

    public CheckInDayAdapter(Context context, String[] dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.checkin_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String date = dates[position];
        // Takes characters 8–9 as the day and 5–6 as the month, so a yyyy-MM-dd string becomes
        // dd/MM; a string shorter than ten characters throws.
        holder.tvCell.setText(date.substring(8, 10) + "/" + date.substring(5, 7));
    }

    @Override
    public int getItemCount() {
        return dates.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCell;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The whole inflated cell layout is used as the text view, so the layout's root must
            // be a TextView.
            tvCell = (TextView) itemView;
        }
    }
}
