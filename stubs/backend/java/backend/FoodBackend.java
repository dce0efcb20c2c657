package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP backend, which cannot be had: a small in-memory server on 127.0.0.1
 * answering every endpoint of the app's API interfaces. It starts from the classpath file
 * backend/seed.json; images named "img/x.png" are served from backend/img/, uploaded ones are
 * kept in memory as "upload/<id>.<ext>". Answers are {"code":200,"message":..,"data":..}; pages
 * carry data {"items":[..],"total":N}; errors have code != 200 and a message.
 */
public class FoodBackend {

    static class Food { String id, name, image, info, ingredient, category, userId; }
    static class Step { String id, foodId, userId, step, image; }
    static class Comment {
        String id, foodId, userId, userName, userPhoto, replyUserId, replyUserName, replyUserPhoto,
                comment, createTime, groupId;
    }
    static class User { String id, openId, userName, headImg; Integer gender; }
    static class Video { String thumbUrl, title, videoUrl, vPlays, info; }
    static class Seed { List<User> users; List<Food> foods; List<Step> steps; List<Comment> comments; List<Video> videos; }

    // what the app posts (its FoodParam, StepParam, CommentParam)
    static class FoodParam { String name, foodId, category, remark, material, userId; int operateType; }
    static class StepParam { String stepId, foodId, userId, stepText; int operateType; }
    static class CommentParam { String foodId, userId, replyUserId, comment, groupId; }

    static class Part { String fileName; byte[] bytes; }

    static final int IMAGE_DELETED = 1;  // operateType of SingleUploadImage: image removed

    final Gson gson = new Gson();
    final Seed db;
    final Map<String, byte[]> uploads = new HashMap<>();
    int nextId = 1000;
    HttpServer server;

    FoodBackend() throws IOException {
        try (InputStream in = FoodBackend.class.getResourceAsStream("/backend/seed.json")) {
            db = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        for (Comment c : db.comments) {
            fillNames(c);
        }
    }

    public static FoodBackend start(int port) throws IOException {
        FoodBackend backend = new FoodBackend();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FoodBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("FoodBackend listening on " + backend.url());
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("data/")) {
                Object answer;
                try {
                    answer = answer(path.substring(5), ex);
                } catch (RuntimeException e) {   // unreadable numbers or JSON in the request
                    answer = error(400, String.valueOf(e.getMessage()));
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                serveImage(ex, path);
            }
        } finally {
            ex.close();
        }
    }

    Object answer(String endpoint, HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new HashMap<>();
        Map<String, Part> parts = new HashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            parts = multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else {
            form = form(new String(body, StandardCharsets.UTF_8));
        }
        switch (endpoint) {
            case "searchFood":
                return foodPage(form, "name", form.get("name"));
            case "categoryFood":
                return foodPage(form, "category", form.get("category"));
            case "detailData":
                return detail(form.get("foodId"));
            case "foodDelete":
                return deleteFood(form.get("foodId"));
            case "foodAdd":
            case "foodModify":
                return saveFood(endpoint.equals("foodAdd"), parts);
            case "stepAdd":
            case "stepModify":
                return saveStep(endpoint.equals("stepAdd"), parts);
            case "getComment":
                return ok("ok", commentsOf(form.get("foodId")));
            case "publishComment":
                return publishComment(gson.fromJson(form.get("jsonData"), CommentParam.class));
            case "deleteComment":
                return deleteComment(form.get("commentId"));
            case "fetchUser":
                return fetchUser(form);
            case "findVideoPage":
                return page(db.videos, form);
            default:
                return error(404, "no such endpoint: " + endpoint);
        }
    }

    // ---- recipes ----

    Object foodPage(Map<String, String> form, String field, String value) {
        List<Food> found = new ArrayList<>();
        for (int i = db.foods.size() - 1; i >= 0; i--) {   // newest first
            Food f = db.foods.get(i);
            boolean match = value == null
                    || (field.equals("name") ? f.name != null && f.name.contains(value) : value.equals(f.category));
            if (match) {
                found.add(f);
            }
        }
        return page(found, form);
    }

