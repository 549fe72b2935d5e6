/*
 * Lists students as tappable cards with a check mark and reports selection changes to a
 * CallBackTeacherSubMenu listener. A tap either toggles the student in a multi-selection list or
 * makes it the single chosen student, depending on a flag on the hosting TeacherHomeNew. Every
 * change passes both the list and the single choice to the listener. selectAll and presentStudents
 * rebuild the multi-selection list in one go and redraw all rows. The context must be a
 * TeacherHomeNew, because clicks and selectAll cast it.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import obveren.com.Responses.StudentListResponse;
import obveren.com.director.CallBackTeacherSubMenu;
import obveren.com.director.R;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.Utils;

public class TeacherSubMenuAdapter extends RecyclerView.Adapter<TeacherSubMenuAdapter.MyViewHolder> {
    Context context;
    List<StudentListResponse> studentList = new ArrayList<>();
    /**
     * Stays null until the first tap in single mode. onBindViewHolder compares it by reference,
     * not equals.
     */
    StudentListResponse selectedSingleStudent;
    /**
     * Holds the same objects that are in studentList; contains and remove rely on
     * StudentListResponse.equals.
     */
    List<StudentListResponse> selectedStudents = new ArrayList<>();
    CallBackTeacherSubMenu listener = null;

    public TeacherSubMenuAdapter(Context context, CallBackTeacherSubMenu listener, List<StudentListResponse> studentList) {
        this.context = context;
        this.studentList = studentList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_menu_card, null);
        MyViewHolder mh = new MyViewHolder(view);
        return mh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final StudentListResponse studentListResponse = studentList.get(position);
        Utils.picasso(context, studentListResponse.getStudentPic(), holder.img);
        holder.tvName.setText(studentListResponse.getStudentName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode flag is read when the tap happens, so a mode switch takes effect on the
                // next tap without rebinding.
                if (((TeacherHomeNew) context).isChildMultiSelection) {

                    if (selectedStudents.contains(studentListResponse)) {
                        // Unselect the student
                        selectedStudents.remove(studentListResponse);
                        // Only this row's check mark changes here, so multi mode needs no full
                        // redraw.
                        holder.imgCheck.setVisibility(View.GONE);
                    } else {
                        // Select the student
                        selectedStudents.add(studentListResponse);
                        holder.imgCheck.setVisibility(View.VISIBLE);
                    }
                    listener.onClickStudentItem(selectedStudents, selectedSingleStudent);
                } else {
                    // The previous choice's row must lose its check mark, which is why every row
                    // is redrawn after the listener is told.
                    selectedSingleStudent = studentListResponse;
                    listener.onClickStudentItem(selectedStudents, selectedSingleStudent);
                    notifyDataSetChanged();
                }
            }
        });
        // A row is checked if it is in the multi list or is the single choice. The single choice
        // is never cleared, so it stays checked after switching to multi mode.
        if (selectedStudents.contains(studentListResponse) || selectedSingleStudent == studentListResponse) {
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imgCheck.setVisibility(View.GONE);
        }
    }

    public void selectAll() {
        // Does nothing outside multi mode. With five students, the selection becomes all five
        // whatever was picked before.
        if (((TeacherHomeNew) context).isChildMultiSelection) {
            selectedStudents.clear();
            selectedStudents.addAll(studentList);
            notifyDataSetChanged();
            listener.onClickStudentItem(selectedStudents, selectedSingleStudent);
        }
    }
    public void presentStudents(List<StudentListResponse> students){
        // Runs whatever the mode. Incoming students are matched by getStudentID, and this
        // adapter's own object is stored so the later contains and reference checks match bound
        // rows. Example: input IDs A and C against a list of A, B and C selects A and C. IDs with
        // no match are skipped, and a repeated input ID is added twice.
        selectedStudents.clear();
        for (int i = 0; i < students.size(); i++) {
            for (int j = 0; j < studentList.size(); j++) {
                if (students.get(i).getStudentID().equals(studentList.get(j).getStudentID())) {
                    selectedStudents.add(studentList.get(j));
                    break;
                }
            }
        }
        notifyDataSetChanged();
        listener.onClickStudentItem(selectedStudents, selectedSingleStudent);
    }


    @Override
    public int getItemCount() {
        return studentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are never shared between rows.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutParent;
        TextView tvName;
        CircleImageView img;
        ImageView imgCheck;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
