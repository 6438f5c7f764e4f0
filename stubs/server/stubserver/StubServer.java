package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * Plain stand-in for the lending platform's server, which can't be had. It listens on
 * 127.0.0.1:18080 and answers from an in-memory store seeded from /stub-data.json; what a
 * request changes stays changed until {@link #reset()}.
 * <ul>
 * <li>POST /app/&lt;messageId&gt; with the request as JSON: one flat JSON reply, or a list reply.</li>
 * <li>POST /amount (form field sessionId): the session's balance.</li>
 * <li>POST /upload (multipart): stores the file, answers its name as a JSON string.</li>
 * <li>GET /download/app.apk, GET /web/... (custody pages), GET /static/upload/&lt;name&gt;, GET /static/&lt;page&gt; (sys.pages).</li>
 * </ul>
 */
public class StubServer {
	public static final int PORT = 18080;
	public static final String BASE = "http://127.0.0.1:" + PORT;

	private static HttpServer server;
	private static JsonObject db;
	private static final Map<String, JsonObject> sessions = new HashMap<>();
	/** Kept in the system properties so that a copy of this class in another class loader (a test sandbox) sees it too. */
	@SuppressWarnings("unchecked")
	private static final Map<String, String> issued = (Map<String, String>) System.getProperties()
			.computeIfAbsent("stubserver.codes", k -> Collections.synchronizedMap(new HashMap<String, String>()));
	private static final Map<String, String> live = new HashMap<>();
	private static final Map<String, byte[]> files = new HashMap<>();
	private static final Random rnd = new Random();
	private static int seq;

	/** Requests answered without a logged-in session. */
	private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("getLoanUseList", "searchInvestList",
			"searchDebtList", "searchLoanDetail", "searchInvestListByLoanid", "getLoanForENT", "getBorrower",
			"searchProductList", "searchSys", "getstatdata", "checkUpdate", "uBannerClick", "activity",
			"getScoreGoodsList", "getSystemInfo", "login", "checkRegister", "register", "getVfcodeForRegister",
			"getVfcodeForResetPassword", "resetPassword", "forgetPassword", "getVcodeForGetCash",
			"searchLoanphaseList", "submitLoanForENT", "checkidcardno"));
	private static final Map<String, String> FORMS = new HashMap<>();
	private static final Map<String, String> LOAN_SORT = Map.of("20", "amount", "30", "opentime", "40", "interest", "50", "progress");
	private static final Map<String, String> DEBT_SORT = Map.of("20", "soldprice", "30", "debtid", "40", "annualinterestrate", "50", "lefttermcount");
	private static final Map<String, List<String>> BORROW_TABS = Map.of("1", List.of("还款中"),
			"2", List.of("投标中", "未开始", "满标"), "3", List.of("已还款"), "4", List.of("审核中"));
	private static final Map<String, String> REPAY = Map.of("1", "按期付息，到期还本", "2", "一次性还本付息", "3", "等额本息");
	private static final String[] WAYS = { "现金红包", "加息券", "体验金" };
	static {
		for (String f : new String[] { "Person:person", "Work:work", "Financial:money", "Contact:contact", "Conect:contact" }) {
			String[] p = f.split(":");
			FORMS.put("get" + p[0] + "Info", p[1]);
			FORMS.put("submit" + p[0] + "Info", p[1]);
		}
	}

	/** Starts the server once (daemon threads); later calls do nothing. */
	public static synchronized void start() {
		if (server != null) return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (IOException e) {
			if (System.getProperties().get("stubserver.reset") != null) return; // served by this JVM's copy in another class loader
			throw new IllegalStateException("stand-in server: port " + PORT + " is taken", e);
		}
		load();
		System.getProperties().put("stubserver.reset", (Runnable) () -> {
			synchronized (StubServer.class) {
				load();
			}
		});
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		// the dispatcher thread inherits the daemon flag of the thread that starts it
		Thread t = new Thread(server::start);
		t.setDaemon(true);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stand-in server on " + BASE + " (demo account M13800000000 / abc123)");
		Thread.currentThread().join();
	}

	/** Back to the seed data: sessions, codes and uploads are dropped. */
	public static void reset() {
		Object r = System.getProperties().get("stubserver.reset");
		if (r != null) ((Runnable) r).run();
	}

	/** The last code issued for a phone number or e-mail address, or null. */
	public static String lastCode(String target) { return issued.get(target); }

	private static void load() {
		try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
			db = fix(JsonParser.parseReader(r)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		sessions.clear();
		issued.clear();
		live.clear();
		files.clear();
		seq = 9000;
	}

	/** Resolves the seed file's tokens ({base}, @D+n, @T+n, @Mk-dd). */
	private static JsonElement fix(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(fix(x.getValue()));
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int k = 0; k < a.size(); k++) a.set(k, fix(a.get(k)));
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			String s = e.getAsString().replace("{base}", BASE);
			if (s.matches("@[DT][-+]?[0-9.]+")) {
				long t = System.currentTimeMillis() + (long) (Double.parseDouble(s.substring(2)) * 86400000L);
				s = new SimpleDateFormat(s.charAt(1) == 'D' ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss").format(new Date(t));
			} else if (s.matches("@M\\d-\\d\\d")) {
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DAY_OF_MONTH, 1);
				c.add(Calendar.MONTH, s.charAt(2) - '0');
				s = new SimpleDateFormat("yyyy-MM-").format(c.getTime()) + s.substring(4);
			}
			return new JsonPrimitive(s);
		}
		return e;
	}

	// ---------------------------------------------------------------- transport

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
		int status = 200;
		byte[] out;
		try {
			byte[] in = ex.getRequestBody().readAllBytes();
			String body = new String(in, StandardCharsets.UTF_8);
			synchronized (StubServer.class) {
				if (path.startsWith("/app/")) {
					out = bytes(app(path.substring(5), body).toString());
				} else if (path.equals("/amount")) {
					out = bytes(amount(form(body).get("sessionId")).toString());
				} else if (path.equals("/upload")) {
					out = bytes(upload(in, ex.getRequestHeaders().getFirst("Content-Type")));
				} else if (path.startsWith("/download/")) {
					out = bytes("stand-in package " + s(sys(), "version"));
					type = "application/vnd.android.package-archive";
				} else if (path.startsWith("/static/") && peek(sys(), "pages").has(path.substring(8))) {
					out = bytes("<html><head><meta charset=\"UTF-8\"></head><body><p>" + s(peek(sys(), "pages"), path.substring(8)) + "</p></body></html>");
					type = "text/html;charset=UTF-8";
				} else if (path.startsWith("/web/")) {
					out = bytes(page(path.substring(4), form(String.valueOf(ex.getRequestURI().getRawQuery()))));
					type = "text/html;charset=UTF-8";
				} else if (path.startsWith("/static/upload/") && files.containsKey(path.substring(15))) {
					out = files.get(path.substring(15));
					type = "image/png";
				} else {
					status = 404;
					out = bytes("not found");
					type = "text/plain";
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			out = bytes(String.valueOf(e));
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

	private static Map<String, String> form(String body) {
		Map<String, String> m = new HashMap<>();
		for (String p : body.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	private static JsonObject amount(String sid) {
		JsonObject u = sessions.get(sid), r = new JsonObject();
		if (u == null) return add(r, "status", "0", "msg", "请先登录");
		add(r, "status", "1").add("msg", obj("availableAmount", m(d(u, "balance")), "freezeAmount", m(d(u, "frozen")), "bankcardNo", s(u, "cardno"),
				"bankcode", s(u, "bankid"), "description", "查询成功"));
		return r;
	}

	/** Keeps the file part of a multipart body under a new name ending ".png". */
	private static String upload(byte[] in, String ctype) {
		String all = new String(in, StandardCharsets.ISO_8859_1);
		byte[] data = in;
		int b = ctype == null ? -1 : ctype.indexOf("boundary=");
		int h = all.indexOf("filename=");
		if (b >= 0 && h >= 0) {
			String bound = "\r\n--" + ctype.substring(b + 9).split(";")[0].replace("\"", "").trim();
			int st = all.indexOf("\r\n\r\n", h) + 4, en = all.indexOf(bound, st);
			if (st >= 4 && en >= st) data = Arrays.copyOfRange(in, st, en);
		}
		String name = Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + ".png";
		files.put(name, data);
		return "\"" + name + "\"";
	}

	/** A custody page: it does its step for the session (custody()); its link ends the page the way the app expects. */
	private static String page(String path, Map<String, String> q) {
		String p = path.replace("<", "&lt;").replace(">", "&gt;");
		return "<html><head><meta charset=\"UTF-8\"><title>" + s(sys(), "webname") + "</title></head><body><p>" + p
				+ "</p><a href=\"p2p:" + custody(path, sessions.get(q.get("sessionId")), q) + "\">完成</a></body></html>";
	}

	/** The custody service's step behind a page; answers the p2p: result. */
	private static String custody(String path, JsonObject u, Map<String, String> q) {
		if (u == null) return "status=0&message=请先登录";
		double a = num(q.getOrDefault("amount", q.getOrDefault("transAmt", "")));
		switch (path) {
		case "/cgt_recharge":
			if (a <= 0) return "status=0&message=充值金额有误";
			u.addProperty("balance", m(d(u, "balance") + a));
			record(u, "1", "充值", "", "+" + m(a));
			break;
		case "/cgt_withdraw":
			if (a <= 0 || a > d(u, "balance")) return "status=0&message=账户余额不足";
			u.addProperty("balance", m(d(u, "balance") - a));
			record(u, "2", "提现", "", "-" + m(a));
			break;
		case "/cgt_activeimportuser":
			u.addProperty("payaccountstat", "已注册");
			break;
		case "/cgt_personalregister": {
			String id = q.getOrDefault("idCardNo", "");
			JsonObject other = id.isEmpty() ? null : find(arr(db, "users"), "idcardnumber", id);
			if (other != null && other != u) return "status=0&message=该身份证已开户";
			add(u, "payaccountstat", "已注册", "realname", q.getOrDefault("realName", ""), "idcardnumber", id, "cardno", q.getOrDefault("bankcardNo", ""));
			break;
		}
		case "/cgt_personalbindbankcard":
			add(u, "cardno", q.getOrDefault("bankcardNo", ""), "unbindStatus", "0");
			break;
		case "/cgt_unbindbankcarddirect":
			add(u, "cardno", "", "bankid", "", "accountbankname", "");
			break;
		case "/unbindbankcardapply": // a card change waits for review
			u.addProperty("unbindStatus", "1");
			break;
		// the steps that the "llzf" messages submitInvest, buyDebt and repay do too
		case "/cgt_tender":
			return done(invest(new JsonObject(), u, obj("loanid", q.get("loanId"), "investamount", q.get("amount"), "redmoneyid", q.get("redMoneyId"))));
		case "/start-creditAssign":
			return done(buyDebt(new JsonObject(), u, obj("debtid", q.get("loanInvestorId"))));
		case "/start-repayment":
			return done(repay(new JsonObject(), u, obj("loanid", q.get("loanId"), "phasenumber", q.get("parseNumber"))));
		case "/account/start-autoInvest": // 901: authorised, 900: not
			child(u, "autoinvest").addProperty("autoinvestenablestatus", "901");
			break;
		case "/account/cancelAutoInvestAuth":
			child(u, "autoinvest").addProperty("autoinvestenablestatus", "900");
			break;
		}
		return "status=1&message=成功";
	}

	/** The p2p: result of a message's reply: its refusal, or success. */
	private static String done(JsonObject r) {
		return r.has("statusMessage") ? "status=0&message=" + s(r, "statusMessage") : "status=1&message=成功";
	}

	// ---------------------------------------------------------------- messages

	private static JsonObject app(String mid, String body) {
		JsonObject q = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
		String sid = s(q, "sessionId");
		JsonObject u = sessions.get(sid), r = new JsonObject();
		add(r, "messageId", mid, "sessionId", sid, "statusMessage", "成功").addProperty("statusCode", 0);
		if (u == null && !PUBLIC.contains(mid)) return fail(r, "请先登录");
		String form = FORMS.get(mid);
		if (form != null) {
			JsonObject forms = child(u, "forms");
			if (mid.startsWith("get")) put(r, peek(forms, form));
			else forms.add(form, strip(q));
			return r;
		}
		String uid = u == null ? "" : s(u, "userid");
		JsonObject x;
		List<JsonObject> rows = new ArrayList<>();
		switch (mid) {
		// ----- public
		case "getLoanUseList":
			return list(r, "loanUseList", objs(arr(db, "loanTypes")), q);
		case "searchInvestList":
			for (JsonObject l : objs(arr(db, "loans"))) if (!"审核中".equals(s(l, "status"))) rows.add(loanView(l));
			sort(rows, LOAN_SORT.get(s(q, "searchname")), "1".equals(s(q, "searchtype")));
			if ("1".equals(s(q, "isindex"))) r.add("bannerList", flatAll(objs(arr(db, "banners"))));
			return list(r, "investList", rows, q);
		case "searchDebtList":
			for (JsonObject dt : objs(arr(db, "debts"))) if ("1".equals(s(dt, "state"))) rows.add(dt);
			sort(rows, DEBT_SORT.get(s(q, "searchname")), "1".equals(s(q, "searchtype")));
			return list(r, "debtList", rows, q);
		case "searchLoanDetail":
			if ((x = loan(s(q, "loanid"))) == null) return fail(r, "标的不存在");
			return put(r, loanView(x));
		case "searchInvestListByLoanid":
			if ((x = loan(s(q, "loanid"))) == null) return fail(r, "标的不存在");
			return list(r, "investList", recent(arr(x, "invests")), q);
		case "getLoanForENT": {
			if ((x = loan(s(q, "loanid"))) == null) return fail(r, "标的不存在");
			JsonObject ent = peek(peek(db, "ents"), s(x, "loanInfoType"));
			for (Map.Entry<String, JsonElement> e : ent.entrySet()) r.add(e.getKey(), e.getValue().deepCopy());
			r.addProperty("loandescr", s(x, "descr"));
			r.addProperty("totalrows", arr(ent, "entpicList").size());
			return r;
		}
		case "getBorrower":
			x = find(arr(db, "users"), "userid", s(q, "borrowid"));
			if (x == null || !x.has("profile")) return fail(r, "暂无数据");
			r.addProperty("id", s(x, "userid"));
			return put(r, peek(x, "profile"));
		case "searchProductList":
			for (JsonObject p : objs(arr(db, "products"))) if (s(p, "type").equals(s(q, "type"))) rows.add(p);
			return list(r, "productList", rows, q);
		case "searchSys":
			return add(r, "diccountratemin", s(sys(), "diccountratemin"), "diccountratemax", s(sys(), "diccountratemax"));
		case "getstatdata":
			return stats(r);
		case "checkUpdate":
			r.addProperty("version", s(sys(), "version"));
			return older(s(q, "version"), s(sys(), "version")) ? add(r, "pkgurl", BASE + "/download/app.apk", "description", s(sys(), "updatedesc")) : r;
		case "uBannerClick":
			if ((x = find(arr(db, "banners"), "uuid", s(q, "uuid"))) == null) return fail(r, "暂无数据");
			x.addProperty("clicks", String.valueOf(i(x, "clicks") + 1));
			return add(r, "clicks", s(x, "clicks"));
		case "activity":
			return list(r, "activitys", objs(arr(db, "activitys")), q);
		case "getScoreGoodsList":
			return list(r, "scoreGoodsList", objs(arr(db, "goods")), q);
		case "getSystemInfo":
			return add(r, "aboutmeurl", s(sys(), "aboutmeurl"), "csphonenumber", s(sys(), "csphonenumber"));
		case "login": {
			String ln = s(q, "loginname");
			x = find(arr(db, "users"), "loginname", ln);
			if (x == null) x = find(arr(db, "users"), "phonenumber", ln);
			if (x == null || ln.isEmpty() || !s(x, "password").equals(s(q, "password"))) return fail(r, "用户名或密码错误");
			String ns = UUID.randomUUID().toString().replace("-", "");
			sessions.put(ns, x);
			return add(r, "sessionId", ns, "userid", s(x, "userid"), "loginname", s(x, "loginname"));
		}
		case "checkRegister":
			if (find(arr(db, "users"), "loginname", s(q, "nickname")) != null) return code(r, 1, "用户名已存在");
			return r;
		case "getVfcodeForRegister":
			if (find(arr(db, "users"), "phonenumber", s(q, "phonenumber")) != null) return code(r, 1, "该手机号已注册");
			return issue(r, s(q, "phonenumber"));
		case "register": {
			String ph = s(q, "phonenumber"), ln = s(q, "loginname").isEmpty() ? "M" + ph : s(q, "loginname");
			if (find(arr(db, "users"), "loginname", ln) != null || find(arr(db, "users"), "phonenumber", ph) != null) return fail(r, "该用户已存在");
			if (!check(ph, s(q, "vfcode"))) return fail(r, "验证码错误");
			x = child(db, "newUser").deepCopy();
			add(x, "userid", String.valueOf(++seq), "loginname", ln, "password", s(q, "password"), "tradepassword", s(q, "password"), "phonenumber", ph);
			arr(db, "users").add(x);
			return add(r, "userid", s(x, "userid"), "loginname", ln);
		}
		case "getVfcodeForResetPassword":
		case "forgetPassword": {
			String ph = q.has("mobile") ? s(q, "mobile") : s(q, "phonenumber");
			if (find(arr(db, "users"), "phonenumber", ph) == null) return fail(r, "手机号不存在");
			return issue(r, ph);
		}
		case "resetPassword":
			if ((x = find(arr(db, "users"), "phonenumber", s(q, "phonenumber"))) == null) return fail(r, "手机号不存在");
			if (!check(s(q, "phonenumber"), s(q, "vfcode"))) return fail(r, "验证码错误");
			x.addProperty("password", s(q, "password"));
			return r;
		case "getVcodeForGetCash":
			return issue(r, s(q, "phonenumber").isEmpty() && u != null ? s(u, "phonenumber") : s(q, "phonenumber"));
		case "searchLoanphaseList":
			if ((x = loan(s(q, "loanid"))) == null) return fail(r, "标的不存在");
			return list(r, "phaseList", objs(arr(x, "phases")), q);
		case "submitLoanForENT":
			arr(db, "entApplications").add(add(strip(q), "id", String.valueOf(++seq), "userid", uid, "createtime", now()));
			return add(r, "id", String.valueOf(seq));

		// ----- account
		case "getMyAccount":
			return put(r, account(u));
		case "getBalamount":
			return add(r, "balamount", m(d(u, "balance")));
		case "start-queryMoney":
			return add(r, "balamount", m(d(u, "balance")), "freezeamount", m(d(u, "frozen")));
		case "checkLoginPassword":
			return s(u, "password").equals(s(q, "loginpassword")) ? r : fail(r, "登录密码错误");
		case "changePassword":
			if (!s(u, "password").equals(s(q, "origpassword"))) return fail(r, "原密码错误");
			u.addProperty("password", s(q, "newpassword"));
			return r;
		case "getVfcodeForBindingPhone":
			if ((x = find(arr(db, "users"), "phonenumber", s(q, "phonenumber"))) != null && x != u) return fail(r, "该手机号已被绑定");
			return issue(r, s(q, "phonenumber"));
		case "bindingPhone":
			if (!check(s(q, "phonenumber"), s(q, "vfcode"))) return fail(r, "验证码错误");
			u.addProperty("phonenumber", s(q, "phonenumber"));
			return r;
		case "getEmailBoundVilidCode":
			return issue(r, s(q, "email"));
		case "boundEmailByCode":
			if (!check(s(q, "email"), s(q, "verifycode"))) return fail(r, "验证码错误");
			u.addProperty("email", s(q, "email"));
			return r;
		case "getVfcodeForTradepass":
			return issue(r, s(q, "phonenumber").isEmpty() ? s(u, "phonenumber") : s(q, "phonenumber"));
		case "getVcodeForPayPass":
			return issue(r, s(u, "phonenumber"));
		case "changeTradepassword":
			if (!s(u, "password").equals(s(q, "password"))) return fail(r, "登录密码错误");
			if (!check(s(u, "phonenumber"), s(q, "vfcode"))) return fail(r, "验证码错误");
			u.addProperty("tradepassword", s(q, "tradepassword"));
			return r;
		case "forgetPayPassword":
			if (!check(s(u, "phonenumber"), s(q, "verifycode"))) return fail(r, "验证码错误");
			u.addProperty("tradepassword", s(q, "newpaypass"));
			return r;
		case "checkidcardno":
			if ((x = find(arr(db, "users"), "idcardnumber", s(q, "idcardno"))) != null && x != u) return code(r, 1, "该身份证号已被使用");
			return r;
		case "submitRealname":
			add(u, "isrealname", "1", "idpica", s(q, "idpica"), "idpicb", s(q, "idpicb"));
			return r;
		case "bindingBankcard":
			add(u, "cardno", s(q, "bankcardno"), "accountbankname", s(q, "bankname"), "bankid", s(q, "bankcode"));
			return r;
		case "getUnReadMessageCount": {
			int n = 0;
			for (JsonObject msg : objs(arr(u, "messages"))) if ("0".equals(s(msg, "isread"))) n++;
			return add(r, "count", String.valueOf(n));
		}
		case "getInviteCode":
			return add(r, "code", BASE + "/web/register?inviter=" + s(u, "phonenumber"), "desc", s(sys(), "invitedesc"));
		case "getInviteFriendList": {
			double sum = 0;
			for (JsonObject f : objs(arr(u, "invitees"))) sum += d(f, "redmoneyamount");
			add(r, "invitenum", String.valueOf(arr(u, "invitees").size()), "invitemoney", m(sum));
			// registertime as a timestamp's text ("….0"): the app cuts its last two characters
			for (JsonObject f : recent(arr(u, "invitees"))) rows.add(add(flat(f), "registertime", s(f, "registertime") + ".0"));
			return list(r, "inviteFriendList", rows, q);
		}

		// ----- money
		case "recharge":
		case "savefuiourechargetrade": {
			double a = q.has("amt") ? d(q, "amt") : d(q, "amount");
			if (a <= 0) return fail(r, "充值金额有误");
			u.addProperty("balance", m(d(u, "balance") + a));
			record(u, "1", "充值", "", "+" + m(a));
			return add(r, "balamount", s(u, "balance"));
		}
		case "withdrawcash": {
			double a = d(q, "amount");
			if (!s(u, "tradepassword").equals(s(q, "paypassword"))) return fail(r, "交易密码错误");
			if (a <= 0 || a > d(u, "balance")) return fail(r, "账户余额不足");
			if (!check(s(u, "phonenumber"), s(q, "vcode"))) return fail(r, "验证码错误");
			u.addProperty("balance", m(d(u, "balance") - a));
			record(u, "2", "提现", "", "-" + m(a));
			return add(r, "balamount", s(u, "balance"));
		}
		case "submitInvest":
			return invest(r, u, q);
		case "searchMoneyRecordList": {
			int days = Map.of("1", 30, "2", 60, "3", 90).getOrDefault(s(q, "timetype"), 7);
			String from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
			for (JsonObject rec : recent(arr(u, "records")))
				if (s(rec, "createtime").compareTo(from) >= 0 && ("0".equals(s(q, "recordtype")) || s(q, "recordtype").isEmpty() || s(rec, "recordtype").equals(s(q, "recordtype"))))
					rows.add(rec);
			return list(r, "moneyRecordList", rows, q);
		}
		case "repayCalendar": {
			String dt = s(q, "date"), month = dt.length() >= 6 ? dt.substring(0, 4) + "-" + dt.substring(4, 6) : "?";
			double due = 0, paid = 0;
			JsonArray data = new JsonArray();
			for (JsonObject c : objs(arr(u, "calendar")))
				if (s(c, "date").startsWith(month)) {
					data.add(flat(c));
					if ("true".equals(s(c, "status"))) paid += d(c, "principal") + d(c, "interest");
					else due += d(c, "principal") + d(c, "interest");
				}
			r.addProperty("totalrows", data.size());
			data.add(obj("daihuan", m(due), "yihuan", m(paid)));
			r.add("data", data);
			return r;
		}
		case "searchMyInvestList":
			for (JsonObject iv : recent(arr(u, "invests"))) if (s(iv, "state").equals(s(q, "searchtype"))) rows.add(iv);
			return list(r, "investList", rows, q);
		case "getRedMoneyList":
			for (JsonObject rm : recent(arr(u, "redmoney")))
				if (s(rm, "state").equals(s(q, "redtype"))) {
					JsonObject v = flat(rm);
					v.addProperty("way", WAYS[i(rm, "way") % WAYS.length]);
					rows.add(v);
				}
			return list(r, "redMoneyList", rows, q);
		case "searchInvestRedMoneyList":
			for (JsonObject rm : objs(arr(u, "redmoney")))
				if ("20".equals(s(rm, "state")) && d(rm, "mininvest") <= d(q, "amount"))
					rows.add(obj("id", s(rm, "id"), "userange", s(rm, "name") + "(" + s(rm, "userange") + ")",
							"amount", String.valueOf((int) d(rm, "amount")), "way", s(rm, "way")));
			return list(r, "investRedMoneyList", rows, q);
		case "getUserCouponList": {
			int n = 0;
			for (JsonObject rm : objs(arr(u, "redmoney"))) if ("20".equals(s(rm, "state"))) n++;
			return add(r, "count", String.valueOf(n));
		}

		// ----- claims
		case "searchMyDebtList":
			for (JsonObject dt : objs(arr(db, "debts"))) if (uid.equals(s(dt, "owner")) && s(dt, "state").equals(s(q, "searchtype"))) rows.add(dt);
			return list(r, "debtList", rows, q);
		case "calculateDebt": {
			if ((x = myDebt(uid, q)) == null) return fail(r, "债权不存在");
			double a = d(x, "principalinterest") * (1 - d(q, "diccountrate") / 100);
			return add(r, "debtamount", m(a), "fee", m(a * 0.005));
		}
		case "sellDebt": {
			if ((x = myDebt(uid, q)) == null || !"0".equals(s(x, "state")) || !"1".equals(s(x, "isTransferred"))) return fail(r, "该债权不可转让");
			double a = d(x, "principalinterest") * (1 - d(q, "discount") / 100);
			add(x, "state", "1", "discount", s(q, "discount"), "soldprice", m(a), "fee", m(a * 0.005));
			return add(r, "soldprice", m(a), "fee", s(x, "fee"));
		}
		case "unsellDebt":
			if ((x = myDebt(uid, q)) == null || !"1".equals(s(x, "state"))) return fail(r, "该债权未在转让中");
			add(x, "state", "0", "soldprice", s(x, "principalinterest"), "fee", "0.00").remove("discount");
			return r;
		case "buyDebt":
			return buyDebt(r, u, q);

		// ----- favourites, messages, points
		case "getCloselyList":
			for (JsonObject f : recent(arr(u, "favorites"))) {
				JsonObject l = loan(s(f, "loanid"));
				rows.add(obj("favoriteLoanId", s(f, "loanid"), "loantitle", s(l, "title"), "favoriteTime", s(f, "time"), "favoriteStatus", s(l, "status")));
			}
			return list(r, "closelyList", rows, q);
		case "submitAddClosely":
			if (loan(s(q, "loanid")) == null) return fail(r, "标的不存在");
			if (find(arr(u, "favorites"), "loanid", s(q, "loanid")) != null) return fail(r, "已收藏过该标");
			arr(u, "favorites").add(obj("loanid", s(q, "loanid"), "time", now()));
			return r;
		case "getMessageInfoList":
			return list(r, "messageList", recent(arr(u, "messages")), q);
		case "readMessage":
			if ((x = find(arr(u, "messages"), "id", s(q, "id"))) == null) return fail(r, "消息不存在");
			x.addProperty("isread", "1");
			return r;
		case "deletMessage":
			return drop(arr(u, "messages"), "id", s(q, "id")) ? r : fail(r, "消息不存在");
		case "getUserScore":
			return add(r, "usedpoints", String.valueOf(i(u, "points")), "freezepoints", String.valueOf(i(u, "freezepoints")));
		case "getScoreList":
			return list(r, "scoreList", recent(arr(u, "scores")), q);
		case "scoreExchange": {
			if ((x = find(arr(db, "goods"), "id", s(q, "id"))) == null) return fail(r, "商品不存在");
			int have = i(u, "points"), cost = i(x, "points");
			if (have < cost) return fail(r, "积分不足");
			u.addProperty("points", String.valueOf(have - cost));
			arr(u, "scores").add(obj("time", now(), "pointsname", "兑换" + s(x, "goodsname"), "status", "已兑换", "points", "-" + cost));
			return add(r, "usedpoints", s(u, "points"));
		}

		// ----- auto-tender
		case "getAutoInvest": // rules the user never saved answer as a new user's (empty)
			put(put(r, peek(peek(db, "newUser"), "autoinvest")), child(u, "autoinvest"));
			r.add("allcreditlevelList", arr(sys(), "creditlevels").deepCopy());
			r.addProperty("totalrows", arr(sys(), "creditlevels").size());
			return r;
		case "submitAutoInvest":
		case "submitAutoInvestRule":
			for (Map.Entry<String, JsonElement> e : strip(q).entrySet())
				child(u, "autoinvest").add(e.getKey().equals("amountPerInvest") ? e.getKey() : e.getKey().toLowerCase(Locale.ROOT), e.getValue());
			return r;

		// ----- borrowing
		case "getPersonData": {
			JsonObject forms = child(u, "forms");
			return add(r, "ishaveperinfo", forms.has("person") ? "1" : "0", "ishaveworkinfo", forms.has("work") ? "1" : "0",
					"ishavemoneyinfo", forms.has("money") ? "1" : "0", "ishaveconectinfo", forms.has("contact") ? "1" : "0",
					"isuploadinfo", arr(u, "pics").size() > 0 ? "1" : "0");
		}
		case "searchInputBorrowInfo":
			put(r, peek(peek(u, "forms"), "work"));
			for (JsonObject p : objs(arr(u, "pics"))) rows.add(obj("pictype", s(p, "type"), "picname", s(p, "name")));
			return list(r, "picList", rows, q);
		case "getUploadPic": {
			Set<String> seen = new HashSet<>();
			for (JsonObject p : objs(arr(u, "pics"))) if (seen.add(s(p, "type"))) rows.add(obj("pictype", s(p, "type")));
			return list(r, "picList", rows, q);
		}
		case "getLoanCreditMateria":
			for (JsonObject p : objs(arr(u, "pics"))) if (s(p, "type").equals(s(q, "type"))) rows.add(obj("id", s(p, "id"), "type", s(p, "type"), "url", s(p, "url")));
			return list(r, "loanCreditMateriaList", rows, q);
		case "submitUploadPic": {
			List<JsonObject> pics = q.has("picList") ? objs(q.getAsJsonArray("picList")) : List.of(q);
			for (JsonObject p : pics)
				if (!s(p, "picname").isEmpty())
					arr(u, "pics").add(obj("id", String.valueOf(++seq), "type", s(p, "pictype"), "name", s(p, "picname"), "url", BASE + "/static/upload/" + s(p, "picname")));
			return r;
		}
		case "deleteLoanCreditMateria":
			return drop(arr(u, "pics"), "id", s(q, "id")) ? r : fail(r, "资料不存在");
		case "submitBorrow": {
			JsonObject prod = find(arr(db, "products"), "id", s(q, "producttype"));
			x = obj("loanid", String.valueOf(++seq), "borrowid", uid, "title", s(q, "title"), "type", "1", "loanInfoType", "2",
					"status", "审核中", "amount", m(d(q, "amount")), "interest", m(d(q, "annualinterestrate")),
					"term", s(q, "termcount") + ("1".equals(s(q, "termunit")) ? "天" : "个月"),
					"repaytype", REPAY.getOrDefault(s(prod, "repaytype"), "等额本息"), "beginamount", "100", "increaseamount", "100",
					"opentime", now(), "endtime", now(), "use", s(q, "borrowtype"), "rendMold", "1,2", "isWay", "0",
					"isexperience", "0", "safetype", "本息保障", "descr", s(q, "description"));
			arr(db, "loans").add(x);
			return add(r, "loanid", s(x, "loanid"));
		}
		case "searchBorrowList": {
			List<String> tab = BORROW_TABS.getOrDefault(s(q, "searchtype"), List.of());
			for (JsonObject l : objs(arr(db, "loans"))) if (uid.equals(s(l, "borrowid")) && tab.contains(s(l, "status"))) rows.add(loanView(l));
			return list(r, "borrowList", rows, q);
		}
		case "agreeBorrow":
			return loan(s(q, "loanid")) == null ? fail(r, "标的不存在") : r;
		case "repay":
			return repay(r, u, q);
		default:
			return fail(r, "暂不支持该请求");
		}
	}

	private static JsonObject invest(JsonObject r, JsonObject u, JsonObject q) {
		JsonObject l = loan(s(q, "loanid"));
		if (l == null) return fail(r, "标的不存在");
		double a = d(q, "investamount"), left = d(loanView(l), "subjectamount");
		if (!"投标中".equals(s(l, "status"))) return fail(r, "该标不可投资");
		if (s(l, "borrowid").equals(s(u, "userid"))) return fail(r, "不能投资自己的借款");
		if (a <= 0 || a > left) return fail(r, "投资金额超出可投金额");
		JsonObject rm = find(arr(u, "redmoney"), "id", s(q, "redmoneyid"));
		if (rm != null && !"20".equals(s(rm, "state"))) rm = null;
		double pay = rm != null && "0".equals(s(rm, "way")) ? a - d(rm, "amount") : a; // a cash packet pays its amount
		if (pay > d(u, "balance")) return fail(r, "账户余额不足");
		if (q.has("paypassword") && !s(u, "tradepassword").equals(s(q, "paypassword"))) return fail(r, "交易密码错误");
		String red = "无";
		if (rm != null) {
			rm.addProperty("state", "30");
			red = s(rm, "name");
		}
		arr(l, "invests").add(obj("investor", s(u, "phonenumber"), "userDevice", "3", "redMoney", red, "createtime", now(), "amount", m(a)));
		if (a == left) l.addProperty("status", "满标");
		arr(u, "invests").add(obj("loanid", s(l, "loanid"), "title", s(l, "title"), "investamount", m(a), "investdate", now(), "state", "1",
				"nextrepaydate", "", "nextamount", "0.00", "interest", m(a * d(l, "interest") / 100 * months(l) / 12)));
		u.addProperty("balance", m(d(u, "balance") - pay));
		u.addProperty("frozen", m(d(u, "frozen") + a));
		record(u, "3", "投资", s(l, "title"), "-" + m(pay));
		return add(r, "balamount", s(u, "balance"));
	}

	private static JsonObject repay(JsonObject r, JsonObject u, JsonObject q) {
		JsonObject x = loan(s(q, "loanid"));
		if (x == null || !s(u, "userid").equals(s(x, "borrowid"))) return fail(r, "借款不存在");
		JsonObject p = find(arr(x, "phases"), "phasenumber", s(q, "phasenumber"));
		if (p == null || "已还".equals(s(p, "stattext"))) return fail(r, "该期无需还款");
		double a = d(p, "plannedtermamount");
		if (a > d(u, "balance")) return fail(r, "账户余额不足");
		u.addProperty("balance", m(d(u, "balance") - a));
		p.addProperty("stattext", "已还");
		if (nextPhase(x) == null) x.addProperty("status", "已还款");
		record(u, "5", "还款", s(x, "title"), "-" + m(a));
		return r;
	}

	private static JsonObject buyDebt(JsonObject r, JsonObject u, JsonObject q) {
		JsonObject dt = find(arr(db, "debts"), "debtid", s(q, "debtid"));
		if (dt == null || !"1".equals(s(dt, "state")) || s(dt, "owner").equals(s(u, "userid"))) return fail(r, "该债权不可购买");
		double price = d(dt, "soldprice");
		if (price > d(u, "balance")) return fail(r, "账户余额不足");
		u.addProperty("balance", m(d(u, "balance") - price));
		record(u, "6", "购买债权", s(dt, "title"), "-" + m(price));
		JsonObject seller = find(arr(db, "users"), "userid", s(dt, "owner"));
		if (seller != null) {
			seller.addProperty("balance", m(d(seller, "balance") + price - d(dt, "fee")));
			record(seller, "7", "转让债权", s(dt, "title"), "+" + m(price - d(dt, "fee")));
		}
		add(dt, "state", "20", "tradeTime", now());
		arr(db, "debts").add(add(dt.deepCopy(), "debtid", String.valueOf(++seq), "owner", s(u, "userid"), "state", "21", "isTransferred", "3"));
		return add(r, "balamount", s(u, "balance"));
	}

	/** getMyAccount's keys, from the user and the records. */
	private static JsonObject account(JsonObject u) {
		JsonObject a = flat(u);
		a.remove("password");
		a.remove("tradepassword");
		double prin = 0, intr = 0, all = 0, earn = 0, borrow = 0, actual = 0, repay = 0;
		for (JsonObject iv : objs(arr(u, "invests"))) {
			all += d(iv, "investamount");
			if ("2".equals(s(iv, "state"))) {
				prin += d(iv, "investamount");
				intr += d(iv, "interest");
			} else if ("3".equals(s(iv, "state"))) earn += d(iv, "interest");
		}
		for (JsonObject l : objs(arr(db, "loans")))
			if (s(l, "borrowid").equals(s(u, "userid"))) {
				borrow += d(l, "amount");
				if (s(l, "status").matches("还款中|已还款")) actual += d(l, "amount");
				for (JsonObject p : objs(arr(l, "phases"))) if (!"已还".equals(s(p, "stattext"))) repay += d(p, "plannedtermamount");
			}
		double bal = d(u, "balance"), fr = d(u, "frozen");
		String[] kv = { "balamount", m(bal), "frozenamount", m(fr), "principal", m(prin), "interest", m(intr), "investamount", m(all),
				"totalneed", m(prin), "totaltointerest", m(intr), "totalearn", m(earn), "totalmoney", m(bal + fr + prin + intr),
				"totalassertnew", m(bal + fr + prin + intr), "borrowamount", m(borrow), "actualloanamount", m(actual),
				"repayamount", m(repay), "authstat", s(u, "isrealname"), "tocollectredmoneyinterest", "0.00",
				"loginUserId", s(u, "userid"), "bankCardNo", s(u, "cardno"), "bankMobile", s(u, "phonenumber"),
				"websitename", s(sys(), "webname"), "maxCash", s(sys(), "maxCash"), "minCash", s(sys(), "minCash") };
		return add(a, kv);
	}

	private static JsonObject stats(JsonObject r) {
		double turnover = 0, big = 0, revenue = 0;
		int n = 0;
		Set<String> investors = new HashSet<>();
		for (JsonObject l : objs(arr(db, "loans")))
			for (JsonObject iv : objs(arr(l, "invests"))) {
				double a = d(iv, "amount");
				turnover += a;
				big = Math.max(big, a);
				n++;
				investors.add(s(iv, "investor"));
				revenue += a * d(l, "interest") / 100 * months(l) / 12;
			}
		return add(r, "turnoverMoney", m(turnover), "totalRevenue", m(revenue), "investorCount", String.valueOf(investors.size()),
				"totalTurnoverNumber", String.valueOf(n), "registerCount", String.valueOf(arr(db, "users").size()), "biggestInvestAmount", m(big));
	}

	/** A loan row with the figures computed from its investments and phases. */
	private static JsonObject loanView(JsonObject l) {
		JsonObject v = flat(l);
		double amt = d(l, "amount"), got = 0;
		for (JsonObject iv : objs(arr(l, "invests"))) got += d(iv, "amount");
		JsonObject p = nextPhase(l);
		return add(v, "id", s(l, "loanid"), "subjectamount", m(amt - got), "progress", m(amt > 0 ? got * 100 / amt : 0),
				"investorCount", String.valueOf(arr(l, "invests").size()), "intrest", s(l, "interest"),
				"nextrepaydate", p == null ? "" : s(p, "repaydate"), "plannedtermamount", p == null ? "0.00" : s(p, "plannedtermamount"));
	}

	private static JsonObject nextPhase(JsonObject l) {
		for (JsonObject p : objs(arr(l, "phases"))) if (!"已还".equals(s(p, "stattext"))) return p;
		return null;
	}

	private static double months(JsonObject l) { return s(l, "term").contains("天") ? d(l, "term") / 30 : d(l, "term"); }

	private static JsonObject loan(String id) { return find(arr(db, "loans"), "loanid", id); }

	private static JsonObject myDebt(String uid, JsonObject q) {
		JsonObject dt = find(arr(db, "debts"), "debtid", s(q, "debtid"));
		return dt != null && uid.equals(s(dt, "owner")) ? dt : null;
	}

	private static void record(JsonObject u, String type, String name, String title, String amount) {
		arr(u, "records").add(obj("recordtype", type, "recordtypename", name, "createtime", now(), "loantitle", title, "amount", amount));
	}

	private static boolean older(String have, String latest) {
		String[] a = have.split("\\."), b = latest.split("\\.");
		for (int k = 0; k < Math.max(a.length, b.length); k++) {
			int x = k < a.length ? (int) num(a[k]) : 0, y = k < b.length ? (int) num(b[k]) : 0;
			if (x != y) return x < y;
		}
		return false;
	}

	// ---------------------------------------------------------------- codes and replies

	/** "Sends" a new code: it goes to the console, as an SMS or mail would, and not into the reply. */
	private static JsonObject issue(JsonObject r, String target) {
		String c = String.format("%06d", rnd.nextInt(1000000));
		issued.put(target, c);
		live.put(target, c);
		System.out.println("code for " + target + ": " + c);
		return r;
	}

	/** Accepts only the last code issued for the target, once. */
	private static boolean check(String target, String code) {
		if (code.isEmpty() || !code.equals(live.get(target))) return false;
		live.remove(target);
		return true;
	}

	private static JsonObject fail(JsonObject r, String msg) { return code(r, -1, msg); }

	private static JsonObject code(JsonObject r, int code, String msg) {
		r.addProperty("statusCode", code);
		r.addProperty("statusMessage", msg);
		return r;
	}

	/** totalrows and the page of flat rows under the list flag. */
	private static JsonObject list(JsonObject r, String flag, List<JsonObject> rows, JsonObject q) {
		int no = Math.max(i(q, "pageno"), 1), size = i(q, "pagesize");
		int from = size > 0 ? Math.min((no - 1) * size, rows.size()) : 0, to = size > 0 ? Math.min(from + size, rows.size()) : rows.size();
		r.addProperty("totalrows", rows.size());
		r.add(flag, flatAll(rows.subList(from, to)));
		return r;
	}

	private static void sort(List<JsonObject> rows, String key, boolean desc) {
		if (key == null) return;
		Comparator<JsonObject> c = Comparator.comparingDouble(o -> d(o, key));
		rows.sort(desc ? c.reversed() : c);
	}

	// ---------------------------------------------------------------- JSON helpers

	private static JsonObject sys() { return child(db, "sys"); }

	private static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
	}

	private static double num(String s) {
		try {
			double v = Double.parseDouble(s.replaceAll("[^0-9.]", ""));
			return s.trim().startsWith("-") ? -v : v;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double d(JsonObject o, String k) { return num(s(o, k)); }

	private static int i(JsonObject o, String k) { return (int) d(o, k); }

	private static String m(double v) { return String.format(Locale.US, "%.2f", v); }

	private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	private static JsonObject obj(String... kv) { return add(new JsonObject(), kv); }

	/** Sets the key/value pairs on o. */
	private static JsonObject add(JsonObject o, String... kv) {
		for (int k = 0; k < kv.length; k += 2) o.addProperty(kv[k], kv[k + 1]);
		return o;
	}

	/** The array under k, created empty if missing. */
	private static JsonArray arr(JsonObject o, String k) {
		if (!(o.get(k) instanceof JsonArray)) o.add(k, new JsonArray());
		return o.getAsJsonArray(k);
	}

	/** The object under k, created empty if missing. */
	private static JsonObject child(JsonObject o, String k) {
		if (!(o.get(k) instanceof JsonObject)) o.add(k, new JsonObject());
		return o.getAsJsonObject(k);
	}

	/** The object under k, or an empty one (not stored). */
	private static JsonObject peek(JsonObject o, String k) { return o.get(k) instanceof JsonObject ? o.getAsJsonObject(k) : new JsonObject(); }

	private static List<JsonObject> objs(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
		return l;
	}

	/** Newest first: the store appends. */
	private static List<JsonObject> recent(JsonArray a) {
		List<JsonObject> l = objs(a);
		Collections.reverse(l);
		return l;
	}

	private static JsonObject find(JsonArray a, String k, String v) {
		for (JsonObject o : objs(a)) if (s(o, k).equals(v)) return o;
		return null;
	}

	private static boolean drop(JsonArray a, String k, String v) {
		for (int n = 0; n < a.size(); n++)
			if (a.get(n).isJsonObject() && s(a.get(n).getAsJsonObject(), k).equals(v)) {
				a.remove(n);
				return true;
			}
		return false;
	}

	/** Only the plain values of o (no nested objects or arrays). */
	private static JsonObject flat(JsonObject o) {
		JsonObject f = new JsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getValue().isJsonPrimitive()) f.add(e.getKey(), e.getValue());
		return f;
	}

	private static JsonArray flatAll(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject o : rows) a.add(flat(o));
		return a;
	}

	/** The request's own fields, without messageId and sessionId. */
	private static JsonObject strip(JsonObject q) {
		JsonObject f = flat(q);
		f.remove("messageId");
		f.remove("sessionId");
		return f;
	}

	private static JsonObject put(JsonObject r, JsonObject src) {
		for (Map.Entry<String, JsonElement> e : flat(src).entrySet()) r.add(e.getKey(), e.getValue());
		return r;
	}
}
