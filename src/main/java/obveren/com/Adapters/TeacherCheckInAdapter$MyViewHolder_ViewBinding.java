/*
 * Attaches a check-in card's views to the holder's fields, and can later detach them. The
 * constructor looks up each view by its layout id under the given root and stores it on the
 * holder. unbind clears those same fields and drops the holder reference, so calling unbind a
 * second time throws.
 */
package obveren.com.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obveren.com.director.R;

public class TeacherCheckInAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private TeacherCheckInAdapter.MyViewHolder target;

    public TeacherCheckInAdapter$MyViewHolder_ViewBinding(TeacherCheckInAdapter.MyViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class, and the message names the field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.imgChild = Utils.findRequiredViewAsType(source, R.id.imgChild, "field 'imgChild'", ImageView.class);
        target.toggleam = Utils.findRequiredViewAsType(source, R.id.toggleam, "field 'toggleam'", ToggleButton.class);
        target.togglepm = Utils.findRequiredViewAsType(source, R.id.togglepm, "field 'togglepm'", ToggleButton.class);
    }

    @Override
    public void unbind() {
        TeacherCheckInAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.imgChild = null;
        target.toggleam = null;
        target.togglepm = null;
    }
}
