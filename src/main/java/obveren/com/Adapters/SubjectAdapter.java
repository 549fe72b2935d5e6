/*
 * Binds subject responses to icon cards in the picker grid and passes the tapped subject to the
 * CallBackSubjectItemListener given at construction. The title text is always set but shows only
 * when showTitle is true.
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

import obveren.com.CallBackListeners.CallBackSubjectItemListener;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.R;
import obveren.com.helperclasses.Utils;

/**
 * The subject icons of the subject picker; a tap chooses that subject. With showTitle, the
 * subject's name shows under its icon.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.MyViewHolder> {
    Context context;
    List<SubjectResponse> list;
    CallBackSubjectItemListener listener;
    /**
     * Chosen once per adapter; every card follows it.
     */
    boolean showTitle;

    public SubjectAdapter(Context context, List<SubjectResponse> list, CallBackSubjectItemListener listener, boolean showTitle) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.showTitle = showTitle;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_card, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SubjectResponse subject = list.get(position);
        Utils.picasso(context, subject.getIconPath(), holder.imgIcon);
        holder.tvSubject.setText(subject.getIconSubject());
        // Uses GONE rather than INVISIBLE, so without titles a card takes only the icon's space.
        holder.tvSubject.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // Set again on every bind, so a recycled card reports the subject it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener decides what a choice does; in the event form it stores the icon ID
                // and closes the dialog.
                listener.onClickSubjectItem(subject);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvSubject;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgSubject);
            tvSubject = itemView.findViewById(R.id.tvSubject);
        }
    }
}
