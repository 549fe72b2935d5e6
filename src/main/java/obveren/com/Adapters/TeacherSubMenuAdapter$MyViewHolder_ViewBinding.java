/*
 * Attaches a sub-menu card's layout, name, round photo and check-mark views to the holder's
 * fields, and clears them again. The constructor resolves each view by id under the source view.
 * unbind nulls the same fields and forgets the holder, so a repeated unbind throws
 * IllegalStateException.
 */
package obveren.com.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import obveren.com.director.R;

public class TeacherSubMenuAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private TeacherSubMenuAdapter.MyViewHolder target;

    public TeacherSubMenuAdapter$MyViewHolder_ViewBinding(TeacherSubMenuAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view has a different type, naming
        // the field in the error.
        target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
        target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        TeacherSubMenuAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutParent = null;
        target.tvName = null;
        target.img = null;
        target.imgCheck = null;
    }
}
