/*
 * Binds each event response to a card: the icon is loaded by URL, then the title, a combined
 * date-and-price line and the description are filled in.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import obveren.com.Responses.EventResponse;
import obveren.com.director.R;
import obveren.com.helperclasses.Utils;

/**
 * A row per event: its subject icon and title, dates, price and message.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.MyViewHolder> {
    Context context;
    List<EventResponse> list;

    public EventAdapter(Context context, List<EventResponse> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.event_card, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EventResponse event = list.get(position);
        Utils.picasso(context, event.getIconPath(), holder.imgIcon);
        holder.tvTitle.setText(event.getEventTitle());
        // Joins the start and end dates with a spaced dash, then adds three spaces and the price,
        // so a price of 20 ends the line with "   20"; a null value prints as null.
        holder.tvDate.setText(event.getStartDate() + " - " + event.getEndDate() + "   " + event.getPrice());
        holder.tvDescription.setText(event.getEventDescription());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four views once per inflated card, so binding does no searching.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvTitle, tvDate, tvDescription;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDescription = itemView.findViewById(R.id.tvDescription);
        }
    }
}
