/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on the loopback address,
 * port 80, answering GET http://<host>/api/ios/<path>?q=<url-encoded JSON> for every host name in
 * stubs/hosts. Replies are {"r":{"state":1000000,"result":"<message>", ...payload}}; a member call
 * with an unknown or missing token gets state 6001007, any other refusal state 1000001. It keeps its
 * data in memory, seeded from stubs/server/seed.json, and changes it as the calls ask. It also takes
 * the avatar upload (POST /commom/upload), serves uploaded and seeded images by name, and serves each
 * post as a page at http://bbs.jobs.example/<id>.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

	static final int OK = 1000000, REFUSED = 1000001, SESSION_OUT = 6001007;
	static final String IMAGES = "http://images.jobapp.example/";
	static final List<String> MEMBER_CALLS = Arrays.asList("member/modify_password",
			"member/modify_nickname", "member/modify_email", "member/essential_info",
			"member/head_address", "member/resume", "member/hope_job_info",
			"member/update_hope_job_info", "member/job_experience", "member/update_job_experience",
			"member/project_experience", "member/update_project_experience",
			"member/education_experience", "member/update_education_experience", "member/feedback",
			"job/collect_job", "job/collect_job_id", "job/apply_job", "job/pending_job",
			"job/interview_job", "job/improper_job", "message/data", "message/mark_read",
			"forum/reply");

	private static HttpServer server;
	private static JsonObject db;
	private static Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
	private static Map<String, byte[]> images = new HashMap<String, byte[]>();
	private static int nextId;

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		reset();
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on port 80", e);
		}
		server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			}
		}));
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		server.start();
	}

	/** Reloads the seed and drops everything stored since: members, tokens, uploads. */
	public static synchronized void reset() {
		try {
			String seed = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
					StandardCharsets.UTF_8);
			db = JsonParser.parseString(seed).getAsJsonObject();
			tokens.clear();
			images.clear();
			Matcher m = Pattern.compile("(\\w+\\.png)\"").matcher(seed);
			while (m.find()) {
				images.put(m.group(1), png(m.group(1)));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		nextId = 1000;
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			synchronized (BackendServer.class) {
				if (path.startsWith("/api/ios/")) {
					JsonObject r = api(path.substring(9), query(ex.getRequestURI().getRawQuery()));
					code = r.getAsJsonObject("r").get("state").getAsInt() == 404 ? 404 : 200;
					body = r.toString().getBytes(StandardCharsets.UTF_8);
				} else if (path.equals("/commom/upload")) {
					body = upload(ex).toString().getBytes(StandardCharsets.UTF_8);
				} else if (host.startsWith("bbs.") && post(num(path.substring(1))) != null) {
					JsonObject p = post(num(path.substring(1)));
					type = "text/html; charset=utf-8";
					body = ("<html><head><meta charset=\"utf-8\"><title>" + str(p, "title")
							+ "</title></head><body><h3>" + str(p, "title") + "</h3>" + str(p, "content")
							+ "</body></html>").getBytes(StandardCharsets.UTF_8);
				} else {
					String key = path.substring(path.lastIndexOf('/') + 1);
					body = images.get(key);
					type = URLConnection.guessContentTypeFromName(key);
					if (body == null) {
						code = 404;
						type = "text/plain";
						body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			type = "text/plain";
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static JsonObject query(String raw) {
		if (raw != null) {
			for (String pair : raw.split("&")) {
				if (pair.startsWith("q=") && pair.length() > 2) {
					return JsonParser.parseString(URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8))
							.getAsJsonObject();
				}
			}
		}
		return new JsonObject();
	}

	private static JsonObject reply(int state, String result, JsonObject r) {
		r.addProperty("state", state);
		r.addProperty("result", result);
		JsonObject o = new JsonObject();
		o.add("r", r);
		return o;
	}

	private static JsonObject refuse(String result) {
		return reply(REFUSED, result, new JsonObject());
	}

	private static JsonObject api(String p, JsonObject q) {
		JsonObject r = new JsonObject();
		JsonObject m = tokens.get(str(q, "token"));
		if (MEMBER_CALLS.contains(p) && m == null) {
			return reply(SESSION_OUT, "登录已过期，请重新登录", r);
		}
		String result = "操作成功";
		switch (p) {
		case "member/banner_data": {
			JsonArray a = new JsonArray();
			for (JsonObject b : each(db, "banners")) {
				if (!q.has("type") || num(b, "type") == num(q, "type")) {
					a.add(b);
				}
			}
			r.add("banners", a);
			break;
		}
		case "member/register": {
			if (member(str(q, "email")) != null) {
				return refuse("该邮箱已被注册");
			}
			m = new JsonObject();
			m.addProperty("id", ++nextId);
			m.addProperty("email", str(q, "email"));
			m.addProperty("password", str(q, "password"));
			m.addProperty("nickname", str(q, "name"));
			db.getAsJsonArray("members").add(m);
			JsonObject v = new JsonObject();
			v.addProperty("nickname", str(m, "nickname"));
			v.addProperty("email", str(m, "email"));
			r.add("member", v);
			result = "注册成功";
			break;
		}
		case "member/login": {
			m = member(str(q, "email"));
			if (m == null || !str(m, "password").equals(str(q, "password"))) {
				return refuse("邮箱或密码错误");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, m);
			JsonObject v = info(m);
			v.remove("phone");
			v.addProperty("sex", !m.has("sex") ? "" : num(m, "sex") == 2 ? "女" : "男");
			v.addProperty("tel", str(m, "phone"));
			v.addProperty("token", token);
			v.addProperty("email", str(m, "email"));
			v.addProperty("nickname", str(m, "nickname"));
			v.addProperty("avatar", str(m, "avatar"));
			v.addProperty("photo", str(m, "photo"));
			v.addProperty("work_time", str(v, "work_time_name"));
			v.addProperty("education", str(v, "education_name"));
			v.addProperty("job_status_id", str(m, "job_status_id"));
			v.addProperty("job_state", name(db.getAsJsonArray("job_status"), num(m, "job_status_id")));
			r.add("member", v);
			result = "登录成功";
			break;
		}
		case "member/modify_password":
			if (!str(m, "password").equals(str(q, "old_password"))) {
				return refuse("原密码错误");
			}
			m.addProperty("password", str(q, "new_password"));
			result = "修改成功";
			break;
		case "member/modify_nickname":
			m.addProperty("nickname", str(q, "nickname"));
			result = "修改成功";
			break;
		case "member/modify_email": {
			String email = str(q, "new_email");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return refuse("邮箱格式不正确");
			}
			if (member(email) != null && member(email) != m) {
				return refuse("该邮箱已被注册");
			}
			m.addProperty("email", email);
			result = "修改成功";
			break;
		}
		case "member/essential_info":
			for (String k : new String[] { "name", "sex", "phone", "education_id", "work_time_id",
					"province_id", "city_id", "job_status_id" }) {
				m.add(k, q.get(k));
			}
			r.add("member", info(m));
			result = "保存成功";
			break;
		case "member/head_address":
			m.addProperty("photo".equals(str(q, "tag")) ? "photo" : "avatar", IMAGES + str(q, "address"));
			result = "修改成功";
			break;
		case "member/feedback": {
			JsonObject f = new JsonObject();
			f.addProperty("member_id", num(m, "id"));
			f.addProperty("content", str(q, "suggestion"));
			f.addProperty("time", now());
			list(db, "feedback").add(f);
			result = "谢谢您的反馈";
			break;
		}
		case "member/update_version":
			r.add("data", db.get("version"));
			break;
		case "member/resume":
			for (String k : new String[] { "expect_job", "work_experience", "education_experience",
					"project_experience" }) {
				r.add(k, list(m, k));
			}
			break;
		case "member/hope_job_info":
		case "member/update_hope_job_info":
		case "member/job_experience":
		case "member/update_job_experience":
		case "member/education_experience":
		case "member/update_education_experience":
		case "member/project_experience":
		case "member/update_project_experience": {
			String kind = p.substring(p.indexOf('/') + 1).replace("update_", "");
			JsonObject e = entry(kind, q);
			JsonArray a = list(m, kind.equals("hope_job_info") ? "expect_job"
					: kind.equals("job_experience") ? "work_experience" : kind);
			e.addProperty("resume_id", num(m, "id"));
			if (p.contains("update_")) {
				int i = indexOf(a, "id", num(q, "id"));
				if (i < 0) {
					return refuse("记录不存在");
				}
				e.addProperty("id", num(q, "id"));
				a.set(i, e);
				result = "修改成功";
			} else {
				e.addProperty("id", ++nextId);
				a.add(e);
				result = "添加成功";
			}
			break;
		}
		case "job/new_job_list":
			r.add("jobs", page(jobs(null), q));
			break;
		case "job/searchjobs":
			r.add("jobs", page(jobs(q), q));
			break;
		case "job/otherjobs": {
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonObject j : jobs(null)) {
				if (num(j, "company_id") == num(q, "id")) {
					all.add(j);
				}
			}
			r.add("jobs", page(all, q));
			break;
		}
		case "job/job_detail": {
			int i = indexOf(db.getAsJsonArray("jobs"), "id", num(q, "id"));
			if (i < 0) {
				return refuse("职位不存在");
			}
			r.add("job", job(db.getAsJsonArray("jobs").get(i).getAsJsonObject()));
			break;
		}
		case "job/company_detail": {
			int i = indexOf(db.getAsJsonArray("companies"), "id", num(q, "id"));
			if (i < 0) {
				return refuse("公司不存在");
			}
			r.add("company", db.getAsJsonArray("companies").get(i));
			break;
		}
		case "job/collect_job_id":
		case "job/apply_job": {
			int id = num(q, "job_id");
			if (indexOf(db.getAsJsonArray("jobs"), "id", id) < 0) {
				return refuse("职位不存在");
			}
			boolean apply = p.equals("job/apply_job");
			JsonArray a = list(m, apply ? "applications" : "collects");
			if (indexOf(a, "job_id", id) >= 0) {
				return refuse(apply ? "您已投递过该职位" : "您已收藏过该职位");
			}
			JsonObject e = new JsonObject();
			e.addProperty("job_id", id);
			if (apply) {
				e.addProperty("state", "pending");
			}
			e.addProperty("time", now());
			a.add(e);
			result = apply ? "投递成功" : "收藏成功";
			break;
		}
		case "job/collect_job":
		case "job/pending_job":
		case "job/interview_job":
		case "job/improper_job": {
			JsonArray jobs = new JsonArray();
			String state = p.equals("job/collect_job") ? null : p.substring(4, p.indexOf("_job"));
			for (JsonObject e : each(m, state == null ? "collects" : "applications")) {
				if (state == null || state.equals(str(e, "state"))) {
					JsonObject j = job(db.getAsJsonArray("jobs").get(
							indexOf(db.getAsJsonArray("jobs"), "id", num(e, "job_id"))).getAsJsonObject());
					for (Map.Entry<String, JsonElement> f : e.entrySet()) {
						j.add(f.getKey(), f.getValue());
					}
					jobs.add(j);
				}
			}
			r.add("jobs", jobs);
			break;
		}
		case "job/city_data":
			r.add("province", db.get("provinces"));
			break;
		case "job/searchcondition":
			for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("conditions").entrySet()) {
				r.add(e.getKey(), e.getValue());
			}
			r.add("first_category", db.get("categories"));
			break;
		case "message/data":
			r.add("list", page(newest(each(m, "messages"), "time"), q));
			break;
		case "message/mark_read": {
			int i = indexOf(list(m, "messages"), "id", num(q, "id"));
			if (i < 0) {
				return refuse("消息不存在");
			}
			list(m, "messages").get(i).getAsJsonObject().addProperty("state", 1);
			break;
		}
		case "forum/category": {
			JsonArray a = new JsonArray();
			for (JsonObject c : each(db, "forum_categories")) {
				JsonObject v = c.deepCopy();
				v.addProperty("count", posts(new int[] { num(c, "id") }, null).size());
				a.add(v);
			}
			r.add("category", a);
			break;
		}
		case "forum/lists":
			r.add("list", page(posts(ints(q.getAsJsonArray("category_id")), null), q));
			break;
		case "forum/search":
			r.add("list", page(posts(ints(q.getAsJsonArray("category_id")), str(q, "keyword")), q));
			break;
		case "forum/detail": {
			JsonObject post = post(num(q, "note_id"));
			if (post == null) {
				return refuse("帖子不存在");
			}
			post.addProperty("brewCount", num(post, "brewCount") + 1);
			r.add("detail", postView(post));
			break;
		}
		case "forum/comments": {
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonObject c : each(db, "comments")) {
				if (num(c, "note_id") == num(q, "note_id")) {
					all.add(c);
				}
			}
			r.add("comments", page(newest(all, "time"), q));
			break;
		}
		case "forum/reply": {
			if (post(num(q, "note_id")) == null) {
				return refuse("帖子不存在");
			}
			JsonObject c = new JsonObject();
			c.addProperty("note_id", num(q, "note_id"));
			c.addProperty("nickname", str(m, "nickname"));
			c.addProperty("content", str(q, "content"));
			c.addProperty("time", now());
			db.getAsJsonArray("comments").add(c);
			result = "评论成功";
			break;
		}
		default:
			return reply(404, "没有这个接口: " + p, r);
		}
		return reply(OK, result, r);
	}

	/** The member fields essential_info answers with: the stored ids and their names. */
	private static JsonObject info(JsonObject m) {
		JsonObject v = new JsonObject();
		for (String k : new String[] { "name", "sex", "phone", "education_id", "work_time_id",
				"province_id", "city_id" }) {
			if (m.has(k)) {
				v.add(k, m.get(k));
			}
		}
		JsonObject city = city(num(m, "city_id"));
		v.addProperty("city_name", str(city, "city_name"));
		v.addProperty("province_name", str(city, "province_name"));
		v.addProperty("work_time_name", name(cond("work_time"), num(m, "work_time_id")));
		v.addProperty("education_name", name(cond("education"), num(m, "education_id")));
		return v;
	}

	/** A resume entry as member/resume gives it, built from the editor's request. */
	private static JsonObject entry(String kind, JsonObject q) {
		JsonObject e = new JsonObject();
		if (kind.equals("hope_job_info")) {
			JsonObject c = q.getAsJsonArray("hope_job").get(0).getAsJsonObject();
			JsonObject city = city(num(q, "city_id"));
			e.addProperty("province_id", num(q, "province_id"));
			e.addProperty("province_name", str(city, "province_name"));
			e.addProperty("city_id", num(q, "city_id"));
			e.addProperty("city_name", str(city, "city_name"));
			e.addProperty("salary_id", num(q, "salary_id"));
			e.addProperty("salary", name(cond("salary_range"), num(q, "salary_id")));
			e.addProperty("job_nature_id", num(q, "job_nature_id"));
			e.addProperty("type", name(cond("job_nature"), num(q, "job_nature_id")));
			JsonArray level = db.getAsJsonArray("categories");
			for (String l : new String[] { "first", "second", "third" }) {
				int i = indexOf(level, l + "_category_id", num(c, l + "_category_id"));
				JsonObject o = i < 0 ? new JsonObject() : level.get(i).getAsJsonObject();
				e.addProperty(l + "_category_id", num(c, l + "_category_id"));
				e.addProperty(l + "_category_name", str(o, l + "_category_name"));
				level = o.has(l.equals("first") ? "second_category" : "third_category")
						? o.getAsJsonArray(l.equals("first") ? "second_category" : "third_category")
						: new JsonArray();
			}
		} else if (kind.equals("job_experience")) {
			e.addProperty("company", str(q, "company_name"));
			e.addProperty("company_range_id", num(q, "company_range_id"));
			e.addProperty("people", name(cond("company_range"), num(q, "company_range_id")));
			e.addProperty("industry_id", num(q, "industry_id"));
			e.addProperty("industry_name", name(cond("industry_range"), num(q, "industry_id")));
			e.addProperty("department", str(q, "department_name"));
			e.addProperty("job", str(q, "job_name"));
			e.addProperty("description", str(q, "job_description"));
			e.addProperty("salary_id", num(q, "salary_id"));
			e.addProperty("salary", name(cond("salary_range"), num(q, "salary_id")));
			times(e, q);
		} else if (kind.equals("education_experience")) {
			e.addProperty("school", str(q, "school_name"));
			e.addProperty("major", str(q, "profession_name"));
			e.addProperty("education_id", num(q, "education_id"));
			e.addProperty("education", name(cond("education"), num(q, "education_id")));
			e.addProperty("year_start", num(str(q, "start_time").split("-")[0]));
			e.addProperty("year_end", num(str(q, "end_time").split("-")[0]));
		} else {
			e.addProperty("name", str(q, "project_name"));
			e.addProperty("position", str(q, "position_name"));
			e.addProperty("description", str(q, "project_description"));
			times(e, q);
		}
		return e;
	}

	/** start_time and end_time come as yyyy-MM-dd. */
	private static void times(JsonObject e, JsonObject q) {
		String[] s = str(q, "start_time").split("-"), t = str(q, "end_time").split("-");
		e.addProperty("time_start_year", num(s[0]));
		e.addProperty("time_start_month", s.length > 1 ? num(s[1]) : 1);
		e.addProperty("time_end_year", num(t[0]));
		e.addProperty("time_end_month", t.length > 1 ? num(t[1]) : 1);
	}

	/** Jobs, newest first; with a search request only those matching it (as WorkActivity sends it). */
	private static List<JsonObject> jobs(JsonObject q) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		int[] days = { 0, 1, 3, 7, 30 };
		for (JsonObject stored : each(db, "jobs")) {
			JsonObject j = job(stored);
			boolean ok = true;
			if (q != null) {
				String keyword = str(q, "keyword").toLowerCase();
				ok = (str(j, "title") + " " + str(j, "company_name")).toLowerCase().contains(keyword);
				for (String k : new String[] { "province_id", "city_id", "salary_id", "experience_id",
						"education_id", "job_nature_id" }) {
					ok &= num(q, k) == 0 || num(q, k) == num(j, k);
				}
				int t = num(q, "refresh_time");
				ok &= t <= 0 || t >= days.length || num(j, "days_ago") < days[t];
				JsonArray cs = q.has("categorys") ? q.getAsJsonArray("categorys") : new JsonArray();
				boolean any = cs.size() == 0;
				for (JsonElement ce : cs) {
					JsonObject c = ce.getAsJsonObject();
					String level = num(c, "third_category_id") != 0 ? "third_category_id"
							: num(c, "second_category_id") != 0 ? "second_category_id" : "first_category_id";
					any |= num(c, level) == num(j, level);
				}
				ok &= any;
			}
			if (ok) {
				all.add(j);
			}
		}
		Collections.sort(all, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return num(a, "days_ago") - num(b, "days_ago");
			}
		});
		return all;
	}

	/** A stored job with the names the app shows: company, city, salary, experience, education, nature. */
	private static JsonObject job(JsonObject stored) {
		JsonObject j = stored.deepCopy();
		JsonArray companies = db.getAsJsonArray("companies");
		JsonObject c = companies.get(indexOf(companies, "id", num(j, "company_id"))).getAsJsonObject();
		JsonObject city = city(num(j, "city_id"));
		j.addProperty("company_name", str(c, "company_name"));
		j.addProperty("address", str(c, "address"));
		j.addProperty("province_id", num(city, "province_id"));
		j.addProperty("city_name", str(city, "city_name"));
		j.addProperty("salary_name", name(cond("salary_range"), num(j, "salary_id")));
		j.addProperty("experience_years", name(cond("work_time"), num(j, "experience_id")));
		j.addProperty("education_name", name(cond("education"), num(j, "education_id")));
		j.addProperty("job_nature_name", name(cond("job_nature"), num(j, "job_nature_id")));
		j.addProperty("refresh_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
				new Date(System.currentTimeMillis() - num(j, "days_ago") * 86400000L)));
		return j;
	}

	/** Posts of the categories, newest first; with a keyword those whose title is LIKE '%keyword%'. */
	private static List<JsonObject> posts(int[] categories, String keyword) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject p : each(db, "posts")) {
			boolean in = categories == null;
			for (int i = 0; categories != null && i < categories.length; i++) {
				in |= categories[i] == num(p, "category_id");
			}
			if (in && (keyword == null || like(str(p, "title"), keyword))) {
				all.add(postView(p));
			}
		}
		return newest(all, "pub_time");
	}

	private static JsonObject postView(JsonObject p) {
		JsonObject v = p.deepCopy();
		int n = 0;
		for (JsonObject c : each(db, "comments")) {
			n += num(c, "note_id") == num(p, "discussion_id") ? 1 : 0;
		}
		v.addProperty("commentCount", n);
		return v;
	}

	private static JsonObject post(int id) {
		int i = indexOf(db.getAsJsonArray("posts"), "discussion_id", id);
		return i < 0 ? null : db.getAsJsonArray("posts").get(i).getAsJsonObject();
	}

	/**
	 * The app escapes the keyword for a SQL string literal used as LIKE '%keyword%' ESCAPE '/':
	 * quotes doubled, and "/" put before / [ ] % & _ ( ). Matching reads it the same way.
	 */
	static boolean like(String text, String keyword) {
		String k = keyword.replace("''", "'");
		StringBuilder re = new StringBuilder(".*");
		for (int i = 0; i < k.length(); i++) {
			char c = k.charAt(i);
			if (c == '/' && i + 1 < k.length()) {
				re.append(Pattern.quote(String.valueOf(k.charAt(++i))));
			} else if (c == '%') {
				re.append(".*");
			} else if (c == '_') {
				re.append('.');
			} else {
				re.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return Pattern.compile(re + ".*", Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
				.matcher(text).matches();
	}

	/** AQuery's multipart form: a "tag" field and a "file" part. */
	private static JsonObject upload(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String tag = "file", ext = "", data = null;
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) {
				continue;
			}
			String head = part.substring(0, end), value = part.substring(end + 4, part.length() - 2);
			if (head.contains("name=\"tag\"")) {
				tag = value.trim();
			} else if (head.contains("name=\"file\"")) {
				data = value;
				Matcher m = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)\"").matcher(head);
				ext = m.find() ? m.group(1) : "";
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("success", data != null);
		if (data != null) {
			String key = tag + "_" + (++nextId) + ext;
			images.put(key, data.getBytes(StandardCharsets.ISO_8859_1));
			JsonObject k = new JsonObject();
			k.addProperty("key", key);
			JsonArray a = new JsonArray();
			a.add(k);
			o.add("data", a);
		}
		return o;
	}

	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 256; i++) {
			img.setRGB(i % 16, i / 16, name.hashCode());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static JsonArray page(List<JsonObject> all, JsonObject q) {
		int size = q.has("offset") ? num(q, "offset") : all.size();
		int from = q.has("page") ? (num(q, "page") - 1) * size : 0;
		JsonArray a = new JsonArray();
		for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
			a.add(all.get(i));
		}
		return a;
	}

	private static List<JsonObject> newest(List<JsonObject> list, final String time) {
		List<JsonObject> all = new ArrayList<JsonObject>(list);
		Collections.sort(all, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return str(b, time).compareTo(str(a, time));
			}
		});
		return all;
	}

	private static JsonObject member(String email) {
		for (JsonObject m : each(db, "members")) {
			if (str(m, "email").equalsIgnoreCase(email)) {
				return m;
			}
		}
		return null;
	}

	/** The city with its province's id and name, or an empty object. */
	private static JsonObject city(int id) {
		for (JsonObject p : each(db, "provinces")) {
			for (JsonObject c : each(p, "city")) {
				if (num(c, "city_id") == id) {
					JsonObject v = c.deepCopy();
					v.add("province_id", p.get("province_id"));
					v.add("province_name", p.get("province_name"));
					return v;
				}
			}
		}
		return new JsonObject();
	}

	private static JsonArray cond(String key) {
		return db.getAsJsonObject("conditions").getAsJsonArray(key);
	}

	/** The name of an option: {id, name}, or {salary_id, salary_name} in salary_range. */
	private static String name(JsonArray options, int id) {
		for (JsonElement e : options) {
			JsonObject o = e.getAsJsonObject();
			if (num(o, o.has("id") ? "id" : "salary_id") == id) {
				return str(o, o.has("name") ? "name" : "salary_name");
			}
		}
		return "";
	}

	private static JsonArray list(JsonObject o, String key) {
		if (!o.has(key)) {
			o.add(key, new JsonArray());
		}
		return o.getAsJsonArray(key);
	}

	private static List<JsonObject> each(JsonObject o, String key) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : list(o, key)) {
			all.add(e.getAsJsonObject());
		}
		return all;
	}

	private static int indexOf(JsonArray a, String key, int id) {
		for (int i = 0; i < a.size(); i++) {
			if (num(a.get(i).getAsJsonObject(), key) == id) {
				return i;
			}
		}
		return -1;
	}

	private static int[] ints(JsonArray a) {
		if (a == null) {
			return null;
		}
		int[] v = new int[a.size()];
		for (int i = 0; i < v.length; i++) {
			v[i] = num(a.get(i).getAsString());
		}
		return v;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static int num(JsonObject o, String key) {
		return num(str(o, key));
	}

	private static int num(String s) {
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
