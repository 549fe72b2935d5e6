/*
 * Stand-in for the school's REST server (it can't be had here). It starts from seed.json beside it
 * (one school, its director, a teacher, two classes and their children, subject icons,
 * milestones, past check-ins), stores what the app sends, answers from what it holds, and serves
 * the placeholder pictures of that folder and the uploaded files under /files/. A call whose
 * authKey header is no user's is refused.
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

public class SchoolServer extends NanoHTTPD {
    public static final int REPORT_PAGE = 5;
    public static final int DATE_PAGE = 10;
    public static final int CHILD_PAGE = 20;
    private static final String UPLOAD = "upload_file[]";
    private final Gson gson = new Gson();
    private final File folder;
    private final File uploads;
    private final String files;
    private final JsonObject db;
    private int nextId = 100;

    public SchoolServer(int port, File folder) throws IOException {
        super("127.0.0.1", port);
        this.folder = folder;
        try (InputStreamReader seed = new InputStreamReader(new FileInputStream(new File(folder, "seed.json")), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(seed).getAsJsonObject();
        }
        uploads = Files.createTempDirectory("school-uploads").toFile();
        files = "http://127.0.0.1:" + port + "/files/";
    }

    /** The collection of that name in the server's data, for reading what it holds. */
    public JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** The record of that name in the server's data (e.g. "privileges"), for reading or changing it. */
    public JsonObject record(String name) {
        return db.getAsJsonObject(name);
    }

    public File uploaded(String name) {
        return new File(uploads, name);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Each answer closes its connection, so that no client keeps one open to a stopped server.
        Response response = answer(session);
        response.closeConnection(true);
        return response;
    }

    private synchronized Response answer(IHTTPSession session) {
        String path = session.getUri().substring(1);
        try {
            if (path.startsWith("files/")) {
                String name = new File(path).getName();
                File file = uploaded(name).exists() ? uploaded(name) : new File(folder, name);
                if (!file.exists()) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, name);
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(name), new FileInputStream(file), file.length());
            }
            if (!isUser(session.getHeaders().get("authkey"))) {
                return newFixedLengthResponse(Response.Status.UNAUTHORIZED, "application/json", "{\"success\":false}");
            }
            List<Upload> parts = new ArrayList<>();
            Map<String, List<String>> p;
            String type = session.getHeaders().get("content-type");
            if (type != null && type.startsWith("multipart/")) {
                p = multipart(session, type, parts);
            } else {
                session.parseBody(new HashMap<String, String>());
                p = session.getParameters();
            }
            JsonElement answer = call(path, p, parts);
            if (answer == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, path);
            return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(answer));
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    private boolean isUser(String authKey) {
        for (JsonElement user : table("users")) if (str(user, "authKey").equals(authKey)) return true;
        return false;
    }

    private JsonElement call(String path, Map<String, List<String>> p, List<Upload> parts) throws IOException {
        switch (path) {
            case "getClassList":
                return wrap("classList", table("classes"));
            case "getStudentList":
                return wrap("studentList", children(childrenOf(Collections.singleton(p(p, "classID")))));
            case "getCheckIn":
                return checkIns(p);
            case "saveCheckIn":
                return saveCheckIn(p);
            case "getSubjectIcons":
                JsonArray subjects = new JsonArray();
                for (JsonElement subject : table("subjects")) subjects.add(with(subject, "iconPath", files + "icon.png"));
                return wrap("subjectList", subjects);
            case "getDailyReport":
                return reports(p);
            case "sendMessage":
                JsonObject report = newRecord("reports", "typeID");
                report.addProperty("createDate", p(p, "dailyReportDated"));
                addRecipients(report, p);
                return saveReport(report, p, parts);
            case "editDailyReport":
                JsonObject edited = find("reports", "typeID", p(p, "dailyReportID"));
                if (edited == null) return success(false);
                for (String name : p(p, "deleteString").split(",")) {
                    for (String kind : new String[]{"images", "documents", "videos"}) edited.getAsJsonArray(kind).remove(new JsonPrimitive(name));
                }
                return saveReport(edited, p, parts);
            case "deleteDailyReport":
                return success(remove("reports", "typeID", p(p, "dailyReportID")));
            case "addMeal":
                JsonObject meal = newRecord("meals", "mealID");
                for (String key : new String[]{"mealTitle", "dated", "schoolID", "createdBy"}) meal.addProperty(key, p(p, key));
                return success(true);
            case "getMeal":
                List<JsonObject> meals = new ArrayList<>();
                for (JsonElement m : table("meals")) {
                    if (str(m, "dated").startsWith(p(p, "month").substring(0, 7)) && str(m, "schoolID").equals(p(p, "schoolID"))) meals.add(m.getAsJsonObject());
                }
                meals.sort((a, b) -> str(a, "dated").compareTo(str(b, "dated")));
                return wrap("mealList", gson.toJsonTree(meals));
            case "deleteMeal":
                return success(remove("meals", "mealID", p(p, "mealID")));
            case "addEvent":
                JsonObject event = newRecord("events", "eventID");
                for (String key : new String[]{"eventTitle", "eventDescription", "startDate", "endDate", "price"}) event.addProperty(key, p(p, key));
                event.addProperty("iconPath", files + "icon.png");
                addRecipients(event, p);
                return success(true);
            case "getEvents":
                return wrap("eventList", reaching("events", p));
            case "getPrivileges":
                return wrap("data", with(db.get("privileges"), "schoolPic", files + str(db.get("privileges"), "schoolPic")));
            case "savePrivileges":
                JsonObject privileges = db.getAsJsonObject("privileges");
                for (Map.Entry<String, JsonElement> field : privileges.entrySet()) {
                    if (!p.containsKey(field.getKey()) || field.getKey().equals("schoolPic")) continue;
                    String value = p(p, field.getKey());
                    field.setValue(field.getValue().getAsJsonPrimitive().isBoolean()
                            ? new JsonPrimitive(Boolean.parseBoolean(value)) : new JsonPrimitive(value));
                }
                for (Upload upload : parts) if (upload.field.equals("schoolPic")) privileges.addProperty("schoolPic", store(upload));
                return success(true);
            case "getMilestones":
                JsonArray milestones = new JsonArray();
                for (JsonElement milestone : table("milestones")) milestones.add(milestone(milestone, p(p, "childID")));
                return wrap("milestoneList", milestones);
            case "saveMilestoneEvaluation":
                return saveEvaluation(p);
        }
        return null;
    }

    // --- check-ins

    private JsonElement checkIns(Map<String, List<String>> p) {
        TreeSet<String> allDates = new TreeSet<>();
        for (JsonElement day : table("checkIns")) allDates.add(str(day, "dated"));
        List<String> dates = new ArrayList<>(allDates.descendingSet());
        int datePage = Integer.parseInt(p(p, "datePageIndex"));
        int childPage = Integer.parseInt(p(p, "childPageIndex"));
        List<String> pageDates = page(dates, datePage, DATE_PAGE);
        List<String> children = new ArrayList<>(reached(p));
        JsonArray list = new JsonArray();
        for (JsonElement child : children(page(children, childPage, CHILD_PAGE))) {
            JsonArray am = new JsonArray();
            JsonArray pm = new JsonArray();
            for (String date : pageDates) {
                JsonObject day = find("checkIns", "dated", date);
                am.add(day.getAsJsonArray("am").contains(child.getAsJsonObject().get("studentID")));
                pm.add(day.getAsJsonArray("pm").contains(child.getAsJsonObject().get("studentID")));
            }
            JsonObject entry = child.getAsJsonObject();
            entry.add("am", am);
            entry.add("pm", pm);
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("dateArr", gson.toJsonTree(pageDates));
        data.addProperty("moreDate", dates.size() > (datePage + 1) * DATE_PAGE);
        data.addProperty("moreChild", children.size() > (childPage + 1) * CHILD_PAGE);
        data.add("checkInList", list);
        return wrap("data", data);
    }

    private JsonElement saveCheckIn(Map<String, List<String>> p) {
        JsonObject day = find("checkIns", "dated", p(p, "dated"));
        if (day == null) {
            day = new JsonObject();
            day.addProperty("dated", p(p, "dated"));
            day.add("am", new JsonArray());
            day.add("pm", new JsonArray());
            table("checkIns").add(day);
        }
        for (JsonElement checkIn : JsonParser.parseString(p(p, "checkInArray")).getAsJsonArray()) {
            JsonElement child = checkIn.getAsJsonObject().get("childID");
            for (String half : new String[]{"am", "pm"}) {
                day.getAsJsonArray(half).remove(child);
                if (checkIn.getAsJsonObject().get(half).getAsBoolean()) day.getAsJsonArray(half).add(child);
            }
        }
        return success(true);
    }

    // --- daily reports

    private JsonElement reports(Map<String, List<String>> p) {
        JsonArray all = reaching("reports", p);
        List<JsonElement> newestFirst = new ArrayList<>();
        for (JsonElement report : all) {
            JsonObject row = with(report, "baseUrl", files);
            row.addProperty("iconPath", files + "icon.png");
            newestFirst.add(0, row);
        }
        int index = Integer.parseInt(p(p, "pageIndex"));
        return wrap("dailyReportList", gson.toJsonTree(page(newestFirst, index, REPORT_PAGE)));
    }

    private JsonElement saveReport(JsonObject report, Map<String, List<String>> p, List<Upload> parts) throws IOException {
        report.addProperty("typeTitle", p(p, "dailyReportTitle"));
        report.addProperty("typeDescription", p(p, "dailyReportDescription"));
        report.addProperty("iconID", p(p, "iconID"));
        for (String kind : new String[]{"images", "documents", "videos"}) if (!report.has(kind)) report.add(kind, new JsonArray());
        for (Upload upload : parts) {
            if (!upload.field.equals(UPLOAD)) continue;
            String stored = store(upload);
            String extension = stored.substring(stored.lastIndexOf('.') + 1).toLowerCase();
            String kind = extension.matches("jpe?g|png") ? "images" : extension.matches("pdf|docx?") ? "documents" : "videos";
            report.getAsJsonArray(kind).add(stored);
        }
        return success(true);
    }

    // --- milestones

    private JsonObject milestone(JsonElement milestone, String childId) {
        JsonObject row = milestone.getAsJsonObject().deepCopy();
        for (JsonElement evaluation : table("evaluations")) {
            if (!str(evaluation, "childID").equals(childId) || !str(evaluation, "milestoneID").equals(str(milestone, "milestoneID"))) continue;
            row.addProperty("evaluationID", str(evaluation, "evaluationID"));
            row.addProperty("createDate", str(evaluation, "createDate"));
            for (Map.Entry<String, JsonElement> level : evaluation.getAsJsonObject().getAsJsonObject("levels").entrySet()) {
                row.add("ev" + level.getKey() + "Comments", level.getValue());
                row.addProperty("ev" + level.getKey() + "status", true);
            }
        }
        return row;
    }

    private JsonElement saveEvaluation(Map<String, List<String>> p) {
        JsonObject evaluation = null;
        for (JsonElement e : table("evaluations")) {
            if (str(e, "childID").equals(p(p, "childID")) && str(e, "milestoneID").equals(p(p, "mileStoneID"))) evaluation = e.getAsJsonObject();
        }
        if (evaluation == null) {
            evaluation = newRecord("evaluations", "evaluationID");
            evaluation.addProperty("childID", p(p, "childID"));
            evaluation.addProperty("milestoneID", p(p, "mileStoneID"));
            evaluation.add("levels", new JsonObject());
        }
        evaluation.addProperty("createDate", LocalDate.now().toString());
        evaluation.getAsJsonObject("levels").addProperty(p(p, "level"), p(p, "grade"));
        JsonObject answer = success(true);
        answer.add("data", milestone(find("milestones", "milestoneID", p(p, "mileStoneID")), p(p, "childID")));
        return answer;
    }

    // --- recipients: a choice of children reaches them; a choice of classes, their children

    private Set<String> reached(Map<String, List<String>> p) {
        Set<String> children = idsOf(p(p, "childArray"), "childID");
        return children.isEmpty() ? childIds(childrenOf(idsOf(p(p, "classArray"), "classID"))) : children;
    }

    private void addRecipients(JsonObject record, Map<String, List<String>> p) {
        Set<String> children = idsOf(p(p, "childArray"), "childID");
        List<String> names = new ArrayList<>();
        for (JsonElement row : children.isEmpty() ? table("classes") : table("children")) {
            if (children.isEmpty() ? idsOf(p(p, "classArray"), "classID").contains(str(row, "classID")) : children.contains(str(row, "studentID"))) {
                names.add(str(row, children.isEmpty() ? "classTitle" : "studentName"));
            }
        }
        record.addProperty("className", String.join(", ", names));
        record.add("reached", gson.toJsonTree(reached(p)));
    }

    private JsonArray reaching(String table, Map<String, List<String>> p) {
        Set<String> children = reached(p);
        JsonArray found = new JsonArray();
        for (JsonElement record : table(table)) {
            for (JsonElement child : record.getAsJsonObject().getAsJsonArray("reached")) {
                if (children.contains(child.getAsString())) {
                    found.add(record);
                    break;
                }
            }
        }
        return found;
    }

    private Set<String> idsOf(String json, String key) {
        Set<String> ids = new LinkedHashSet<>();
        if (json.isEmpty()) return ids;
        for (JsonElement item : JsonParser.parseString(json).getAsJsonArray()) ids.add(str(item, key));
        return ids;
    }

    private List<JsonElement> childrenOf(Set<String> classIds) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement child : table("children")) if (classIds.contains(str(child, "classID"))) found.add(child);
        return found;
    }

    private Set<String> childIds(List<JsonElement> children) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement child : children) ids.add(str(child, "studentID"));
        return ids;
    }

    /** The children with those ids, as the app shows them: picture, and today's presence. */
    private JsonArray children(List<?> idsOrChildren) {
        JsonObject today = find("checkIns", "dated", LocalDate.now().toString());
        JsonArray list = new JsonArray();
        for (Object item : idsOrChildren) {
            JsonElement child = item instanceof JsonElement ? (JsonElement) item : find("children", "studentID", (String) item);
            JsonObject row = with(child, "studentPic", files + "child.png");
            row.addProperty("presentAm", today != null && today.getAsJsonArray("am").contains(row.get("studentID")));
            row.addProperty("presentPm", today != null && today.getAsJsonArray("pm").contains(row.get("studentID")));
            list.add(row);
        }
        return list;
    }

    // --- storage helpers

    private String store(Upload upload) throws IOException {
        String stored = (nextId++) + "_" + new File(upload.name).getName().replaceAll("[^\\w.-]", "_");
        Files.write(uploaded(stored).toPath(), upload.content);
        return stored;
    }

    /** A file part of a multipart body. */
    private static class Upload {
        String field;
        String name;
        byte[] content;
    }

    /** The text fields of a multipart body; its file parts go to uploads. */
    private static Map<String, List<String>> multipart(IHTTPSession session, String type, List<Upload> uploads) throws IOException {
        byte[] body = new byte[Integer.parseInt(session.getHeaders().get("content-length"))];
        new DataInputStream(session.getInputStream()).readFully(body);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, List<String>> fields = new HashMap<>();
        // ISO-8859-1 keeps one char per byte, so the parts' bytes come back unchanged.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(part);
            if (headersEnd < 0 || !name.find()) continue;
            byte[] content = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headersEnd));
            if (fileName.find()) {
                Upload upload = new Upload();
                upload.field = name.group(1);
                upload.name = fileName.group(1);
                upload.content = content;
                uploads.add(upload);
            } else {
                fields.computeIfAbsent(name.group(1), key -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private JsonObject newRecord(String table, String idKey) {
        JsonObject record = new JsonObject();
        record.addProperty(idKey, String.valueOf(nextId++));
        table(table).add(record);
        return record;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement row : table(table)) if (str(row, key).equals(value)) return row.getAsJsonObject();
        return null;
    }

    private boolean remove(String table, String key, String value) {
        JsonObject row = find(table, key, value);
        return row != null && table(table).remove(row);
    }

    private static <T> List<T> page(List<T> list, int index, int size) {
        return list.subList(Math.min(list.size(), index * size), Math.min(list.size(), (index + 1) * size));
    }

    private static String p(Map<String, List<String>> p, String key) {
        List<String> values = p.get(key);
        return values == null || values.isEmpty() || values.get(0) == null ? "" : values.get(0);
    }

    private static String str(JsonElement row, String key) {
        JsonElement value = row.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject with(JsonElement row, String key, String value) {
        JsonObject copy = row.getAsJsonObject().deepCopy();
        copy.addProperty(key, value);
        return copy;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject answer = success(true);
        answer.add(key, value);
        return answer;
    }

    private static JsonObject success(boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        return answer;
    }
}
