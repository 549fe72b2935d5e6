/*
 * Runs the daily report screen: the user picks recipients, a subject icon, rich-text content and
 * attachments (photos, one document, one video), sends or edits a report, and browses earlier
 * reports page by page. Recipients come from the host activity's submenu callbacks, which fill the
 * postClassArr and postChildArr JSON strings and tvTo, then load page 0 through getDailyReport.
 * Attachments come back through onActivityResult from the gallery picker, camera, file picker and
 * video picker; a picked video is re-encoded with FFmpeg, and only its output path is kept.
 * sendMessage posts a new report as multipart form fields plus file parts, or hands off to apiEdit
 * when onClickEdit has put the screen into edit mode. In edit mode, documentStatus,
 * deletedDocument and the photo adapter's kept and deleted lists decide the saveString and
 * deleteString sent with the edit.
 */
package obveren.com.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.github.irshulx.Editor;
import com.github.irshulx.models.EditorTextStyle;
import com.google.gson.Gson;
import com.sangcomz.fishbun.FishBun;
import com.squareup.picasso.Picasso;

import droidninja.filepicker.FilePickerBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obveren.com.Adapters.DailyReportAdapter;
import obveren.com.Adapters.SendPhotoAdapter;
import obveren.com.Adapters.SubjectAdapter;
import obveren.com.CallBackListeners.CallBackApi;
import obveren.com.CallBackListeners.CallBackOnEdit;
import obveren.com.CallBackListeners.CallBackOnLoadMore;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.CallBackListeners.CallBackSubjectItemListener;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.DailyReportResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.CallBackTeacherSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.R;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.GetFullPath;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyReportFragment extends BaseFragment implements CallBackSubjectItemListener, CallBackRefreshAdapter, CallBackOnEdit {


    /**
     * Gives the "dailyReportDated" value for new reports, as year-month-day with zero padding;
     * edits send the edited report's own create date instead.
     */
    DateFormat dateFormatPost = new SimpleDateFormat("yyyy-MM-dd");

    BottomSheetDialog bottomSheetDialog;
    /**
     * Single dialog reused for every subject pick; openSubject replaces its content view each
     * time, and onClickSubjectItem dismisses it.
     */
    Dialog customDialog;
    @BindView(R.id.recyclerDaily)
    RecyclerView recyclerDaily;
    @BindView(R.id.recyclerPhoto)
    RecyclerView recyclerPhoto;
    @BindView(R.id.imgDoc)
    ImageView imgDoc;
    @BindView(R.id.layoutAttach)
    LinearLayout layoutAttach;
    DailyReportAdapter mAdapter;
    @BindView(R.id.imgSubject)
    ImageView imgSubject;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    /**
     * JSON array of {"childID": id} objects written by clickEventOnStudents; it stays null until a
     * recipient selection has run.
     */
    String postChildArr;
    /**
     * JSON array of {"classID": id} objects. It is set by a class long-press, by the teacher's
     * student click, or by clickEventOnStudents when it receives classes; otherwise the previous
     * value stays.
     */
    String postClassArr;
    String postDate;
    @BindView(R.id.layoutSubject)
    LinearLayout layoutSubject;
    @BindView(R.id.tvTo)
    TextView tvTo;
    /**
     * File URI the camera app is told to write to; getImageUri reads the capture back from it.
     */
    Uri imageUri;
    /**
     * Set to DAILY_REPORT_TYPE just before the gallery, camera or document picker opens;
     * onActivityResult handles image and document results only while it holds that value.
     */
    public int imageType;
    @BindView(R.id.tvDocument)
    TextView tvDocument;
    @BindView(R.id.layoutDoc)
    LinearLayout layoutDoc;
    /**
     * Name of the server document removed while editing; apiEdit appends it to deleteString when
     * documentStatus is 2.
     */
    String deletedDocument;
    /**
     * Document state for an edit: 1 means the report being edited has a server document, 2 means
     * that document was removed through deleteDoc, and 0 is set after a successful edit or when
     * edit mode is cancelled.
     */
    public int documentStatus;
    SendPhotoAdapter adapterPhoto;
    ProgressDialog PD;
    String postSubjectIconId;
    /**
     * Paths the file picker returned last time, passed back to it as the preselected files.
     */
    ArrayList<String> filePaths;
    /**
     * Local image URIs picked or captured for the next send; onCreateView hands this list to the
     * photo adapter, and sendMessage uploads each entry.
     */
    ArrayList<Uri> uriImageList = new ArrayList<>();
    File fileDoc;
    /**
     * Next page to request. getDailyReport sets it to the requested index, and each response that
     * brings new rows moves it forward by one.
     */
    public int pageIndex = 0;
    /**
     * Counter behind the request guard in getDailyReport; each call increments it and keeps its
     * own copy.
     */
    private int reportRequest;
    /**
     * Marker stored in imageType; the value only has to differ from whatever other code stores
     * there.
     */
    public int DAILY_REPORT_TYPE = 1019;
    /**
     * Request code passed with the storage permission request in
     * checkPermissionForWrittingExternalDevice.
     */
    private final int WRITE_EXTERNAL_STORAGE = 3;
    private static final int TAKE_PHOTO_REQ = 100; // code to identify which request we sent
    private static final int GET_DOCUMENT = 42;
    boolean isInEditMode;
    DailyReportResponse selectedDailyReport;
    /**
     * Request code for the video picker started by openVideoSelector.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 4;
    /**
     * Path of the FFmpeg output for the chosen video, or null when no video is attached;
     * sendMessage uploads it as one more file part.
     */
    String selectedVideoPath;
    /**
     * Id of the report under edit, taken from model.getTypeID() in onClickEdit and sent as
     * "dailyReportID".
     */
    String dailyReportId;
    /**
     * Video length in milliseconds, read from metadata before encoding and used as the divisor in
     * updateVideoConversionProgress; it starts at 1 so the division has a nonzero divisor before
     * any metadata is read.
     */
    Long totalVideoDuration = 1L;
    /**
     * Static, so every instance of the fragment shares one queue; addUIAction appends to it.
     */
    protected final static Queue<Callable<Object>> actionQueue = new ConcurrentLinkedQueue<>();

    @BindView(R.id.layoutVid)
    LinearLayout layoutVid;

    @BindView(R.id.etMessage)
    Editor etMessage;

    public DailyReportFragment() {

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wires the editor toolbar buttons before the editor is used; the render followed by
        // clearAllContents leaves the editor with no content.
        initEditor(view);
        etMessage.render("<p></p>");
        etMessage.clearAllContents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_daily_report, container, false);
        // Binding has to happen before any @BindView field is touched below.
        ButterKnife.bind(this, v);
        // Both dialogs are created once per view and reused; the custom dialog loses its title bar
        // so the subject grid fills it.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        customDialog = new Dialog(getActivity());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerDaily.setLayoutManager(layoutManager);

        // Photos are previewed in a horizontal strip.
        LinearLayoutManager layoutManagerPhoto = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerPhoto.setLayoutManager(layoutManagerPhoto);
        adapterPhoto = new SendPhotoAdapter(getActivity());
        // The adapter receives uriImageList, the same list sendMessage later walks to upload
        // images.
        adapterPhoto.addImages(uriImageList);
        recyclerPhoto.setAdapter(adapterPhoto);
        // The attachment menu starts hidden; attach() toggles it, and most other actions hide it
        // again.
        layoutAttach.setVisibility(View.GONE);
        enableSubmenu();

        // The host is tried first as DirectorHomeNew; a ClassCastException means it is the
        // teacher's TeacherHomeNew, which gets a listener with only a student-click callback.
        try {
            ((DirectorHomeNew) getActivity()).updateSubMenuListener(new CallBackSubMenu() {
                @Override
                public void onClassLongPress(String classId) {
                    List<Map<String, String>> list = new ArrayList<>();
                    Map<String, String> hashMapClass = new HashMap<>();
                    hashMapClass.put("classID", classId);
                    list.add(hashMapClass);
                    Gson gson = new Gson();
                    postClassArr = gson.toJson(list);
                    tvTo.setText("");
                }

                @Override
                public void onClickClassItem(List<ClassListResponse> classes, List<StudentListResponse> students, StudentListResponse model) {
                    clickEventOnStudents(classes, students, model);
                }

                @Override
                public void onClickViewClass() {
                    // Clears the recipient text and swaps in an adapter over a freshly constructed
                    // response's list, without a network call.
                    tvTo.setText("");
                    mAdapter = new DailyReportAdapter(recyclerDaily, getActivity(), new DailyReportResponse().getDailyReportList(), DailyReportFragment.this, DailyReportFragment.this);
                    recyclerDaily.setAdapter(mAdapter);
                }

                // Selecting all is not handled by this screen.
                @Override
                public void onClickSelectAll() {

                }
            });
        } catch (ClassCastException e) {
            ((TeacherHomeNew) getActivity()).updateSubMenuListener(new CallBackTeacherSubMenu() {
                @Override
                public void onClickStudentItem(List<StudentListResponse> students, StudentListResponse model) {
                    // For a teacher, the class array always holds the single value returned by
                    // getDirectorOrClassId(), and the class list passed on is empty.
                    List<Map<String, String>> list = new ArrayList<>();
                    Map<String, String> hashMapClass = new HashMap<>();
                    hashMapClass.put("classID", CreativeApp.getInstance().getDirectorOrClassId());
                    list.add(hashMapClass);
                    Gson gson = new Gson();
                    postClassArr = gson.toJson(list);
                    clickEventOnStudents(new ArrayList<ClassListResponse>(), students, model);
                }
            });
        }

        return v;
    }

    /**
     * Has to run after the page-0 adapter exists. Each load-more asks for pageIndex, which the
     * page-0 response already moved to 1.
     */
    void setLoadMoreListener() {
        mAdapter.setOnLoadMoreListener(new CallBackOnLoadMore() {
            @Override
            public void onLoadMore() {
                getDailyReport(pageIndex);
            }
        });
    }

    /**
     * Builds the recipient label and both JSON arrays from the submenu selection, then loads page
     * 0, or clears the list when nothing is selected. For example, classes "CP" (id 4) and "CE1"
     * (id 5) with no students give tvTo "CP, CE1", postClassArr [{"classID":"4"},{"classID":"5"}]
     * and postChildArr [].
     */
    private void clickEventOnStudents(List<ClassListResponse> classes, List<StudentListResponse> students, StudentListResponse model) {
        layoutAttach.setVisibility(View.GONE);
        StringBuilder selectedClasses = new StringBuilder();
        List<Map<String, String>> listClass = new ArrayList<>();
        List<Map<String, String>> listStudent = new ArrayList<>();

        for (int i = 0; i < classes.size(); i++) {
            // Each title is followed by ", " except the last one of this list.
            selectedClasses.append(classes.get(i).getClassTitle() + (i == classes.size() - 1 ? "" : ", "));
            Map<String, String> classMap = new HashMap<>();
            classMap.put("classID", classes.get(i).getClassID());
            listClass.add(classMap);
        }
        for (int i = 0; i < students.size(); i++) {
            selectedClasses.append(students.get(i).getStudentName() + (i == (students.size() - 1) ? "" : ", "));
            Map<String, String> studMap = new HashMap<>();
            studMap.put("childID", students.get(i).getStudentID());
            listStudent.add(studMap);
        }

        tvTo.setText(selectedClasses.toString());

        Gson gson = new Gson();
        // The class array is replaced only when classes arrive, so the teacher's single-class
        // array set just before this call stays in place.
        if (classes.size() != 0)
            postClassArr = gson.toJson(listClass);
        postChildArr = gson.toJson(listStudent);
        // With no classes and no students there is nothing to query, so the list is replaced
        // locally instead of being fetched.
        if (classes.size() == 0 && students.size() == 0) {
            mAdapter = new DailyReportAdapter(recyclerDaily, getActivity(), new DailyReportResponse().getDailyReportList(), DailyReportFragment.this, DailyReportFragment.this);
            recyclerDaily.setAdapter(mAdapter);
        } else
            getDailyReport(0);
    }

    /**
     * Shows the subject dialog at full width right away and fills its 10-column grid once the icon
     * list arrives; a tap on an icon goes back to onClickSubjectItem through the adapter.
     */
    void openSubject() {
        layoutAttach.setVisibility(View.GONE);
        customDialog.setContentView(R.layout.daily_report_subject);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = customDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        final RecyclerView recyclerView = customDialog.findViewById(R.id.recyclerSubject);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 10));
        RestClient.get().getSubjectIcons(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                // The response can arrive after the fragment has detached, when there is no
                // activity left to build views or toasts with.
                if (getActivity() == null) return;
                if (response.body() != null) {
                    recyclerView.setAdapter(new SubjectAdapter(getActivity(), response.body().getSubjectList(), DailyReportFragment.this, true));
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        customDialog.show();
    }

    /**
     * Loads one page of reports for the current recipients. Page 0 rebuilds the adapter; later
     * pages append. For example, getDailyReport(0) sends pageIndex "0" and its response sets
     * pageIndex to 1; a load-more then asks for page 1, and a non-empty answer moves it to 2. An
     * empty answer leaves it at 1, so the next load-more asks for page 1 again.
     */
    private void getDailyReport(int index) {
        pageIndex = index;
        // Only the latest request's answer is used; an earlier one answers for other recipients
        // or another page.
        final int request = ++reportRequest;
        Map<String, String> params = new HashMap<>();
        params.put("classArray", postClassArr);
        params.put("childArray", postChildArr);
        params.put("directorID", CreativeApp.getInstance().getDirectorOrClassId());
        params.put("schoolID", CreativeApp.getInstance().getSchoolId());
        params.put("pageIndex", String.valueOf(pageIndex));

        // Only the first page shows the full-screen progress bar; later pages come in through the
        // list's load-more.
        if (pageIndex == 0)
            ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getDailyReport(CreativeApp.getInstance().AUTH_KEY, params).enqueue(new Callback<DailyReportResponse>() {
            @Override
            public void onResponse(Call<DailyReportResponse> call, Response<DailyReportResponse> response) {
                if (getActivity() == null || request != reportRequest) return;
                if (response.body() != null) {
                    // The callback reads the field, not the argument; the request guard makes sure
                    // no newer call has changed it in between.
                    if (pageIndex == 0) {
                        pageIndex++;
                        mAdapter = new DailyReportAdapter(recyclerDaily, getActivity(), response.body().getDailyReportList(), DailyReportFragment.this, DailyReportFragment.this);
                        recyclerDaily.setAdapter(mAdapter);
                        setLoadMoreListener();
                    } else {
                        if (response.body().getDailyReportList() != null && response.body().getDailyReportList().size() > 0) {
                            pageIndex++;
                            mAdapter.addList(response.body().getDailyReportList());
                        }
                        // setLoaded runs whether or not rows arrived, so the adapter can fire
                        // load-more again.
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setLoaded();
                    }
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<DailyReportResponse> call, Throwable t) {
                if (getActivity() == null || request != reportRequest) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * In edit mode everything goes through apiEdit; otherwise a new report is built from the
     * composer's current state.
     */
    void sendMessage() {
        if (isInEditMode) {
            apiEdit();
        } else {
            Map<String, RequestBody> map = new HashMap<>();
            layoutAttach.setVisibility(View.GONE);
            if (!isValid())
                return;

            Calendar calendar = Calendar.getInstance();
            // The send date is the device's current local date.
            postDate = dateFormatPost.format(calendar.getTime());
            map.put("directorID", requestBody(CreativeApp.getInstance().getDirectorOrClassId()));
            map.put("schoolID", requestBody(CreativeApp.getInstance().getSchoolId()));
            map.put("iconID", requestBody(postSubjectIconId));
            map.put("dailyReportDescription", requestBody(etMessage.getContentAsHTML()));
            map.put("dailyReportDated", requestBody(postDate));
            map.put("userType", requestBody(CreativeApp.getInstance().getUserType()));
            map.put("dailyReportTitle", requestBody(tvSubject.getText().toString()));
            map.put("classArray", requestBody(postClassArr));
            map.put("childArray", requestBody(postChildArr));

            // Every file travels under the same "upload_file[]" field: the document first, then
            // each photo, then the video.
            List<MultipartBody.Part> listImages = new ArrayList<>();
            if (fileDoc != null) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileDoc);
                listImages.add(MultipartBody.Part.createFormData("upload_file[]", fileDoc.getName(), requestBody));
            }
            ContentResolver cr = getActivity().getContentResolver();

            // Each image is decoded, turned upright using its EXIF orientation, re-encoded as JPEG
            // at quality 70 in the cache directory, passed through reduceImageSize, and then added
            // as a part.
            for (int i = 0; i < uriImageList.size(); i++) {
                Uri uriImage = uriImageList.get(i);
                String path = CreativeApp.getInstance().getPath(uriImage, getActivity());
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(cr, uriImage);
                    ExifInterface ei = new ExifInterface(path);
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = Utils.rotateImage(bitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = Utils.rotateImage(bitmap, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = Utils.rotateImage(bitmap, 270);
                            break;
                    }
                } catch (IOException e) {
                    // If decoding succeeded but the EXIF read threw, bitmap still holds the
                    // unrotated image and the send goes on with it.
                    Log.d("bitmap test", "uploadImages: stopped on try");
                    e.printStackTrace();
                }
                // An image that can't be read abandons the send, like one that can't be written.
                if (bitmap == null)
                    return;
                // A random UUID name keeps files from different sends or images from colliding in
                // the cache directory.
                File file = new File(getContext().getCacheDir(), "IMG_" + UUID.randomUUID().toString() + ".jpg");
                try {
                    file.createNewFile();

                    //Convert bitmap to byte array
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                    byte[] bitmapdata = bos.toByteArray();

                    //write the bytes in file
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bitmapdata);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A write failure stops the send before the progress bar is shown, so there is
                    // nothing to hide.
                    return;
                }
                File newFile = CreativeApp.getInstance().reduceImageSize(file);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), newFile);
                listImages.add(MultipartBody.Part.createFormData("upload_file[]", newFile.getName(), requestBody));


            }
            // The FFmpeg output from onActivityResult, not the file the user originally picked.
            if (selectedVideoPath != null) {
                File file = new File(selectedVideoPath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                listImages.add(MultipartBody.Part.createFormData("upload_file[]", file.getName(), requestBody));
            }


            ((BaseActivity) getActivity()).showProgressbar();
            RestClient.get().sendMessage(CreativeApp.getInstance().AUTH_KEY, listImages, map).enqueue(new Callback<PostResponse>() {
                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    if (getActivity() == null) return;
                    if (response.body() != null) {
                        // On success the composer is reset, but recipients stay selected and the
                        // list reloads from page 0 so the new report shows.
                        if (response.body().isSuccess()) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.successMessage), Toast.LENGTH_SHORT).show();
                            tvSubject.setText("");
                            imgSubject.setImageDrawable(null);
                            etMessage.clearAllContents();
                            adapterPhoto.clear();
                            tvDocument.setText("");
                            fileDoc = null;
                            layoutDoc.setVisibility(View.GONE);
                            layoutVid.setVisibility(View.GONE);
                            selectedVideoPath = null;
                            getDailyReport(0);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                    }
                    ((BaseActivity) getActivity()).hideProgressBar();
                }

                @Override
                public void onFailure(Call<PostResponse> call, Throwable t) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    ((BaseActivity) getActivity()).hideProgressBar();
                }
            });
        }
    }

    /**
     * Sends an edit with the same fields as a new report, plus the report id, its original date,
     * and two comma lists. saveString holds the kept server images and, while documentStatus is 1,
     * the kept document name; for example, images x and y with "plan.pdf" give "x,y,plan.pdf".
     * deleteString holds the adapter's deleted ids, plus deletedDocument when the status is 2.
     */
    private void apiEdit() {
        Map<String, RequestBody> map = new HashMap<>();
        layoutAttach.setVisibility(View.GONE);
        if (!isValid())
            return;

        map.put("directorID", requestBody(CreativeApp.getInstance().getDirectorOrClassId()));
        map.put("schoolID", requestBody(CreativeApp.getInstance().getSchoolId()));
        map.put("iconID", requestBody(postSubjectIconId));
        map.put("dailyReportDescription", requestBody(etMessage.getContentAsHTML()));
        map.put("userType", requestBody(CreativeApp.getInstance().getUserType()));
        map.put("dailyReportTitle", requestBody(tvSubject.getText().toString()));
        map.put("classArray", requestBody(postClassArr));
        map.put("dailyReportDated", requestBody(selectedDailyReport.getCreateDate()));
        map.put("childArray", requestBody(postChildArr));
        map.put("dailyReportID", requestBody(dailyReportId));
        StringBuilder saveString = new StringBuilder();
        for (int i = 0; i < adapterPhoto.imageList.size(); i++) {
            saveString.append((i == 0 ? "" : ",") + adapterPhoto.imageList.get(i));
        }
        if (documentStatus == 1)
            saveString.append((adapterPhoto.imageList.size() == 0 ? "" : ",") + tvDocument.getText().toString());

        StringBuilder deleteString = new StringBuilder();

        for (int i = 0; i < adapterPhoto.deletedIdList.size(); i++) {
            deleteString.append((i == 0 ? "" : ",") + adapterPhoto.deletedIdList.get(i));
        }
        if (documentStatus == 2)
            deleteString.append((adapterPhoto.deletedIdList.size() == 0 ? "" : ",") + deletedDocument);

        map.put("saveString", requestBody(saveString.toString()));
        map.put("deleteString", requestBody(deleteString.toString()));


        List<MultipartBody.Part> listImages = new ArrayList<>();
        if (fileDoc != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileDoc);
            listImages.add(MultipartBody.Part.createFormData("upload_file[]", fileDoc.getName(), requestBody));

        }

        // New local images are reduced straight from their resolved path, with no EXIF rotation or
        // re-encode. If that throws, the URI's own path is uploaded as is. The parts list has no
        // video entry on edit.
        for (int i = 0; i < uriImageList.size(); i++) {
            File file = null;
            try {
                file = CreativeApp.getInstance().reduceImageSize(new File(CreativeApp.getInstance().getPath(uriImageList.get(i), getActivity())));
            } catch (Exception e) {
                file = new File(uriImageList.get(i).getPath());
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            listImages.add(MultipartBody.Part.createFormData("upload_file[]", file.getName(), requestBody));
        }

        ((BaseActivity) getActivity()).showProgressbar();
        new ApiCalls<PostResponse>(getActivity()).apiEditDailyReport(listImages, map, new CallBackApi<PostResponse>() {
            @Override
            public void onSuccess(Response<PostResponse> response) {
                if (getActivity() == null) return;
                // A successful edit leaves edit mode, clears the document state, reloads page 0
                // and unlocks the submenu. It also puts back the recipient text that onClickEdit
                // saved in tvTo's tag.
                isInEditMode = false;
                documentStatus = 0;
                Toast.makeText(getActivity(), getActivity().getString(R.string.successMessage), Toast.LENGTH_SHORT).show();
                tvSubject.setText("");
                imgSubject.setImageDrawable(null);
                etMessage.clearAllContents();
                adapterPhoto.clear();
                tvDocument.setText("");
                fileDoc = null;
                layoutDoc.setVisibility(View.GONE);
                getDailyReport(0);
                enableSubmenu();
                if (mAdapter != null)
                    mAdapter.refresh();
                tvTo.setText(tvTo.getTag().toString());
                hideProgressBar();
            }

            @Override
            public void onFailure(String error) {
                if (getActivity() == null) return;
                hideProgressBar();
            }

            @Override
            public void onRetryYes() {
                // A retry rebuilds the whole request from the composer's current state.
                apiEdit();
            }

            @Override
            public void onRetryNo() {

            }
        });
    }

    @Override
    public RequestBody requestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    void hideLayoutAttachment() {
        layoutAttach.setVisibility(View.GONE);
    }

    /**
     * Hides the attachment menu; the false result reports the touch as not handled.
     */
    boolean onTouchMessage() {
        layoutAttach.setVisibility(View.GONE);
        return false;
    }

    /**
     * Toggles the attachment menu between shown and hidden.
     */
    void attach() {
        layoutAttach.setVisibility(layoutAttach.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Permission state comes from the host BaseActivity. The picker allows up to 5 images, with
     * the current list preselected.
     */
    void openGallery() {
        if (((BaseActivity) getContext()).isPermissionsAllowed()) {
            imageType = DAILY_REPORT_TYPE;
            openGallery(5, uriImageList);
        } else {
            Toast.makeText(getActivity(), "Vous devez autoriser l'accès à la caméra et aux fichiers.", Toast.LENGTH_SHORT).show();
        }
    }

    void openVideo() {
        if (((BaseActivity) getContext()).isPermissionsAllowed()) {
            openVideoSelector();
        } else {
            Toast.makeText(getActivity(), "Vous devez autoriser l'accès à la caméra et aux fichiers.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * imageType is set before cameraIntent so onActivityResult accepts the capture result.
     */
    void openCamera() {
        if (((BaseActivity) getContext()).isPermissionsAllowed()) {
            imageType = DAILY_REPORT_TYPE;
            cameraIntent();
        } else {
            Toast.makeText(getActivity(), "Vous devez autoriser l'accès à la caméra et aux fichiers.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * While an edited report still has its server document (status 1), a new document is refused;
     * deleteDoc has to remove it first. The picker allows one file and reopens with the previous
     * selection.
     */
    void openDocument() {
        if (documentStatus == 1) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationEditDoc), Toast.LENGTH_SHORT).show();
        } else {
            imageType = DAILY_REPORT_TYPE;
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setSelectedFiles(filePaths)
                    .setActivityTheme(R.style.MediaTheme)
                    .pickFile(getActivity());
        }
    }

    private void openVideoSelector() {
        Intent i;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // The external video collection is used when shared storage is mounted, and the
            // internal one otherwise.
            i = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        } else {
            i = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        }

        i.setType("video/*");

        // Intent to Get Video
        i.putExtra("return-data", true);
        // The result comes back to onActivityResult under REQUEST_TAKE_GALLERY_VIDEO.
        startActivityForResult(i, REQUEST_TAKE_GALLERY_VIDEO);
    }

    //Open gallery for selecting image
    private void openGallery(int count, ArrayList<Uri> listPath) {
        // Opens the multi-page album picker for up to count images, with listPath preselected. Its
        // own camera button is off, and it does not close by itself when the limit is reached.
        FishBun.with(getActivity()).MultiPageMode()
                .setMaxCount(count)
                .setPickerSpanCount(4)
                .setActionBarColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true)
                .setActionBarTitleColor(Color.parseColor("#000000"))
                .setArrayPaths(listPath)
                .setAlbumSpanCount(2, 4)
                .setButtonInAlbumActivity(true)
                .setCamera(false)
                .setReachLimitAutomaticClose(false)
                .setHomeAsUpIndicatorDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_previous_item))
                .setOkButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_black_24dp))
                .setAllViewTitle(getActivity().getString(R.string.allPhotos))
                .setActionBarTitle(getActivity().getString(R.string.selectPhoto))
                .textOnImagesSelectionLimitReached(getActivity().getString(R.string.validationPhoto))
                .textOnNothingSelected(getActivity().getString(R.string.validationSelectPhoto))
                .startAlbum();
    }

    /**
     * Stops with a toast when storage write permission is missing. Otherwise it reserves a unique
     * temp path, points the camera's output at it and remembers that URI in imageUri for the
     * result.
     */
    private void cameraIntent() {
        if (!checkPermissionForWrittingExternalDevice(getActivity())) {
            Toast.makeText(getContext(), "Enable Camera & Storage Permissions", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent pictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        File file = null;
        try {
            file = createTemporaryFile("picture", ".jpg");
            // createTempFile only reserves a unique name; the empty file is removed and only its
            // path is kept.
            file.delete();
        } catch (Exception e) {
            Log.e("PICTURE", e.getMessage());
            Toast.makeText(getActivity(), "Please check SD card! Image shot is impossible!", Toast.LENGTH_LONG).show();
            return;
        }
        imageUri = Uri.fromFile(file);
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(pictureIntent,
                TAKE_PHOTO_REQ);


    }

    /**
     * Before Android Q the temp folder sits under the shared external storage root; from Q on it
     * sits under the app's own Documents folder. In both cases a "temp" subfolder is created if
     * missing, and createTempFile adds a random part between prefix and suffix, such as "picture"
     * + digits + ".jpg".
     */
    private File createTemporaryFile(String part, String ext) throws Exception {
        File tempDir = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Environment.getExternalStorageDirectory() : getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        tempDir = new File(tempDir.getAbsolutePath() + "/temp/");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return File.createTempFile(part, ext, tempDir);
    }

    /**
     * Returns true below API 23 or when permission is already granted. Otherwise it asks for
     * permission, first through an explanatory dialog when the platform says a rationale should be
     * shown, and returns false so the caller stops for now.
     */
    public boolean checkPermissionForWrittingExternalDevice(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {


                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Write permission is necessary!!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();

                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }


        } else {
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // A grant here starts the camera again.
            case TAKE_PHOTO_REQ:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraIntent();
                }
                return;
            // The write-permission result is read but changes nothing here.
            case WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0) {
                    boolean writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                }
                break;
        }
    }

    @SuppressLint("NewApi")
    public String generateVideoPath(Uri uri, Context context) {
        String filePath = null;
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (isKitKat) {
            filePath = generateFromKitkat(uri, context);
        }
        if (filePath != null) {
            return filePath;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                filePath = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (filePath == null) {
            filePath = uri.getPath();
        }
        return filePath;
    }

    @SuppressLint("NewApi")
    private String generateFromKitkat(Uri uri, Context context) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String wholeID = DocumentsContract.getDocumentId(uri);
            String id = wholeID.split(":")[1];
            String[] column = {MediaStore.Video.Media.DATA};
            String sel = MediaStore.Video.Media._ID + "=?";
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);

            int columnIndex = cursor.getColumnIndex(column[0]);

            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return filePath;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Video branch: gets a readable path, measures the duration, then re-encodes
        // asynchronously while the progress dialog shows the percentage.
        if (requestCode == REQUEST_TAKE_GALLERY_VIDEO && resultCode == Activity.RESULT_OK) {
            if (data.getData() != null) {
                PD = ProgressDialog.show(getContext(), null, "Conversion en cours ...", true);
                PD.setCancelable(true);
                String workingVideoPath;
                Uri uri = data.getData();
                // On Android Q and later, new Google Photos URIs are copied through a 1 MB buffer
                // into a temp .mp4 file, because their path cannot be read directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && GetFullPath.isNewGooglePhotosUri(uri)) {
                    //path is unreachable
                    ContentResolver resolver = getContext().getContentResolver();
                    try {
                        File tmpFile = createTemporaryFile("videotmp", ".mp4");
                        InputStream iStream = resolver.openInputStream(uri);
                        FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);
                        int bufferSize = 1024 * 1024;
                        byte[] buffers = new byte[bufferSize];
                        int read;
                        while ((read = iStream.read(buffers)) > 0) {
                            fileOutputStream.write(buffers, 0, read);
                        }
                        fileOutputStream.close();
                        iStream.close();
                        workingVideoPath = tmpFile.getPath();
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Erreur lors de la lecture de la vidéo.", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                        workingVideoPath = "";
                    }
                } else
                    workingVideoPath = generateVideoPath(uri, getContext());

                Log.d("SelectedVideoPath", workingVideoPath);
                File file = null;
                try {
                    // Destination for the encoded video; if it cannot be created, the dialog is
                    // dismissed and nothing is encoded.
                    file = createTemporaryFile("video", ".mp4");
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Création du fichier temporaire impossible.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    PD.dismiss();
                    return;
                }
                final String outputString = file.getPath();
                final Long startTime = System.nanoTime();
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(workingVideoPath);
                    // The duration metadata is in milliseconds; on failure the previous duration
                    // stays in place, 1 at first.
                    totalVideoDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    retriever.release();
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Meta vidéo indisponible.", Toast.LENGTH_LONG).show();
                }

                // Statistics settings are global to the FFmpeg library, so they are reset for each
                // run. The callback posts to the UI thread because it is not called on the main
                // thread, and the dialog has to be updated there.
                Config.resetStatistics();
                Config.enableStatisticsCallback(new StatisticsCallback() {
                    public void apply(Statistics newStatistics) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                updateVideoConversionProgress(newStatistics);
                            }
                        });
                    }
                });
                // A final copy is needed because the callback cannot capture the reassigned
                // workingVideoPath.
                final String finalVideoPath = workingVideoPath;
                // Encodes to H.264 at CRF 30 with the bitrate pinned at 2M and the superfast
                // preset. The video is scaled to 640 wide, and "-2" keeps the aspect ratio with an
                // even height. Audio becomes 128k AAC. "-y" allows overwriting the output, which
                // createTempFile has already created as an empty file.
                String[] ffmpegArguments = new String[]{
                        "-i", workingVideoPath,
                        "-y",
                        "-c:v", "libx264",
                        "-crf", "30",
                        "-b:v", "2M",
                        "-minrate", "2M",
                        "-maxrate", "2M",
                        "-preset", "superfast",
                        "-vf", "scale=640:-2",
                        "-c:a", "aac",
                        "-b:a", "128K",
                        outputString
                };
                FFmpeg.executeAsync(ffmpegArguments, new ExecuteCallback() {

                    @Override
                    public void apply(final long executionId, final int returnCode) {
                        // Only a successful run sets selectedVideoPath and shows the video row; a
                        // cancelled or failed run leaves any earlier video in place.
                        if (returnCode == Config.RETURN_CODE_SUCCESS) {
                            Log.i("FFMPEG ", "Async command execution completed successfully.");

                            File f = new File(outputString);
                            Log.e("Measure", "TASK took : +  " + (System.nanoTime() - startTime) / 1000000 + "mS\n");
                            String fileSize = "\ninput file size:" + Formatter.formatFileSize(getContext(), new File(finalVideoPath).length());
                            fileSize = fileSize + "\nout file size:" + Formatter.formatFileSize(getContext(), f.length());
                            System.out.println(fileSize);
                            selectedVideoPath = outputString;
                            PD.dismiss();
                            layoutVid.setVisibility(View.VISIBLE);

                        } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                            Log.i("FFMPEG.TAG", "Async command execution cancelled by user.");
                            PD.dismiss();

                        } else {
                            Log.i("FFMPEG", String.format("Async command execution failed with rc=%d.", returnCode));
                            PD.dismiss();
                            Toast.makeText(getContext(), "Erreur lors de l'encodage vidéo.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {

                Toast.makeText(getContext(), "Failed to select video", Toast.LENGTH_LONG).show();
            }
        }


        // Image and document results are handled only after one of this fragment's pickers set
        // imageType.
        if (imageType == DAILY_REPORT_TYPE) {
            switch (requestCode) {
                case FishBun.ALBUM_REQUEST_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        // The album result replaces uriImageList with the list the picker
                        // returned, and the photo adapter is refreshed with it.
                        uriImageList = data.getParcelableArrayListExtra("intent_path");
                        adapterPhoto.addImages(uriImageList);
                        break;
                    }
                    // falls through
                case GET_DOCUMENT:
                    if (data != null) {
                        Uri selectedFile = data.getData(); //The uri with the location of the file
                        File f = new File(selectedFile.getPath());

                        // The extension is taken from the last dot in the name: "report.pdf" gives
                        // ".pdf" and a PDF icon, ".docx" contains "doc" and gets the Word icon,
                        // and anything else is rejected.
                        String ext = f.getName().substring(f.getName().lastIndexOf("."));
                        if (ext.contains("pdf") || ext.contains("doc")) {
                            imgDoc.setImageDrawable(ext.contains("pdf") ? ContextCompat.getDrawable(getActivity(), R.drawable.ic_pdf) : ContextCompat.getDrawable(getActivity(), R.drawable.ic_ms_doc));
                            tvDocument.setText(f.getName());
                            fileDoc = f;
                            layoutDoc.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSupportFile), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    }
                    // falls through
                case TAKE_PHOTO_REQ:
                    // Only a successful capture into imageUri adds a photo. getImageUri stores a
                    // rotated copy in MediaStore and returns that copy's URI, or null when the
                    // capture can't be read.
                    if (resultCode == Activity.RESULT_OK && imageUri != null) {
                        Uri photo = getImageUri();
                        if (photo != null)
                            uriImageList.add(photo);
                        // The adapter is refreshed even when the capture could not be stored.
                        adapterPhoto.addImages(uriImageList);

                    }
                    break;
            }
            // The file picker allows one file, so only the first path is used; its icon is chosen
            // by Utils.getFileIcon from the name.
            if (requestCode == FilePickerBuilder.REQUEST_CODE_DOC) {
                if (resultCode == Activity.RESULT_OK) {
                    filePaths = new ArrayList<>();
                    filePaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    if (filePaths.size() > 0) {
                        String filePath = filePaths.get(0);
                        fileDoc = new File(filePath);
                        imgDoc.setImageDrawable(ContextCompat.getDrawable(getActivity(), Utils.getFileIcon(fileDoc.getName())));
                        tvDocument.setText(fileDoc.getName());
                        layoutDoc.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Static, so a call from anywhere adds to the shared queue.
     */
    public static void addUIAction(final Callable<Object> action) {
        actionQueue.add(action);
    }

    /**
     * Turns elapsed encode time into a percentage rounded half up with no decimals. For example,
     * 15000 ms into a 60000 ms video gives 15000 × 100 / 60000 = 25, shown as "conversion ...
     * 25%". A time of zero or less leaves the message unchanged.
     */
    public void updateVideoConversionProgress(Statistics newStatistics) {
        int timeInMilliseconds = newStatistics.getTime();
        if (timeInMilliseconds > 0) {
            BigDecimal bg;
            bg = new BigDecimal(timeInMilliseconds).multiply(new BigDecimal(100)).divide(new BigDecimal(totalVideoDuration), 0, BigDecimal.ROUND_HALF_UP);
            String prc = bg.toString();
            PD.setMessage("conversion ... " + prc + "%");

        }
    }

    /**
     * Stores an upright copy of each image in MediaStore and returns the new URIs. The EXIF
     * orientation is read from each URI's path. Any exception discards the whole batch and returns
     * null.
     */
    public ArrayList<Uri> rotateImages(ArrayList<Uri> uriList) {
        ArrayList<Uri> listUri = new ArrayList<>();
        ContentResolver cr = getActivity().getContentResolver();
        try {
            for (int i = 0; i < uriList.size(); i++) {

                Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uriList.get(i));
                ExifInterface ei = new ExifInterface(uriList.get(i).getPath());
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmap = Utils.rotateImage(bitmap, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmap = Utils.rotateImage(bitmap, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap = Utils.rotateImage(bitmap, 270);
                        break;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);

                listUri.add(Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "Title", null)));

            }
        } catch (Exception e) {
            return null;
        }
        return listUri;
    }

    public Uri getImageUri() {
        ContentResolver cr = getActivity().getContentResolver();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, imageUri);
            // Reading EXIF through getPath() works because imageUri was built from a File in
            // cameraIntent.
            ExifInterface ei = new ExifInterface(imageUri.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = Utils.rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = Utils.rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = Utils.rotateImage(bitmap, 270);
                    break;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);

            // insertImage saves the rotated bitmap as a new MediaStore entry and returns its URI
            // string.
            return Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "Title", null));

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClickSubjectItem(SubjectResponse model) {
        // The icon id is sent as "iconID", and the subject text set below becomes
        // "dailyReportTitle" on send.
        postSubjectIconId = model.getIconID();
        Picasso.with(getActivity()).load(model.getIconPath())
                .into(imgSubject);
        tvSubject.setText(model.getIconSubject());
        customDialog.dismiss();
    }

    /**
     * Clearing the path is enough to keep the video out of the next send.
     */
    void deleteVideo() {
        layoutVid.setVisibility(View.GONE);
        selectedVideoPath = null;
    }


    /**
     * A server document from an edit (status 1) moves to status 2, and its name is kept for
     * deleteString. A local document is just dropped, and calling this again keeps status 2.
     */
    void deleteDoc() {
        if (documentStatus == 1) {
            documentStatus = 2;
            deletedDocument = tvDocument.getText().toString();
        }
        fileDoc = null;
        layoutDoc.setVisibility(View.GONE);
    }

    /**
     * Checks recipients, then subject, then message, and stops at the first failure. An empty
     * message shows no toast; the editor takes focus instead.
     */
    private boolean isValid() {
        if (tvTo.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectClassOrChild), Toast.LENGTH_SHORT).show();
            return false;
        } else if (tvSubject.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectSubject), Toast.LENGTH_SHORT).show();
            return false;
        } else if (etMessage.getContentAsHTML().trim().length() <= 0) {
            etMessage.requestFocus();
            etMessage.setFocusableInTouchMode(true);
            return false;
        }
        return true;
    }

    @Override
    public void onRefresh(int currentPageIndex) {
        // The page the adapter reports is ignored; a refresh always starts from page 0.
        getDailyReport(0);
    }

    /**
     * A non-null model enters edit mode: it locks the submenu, loads the report's subject,
     * content, images and document, and stores the current recipient text in tvTo's tag before
     * showing the report's class name. A null model cancels: it puts the stored text back, unlocks
     * the submenu and clears the composer. Cancelling relies on a tag set by an earlier edit.
     */
    @Override
    public void onClickEdit(DailyReportResponse model, List<String> listImages, List<String> listDoc) {
        isInEditMode = model != null;
        selectedDailyReport = model;
        if (model != null) {
            dailyReportId = model.getTypeID();
            disableSubmenu();
            postSubjectIconId = model.getIconID();
            Picasso.with(getActivity()).load(model.getIconPath())
                    .into(imgSubject);
            tvSubject.setText(model.getTypeTitle());
            etMessage.clearAllContents();
            etMessage.render(model.getTypeDescription());
            adapterPhoto.addImages(model.getBaseUrl(), listImages);
            if (listDoc.size() > 0) {
                documentStatus = 1;
                imgDoc.setImageResource(Utils.getFileIcon(listDoc.get(0)));
                tvDocument.setText(listDoc.get(0));
                layoutDoc.setVisibility(View.VISIBLE);
            } else {
                // Without a document on the report, the document row is cleared through deleteDoc.
                deleteDoc();
            }
            tvTo.setTag(tvTo.getText().toString());
            tvTo.setText(model.getClassName());
        } else {
            tvTo.setText(tvTo.getTag().toString());
            enableSubmenu();
            postSubjectIconId = null;
            imgSubject.setImageDrawable(null);
            tvSubject.setText("");
            etMessage.clearAllContents();
            adapterPhoto.clear();
            documentStatus = 0;
            // documentStatus was set to 0 just above, so this only drops any local document and
            // hides its row.
            deleteDoc();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The submenu is unlocked on pause, so leaving the screen mid-edit does not leave the host
        // menu disabled.
        enableSubmenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initEditor(View view) {
        // The toolbar buttons use the editor library's own view ids, looked up inside this
        // fragment's view; each one applies a single style to the editor.
        view.findViewById(com.github.irshulx.R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMessage.updateTextStyle(EditorTextStyle.BOLD);
            }
        });
        view.findViewById(com.github.irshulx.R.id.action_Italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMessage.updateTextStyle(EditorTextStyle.ITALIC);
            }
        });
        view.findViewById(com.github.irshulx.R.id.action_indent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMessage.updateTextStyle(EditorTextStyle.INDENT);
            }
        });


        view.findViewById(com.github.irshulx.R.id.action_outdent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMessage.updateTextStyle(EditorTextStyle.OUTDENT);
            }
        });

        // The bulleted button passes false to insertList, and the numbered one passes true.
        view.findViewById(com.github.irshulx.R.id.action_bulleted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMessage.insertList(false);
            }
        });

        // The colour button always applies the same fixed red.
        view.findViewById(com.github.irshulx.R.id.action_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMessage.updateTextColor("#FF3333");
            }
        });

        view.findViewById(com.github.irshulx.R.id.action_unordered_numbered).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etMessage.insertList(true);
                    }
                });

        view.findViewById(com.github.irshulx.R.id.action_hr).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etMessage.insertDivider();
                    }
                });


        view.findViewById(com.github.irshulx.R.id.action_blockquote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMessage.updateTextStyle(EditorTextStyle.BLOCKQUOTE);
            }
        });
    }
}