    Object detail(String foodId) {
        Food food = food(foodId);
        if (food == null) {
            return error(404, "菜谱不存在");
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("food", food);
        List<Step> steps = new ArrayList<>();
        for (Step s : db.steps) {
            if (foodId.equals(s.foodId)) {
                steps.add(s);
            }
        }
        detail.put("stepList", steps);
        detail.put("user", user(food.userId));
        return ok("ok", detail);
    }

    Object deleteFood(String foodId) {
        Food food = food(foodId);
        if (food == null) {
            return error(404, "菜谱不存在");
        }
        db.foods.remove(food);
        for (Iterator<Step> it = db.steps.iterator(); it.hasNext(); ) {
            if (foodId.equals(it.next().foodId)) it.remove();
        }
        for (Iterator<Comment> it = db.comments.iterator(); it.hasNext(); ) {
            if (foodId.equals(it.next().foodId)) it.remove();
        }
        return ok("删除成功", null);
    }

    Object saveFood(boolean add, Map<String, Part> parts) {
        if (!parts.containsKey("data")) {
            return error(400, "缺少 data");
        }
        FoodParam p = gson.fromJson(text(parts.get("data")), FoodParam.class);
        Food food;
        if (add) {
            food = new Food();
            food.id = newId();
            food.userId = p.userId;
            db.foods.add(food);
        } else {
            food = food(p.foodId);
            if (food == null) {
                return error(404, "菜谱不存在");
            }
        }
        food.name = p.name;
        food.category = p.category;
        food.info = p.remark;
        food.ingredient = p.material == null ? "" : p.material;
        food.image = image(parts.get("file"), p.operateType, food.image);
        return ok(add ? "添加成功" : "修改成功", food);
    }

    Object saveStep(boolean add, Map<String, Part> parts) {
        if (!parts.containsKey("data")) {
            return error(400, "缺少 data");
        }
        StepParam p = gson.fromJson(text(parts.get("data")), StepParam.class);
        Step step = null;
        if (add) {
            if (food(p.foodId) == null) {
                return error(404, "菜谱不存在");
            }
            step = new Step();
            step.id = newId();
            step.foodId = p.foodId;
            step.userId = p.userId;
            db.steps.add(step);
        } else {
            for (Step s : db.steps) {
                if (s.id.equals(p.stepId)) step = s;
            }
            if (step == null) {
                return error(404, "步骤不存在");
            }
        }
        step.step = p.stepText;
        step.image = image(parts.get("file"), p.operateType, step.image);
        return ok(add ? "添加成功" : "修改成功", step);
    }

    /** Keeps an uploaded file and returns its name; else the old name, or null when the image was removed. */
    String image(Part file, int operateType, String old) {
        if (file != null && file.bytes.length > 0) {
            String ext = file.fileName != null && file.fileName.matches(".*\\.[A-Za-z]{3,4}")
                    ? file.fileName.substring(file.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
            String name = "upload/" + newId() + ext;
            uploads.put(name, file.bytes);
            return name;
        }
        return operateType == IMAGE_DELETED ? null : old;
    }

    // ---- comments ----

    List<Comment> commentsOf(String foodId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : db.comments) {
            if (c.foodId.equals(foodId)) {
                list.add(c);
            }
        }
        return list;
    }

    Object publishComment(CommentParam p) {
        if (p == null || food(p.foodId) == null) {
            return error(404, "菜谱不存在");
        }
        Comment c = new Comment();
        c.id = newId();
        c.foodId = p.foodId;
        c.userId = p.userId;
        c.replyUserId = p.replyUserId;
        c.comment = p.comment;
        c.groupId = p.groupId != null ? p.groupId : c.id;   // a new comment opens its own group
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        c.createTime = iso.format(new Date());
        fillNames(c);
        db.comments.add(c);
        return ok("评论成功", c);
    }

    Object deleteComment(String commentId) {
        for (Comment c : db.comments) {
            if (c.id.equals(commentId)) {
                db.comments.remove(c);
                if (c.replyUserId == null) {   // a top comment takes its replies with it
                    for (Iterator<Comment> it = db.comments.iterator(); it.hasNext(); ) {
                        if (c.groupId.equals(it.next().groupId)) it.remove();
                    }
                }
                return ok("删除成功", null);
            }
        }
        return error(404, "评论不存在");
    }

    void fillNames(Comment c) {
        User writer = user(c.userId);
        User replied = user(c.replyUserId);
        c.userName = writer == null ? null : writer.userName;
        c.userPhoto = writer == null ? null : writer.headImg;
        c.replyUserName = replied == null ? null : replied.userName;
        c.replyUserPhoto = replied == null ? null : replied.headImg;
    }

    // ---- users ----

    Object fetchUser(Map<String, String> form) {
        String openId = form.get("openId");
        if (openId == null) {
            return error(400, "缺少 openId");
        }
        for (User u : db.users) {
            if (openId.equals(u.openId)) {
                return ok("ok", u);
            }
        }
        User u = new User();
        u.id = newId();
        u.openId = openId;
        u.userName = form.get("nickName");
        u.headImg = form.get("headerImage");
        u.gender = form.containsKey("gender") ? Integer.valueOf(form.get("gender")) : null;
        db.users.add(u);
        return ok("ok", u);
    }

    // ---- helpers ----

    Food food(String id) {
        for (Food f : db.foods) {
            if (f.id.equals(id)) return f;
        }
        return null;
    }

    User user(String id) {
        for (User u : db.users) {
            if (u.id.equals(id)) return u;
        }
        return null;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** One page (page numbers start at 1) with the total count. */
    Map<String, Object> page(List<?> all, Map<String, String> form) {
        int page = form.containsKey("page") ? Integer.parseInt(form.get("page")) : 1;
        int size = form.containsKey("pageSize") ? Integer.parseInt(form.get("pageSize")) : 10;
        int from = Math.min(Math.max(page - 1, 0) * size, all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", all.subList(from, Math.min(from + size, all.size())));
        data.put("total", all.size());
        return ok("ok", data);
    }

    static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 200);
        r.put("message", message);
        r.put("data", data);
        return r;
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    void serveImage(HttpExchange ex, String path) throws IOException {
        byte[] bytes = uploads.get(path);
        if (bytes == null && path.startsWith("img/") && !path.contains("..")) {
            InputStream in = FoodBackend.class.getResourceAsStream("/backend/" + path);
            if (in != null) {
                try (InputStream i = in) {
                    bytes = readAll(i);
                }
            }
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        send(ex, 200, contentType(bytes), bytes);
    }

    static String contentType(byte[] b) {
        if (b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I') return "image/gif";
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E') return "image/webp";
        return "application/octet-stream";
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String text(Part part) {
        return new String(part.bytes, StandardCharsets.UTF_8);
    }

    /** application/x-www-form-urlencoded */
    static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data: part name to its file name and bytes */
    static Map<String, Part> multipart(byte[] body, String boundary) {
        Map<String, Part> parts = new HashMap<>();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no CRLF before it
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
        while (pos >= -2) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || body[start] == '-') {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, delimiter, headerEnd + 4);
            if (headerEnd < 0 || end < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Part part = new Part();
                Matcher file = FILE_NAME.matcher(headers);
                part.fileName = file.find() ? file.group(1) : null;
                part.bytes = Arrays.copyOfRange(body, headerEnd + 4, end);
                parts.put(name.group(1), part);
            }
            pos = end;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
