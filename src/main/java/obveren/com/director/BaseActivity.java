package obveren.com.director;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.sangcomz.fishbun.FishBun;

import droidninja.filepicker.FilePickerBuilder;

/**
 * The two home screens' base: the progress bar, the permissions that the pickers need, the side
 * menu drawer and the shown screen.
 */
public class BaseActivity extends AppCompatActivity {
    private static final int PERMISSIONS = 1;
    private static final String[] PICKER_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public void showProgressbar() {
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    /**
     * True when the camera and the files may be used; otherwise asks for them and answers false.
     */
    public boolean isPermissionsAllowed() {
        for (String permission : PICKER_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PICKER_PERMISSIONS, PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    /**
     * While disabled (a report being edited), the side menu can't be opened.
     */
    public void setSubMenuEnabled(boolean enabled) {
        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        if (!enabled) drawerLayout.closeDrawer(GravityCompat.START, false);
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    protected void showScreen(Fragment fragment) {
        // The bar shows the loads of the screen that is left; their answers are no longer shown.
        hideProgressBar();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) drawerLayout.closeDrawer(GravityCompat.START);
            else if (drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED) drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The gallery and file pickers are started from the activity: their answers go on to the
     * shown screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FishBun.ALBUM_REQUEST_CODE || requestCode == FilePickerBuilder.REQUEST_CODE_DOC) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
