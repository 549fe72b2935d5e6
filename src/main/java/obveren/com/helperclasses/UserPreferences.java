package obveren.com.helperclasses;

import android.content.Context;
import android.content.SharedPreferences;

import obveren.com.Models.CreativeApp;
import obveren.com.director.R;

/**
 * The signed-in user, kept in shared preferences. Sign-in is not part of this app: the ids and
 * keys come from the settings resource, the director's by default.
 */
public class UserPreferences {
    private static UserPreferences instance;
    private final CreativeApp app;
    private final SharedPreferences preferences;

    private UserPreferences(CreativeApp app) {
        this.app = app;
        preferences = app.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static UserPreferences getInstance() {
        if (instance == null || instance.app != CreativeApp.getInstance())
            instance = new UserPreferences(CreativeApp.getInstance());
        return instance;
    }

    /**
     * Signs in the teacher (true) or the director (false) of the settings.
     */
    public void signIn(boolean teacher) {
        preferences.edit()
                .putBoolean("teacher", teacher)
                .putString("userId", app.getString(teacher ? R.string.teacher_id : R.string.director_id))
                .putString("authKey", app.getString(teacher ? R.string.teacher_auth_key : R.string.director_auth_key))
                .apply();
        app.AUTH_KEY = getAuthKey();
    }

    public boolean isTeacher() {
        return preferences.getBoolean("teacher", false);
    }

    public String getUserId() {
        return preferences.getString("userId", app.getString(R.string.director_id));
    }

    public String getAuthKey() {
        return preferences.getString("authKey", app.getString(R.string.director_auth_key));
    }

    public String getSchoolId() {
        return app.getString(R.string.school_id);
    }

    public String getClassId() {
        return app.getString(R.string.teacher_class_id);
    }
}
