/*
 * Shows one card per student with a name, a photo and two toggles for morning and afternoon
 * presence. Each toggle click is written straight back into the matching StudentListResponse in
 * the list. The constructor keeps the caller's list rather than a copy, so the caller can read the
 * updated presence flags from its own objects.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obveren.com.Responses.StudentListResponse;
import obveren.com.director.R;
import obveren.com.helperclasses.Utils;

public class TeacherCheckInAdapter extends RecyclerView.Adapter<TeacherCheckInAdapter.MyViewHolder> {
    Context context;
    public List<StudentListResponse> list = new ArrayList<>();
    public List<Boolean> presentList;
    public List<StudentListResponse> presentStudents = new ArrayList<>();

    public TeacherCheckInAdapter(Context context, List<StudentListResponse> list) {
        this.context = context;
        this.list = list;
        // Arrays.asList over a new Boolean array gives a fixed-size list, one null per student;
        // calling add or remove on it throws.
        presentList = Arrays.asList(new Boolean[list.size()]);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing a null parent means the card's root layout parameters are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_checkin_card, null);
        MyViewHolder mh = new MyViewHolder(view);
        return mh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        StudentListResponse studentListResponse = list.get(position);
        holder.tvName.setText(studentListResponse.getStudentName());
        Utils.picasso(context, studentListResponse.getStudentPic(), holder.imgChild);


        // Both toggles are set from the model on every bind, so a reused holder never shows
        // another student's state.
        holder.toggleam.setChecked(list.get(position).isPresentAm());
        holder.togglepm.setChecked(list.get(position).isPresentPm());


        holder.toggleam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside onClick, isChecked already returns the new state. The position is
                // captured at bind time.
                list.get(position).setPresentAm(holder.toggleam.isChecked());
            }
        });


        holder.togglepm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.get(position).setPresentPm(holder.togglepm.isChecked());
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same row.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imgChild;
        ToggleButton toggleam, togglepm;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
