/*
 * Runs the side menu in one of two modes, chosen by whether studentList is null: a list of classes
 * or a list of one class's children. showClasses and showStudents switch modes and clear both
 * selections. Taps and selectAll edit the selection lists and pass them to the CallBackSubMenu
 * listener through onClickClassItem, with the class list empty in children mode and the children
 * list empty in class mode. A long press on a class sends its ID to onClassLongPress.
 */
package obveren.com.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import obveren.com.helperclasses.Utils;

/**
 * The director's side menu: the classes (tapped to toggle, long-pressed to open their children),
 * or one class's children (tapped to toggle). Each change is told to the listener.
 */
public class DirectorSubMenuAdapter extends RecyclerView.Adapter<DirectorSubMenuAdapter.MyViewHolder> {
    DirectorHomeNew context;
    CallBackSubMenu listener;
    List<ClassListResponse> classList = new ArrayList<>();
    List<StudentListResponse> studentList;
    /**
     * The listener receives these selection lists themselves, so later taps change a list the
     * listener already holds.
     */
    List<ClassListResponse> selectedClasses = new ArrayList<>();
    List<StudentListResponse> selectedStudents = new ArrayList<>();

    public DirectorSubMenuAdapter(DirectorHomeNew context, CallBackSubMenu listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showClasses(List<ClassListResponse> classes) {
        classList = classes;
        studentList = null;
        selectedClasses.clear();
        selectedStudents.clear();
        notifyDataSetChanged();
    }

    /**
     * Leaves classList in place; only showClasses sets studentList back to null and returns the
     * menu to classes.
     */
    public void showStudents(List<StudentListResponse> students) {
        studentList = students;
        selectedClasses.clear();
        selectedStudents.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects every row shown and hands the selection on as a tap would.
     */
    public void selectAll() {
        // onClickSelectAll is called before the selection is sent, so the listener hears of it
        // first.
        listener.onClickSelectAll();
        if (studentList == null) {
            selectedClasses.clear();
            selectedClasses.addAll(classList);
            listener.onClickClassItem(selectedClasses, new ArrayList<StudentListResponse>(), null);
        } else {
            selectedStudents.clear();
            selectedStudents.addAll(studentList);
            listener.onClickClassItem(new ArrayList<ClassListResponse>(), selectedStudents, null);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_menu_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (studentList == null) {
            final ClassListResponse classItem = classList.get(position);
            holder.tvName.setText(classItem.getClassTitle());
            // Class rows have no picture; clearing it removes any picture that a recycled child
            // row may still show.
            holder.img.setImageDrawable(null);
            holder.imgCheck.setVisibility(selectedClasses.contains(classItem) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership: remove returns false when the class was not selected,
                    // and then it is added. Both calls rely on equals of the response objects.
                    if (!selectedClasses.remove(classItem)) selectedClasses.add(classItem);
                    notifyDataSetChanged();
                    listener.onClickClassItem(selectedClasses, new ArrayList<StudentListResponse>(), null);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onClassLongPress(classItem.getClassID());
                    // Returning true consumes the long press, so the tap handler does not also
                    // run.
                    return true;
                }
            });
        } else {
            final StudentListResponse student = studentList.get(position);
            holder.tvName.setText(student.getStudentName());
            Utils.picasso(context, student.getStudentPic(), holder.img);
            holder.imgCheck.setVisibility(selectedStudents.contains(student) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selectedStudents.remove(student)) selectedStudents.add(student);
                    notifyDataSetChanged();
                    // Also passes the tapped child, whether it was just selected or just
                    // deselected.
                    listener.onClickClassItem(new ArrayList<ClassListResponse>(), selectedStudents, student);
                }
            });
            // A holder recycled from class mode would otherwise keep that class's long-press
            // handler.
            holder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return studentList == null ? classList.size() : studentList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView img;
        ImageView imgCheck;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            img = itemView.findViewById(R.id.img);
            imgCheck = itemView.findViewById(R.id.imgCheck);
        }
    }
}
