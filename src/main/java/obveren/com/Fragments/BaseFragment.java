package obveren.com.Fragments;

import android.support.v4.app.Fragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import obveren.com.director.BaseActivity;

/**
 * A screen of the home activities, with the side menu's lock and the activity's progress bar.
 */
public class BaseFragment extends Fragment {

    public RequestBody requestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public void enableSubmenu() {
        ((BaseActivity) getActivity()).setSubMenuEnabled(true);
    }

    public void disableSubmenu() {
        ((BaseActivity) getActivity()).setSubMenuEnabled(false);
    }

    public void hideProgressBar() {
        ((BaseActivity) getActivity()).hideProgressBar();
    }
}
