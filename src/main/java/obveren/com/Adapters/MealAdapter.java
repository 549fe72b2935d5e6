/*
 * Lists meals as cards showing their date and title. Each card's delete control sends the meal's
 * ID with the app's auth key to the server's delete-meal call. It also gives RefreshOnSuccess the
 * context, the refresh listener and the card's position.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.MealResponse;
import obveren.com.director.R;
import obveren.com.helperclasses.RefreshOnSuccess;
import obveren.com.helperclasses.RestClient;

/**
 * A row per meal (date and title); its delete removes the meal at the server, then asks for a
 * refresh.
 */
public class MealAdapter extends RecyclerView.Adapter<MealAdapter.MyViewHolder> {
    Context context;
    List<MealResponse> list;
    /**
     * Handed to RefreshOnSuccess with each delete; its onRefresh takes a row position.
     */
    CallBackRefreshAdapter listener;

    public MealAdapter(Context context, List<MealResponse> list, CallBackRefreshAdapter listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MealResponse meal = list.get(position);
        holder.tvDate.setText(meal.getDated());
        holder.tvTitle.setText(meal.getMealTitle());
        // The click listener is set again on every bind, replacing the one for the meal a recycled
        // card showed before.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when delete is tapped, not when the card is bound, so it
                // matches the card's place at that moment.
                RestClient.get().deleteMeal(CreativeApp.getInstance().AUTH_KEY, meal.getMealID())
                        .enqueue(new RefreshOnSuccess(context, listener, holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvTitle;
        TextView tvDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDelete = itemView.findViewById(R.id.tvDelete);
        }
    }
}
