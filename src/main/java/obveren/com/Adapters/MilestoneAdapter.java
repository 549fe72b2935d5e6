/*
 * Shows milestones as cards with a title and three level labels, each built from that level's
 * comment. A tap on a level is forwarded to the fragment's openGrade with the milestone and the
 * level.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import obveren.com.Fragments.MilestoneMenuFragmentNew;
import obveren.com.Responses.ListResponse;
import obveren.com.director.R;

/**
 * A row per milestone with the grade of each of its three levels; a level opens its grading.
 */
public class MilestoneAdapter extends RecyclerView.Adapter<MilestoneAdapter.MyViewHolder> {
    Context context;
    List<ListResponse> list;
    MilestoneMenuFragmentNew fragment;

    public MilestoneAdapter(Context context, List<ListResponse> list, MilestoneMenuFragmentNew fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.milestone_card, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ListResponse milestone = list.get(position);
        holder.tvTitle.setText(milestone.getMilestoneTitle());
        // Levels one to three read from the first, second and third comment getters, in that
        // order.
        String[] grades = {milestone.getEv1Comments(), milestone.getEv2Comments(), milestone.getEv3Comments()};
        for (int i = 0; i < 3; i++) {
            // A final copy of the loop index is needed for the click listener to capture it.
            final int level = i;
            // Shown numbers are 1-based, but the index passed to openGrade is 0-based, so the
            // third label shows 3 and sends 2. A missing comment shows as a dash.
            holder.tvLevels[i].setText(context.getString(R.string.level, i + 1, grades[i] == null ? "-" : grades[i]));
            holder.tvLevels[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.openGrade(milestone, level);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        /**
         * Indexed by level from 0 to 2, matching the grades array in onBindViewHolder.
         */
        TextView[] tvLevels = new TextView[3];

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvLevels[0] = itemView.findViewById(R.id.tvLevel1);
            tvLevels[1] = itemView.findViewById(R.id.tvLevel2);
            tvLevels[2] = itemView.findViewById(R.id.tvLevel3);
        }
    }
}
