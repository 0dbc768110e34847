package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The mutable side of the stand-in backend: accounts with their status, password, profile,
 * address, cash policy and records, coupons and orders; login tokens; SMS codes and the outbox;
 * uploaded files; consult and feedback messages. Seeded from users.json, computed from requests.
 *
 * Account status numbers follow the app's ApplyActivity.UserStatus: 2 shop user, 3 under review,
 * 4 approved technician, 5 not a technician (phone verified, no application yet), 6 rejected,
 * 7 abnormal. A code request for an approved technician answers 1 (already a technician) in the
 * apply flow and 4 (a technician's phone) in the forgot-password flow.
 */
final class Accounts {
    /**
     * The whole string must match: 11 digits starting with 1, so "13800138000" passes and
     * "+8613800138000" fails.
     */
    static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    /**
     * One format for parsing the template's newest time, for order step times and for message
     * times; Locale.ROOT keeps the digits fixed.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ROOT);
    private static final Pattern OWN_URL = Pattern.compile("^https?://[^/]+(/(?:img|upload)/.+)$");

    private final Catalog cat;
    private final JsonObject seed;
    /**
     * Keyed by mobile in insertion order; accounts created by checkRegCode are added here as well.
     */
    private final Map<String, JsonObject> byMobile = new LinkedHashMap<>();
    /**
     * Token to mobile; nothing here removes an entry, so every token issued to an account stays
     * valid alongside newer ones.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Codes still waiting to be used; useCode removes an entry once it matches.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Last code sent per phone, kept after use so lastSmsCode still answers.
     */
    private final Map<String, String> outbox = new HashMap<>();
    /**
     * Keyed by "Module/id.ext", the key upload returns.
     */
    private final Map<String, StubServer.Part> uploads = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Pre-incremented by newId, so the first id handed out is "10001"; uploads, addresses, cash
     * policies and messages share this counter.
     */
    private int nextId = 10000;

    Accounts(Catalog cat, JsonObject seed) {
        this.cat = cat;
        this.seed = seed;
        for (JsonElement e : J.a(seed, "accounts")) {
            JsonObject acc = e.getAsJsonObject(); // the seed is parsed afresh on every reset
            // Needs this.seed, assigned above, because makeOrders reads the order template from
            // it; the orders are added into the seed's own account object.
            acc.add("orders", makeOrders(J.i(acc, "orderCount")));
            JsonObject policy = J.obj(acc, "cashPolicy");
            for (JsonElement c : J.a(acc, "cashRecords")) { // a record keeps the account it was paid to
                // Missing bank name or card number on a record is copied from the account's cash
                // policy as it stands at load time.
                for (String k : new String[]{"branchBankName", "cardNumber"})
                    if (J.s(c.getAsJsonObject(), k) == null) J.put(c.getAsJsonObject(), k, J.s(policy, k));
            }
            // A later seed account with the same mobile replaces an earlier one.
            byMobile.put(J.s(acc, "mobile"), acc);
        }
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    /**
     * 1 is never stored on an account; callers pass it in place of 4 where an approved technician
     * should not go on; 7 and any unknown value fall to the default message.
     */
    static String statusMessage(int status) {
        switch (status) {
            case 1: return "该手机号已是认证技师，请直接登录";
            case 2: return "您是商城用户，验证手机号后即可申请成为技师";
            case 3: return "您的申请正在审核中，请耐心等待";
            case 4: return "登录成功";
            case 5: return "您还不是认证技师，请先申请";
            case 6: return "您的申请未通过审核，请联系客服";
            default: return "账号异常，请联系客服";
        }
    }

    private static String mobile(StubServer.Req r, String key) {
        // The required value is then checked against MOBILE; a malformed number answers 400.
        String m = r.need(key, "请输入手机号");
        if (!MOBILE.matcher(m).matches()) throw J.no(400, "请输入正确的手机号");
        return m;
    }

    private static String password(StubServer.Req r, String key) {
        String p = r.need(key, "请输入密码");
        // Only the length is checked: "12345" is refused, "123456" accepted.
        if (p.length() < 6) throw J.no(400, "密码长度不能少于6位");
        return p;
    }

    /** The account the request's token belongs to; an unknown or missing token is refused. */
    JsonObject me(StubServer.Req r) {
        // A missing token is looked up as "", which no issued 32-character token equals, so it
        // answers 401 like an unknown one.
        String mobile = tokens.get(r.get("token") == null ? "" : r.get("token"));
        if (mobile == null) throw J.no(401, "登录已失效，请重新登录");
        return byMobile.get(mobile);
    }

    private String issueToken(JsonObject acc) {
        // A random UUID with its hyphens removed is 32 hex characters.
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, J.s(acc, "mobile"));
        return t;
    }

    // ---- login, SMS codes, password, application ----

    JsonObject login(StubServer.Req r) {
        String name = r.need("name", "请输入手机号");
        String pw = r.need("password", "请输入密码");
        JsonObject acc = byMobile.get(name);
        // An unknown phone is not an error here: it answers status 5 with no token.
        if (acc == null) return J.o("status", 5, "statusMessage", "该手机号尚未注册，请先申请成为技师", "cityId", "");
        if (!pw.equals(J.s(acc, "password"))) throw J.no(401, "手机号或密码错误");
        int st = J.i(acc, "status");
        JsonObject out = J.o("status", st, "statusMessage", statusMessage(st), "cityId", J.s(acc, "cityId", ""));
        // Only status 4 gets a token; the other statuses get their message only.
        if (st == 4) out.addProperty("token", issueToken(acc));
        return out;
    }

    private void sendCode(String mobile) {
        // Zero-padded to six digits, so a draw of 4821 sends "004821".
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        outbox.put(mobile, code);
        System.out.println("[sms] to " + mobile + ": 您的验证码是" + code + "，10分钟内有效，请勿泄露给他人。");
    }

    String lastSmsCode(String mobile) {
        return outbox.get(mobile);
    }

    /** Apply flow: codes go to phones that may apply (unknown, shop users, verified non-technicians). */
    JsonObject sendRegCode(StubServer.Req r) {
        String m = mobile(r, "mobile");
        JsonObject acc = byMobile.get(m);
        // An unknown phone counts as 5 and an approved technician is reported as 1; only 2 and 5
        // get a code, while 1, 3, 6 and 7 get their status message.
        int st = acc == null ? 5 : J.i(acc, "status");
        if (st == 4) st = 1;
        if (st == 2 || st == 5) {
            sendCode(m);
            return J.o("status", st, "statusMessage", "验证码已发送");
        }
        return J.o("status", st, "statusMessage", statusMessage(st));
    }

    /** Forgot-password flow: codes go to technicians and shop users. */
    JsonObject sendChangeCode(StubServer.Req r) {
        String m = mobile(r, "mobile");
        JsonObject acc = byMobile.get(m);
        // Unknown phones and statuses 3, 5, 6 and 7 get no code.
        if (acc == null) return J.o("status", 5, "statusMessage", "该手机号尚未注册");
        int st = J.i(acc, "status");
        if (st == 2 || st == 4) {
            sendCode(m);
            return J.o("status", st, "statusMessage", "验证码已发送");
        }
        return J.o("status", st, "statusMessage", statusMessage(st));
    }

    /** Checks and uses up the code last sent to this phone. */
    private void useCode(StubServer.Req r, String mobile) {
        String code = r.need("verificationCode", "请输入验证码");
        // A wrong code leaves the stored one in place for another try; a matching one is removed,
        // so a code works once.
        if (!code.equals(codes.get(mobile))) throw J.no(400, "验证码错误或已失效");
        codes.remove(mobile);
    }

    JsonObject checkRegCode(StubServer.Req r) {
        String m = mobile(r, "mobile");
        JsonObject acc = byMobile.get(m);
        int st = acc == null ? 5 : J.i(acc, "status");
        // The same statuses as sendRegCode may verify; 4 reads as message 1.
        if (st != 2 && st != 5) throw J.no(400, statusMessage(st == 4 ? 1 : st));
        // Password checks run before useCode, so a bad or missing password does not consume the
        // code; a new phone must set one, an existing account may leave it unchanged.
        String pw = J.empty(r.get("password")) ? null : password(r, "password");
        if (acc == null && pw == null) throw J.no(400, "请设置登录密码");
        useCode(r, m);
        if (acc == null) {
            // A new account starts at status 5 with its mobile as contact number and no orders; pw
            // is non-null here, so it always gets a password below.
            acc = J.o("mobile", m, "status", 5, "telphone", m, "orders", new JsonArray());
            byMobile.put(m, acc);
        }
        if (pw != null) acc.addProperty("password", pw);
        // Unlike login, a token is issued whatever the status, so a verified applicant can go on
        // to register with it.
        return J.o("resultMessage", "验证成功", "token", issueToken(acc));
    }

    JsonObject changePassword(StubServer.Req r) {
        String m = mobile(r, "mobile");
        JsonObject acc = byMobile.get(m);
        if (acc == null) throw J.no(404, "该手机号尚未注册");
        String pw = password(r, "password");
        // A missing confirmPassword never equals pw, so it answers the mismatch message.
        if (!pw.equals(r.get("confirmPassword"))) throw J.no(400, "两次输入的密码不一致");
        // The code is consumed only after every other check has passed.
        useCode(r, m);
        acc.addProperty("password", pw);
        return J.o("resultMessage", "密码修改成功");
    }

    /** Technician application: stores the profile and puts the account under review (status 3). */
    JsonObject register(StubServer.Req r) {
        // With a token the caller comes from me() (401 if stale); without one the mobile must
        // belong to an account that has already verified its phone.
        JsonObject acc = J.empty(r.get("token")) ? byMobile.get(mobile(r, "mobile")) : me(r);
        if (acc == null) throw J.no(400, "请先验证手机号");
        if (!J.empty(r.get("mobile")) && !r.get("mobile").equals(J.s(acc, "mobile"))) throw J.no(400, "手机号与验证的手机号不一致");
        int st = J.i(acc, "status");
        // Statuses 2, 5 and 6 may apply, so a rejected applicant can apply again.
        if (st != 2 && st != 5 && st != 6) throw J.no(400, statusMessage(st == 4 ? 1 : st));
        String[] keys = {"name", "brandId", "brand", "provinceId", "province", "cityId", "city", "channelCode"};
        for (String k : keys) r.need(k, "请填写完整的申请信息");
        // Brand and city are checked before anything is written, so a refused application leaves
        // the account unchanged.
        if (!cat.hasBrand(r.get("brandId"))) throw J.no(400, "所选品牌不存在");
        if (!cat.hasCity(r.get("cityId"))) throw J.no(400, "所选城市不存在");
        for (String k : keys) acc.addProperty(k, r.get(k).trim());
        acc.addProperty("status", 3);
        System.out.println("[apply] " + J.s(acc, "mobile") + " " + J.s(acc, "name") + " is under review");
        return J.o("resultMessage", "提交成功，请等待审核");
    }

    /**
     * Unlike the handlers, an unknown mobile throws a plain IllegalArgumentException, not a J.no
     * error.
     */
    void setStatus(String mobile, int status) {
        JsonObject acc = byMobile.get(mobile);
        if (acc == null) throw new IllegalArgumentException("no account " + mobile);
        acc.addProperty("status", status);
    }

    // ---- profile ----

    /** Server path or URL for a stored image reference: an upload key, a server path or a URL. */
    private static String url(String ref) {
        if (J.empty(ref)) return null;
        // An upload key "Head/10001.jpg" becomes "/upload/Head/10001.jpg"; "/img/a.png" and full
        // URLs are returned as given.
        return ref.startsWith("/") || ref.startsWith("http") ? ref : "/upload/" + ref;
    }

    /** Reference to store for an image the app sends back: our own URLs become paths, upload URLs keys. */
    private static String ref(String sent) {
        Matcher m = OWN_URL.matcher(sent.trim());
        String v = m.matches() ? m.group(1) : sent.trim();
        return v.startsWith("/upload/") ? v.substring(8) : v;
    }

    JsonObject userInfo(StubServer.Req r) {
        JsonObject acc = me(r);
        JsonObject policy = J.obj(acc, "cashPolicy");
        String head = J.s(acc, "headImgPath");
        // headImage is the server path from url(); headImageUrl is the stored reference as it is,
        // or null.
        return J.o("userInfo", J.o("mobile", J.s(acc, "mobile"), "userName", J.s(acc, "name"), "telphone", J.s(acc, "telphone"),
                "provinceName", J.s(acc, "province"), "provinceId", J.s(acc, "provinceId"),
                "cityName", J.s(acc, "city"), "cityId", J.s(acc, "cityId"), "brand", J.s(acc, "brand"), "brandId", J.s(acc, "brandId"),
                "status", J.i(acc, "status"), "statusDes", policyStatus(policy),
                "headImage", url(head), "headImageUrl", J.empty(head) ? null : head));
    }

    private String policyStatus(JsonObject policy) {
        // The policy's status is the index into the seed's policyStatus texts; an account without
        // a policy uses index 0.
        return J.a(seed, "policyStatus").get(policy == null ? 0 : J.i(policy, "status")).getAsString();
    }

    /** Updates only the fields sent (empty values count as not sent). */
    JsonObject setUserInfo(StubServer.Req r) {
        JsonObject acc = me(r);
        String[] fields = {"name", "telphone", "brand", "brandId", "province", "provinceId", "city", "cityId", "headImgPath"};
        // Both ids are checked before any field is written, so a bad brand or city changes
        // nothing.
        if (!J.empty(r.get("brandId")) && !cat.hasBrand(r.get("brandId"))) throw J.no(400, "所选品牌不存在");
        if (!J.empty(r.get("cityId")) && !cat.hasCity(r.get("cityId"))) throw J.no(400, "所选城市不存在");
        for (String f : fields) {
            String v = r.get(f);
            // headImgPath goes through ref(), so a URL the app got from userInfo is stored back as
            // its key or path.
            if (!J.empty(v)) acc.addProperty(f, f.equals("headImgPath") ? ref(v) : v.trim());
        }
        return J.o("resultMessage", "保存成功");
    }

    JsonObject summary(StubServer.Req r) {
        int n = 0;
        // Counts coupons whose used flag is false.
        for (JsonElement c : J.a(me(r), "coupons")) if (!c.getAsJsonObject().get("used").getAsBoolean()) n++;
        return J.o("couponCount", n);
    }

    JsonObject upload(StubServer.Req r) {
        // Called only to refuse callers without a valid token; the account itself is not needed.
        me(r);
        StubServer.Part f = r.files.get("imageFile");
        if (f == null || f.data.length == 0) throw J.no(400, "请选择要上传的图片");
        // Keeps only ASCII letters, digits and underscores, so "../Head" becomes "Head"; a name
        // left empty falls back to Common below.
        String module = r.get("moduleName", "Common").replaceAll("[^A-Za-z0-9_]", "");
        String name = f.filename == null ? "" : f.filename.toLowerCase(Locale.ROOT);
        // The extension comes from a png, jpg, jpeg, gif or webp file name ("photo.JPEG" gives
        // "jpeg"); otherwise a content type containing png gives "png" and anything else "jpg".
        String ext = name.matches(".*\\.(png|jpe?g|gif|webp)$") ? name.substring(name.lastIndexOf('.') + 1)
                : f.type != null && f.type.contains("png") ? "png" : "jpg";
        String key = (module.isEmpty() ? "Common" : module) + "/" + newId() + "." + ext;
        uploads.put(key, f);
        System.out.println("[upload] " + key + " (" + f.data.length + " bytes)");
        return J.o("fileUrl", "/upload/" + key, "fileUri", key, "ossKey", key);
    }

    StubServer.Part uploaded(String key) {
        return uploads.get(key);
    }

    // ---- address, cash policy, cash records ----

    JsonObject address(StubServer.Req r) {
        return J.o("userReceiveAddress", J.obj(me(r), "address"));
    }

    /** One receive address per user: saved under its id, created on first save. */
    JsonObject updateAddress(StubServer.Req r) {
        JsonObject acc = me(r);
        String name = r.need("name", "请输入收货人姓名");
        String tel = mobile(r, "telphone");
        String address = r.need("address", "请输入收货地址");
        JsonObject old = J.obj(acc, "address");
        // The first save takes a fresh id; later saves keep it while replacing every field.
        String id = old != null ? J.s(old, "id") : newId();
        acc.add("address", J.o("id", id, "name", name, "telphone", tel, "address", address));
        return J.o("resultMessage", "收货地址保存成功", "id", id);
    }

    JsonObject cashPolicy(StubServer.Req r) {
        JsonObject p = J.obj(me(r), "cashPolicy");
        // Without a saved policy only status 0 and its text are returned.
        if (p == null) return J.o("userTakeCashPolicy", J.o("status", 0, "statusDes", policyStatus(null)));
        String img = J.s(p, "idCardImage");
        return J.o("userTakeCashPolicy", J.o("id", J.s(p, "id"), "cashType", J.s(p, "cashType"),
                "branchBankName", J.s(p, "branchBankName"), "cardNumber", J.s(p, "cardNumber"), "cardUserName", J.s(p, "cardUserName"),
                "idCardNumber", J.s(p, "idCardNumber"), "idCardImageUrl", J.empty(img) ? null : img, "idCardImage", url(img),
                "status", J.i(p, "status"), "statusDes", policyStatus(p)));
    }

    /** Saves the gathering account; it goes (back) under review. */
    JsonObject updateCashPolicy(StubServer.Req r) {
        JsonObject acc = me(r);
        String bank = r.need("branchBankName", "请输入银行名称");
        String card = r.need("cardNumber", "请输入银行卡账号");
        // Card numbers must be 16 to 19 digits; ID numbers 17 digits then a digit or X.
        if (!card.matches("\\d{16,19}")) throw J.no(400, "请输入正确长度的银行卡账号");
        String owner = r.need("cardUserName", "请输入姓名");
        String idNo = r.need("idCardNumber", "请输入身份证号");
        if (!idNo.matches("\\d{17}[\\dXx]")) throw J.no(400, "请输入正确格式的身份证号");
        JsonObject old = J.obj(acc, "cashPolicy");
        // An image not sent keeps the previous policy's image.
        String img = !J.empty(r.get("idCardImage")) ? ref(r.get("idCardImage")) : J.s(old, "idCardImage");
        String id = old != null ? J.s(old, "id") : newId();
        // Each save resets the status to 1, and cashType defaults to "1".
        acc.add("cashPolicy", J.o("id", id, "cashType", r.get("cashType", "1"), "branchBankName", bank,
                "cardNumber", card, "cardUserName", owner, "idCardNumber", idNo, "idCardImage", img, "status", 1));
        return J.o("resultMessage", "提交成功，请等待审核", "id", id);
    }

    JsonObject cashRecords(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.a(me(r), "cashRecords")) {
            JsonObject c = e.getAsJsonObject();
            // The card shows only its last four digits: "6222021234567890123" becomes "**** 0123";
            // four characters or fewer are shown as stored.
            String card = J.s(c, "cardNumber", "");
            out.add(J.o("id", J.s(c, "id"), "amount", J.s(c, "amount"), "updateTime", J.s(c, "updateTime"),
                    "cashType", "1", "cashTypeDes", "银行卡", "status", J.i(c, "status"),
                    "statusDes", J.a(seed, "cashStatus").get(J.i(c, "status")).getAsString(),
                    "branchBankName", J.s(c, "branchBankName", ""),
                    "cardNumber", card.length() > 4 ? "**** " + card.substring(card.length() - 4) : card,
                    "cashReason", J.s(c, "cashReason")));
        }
        return J.o("cashRecordList", out);
    }

    // ---- orders ----

    /** Builds n orders from the template in users.json, latest activity first; every fifth one is finished. */
    private JsonArray makeOrders(int n) {
        JsonObject t = J.obj(seed, "orders");
        JsonArray out = new JsonArray();
        if (n <= 0 || t == null) return out;
        LocalDateTime newest = LocalDateTime.parse(J.s(t, "newest"), TIME);
        JsonArray models = J.a(t, "models"), customers = J.a(t, "customers"), payTypes = J.a(t, "payTypes");
        JsonArray steps = J.a(t, "steps"), names = J.a(t, "statusNames");
        for (int i = 0; i < n; i++) {
            // Progress runs from 1 to the number of steps; with five steps, i = 0..4 give 4, 1, 3,
            // 5, 2, so because 7 shares no factor with 5 each progress occurs once per five orders
            // and one in five is finished.
            int progress = 1 + (i * 7 + 3) % steps.size();
            // Step j is stamped created + 10j hours, so the last reached step lands exactly 37i
            // hours before newest and orders come out with latest activity first.
            LocalDateTime created = newest.minusHours(i * 37L + 10L * (progress - 1));
            JsonObject m = cat.model(models.get(i % models.size()).getAsString());
            JsonObject ser = cat.seriesOfModel(J.s(m, "id"));
            // Every third order, from i = 0, uses the second pay type; the rest use the first.
            String pay = payTypes.get(i % 3 == 0 ? 1 : 0).getAsString();
            // Orders whose index is not a multiple of 4 carry a coupon, which takes 0.05 off the
            // order price.
            boolean coupon = i % 4 != 0;
            JsonArray strip = new JsonArray();
            for (int j = 0; j < steps.size(); j++) strip.add(step(j, steps.get(j).getAsString(), j < progress, created.plusHours(10L * j)));
            JsonArray tabs = new JsonArray();
            for (JsonElement te : J.a(t, "tabs")) {
                JsonObject tab = te.getAsJsonObject();
                // A tab tied to a pay type appears only on orders with that pay type.
                if (J.s(tab, "payType") != null && !J.s(tab, "payType").equals(pay)) continue;
                // The tab's reached array, indexed by progress - 1, says how many of its own steps
                // are done.
                int reached = J.a(tab, "reached").get(progress - 1).getAsInt();
                JsonArray values = new JsonArray();
                JsonArray ts = J.a(tab, "steps");
                for (int k = 0; k < ts.size(); k++) values.add(step(k, ts.get(k).getAsString(), k < reached, created.plusHours(5L * k)));
                tabs.add(J.o("sonStatusItemType", J.i(tab, "type"), "sonStatusDisplayName", J.s(tab, "name"), "sonStatusValuesList", values));
            }
            // The id is "DD", the creation date as yyyyMMdd and n - i in four digits, so with 12
            // orders the first gets 0012 and the last 0001.
            out.add(J.o("orderId", "DD" + created.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format(Locale.ROOT, "%04d", n - i),
                    "carBrand", J.s(cat.brandOfSeries(J.s(ser, "id")), "name"), "carModel", J.s(ser, "name") + " " + J.s(m, "name"),
                    "carPriceString", J.money(J.d(m, "price")), "officialPriceString", J.money(J.d(m, "office")),
                    "orderPriceString", J.money(J.d(m, "price") - (coupon ? 0.05 : 0)),
                    "couponsCode", coupon ? String.format(Locale.ROOT, "YH%06d", (i * 4271 + 1009) % 1000000) : null,
                    "carImage", Catalog.img("series", J.s(ser, "id")), "unit", cat.unit,
                    "status", progress, "statusString", names.get(progress - 1).getAsString(),
                    "orderUserName", customers.get(i % customers.size()).getAsString(),
                    "orderUserMobile", "13" + (5 + i % 4) + String.format(Locale.ROOT, "%08d", (i * 7919L + 1234567) % 100000000),
                    "payTypeDes", pay, "orderStatusList", strip, "sonStatusList", tabs));
        }
        return out;
    }

    private static JsonObject step(int index, String text, boolean done, LocalDateTime time) {
        // Tags count from 1; steps not yet done carry an empty time.
        return J.o("orderTag", index + 1, "orderStatus", done ? 1 : 0, "statusDescription", text,
                "orderStatusTime", done ? time.format(TIME) : "", "statusImage", "");
    }

    /** The user's orders, newest first, paged; isCompleted=false keeps unfinished ones only. */
    JsonObject orders(StubServer.Req r) {
        JsonObject acc = me(r);
        // isCompleted set returns every order; otherwise only those below the last step.
        boolean all = r.flag("isCompleted");
        // Page size is held to 1..100 with 30 by default; pages start at 1.
        int size = Math.max(1, Math.min(100, r.num("pageSize", 30)));
        int page = Math.max(1, r.num("curPage", 1));
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : J.a(acc, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (all || J.i(o, "status") < J.a(J.obj(seed, "orders"), "steps").size()) picked.add(o); // last step = finished
        }
        JsonArray list = new JsonArray();
        // With 45 orders, size 30 and page 2: rows 30 to 44, (45 + 29) / 30 = 2 pages and no next
        // page; a page past the end gives an empty list.
        int start = (page - 1) * size;
        for (int k = start; k < Math.min(picked.size(), start + size); k++) {
            // A shallow copy, so the row's values are the stored order's own elements.
            JsonObject o = new JsonObject(); // the list rows leave out the detail's sub-status tabs
            for (Map.Entry<String, JsonElement> f : picked.get(k).entrySet())
                if (!f.getKey().equals("sonStatusList")) o.add(f.getKey(), f.getValue());
            list.add(o);
        }
        int pages = (picked.size() + size - 1) / size;
        return J.o("page", J.o("curPage", page, "pageSize", size, "itemCount", picked.size(), "pageCount", pages,
                "startItem", start, "hasNextPage", page < pages), "orderList", list);
    }

    JsonObject orderDetail(StubServer.Req r) {
        JsonObject acc = me(r);
        String id = r.need("orderId", "缺少订单号");
        for (JsonElement e : J.a(acc, "orders"))
            if (id.equals(J.s(e.getAsJsonObject(), "orderId"))) return J.o("OrderInfo", e.getAsJsonObject());
        throw J.no(404, "订单不存在");
    }

    // ---- consult and feedback ----

    JsonObject message(StubServer.Req r, boolean consult) {
        JsonObject acc = me(r);
        String content = r.need("leaveContent", "请输入问题内容");
        String contact = r.need("leavePhone", "请输入联系方式");
        if (!contact.matches("\\d{5,20}") && !contact.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw J.no(400, "请输入正确的手机号或邮箱");
        JsonObject msg = J.o("id", newId(), "kind", consult ? "consult" : "feedback", "mobile", J.s(acc, "mobile"),
                "messageType", r.get("messageType", "其他"), "leaveContent", content, "leavePhone", contact,
                "time", LocalDateTime.now().format(TIME));
        messages.add(msg);
        System.out.println("[" + J.s(msg, "kind") + "] " + msg);
        return J.o("resultMessage", consult ? "提交成功，我们会尽快为您解答" : "提交成功，感谢您的反馈");
    }

    /**
     * Returns the live list, so later messages show up in it.
     */
    List<JsonObject> messages() {
        return messages;
    }
}
