/*
 * Declares the school server's Retrofit endpoints. Each is a POST to a path relative to the
 * Retrofit base URL, with the auth key sent as the authKey header. Form-encoded methods send
 * single @Field values or a caller-built @FieldMap. Multipart methods send file parts as a list
 * and text fields as RequestBody parts. Reads return their own response types, while most writes
 * return PostResponse, whose success flag ApiCalls checks.
 */
package obveren.com.helperclasses;

import java.util.List;
import java.util.Map;

import obveren.com.Responses.CheckInResponse;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.DailyReportResponse;
import obveren.com.Responses.EvaluationResponse;
import obveren.com.Responses.EventResponse;
import obveren.com.Responses.MealResponse;
import obveren.com.Responses.MilestoneResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.PrivilegesResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.Responses.SubjectResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The school server's calls; each takes the signed-in user's auth key first.
 */
public interface ApiInterface {
    @FormUrlEncoded
    @POST("getClassList")
    Call<ClassListResponse> getClassList(@Header("authKey") String authKey, @Field("schoolID") String schoolId);

    @FormUrlEncoded
    @POST("getStudentList")
    Call<StudentListResponse> getStudentList(@Header("authKey") String authKey, @Field("classID") String classId);

    /**
     * The map's keys become the form field names exactly as given, so the caller must use the
     * server's spelling. Retrofit rejects a null map, or a null key or value in it, with
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("getCheckIn")
    Call<CheckInResponse> getCheckIn(@Header("authKey") String authKey, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("saveCheckIn")
    Call<PostResponse> saveCheckIn(@Header("authKey") String authKey, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("getSubjectIcons")
    Call<SubjectResponse> getSubjectIcons(@Header("authKey") String authKey, @Field("schoolID") String schoolId);

    @FormUrlEncoded
    @POST("getDailyReport")
    Call<DailyReportResponse> getDailyReport(@Header("authKey") String authKey, @FieldMap Map<String, String> fields);

    /**
     * Each MultipartBody.Part carries its own name and file name. Each map entry becomes a part
     * named by its key, so the caller must wrap text fields in RequestBody.
     */
    @Multipart
    @POST("sendMessage")
    Call<PostResponse> sendMessage(@Header("authKey") String authKey, @Part List<MultipartBody.Part> files, @PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("editDailyReport")
    Call<PostResponse> editDailyReport(@Header("authKey") String authKey, @Part List<MultipartBody.Part> files, @PartMap Map<String, RequestBody> fields);

    /**
     * Deletes by one id sent as a single field, unlike the add calls, which send a whole map.
     */
    @FormUrlEncoded
    @POST("deleteDailyReport")
    Call<PostResponse> deleteDailyReport(@Header("authKey") String authKey, @Field("dailyReportID") String dailyReportId);

    @FormUrlEncoded
    @POST("addMeal")
    Call<PostResponse> addMeal(@Header("authKey") String authKey, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("getMeal")
    Call<MealResponse> getMeal(@Header("authKey") String authKey, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("deleteMeal")
    Call<PostResponse> deleteMeal(@Header("authKey") String authKey, @Field("mealID") String mealId);

    @FormUrlEncoded
    @POST("addEvent")
    Call<PostResponse> addEvent(@Header("authKey") String authKey, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("getEvents")
    Call<EventResponse> getEvents(@Header("authKey") String authKey, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("getPrivileges")
    Call<PrivilegesResponse> getPrivileges(@Header("authKey") String authKey, @Field("schoolID") String schoolId);

    @Multipart
    @POST("savePrivileges")
    Call<PostResponse> savePrivileges(@Header("authKey") String authKey, @Part List<MultipartBody.Part> files, @PartMap Map<String, RequestBody> fields);

    @FormUrlEncoded
    @POST("getMilestones")
    Call<MilestoneResponse> getMilestones(@Header("authKey") String authKey, @FieldMap Map<String, String> fields);

    /**
     * The only write here that answers with EvaluationResponse instead of PostResponse; ApiCalls
     * casts this call to the caller's type.
     */
    @FormUrlEncoded
    @POST("saveMilestoneEvaluation")
    Call<EvaluationResponse> saveMilestoneEvaluation(@Header("authKey") String authKey, @FieldMap Map<String, String> fields);
}
