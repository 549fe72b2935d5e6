/*
 * A full-screen dialog for editing the text of a caller's EditText in a larger field. newInstance
 * stores the caller's EditText in a static field. onCreateView copies its text in, puts the cursor
 * at the end and forces the keyboard open. done copies the text back and closes the dialog.
 */
package obveren.com.Fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obveren.com.director.R;
import obveren.com.helperclasses.Utils;

public class EditDialog extends DialogFragment {
    /**
     * Static, so it is shared by every EditDialog instance; the most recent newInstance call
     * decides which EditText all of them read and write.
     */
    static EditText etMessageParent;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.dialog_edit, container);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Requires newInstance to have run first. With etMessageParent still null, this line
        // throws NullPointerException.
        etMessage.setText(etMessageParent.getText().toString());
        // The cursor goes after the last character. For example, for "Hello" the selection is set
        // to 5.
        etMessage.setSelection(etMessage.getText().toString().length());
        etMessage.requestFocus();
        return view;
    }

    @OnClick(R.id.btnDone)
    void done(){
        Utils.hideKeyboard(getActivity(), etMessage);
        // The edited text overwrites the parent field's text only when Done is pressed.
        etMessageParent.setText(etMessage.getText().toString());
        getDialog().dismiss();
    }

    public static EditDialog newInstance(EditText etMessage){
        etMessageParent = etMessage;
        return new EditDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT on both axes, combined with a transparent window background, makes the
            // dialog fill the screen without the default dialog frame color.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
