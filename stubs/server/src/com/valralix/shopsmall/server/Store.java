// Stand-in for the app's backend (the school service and the index.php API), which can't be had here:
// the in-memory data, seeded from stubs/server/data.json, and a handler for every path and abr the
// app calls. What one call stores, the next call reads: users, tokens, profiles, extra fields and
// their uploaded files, ratings, referrals with their invitations, leads with their history, and the
// catalog forms shoppers send to members (stored as the shopper's requests), with their status
// documents' notes and files and their approval, and the quote and invoice pages.
package com.valralix.shopsmall.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.valralix.shopsmall.server.StandInServer.Request;
import com.valralix.shopsmall.server.StandInServer.Response;
import com.valralix.shopsmall.server.StandInServer.UploadedFile;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    /** Uploaded extra-detail files are served back under this path (answered as attachment_path). */
    static final String FILES_PATH = "files/user_extra/";
    /** The catalogs' menu and content pictures (the seed's catalog_pictures) are served under this path. */
    static final String PICTURES_PATH = "files/scm_pictures/";
    /** Status documents' files (the seed's attachment_files and uploads) are served under this path. */
    static final String ATTACHMENTS_PATH = "files/crm_status_doc_attachments/";
    static final long TOKEN_SECONDS = 14L * 24 * 3600;

    /** Lead statuses that mean a closed deal (the seed's lead_status list holds "sold"). */
    static boolean isDeal(String leadStatus) {
        return "sold".equalsIgnoreCase(leadStatus) || "deal".equalsIgnoreCase(leadStatus);
    }

    static boolean isListed(String leadStatus) {
        return "listed".equalsIgnoreCase(leadStatus);
    }

    /** The text keys of a lead, as leaddata / referrallist / referrerlist / LeadDetails bind them. */
    static final String[] LEAD_TEXT_KEYS = {
            "lead_status", "delivery_status", "rating", "lead_owner", "shared_with", "lead_co_owner", "lead_group",
            "lead_source", "sales_comments", "client_comments", "company_name", "brand_name",
            "primary_contact_first_name", "primary_contact_last_name", "primary_contact_designation",
            "mobile_number", "alternate_number", "fax", "personal_email_id", "alternate_email_id", "skype_id",
            "twitter", "website", "lead_street", "lead_city", "lead_state", "lead_country", "lead_zip",
            "industry", "logo_picture", "employee_count", "student_count", "one_time_revenue", "annual_revenue",
            "created_by", "created_datetime", "updated_by", "last_updated_datetime", "school_id", "referrer_id"};
    /** The list keys of a lead; answered as [] when the lead holds none, as null where it holds null. */
    static final String[] LEAD_LIST_KEYS = {
            "appointments", "quotes", "invoices", "service_requested", "status_docs", "attachments", "tasks"};
    /** Keys update_lead may not change. */
    static final String[] LEAD_FIXED_KEYS = {"id", "school_id", "created_by", "created_datetime", "referrer_id"};

    static final String[] PROFILE_KEYS = {
            "FirstName", "LastName", "EmailAddress", "Phone", "Gender", "DateOfBirth", "HouseAddress", "City",
            "State", "Country", "Zipcode", "PersonalDetails", "PhotoBytes", "PhotoName"};

    private final SecureRandom random = new SecureRandom();

    private final String schoolId;
    private final JsonArray roles;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> tokenUser = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final List<JsonObject> extras = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, StoredFile> pictures = new HashMap<>();
    private final Map<String, StoredFile> attachmentFiles = new HashMap<>();
    private final List<JsonObject> ratings = new ArrayList<>();
    private final List<JsonObject> leads = new ArrayList<>();
    private final List<JsonObject> referrals = new ArrayList<>();
    private final JsonObject masters;
    private final JsonObject leadMeta;
    private final JsonArray schoolPattern;
    private final JsonArray schoolSettings;
    private final JsonObject catalogs;
    private final JsonArray classes;
    private final JsonArray sections;
    private final JsonArray parties;
    private final String notificationMenuId;
    private final JsonArray emailTemplates;
    private final JsonArray emailAttachments;
    private final JsonObject workingHours;

    private int nextExtraId = 1;
    private int nextAttachmentId = 1;
    private int nextRatingId = 1;
    private int nextLeadId = 1;
    private long nextReferralId = 1;
    private int nextInvitationId = 1;
    private int nextNotificationId = 1;
    private int nextSoldId = 1;
    private int nextStatusDocId = 1;
    private int nextNoteId = 1;
    private int nextDocAttachmentId = 1;

    private static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Seed

    Store(JsonObject seed) {
        resolveDates(seed);
        schoolId = text(seed, "school_id");
        roles = array(seed, "roles");
        for (JsonElement e : array(seed, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            for (String k : PROFILE_KEYS) {
                if (!u.has(k) || u.get(k).isJsonNull()) {
                    u.addProperty(k, "");
                }
            }
            u.addProperty("SchoolId", schoolId);
            users.add(u);
        }
        for (JsonElement e : array(seed, "user_extras")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            JsonObject u = findUser(text(x, "user_id"));
            if (u != null) {
                x.addProperty("user_id", text(u, "UserId"));
                x.addProperty("user_name", text(u, "UserName"));
            } else if (!x.has("user_name")) {
                x.addProperty("user_name", text(x, "user_id"));
            }
            fillExtra(x);
            extras.add(x);
            nextExtraId = Math.max(nextExtraId, x.get("id").getAsInt() + 1);
        }
        for (JsonElement e : array(seed, "ratings")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            ratings.add(r);
            nextRatingId = Math.max(nextRatingId, r.get("id").getAsInt() + 1);
        }
        for (JsonElement e : array(seed, "leads")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            if (!l.has("school_id")) {
                l.addProperty("school_id", schoolId);
            }
            leads.add(l);
            nextLeadId = Math.max(nextLeadId, l.get("id").getAsInt() + 1);
            for (String k : new String[]{"notifications", "sold_details"}) {
                for (JsonElement n : array(l, k)) {
                    if (n.getAsJsonObject().has("id")) {
                        int id = n.getAsJsonObject().get("id").getAsInt();
                        if (k.equals("notifications")) {
                            nextNotificationId = Math.max(nextNotificationId, id + 1);
                        } else {
                            nextSoldId = Math.max(nextSoldId, id + 1);
                        }
                    }
                }
            }
            for (JsonElement d : array(l, "status_docs")) {
                JsonObject doc = d.getAsJsonObject();
                nextStatusDocId = Math.max(nextStatusDocId, doc.get("id").getAsInt() + 1);
                for (JsonElement n : array(doc, "notes")) {
                    nextNoteId = Math.max(nextNoteId, n.getAsJsonObject().get("id").getAsInt() + 1);
                }
                for (JsonElement a : array(doc, "attachments")) {
                    nextDocAttachmentId = Math.max(nextDocAttachmentId, a.getAsJsonObject().get("id").getAsInt() + 1);
                }
            }
        }
        for (JsonElement e : array(seed, "referrals")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            referrals.add(r);
            nextReferralId = Math.max(nextReferralId, r.get("id").getAsLong() + 1);
            for (JsonElement i : array(r, "invitations")) {
                JsonObject inv = i.getAsJsonObject();
                if (!inv.has("id")) {
                    inv.addProperty("id", nextInvitationId);
                }
                nextInvitationId = Math.max(nextInvitationId, inv.get("id").getAsInt() + 1);
            }
        }
        masters = seed.has("masters") ? seed.getAsJsonObject("masters").deepCopy() : new JsonObject();
        leadMeta = seed.has("lead_meta") ? seed.getAsJsonObject("lead_meta").deepCopy() : new JsonObject();
        schoolPattern = array(seed, "school_pattern").deepCopy();
        schoolSettings = array(seed, "school_settings").deepCopy();
        catalogs = seed.has("catalogs") ? seed.getAsJsonObject("catalogs").deepCopy() : new JsonObject();
        if (seed.has("catalog_pictures")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("catalog_pictures").entrySet()) {
                String type = URLConnection.guessContentTypeFromName(e.getKey());
                pictures.put(e.getKey(), new StoredFile(type == null ? "application/octet-stream" : type,
                        Base64.getDecoder().decode(e.getValue().getAsString())));
            }
        }
        if (seed.has("attachment_files")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("attachment_files").entrySet()) {
                attachmentFiles.put(e.getKey(), new StoredFile(contentTypeOf(e.getKey()),
                        Base64.getDecoder().decode(e.getValue().getAsString())));
            }
        }
        classes = array(seed, "classes").deepCopy();
        sections = array(seed, "sections").deepCopy();
        parties = array(seed, "parties").deepCopy();
        notificationMenuId = text(seed, "notification_menu_id");
        emailTemplates = array(seed, "email_templates").deepCopy();
        emailAttachments = array(seed, "email_attachments").deepCopy();
        workingHours = seed.has("working_hours") ? seed.getAsJsonObject("working_hours").deepCopy() : new JsonObject();
    }

    private static final Pattern THIS_MONTH = Pattern.compile("this_month-(\\d{2})(?: (\\d{2}:\\d{2}:\\d{2}))?");
    private static final Pattern THIS_YEAR = Pattern.compile("this_year-(\\d{2})-(\\d{2})(?: (\\d{2}:\\d{2}:\\d{2}))?");

    /**
     * The seed writes dates relative to the day the stand-in starts, so its referrals stay "this
     * month" and "earlier this year": "this_month-05 10:30:00" and "this_year-02-14 09:00:00"
     * become dates of the current month / year (a date with a time that would lie in the future
     * becomes now). Values of keys ending in "_on" become Unix seconds, as the app reads them.
     */
    private static void resolveDates(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    String resolved = resolveDate(v.getAsString());
                    if (k.endsWith("_on")) {
                        LocalDateTime dt = parseDateTime(resolved);
                        if (dt != null) {
                            o.addProperty(k, dt.toEpochSecond(ZoneOffset.UTC));
                            continue;
                        }
                    }
                    o.addProperty(k, resolved);
                } else {
                    resolveDates(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                resolveDates(v);
            }
        }
    }

    private static String resolveDate(String s) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        Matcher m = THIS_MONTH.matcher(s);
        LocalDate day = null;
        String time = null;
        if (m.matches()) {
            int d = Math.min(Integer.parseInt(m.group(1)), now.toLocalDate().lengthOfMonth());
            day = now.toLocalDate().withDayOfMonth(Math.max(1, d));
            time = m.group(2);
        } else {
            m = THIS_YEAR.matcher(s);
            if (m.matches()) {
                int month = Integer.parseInt(m.group(1));
                LocalDate first = LocalDate.of(now.getYear(), month, 1);
                day = first.withDayOfMonth(Math.min(Integer.parseInt(m.group(2)), first.lengthOfMonth()));
                time = m.group(3);
            }
        }
        if (day == null) {
            return s;
        }
        if (time == null) {
            return day.toString();
        }
        LocalDateTime dt = LocalDateTime.parse(day + " " + time, DATETIME);
        if (dt.isAfter(now)) {
            dt = now;
        }
        return dt.format(DATETIME);
    }

    static LocalDateTime parseDateTime(String s) {
        if (s == null) {
            return null;
        }
        String t = s.trim();
        try {
            if (t.length() == 10) {
                return LocalDate.parse(t).atStartOfDay();
            }
            return LocalDateTime.parse(t.replace('T', ' ').substring(0, Math.min(19, t.length())), DATETIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Routing

    synchronized Response handle(Request r) {
        String path = r.path;
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.equals("index.php")) {
            return index(r);
        }
        if (lower.equals("static/parties.json")) {
            if (!isGet(r)) {
                return methodNotAllowed(r);
            }
            JsonObject o = new JsonObject();
            o.add("parties", parties.deepCopy());
            return Response.json(200, o);
        }
        if (lower.startsWith(FILES_PATH)) {
            return file(r, files, FILES_PATH, path.substring(FILES_PATH.length()));
        }
        if (lower.startsWith(PICTURES_PATH)) {
            return file(r, pictures, PICTURES_PATH, path.substring(PICTURES_PATH.length()));
        }
        if (lower.startsWith(ATTACHMENTS_PATH)) {
            return file(r, attachmentFiles, ATTACHMENTS_PATH, path.substring(ATTACHMENTS_PATH.length()));
        }
        if (lower.equals("schoollineservice/token")) {
            return token(r);
        }
        if (lower.startsWith("schoollineservice/api/")) {
            return schoolApi(r, lower.substring("schoollineservice/api/".length()));
        }
        return Response.error(404, "Not found: /" + r.path);
    }

    private static boolean isGet(Request r) {
        return r.method.equals("GET");
    }

    private static Response methodNotAllowed(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", "The requested resource does not support http method '" + r.method + "'.");
        o.addProperty("error", true);
        o.addProperty("message", "Method " + r.method + " is not allowed on /" + r.path);
        return Response.json(405, o);
    }

    private Response index(Request r) {
        String abr = r.query.containsKey("abr") ? r.query.get("abr") : r.param("abr");
        abr = abr.trim();
        while (abr.startsWith("/")) {
            abr = abr.substring(1);
        }
        while (abr.endsWith("/")) {
            abr = abr.substring(0, abr.length() - 1);
        }
        String a = abr.toLowerCase(Locale.ROOT);
        if (a.startsWith("api/v1/")) {
            a = a.substring("api/v1/".length());
        }
        boolean get = isGet(r);
        boolean post = r.method.equals("POST");
        if (a.startsWith("content/")) {
            return get ? content(a) : methodNotAllowed(r);
        }
        switch (a) {
            case "shops_main/get_masters":
                if (get) return Response.json(200, shopsMasters());
                break;
            case "rezen_main/get_masters":
                if (get) return Response.json(200, pick(masters, "agencies"));
                break;
            case "exp_qi/get_masters":
                if (get) return Response.json(200, pick(masters, "voucher_templates"));
                break;
            case "aba_pm_main/get_masters":
                if (get) return Response.json(200, pick(masters, "job_statuses"));
                break;
            case "crm_status_doc/meta_data":
                if (get) return Response.json(200, leadMeta.deepCopy());
                break;
            case "skap_student_id_pattern/for_app":
                if (get) {
                    JsonObject o = new JsonObject();
                    o.add("school_pattern", schoolPattern.deepCopy());
                    return Response.json(200, o);
                }
                break;
            case "skap_school_setting":
                if (get) return Response.json(200, schoolSettings.deepCopy());
                break;
            case "scm_catalog_item":
                if (get) return catalog(r);
                break;
            case "scm_catalog_item/upload_data_to_string":
                if (post) return catalogForm(r);
                break;
            case "skap_school_menu/get_user_menus":
                if (get) {
                    // The menus are a user's: no user, no menu.
                    JsonObject o = new JsonObject();
                    o.addProperty("notification_menu_id", findUser(r.param("user_id")) == null ? null : notificationMenuId);
                    return Response.json(200, o);
                }
                break;
            case "skap_user_extra":
                if (get) return getUserExtra(r);
                if (post) return saveUserExtra(r);
                break;
            case "skap_user_extra/get_all":
                if (get) return getAllUserExtra(r);
                break;
            case "shops_main/save_rating":
                if (post) return saveRating(r);
                break;
            case "shops_main/send_referral":
                if (post) return sendReferral(r);
                break;
            case "shops_main/get_referral_given":
                if (get) return referralsGiven(r);
                break;
            case "shops_main/get_referral_received":
                if (get) return referralsReceived(r);
                break;
            case "rezen_main/accept_reject":
                if (get) return acceptReject(r);
                break;
            case "rezen_main/update_lead":
                if (post) return updateLead(r);
                break;
            case "rezen_main/get_dashboard":
                if (get) return dashboard(r);
                break;
            case "rezen_main/lead_full_data":
                if (get) return leadFullData(r);
                break;
            case "crm_owner":
                if (get) return crmOwner(r);
                break;
            case "crm_client":
                if (get) return crmClient(r);
                break;
            case "crm_referrer":
                if (get) return crmReferrer(r);
                break;
            case "crm_lead":
                if (post) return addLead(r);
                break;
            case "crm_email_template":
                if (get) return Response.json(200, emailTemplates.deepCopy());
                break;
            case "crm_email_attachment":
                if (get) return Response.json(200, emailAttachments.deepCopy());
                break;
            case "crm_email/save_send":
                if (post) return saveSendEmail(r);
                break;
            case "crm_appointment/availability":
                if (post) return availability(r);
                break;
            case "crm_appointment":
                if (post) return addAppointment(r);
                break;
            case "crm_status_doc":
                if (get) return statusDocs(r);
                if (post) return uploadStatusDoc(r);
                break;
            case "crm_status_doc/approve":
                if (get) return approveStatusDoc(r, true);
                break;
            case "crm_status_doc/disapprove":
                if (get) return approveStatusDoc(r, false);
                break;
            case "crm_status_action":
                if (get) return statusActions();
                break;
            case "crm_status_doc_note":
                if (get) return notes(r);
                if (post) return addNote(r);
                break;
            default:
                return Response.error(404, "Unknown abr '" + abr + "'.");
        }
        return Response.error(404, "No " + r.method + " handler for abr '" + abr + "'.");
    }

    // ------------------------------------------------------------------------------------------
    // SchoolLineService

    private Response token(Request r) {
        if (!r.method.equals("POST")) {
            return methodNotAllowed(r);
        }
        JsonObject err = new JsonObject();
        if (!"password".equalsIgnoreCase(r.param("grant_type"))) {
            err.addProperty("error", "unsupported_grant_type");
            return Response.json(400, err);
        }
        String userName = r.params.getOrDefault("username", "").trim();
        String password = r.params.getOrDefault("password", "");
        JsonObject u = null;
        for (JsonObject x : users) {
            if (text(x, "UserName").equalsIgnoreCase(userName)) {
                u = x;
            }
        }
        if (u == null || userName.isEmpty() || !text(u, "Password").equals(password)) {
            err.addProperty("error", "invalid_grant");
            err.addProperty("error_description", "The user name or password is incorrect.");
            return Response.json(400, err);
        }
        byte[] raw = new byte[48];
        random.nextBytes(raw);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        long now = nowSeconds();
        tokenUser.put(token, text(u, "UserId"));
        tokenExpiry.put(token, now + TOKEN_SECONDS);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", TOKEN_SECONDS - 1);
        o.addProperty("userName", text(u, "UserName"));
        o.addProperty("userId", text(u, "UserId"));
        o.addProperty("roleId", text(u, "RoleID"));
        o.addProperty("schoolId", text(u, "SchoolId"));
        o.addProperty("clientId", r.param("client_id"));
        o.addProperty(".issued", httpDate(now));
        o.addProperty(".expires", httpDate(now + TOKEN_SECONDS));
        return Response.json(200, o);
    }

    /** The user of the bearer token in the Authorization header, or null. */
    private JsonObject authUser(Request r) {
        String h = r.header("Authorization");
        if (h == null) {
            return null;
        }
        h = h.trim();
        if (h.toLowerCase(Locale.ROOT).startsWith("bearer ")) {
            h = h.substring(7).trim();
        }
        String userId = tokenUser.get(h);
        if (userId == null) {
            return null;
        }
        if (tokenExpiry.getOrDefault(h, 0L) < nowSeconds()) {
            tokenUser.remove(h);
            tokenExpiry.remove(h);
            return null;
        }
        return findUser(userId);
    }

    private static Response unauthorized() {
        JsonObject o = new JsonObject();
        o.addProperty("Message", "Authorization has been denied for this request.");
        return Response.json(401, o);
    }

    private static Response invalid(String... messages) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", "The request is invalid.");
        JsonObject ms = new JsonObject();
        JsonArray list = new JsonArray();
        for (String m : messages) {
            list.add(m);
        }
        ms.add("", list);
        o.add("ModelState", ms);
        return Response.json(400, o);
    }

    private Response schoolApi(Request r, String sub) {
        boolean get = isGet(r);
        boolean post = r.method.equals("POST");
        switch (sub) {
            case "account/getuserinfo": {
                if (!get) return methodNotAllowed(r);
                JsonObject u = authUser(r);
                if (u == null) return unauthorized();
                JsonObject o = new JsonObject();
                for (String k : PROFILE_KEYS) {
                    o.addProperty(k, text(u, k));
                }
                o.addProperty("UserId", text(u, "UserId"));
                o.addProperty("UserName", text(u, "UserName"));
                o.addProperty("RoleId", text(u, "RoleID"));
                o.addProperty("SchoolId", text(u, "SchoolId"));
                return Response.json(200, o);
            }
            case "account/registerschoolteacher":
                if (!post) return methodNotAllowed(r);
                return register(r);
            case "account/updateuserprofilev1":
            case "account/updatestudentprofilev1":
                if (!post) return methodNotAllowed(r);
                return updateProfile(r);
            case "account/changepassword":
                if (!post) return methodNotAllowed(r);
                return changePassword(r);
            case "role/getallroles":
                if (!get) return methodNotAllowed(r);
                return Response.json(200, roles.deepCopy());
            case "school/getschoolusers":
            case "school/getschoolusersonly": {
                if (!get) return methodNotAllowed(r);
                JsonArray out = new JsonArray();
                for (JsonObject u : users) {
                    JsonObject o = new JsonObject();
                    o.addProperty("UserId", text(u, "UserId"));
                    o.addProperty("Name", fullName(u));
                    o.addProperty("Email", text(u, "EmailAddress"));
                    o.addProperty("RoleId", text(u, "RoleID"));
                    o.addProperty("UserName", text(u, "UserName"));
                    o.addProperty("FirstName", text(u, "FirstName"));
                    o.addProperty("LastName", text(u, "LastName"));
                    o.addProperty("Phone", text(u, "Phone"));
                    o.addProperty("SchoolId", text(u, "SchoolId"));
                    out.add(o);
                }
                return Response.json(200, out);
            }
            case "classes/getallclasses":
                if (!get) return methodNotAllowed(r);
                return Response.json(200, classes.deepCopy());
            case "section/getallsections":
                if (!get) return methodNotAllowed(r);
                return Response.json(200, sections.deepCopy());
            default: {
                JsonObject o = new JsonObject();
                o.addProperty("Message", "No HTTP resource was found that matches the request URI '/" + r.path + "'.");
                return Response.json(404, o);
            }
        }
    }

    private JsonObject bodyObject(Request r) {
        JsonElement e = r.json();
        if (!e.isJsonObject()) {
            throw new StandInServer.BadRequest("A JSON object was expected.");
        }
        return e.getAsJsonObject();
    }

    private Response register(Request r) {
        JsonObject b = bodyObject(r);
        String userName = text(b, "UserName").trim();
        String password = text(b, "Password");
        String confirm = b.has("ConfirmPassword") ? text(b, "ConfirmPassword") : password;
        String roleId = text(b, "RoleID").trim();
        List<String> errors = new ArrayList<>();
        if (userName.isEmpty()) {
            errors.add("The UserName field is required.");
        }
        if (password.length() < 6) {
            errors.add("The Password must be at least 6 characters long.");
        }
        if (!password.equals(confirm)) {
            errors.add("The password and confirmation password do not match.");
        }
        if (findRole(roleId) == null) {
            errors.add("The role '" + roleId + "' does not exist.");
        }
        if (!userName.isEmpty() && findUserByName(userName) != null) {
            errors.add("Name " + userName + " is already taken.");
        }
        if (!errors.isEmpty()) {
            return invalid(errors.toArray(new String[0]));
        }
        JsonObject u = new JsonObject();
        String id = UUID.randomUUID().toString();
        u.addProperty("UserId", id);
        u.addProperty("UserName", userName);
        u.addProperty("Password", password);
        u.addProperty("RoleID", findRole(roleId).get("RoleId").getAsString());
        u.addProperty("SchoolId", schoolId);
        for (String k : PROFILE_KEYS) {
            u.addProperty(k, text(b, k));
        }
        users.add(u);
        return Response.rawJson(200, GSON.toJson(new JsonPrimitive(id)));
    }

    /**
     * UpdateUserProfileV1 takes the flat body the Update*Details screens post; UpdateStudentProfileV1
     * takes {userDetails, studentDetails}. The user is the one named by User_Id (else the token's).
     * The picture is stored as sent: an empty Photo leaves none. Answers the JSON text true.
     */
    private Response updateProfile(Request r) {
        JsonObject b = bodyObject(r);
        JsonObject d = b.has("userDetails") && b.get("userDetails").isJsonObject() ? b.getAsJsonObject("userDetails") : b;
        JsonObject u = findUser(text(d, "User_Id"));
        if (u == null) {
            u = authUser(r);
        }
        if (u == null) {
            return invalid("User not found.");
        }
        String[][] map = {
                {"FirstName", "FirstName"}, {"LastName", "LastName"}, {"DateOfBirth", "DateOfBirth"},
                {"HouseAddress", "HouseAddress"}, {"City", "City"}, {"State", "State"}, {"Zipcode", "Zipcode"},
                {"Country", "Country"}, {"Gender", "Gender"}, {"PersonalDetails", "PersonalDetails"},
                {"PhoneNumber", "Phone"}, {"Phone", "Phone"}, {"Email", "EmailAddress"}, {"EmailAddress", "EmailAddress"}};
        for (String[] m : map) {
            if (d.has(m[0]) && !d.get(m[0]).isJsonNull()) {
                u.addProperty(m[1], text(d, m[0]));
            }
        }
        if (d.has("Photo") || d.has("PhotoBytes")) {
            u.addProperty("PhotoBytes", d.has("Photo") ? text(d, "Photo") : text(d, "PhotoBytes"));
            u.addProperty("PhotoName", text(d, "PhotoName"));
        }
        if (b.has("studentDetails") && b.get("studentDetails").isJsonObject()) {
            u.add("StudentDetails", b.getAsJsonObject("studentDetails").deepCopy());
        }
        return Response.rawJson(200, "true");
    }

    private Response changePassword(Request r) {
        JsonObject u = authUser(r);
        if (u == null) {
            return unauthorized();
        }
        JsonObject b = bodyObject(r);
        String oldPw = text(b, "OldPassword");
        String newPw = text(b, "NewPassword");
        String confirm = b.has("ConfirmPassword") ? text(b, "ConfirmPassword") : newPw;
        if (!text(u, "Password").equals(oldPw)) {
            return invalid("Incorrect password.");
        }
        if (newPw.length() < 6) {
            return invalid("The New password must be at least 6 characters long.");
        }
        if (!newPw.equals(confirm)) {
            return invalid("The new password and confirmation password do not match.");
        }
        u.addProperty("Password", newPw);
        return Response.rawJson(200, "");
    }

    // ------------------------------------------------------------------------------------------
    // Masters and settings

    private JsonObject shopsMasters() {
        JsonObject o = new JsonObject();
        o.add("agencies", array(masters, "agencies").deepCopy());
        o.add("categories", array(masters, "categories").deepCopy());
        o.add("business_types", array(masters, "business_types").deepCopy());
        return o;
    }

    private static JsonObject pick(JsonObject from, String key) {
        JsonObject o = new JsonObject();
        o.add(key, array(from, key).deepCopy());
        return o;
    }

    /** Catalog menus of a school (a member's shop has its own id); placeholders mean the one school. */
    private Response catalog(Request r) {
        String id = r.param("school_id");
        if (id.isEmpty() || id.startsWith("YOUR_")) {
            id = schoolId;
        }
        for (String k : catalogs.keySet()) {
            if (k.equalsIgnoreCase(id)) {
                return Response.json(200, catalogs.get(k).deepCopy());
            }
        }
        return Response.json(200, new JsonArray());
    }

    /**
     * A shopper's filled catalog form for a member's shop: stored as a request (a lead) whose client
     * (skype_id) is the shopper and whose owner and brand are the member, with the form's fields as
     * its requested service, which crm_client then answers to the shopper.
     */
    private Response catalogForm(Request r) {
        JsonObject client = findUser(r.param("client_id"));
        JsonObject owner = findUser(r.param("lead_owner"));
        if (client == null) {
            return ok(true, "Unknown client '" + r.param("client_id") + "'.");
        }
        if (owner == null) {
            return ok(true, "Unknown member '" + r.param("lead_owner") + "'.");
        }
        JsonElement sent;
        try {
            sent = JsonParser.parseString(r.param("attributes"));
        } catch (RuntimeException e) {
            sent = null;
        }
        if (sent == null || !sent.isJsonArray()) {
            return ok(true, "attributes must be a JSON list.");
        }
        JsonArray attributes = new JsonArray();
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("attribute_id", in.has("attribute_id") ? in.get("attribute_id").getAsInt() : attributes.size() + 1);
            a.addProperty("attribute_no", attributes.size() + 1);
            a.addProperty("attribute_label", text(in, "attribute_label"));
            a.addProperty("field_type", text(in, "field_type"));
            a.addProperty("field_value", text(in, "field_value"));
            a.addProperty("is_active", 1);
            attributes.add(a);
        }
        String now = nowText();
        String cid = text(client, "UserId");
        JsonObject lead = new JsonObject();
        int leadId = nextLeadId++;
        lead.addProperty("id", leadId);
        lead.addProperty("school_id", r.param("school_id").isEmpty() ? schoolId : r.param("school_id"));
        lead.addProperty("lead_status", firstLeadStatus());
        lead.addProperty("lead_owner", text(owner, "UserId"));
        lead.addProperty("brand_name", text(owner, "UserId"));
        lead.addProperty("skype_id", cid);
        // The client's contact details from their profile.
        String[][] contact = {{"primary_contact_first_name", "FirstName"}, {"primary_contact_last_name", "LastName"},
                {"mobile_number", "Phone"}, {"personal_email_id", "EmailAddress"}, {"lead_street", "HouseAddress"},
                {"lead_city", "City"}, {"lead_state", "State"}, {"lead_country", "Country"}, {"lead_zip", "Zipcode"}};
        for (String[] k : contact) {
            lead.addProperty(k[0], text(client, k[1]));
        }
        lead.addProperty("client_comments", r.param("catalog_name"));
        lead.addProperty("created_by", cid);
        lead.addProperty("created_datetime", now);
        lead.addProperty("updated_by", cid);
        lead.addProperty("last_updated_datetime", now);
        JsonObject service = new JsonObject();
        service.addProperty("id", 1);
        service.add("attributes", attributes);
        lead.add("service_requested", withAdded(new JsonArray(), service));
        leads.add(lead);
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", "Your request has been sent to " + fullName(owner) + ".");
        o.addProperty("lead_id", leadId);
        return Response.json(200, o);
    }

    private Response file(Request r, Map<String, StoredFile> from, String path, String name) {
        if (!isGet(r)) {
            return methodNotAllowed(r);
        }
        StoredFile f = from.get(name);
        if (f == null) {
            return Response.error(404, "No file " + path + name);
        }
        return Response.bytes(f.contentType, f.bytes);
    }

    // ------------------------------------------------------------------------------------------
    // skap_user_extra

    private void fillExtra(JsonObject x) {
        for (String k : new String[]{"user_type", "module", "school_id"}) {
            if (!x.has(k) || x.get(k).isJsonNull()) {
                x.addProperty(k, k.equals("school_id") ? schoolId : "");
            }
        }
        for (int i = 1; i <= 10; i++) {
            if (!x.has("ef" + i) || x.get("ef" + i).isJsonNull()) {
                x.addProperty("ef" + i, "");
            }
        }
        if (!x.has("attachments") || !x.get("attachments").isJsonArray()) {
            x.add("attachments", new JsonArray());
        }
        for (JsonElement a : x.getAsJsonArray("attachments")) {
            JsonObject att = a.getAsJsonObject();
            if (!att.has("id")) {
                att.addProperty("id", nextAttachmentId);
            }
            nextAttachmentId = Math.max(nextAttachmentId, att.get("id").getAsInt() + 1);
        }
    }

    /** The extras stored for a user, looked up by user id or user name. */
    private JsonObject findExtra(String key) {
        if (key == null || key.trim().isEmpty()) {
            return null;
        }
        String k = key.trim();
        JsonObject u = findUser(k);
        for (JsonObject x : extras) {
            if (text(x, "user_id").equalsIgnoreCase(k) || text(x, "user_name").equalsIgnoreCase(k)) {
                return x;
            }
            if (u != null && (text(x, "user_id").equalsIgnoreCase(text(u, "UserId"))
                    || text(x, "user_name").equalsIgnoreCase(text(u, "UserName")))) {
                return x;
            }
        }
        return null;
    }

    private JsonObject extraView(JsonObject x) {
        JsonObject o = new JsonObject();
        o.addProperty("id", x.get("id").getAsInt());
        JsonObject u = findUser(text(x, "user_id"));
        o.addProperty("user_id", u != null ? text(u, "UserId") : text(x, "user_id"));
        o.addProperty("user_name", u != null ? text(u, "UserName") : text(x, "user_name"));
        o.addProperty("school_id", text(x, "school_id"));
        o.addProperty("module", text(x, "module"));
        o.addProperty("user_type", text(x, "user_type"));
        for (int i = 1; i <= 10; i++) {
            o.addProperty("ef" + i, text(x, "ef" + i));
        }
        o.add("attachments", x.getAsJsonArray("attachments").deepCopy());
        return o;
    }

    private Response getUserExtra(Request r) {
        JsonObject x = findExtra(r.param("user_id"));
        if (x == null) {
            x = findExtra(r.param("username"));
        }
        JsonObject o = new JsonObject();
        o.add("extra_details", x == null ? new JsonObject() : extraView(x));
        return Response.json(200, o);
    }

    private Response getAllUserExtra(Request r) {
        String module = r.param("module");
        JsonArray all = new JsonArray();
        for (JsonObject x : extras) {
            if (!module.isEmpty() && !text(x, "module").isEmpty() && !text(x, "module").equalsIgnoreCase(module)) {
                continue;
            }
            JsonObject v = extraView(x);
            JsonObject u = findUser(text(x, "user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", v.get("id").getAsInt());
            o.addProperty("user_id", text(v, "user_id"));
            o.addProperty("user_name", text(v, "user_name"));
            o.addProperty("user_type", text(v, "user_type"));
            o.addProperty("name", u != null ? fullName(u) : text(v, "user_name"));
            o.addProperty("email", u != null ? text(u, "EmailAddress") : "");
            for (int i = 1; i <= 10; i++) {
                o.addProperty("ef" + i, text(v, "ef" + i));
            }
            o.add("attachments", v.get("attachments"));
            all.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("attachment_path", FILES_PATH);
        o.add("all_users", all);
        o.add("ratings", ratingsView());
        return Response.json(200, o);
    }

    private Response saveUserExtra(Request r) {
        String userKey = r.param("user_id");
        if (userKey.isEmpty() || userKey.equals("null")) {
            return Response.error(400, "user_id is required.");
        }
        JsonObject user = findUser(userKey);
        JsonObject x = null;
        String idText = r.param("id");
        if (idText.matches("\\d+")) {
            for (JsonObject e : extras) {
                if (e.get("id").getAsInt() == Integer.parseInt(idText)) {
                    x = e;
                }
            }
            // An id that belongs to another user's record is not honoured.
            if (x != null && findExtra(userKey) != null && findExtra(userKey) != x) {
                x = null;
            }
        }
        if (x == null) {
            x = findExtra(userKey);
        }
        boolean created = false;
        if (x == null) {
            x = new JsonObject();
            x.addProperty("id", nextExtraId++);
            x.addProperty("user_id", userKey);
            x.addProperty("user_name", userKey);
            x.addProperty("created_on", nowSeconds());
            fillExtra(x);
            extras.add(x);
            created = true;
        }
        if (user != null) {
            x.addProperty("user_id", text(user, "UserId"));
            x.addProperty("user_name", text(user, "UserName"));
        }
        if (!r.param("school_id").isEmpty() && !r.param("school_id").startsWith("YOUR_")) {
            x.addProperty("school_id", r.param("school_id"));
        }
        for (String k : new String[]{"module", "user_type"}) {
            if (!r.param(k).isEmpty()) {
                x.addProperty(k, r.param(k));
            }
        }
        for (int i = 1; i <= 10; i++) {
            if (r.has("ef" + i)) {
                String v = r.params.get("ef" + i);
                x.addProperty("ef" + i, "null".equals(v) ? "" : v);
            }
        }
        int n = 0;
        for (UploadedFile f : r.files) {
            String original = f.fileName == null ? "file" : f.fileName;
            String stored = x.get("id").getAsInt() + "_" + System.currentTimeMillis() + "_" + n + "_"
                    + original.replaceAll("[^A-Za-z0-9._-]", "_");
            String type = f.contentType == null || f.contentType.isEmpty() || f.contentType.contains("*")
                    ? URLConnection.guessContentTypeFromName(original) : f.contentType;
            files.put(stored, new StoredFile(type == null ? "application/octet-stream" : type, f.bytes));
            JsonObject att = new JsonObject();
            att.addProperty("id", nextAttachmentId++);
            att.addProperty("file_name", stored);
            att.addProperty("original_file_name", original);
            att.addProperty("description", r.param("itemAttachmentDesc[" + n + "]"));
            att.addProperty("created_on", nowSeconds());
            x.getAsJsonArray("attachments").add(att);
            n++;
        }
        x.addProperty("updated_on", nowSeconds());
        // An agency owner registers the agency by name (ef3): a name the masters do not hold yet
        // becomes a new agency the agents can pick.
        if ("agency".equalsIgnoreCase(text(x, "user_type")) && !text(x, "ef3").trim().isEmpty()
                && findAgencyByName(text(x, "ef3")) == null) {
            JsonArray agencies = array(masters, "agencies");
            int next = 1;
            for (JsonElement a : agencies) {
                next = Math.max(next, a.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", next);
            a.addProperty("agency_name", text(x, "ef3").trim());
            agencies.add(a);
            masters.add("agencies", agencies);
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", created ? "User details saved successfully." : "User details updated successfully.");
        o.addProperty("id", x.get("id").getAsInt());
        return Response.json(200, o);
    }

    // ------------------------------------------------------------------------------------------
    // Ratings

    private Response saveRating(Request r) {
        JsonObject b;
        if (r.contentType.toLowerCase(Locale.ROOT).contains("json") || r.bodyText().trim().startsWith("{")) {
            b = bodyObject(r);
        } else {
            b = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                b.addProperty(e.getKey(), e.getValue());
            }
        }
        String forUser = text(b, "for_user_id").trim();
        String byUser = text(b, "by_user_id").trim();
        JsonObject forU = findUser(forUser);
        JsonObject byU = findUser(byUser);
        if (forU == null) {
            return Response.error(400, "Unknown for_user_id '" + forUser + "'.");
        }
        if (byU == null) {
            return Response.error(400, "Unknown by_user_id '" + byUser + "'.");
        }
        int value;
        try {
            value = (int) Math.floor(Double.parseDouble(text(b, "rating_total").trim()));
        } catch (NumberFormatException e) {
            return Response.error(400, "rating_total must be a number from 0 to 5.");
        }
        if (value < 0 || value > 5) {
            return Response.error(400, "rating_total must be a number from 0 to 5.");
        }
        JsonObject rating = null;
        for (JsonObject x : ratings) {
            if (text(x, "for_user_id").equalsIgnoreCase(text(forU, "UserId"))
                    && text(x, "by_user_id").equalsIgnoreCase(text(byU, "UserId"))) {
                rating = x;
            }
        }
        boolean created = rating == null;
        if (created) {
            rating = new JsonObject();
            rating.addProperty("id", nextRatingId++);
            ratings.add(rating);
        }
        rating.addProperty("for_user_id", text(forU, "UserId"));
        rating.addProperty("by_user_id", text(byU, "UserId"));
        rating.addProperty("rating_total", value);
        rating.addProperty("review_text", text(b, "review_text"));
        rating.addProperty("created_on", nowSeconds());
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", created ? "Thank you, your rating has been saved." : "Your rating has been updated.");
        return Response.json(200, o);
    }

    private JsonArray ratingsView() {
        Map<String, List<JsonObject>> byFor = new LinkedHashMap<>();
        for (JsonObject x : ratings) {
            byFor.computeIfAbsent(text(x, "for_user_id"), k -> new ArrayList<>()).add(x);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byFor.entrySet()) {
            double sum = 0;
            JsonArray records = new JsonArray();
            for (JsonObject x : e.getValue()) {
                sum += x.get("rating_total").getAsDouble();
                records.add(x.deepCopy());
            }
            int count = e.getValue().size();
            JsonObject o = new JsonObject();
            o.addProperty("user_id", e.getKey());
            o.addProperty("rating_average", Math.round(sum / count * 100.0) / 100.0);
            o.addProperty("rating_count", count);
            o.add("records", records);
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // Referrals

    private Response sendReferral(Request r) {
        String referrerId = r.param("referrer_id");
        JsonObject referrer = findUser(referrerId);
        if (referrer == null) {
            return ok(true, "Unknown referrer '" + referrerId + "'.");
        }
        if (r.param("primary_contact_first_name").isEmpty() && r.param("primary_contact_last_name").isEmpty()) {
            return ok(true, "Enter the client's name.");
        }
        // lead_co_owner names the member the referral is for; empty, it goes to the agents.
        JsonObject target = findUser(r.param("lead_co_owner"));
        if (target == null && !r.param("lead_co_owner").trim().isEmpty()) {
            return ok(true, "Unknown member '" + r.param("lead_co_owner") + "'.");
        }
        String now = nowText();
        String rid = text(referrer, "UserId");
        JsonObject lead = new JsonObject();
        int leadId = nextLeadId++;
        lead.addProperty("id", leadId);
        for (String k : LEAD_TEXT_KEYS) {
            if (r.has(k)) {
                lead.addProperty(k, clean(r.params.get(k)));
            }
        }
        if (!r.param("lead_eta").isEmpty()) {
            lead.addProperty("lead_eta", clean(r.param("lead_eta")));
        }
        lead.addProperty("school_id", schoolId);
        lead.addProperty("referrer_id", rid);
        JsonObject owner = findUser(r.param("lead_owner"));
        lead.addProperty("lead_owner", owner != null ? text(owner, "UserId") : rid);
        lead.addProperty("lead_status", firstLeadStatus());
        lead.addProperty("created_by", rid);
        lead.addProperty("created_datetime", now);
        lead.addProperty("updated_by", rid);
        lead.addProperty("last_updated_datetime", now);
        leads.add(lead);

        JsonObject ref = new JsonObject();
        long refId = nextReferralId++;
        ref.addProperty("id", refId);
        ref.addProperty("lead_id", leadId);
        ref.addProperty("referrer_id", rid);
        ref.addProperty("status", "open");
        ref.addProperty("created_datetime", now);
        JsonArray invitations = new JsonArray();
        if (target != null && !text(target, "UserId").equalsIgnoreCase(rid)) {
            invitations.add(invitation(text(target, "UserId"), "sent"));
        } else {
            // No member picked: the referral goes to the agents (agency owners and agency agents),
            // those with the lead's post code first; the first is sent, the rest queue behind it.
            String zip = r.param("lead_zip");
            List<JsonObject> agents = new ArrayList<>();
            for (JsonObject x : extras) {
                String type = text(x, "user_type");
                if ((type.equalsIgnoreCase("agent") || type.equalsIgnoreCase("agency"))
                        && findUser(text(x, "user_id")) != null && !text(x, "user_id").equalsIgnoreCase(rid)) {
                    agents.add(x);
                }
            }
            agents.sort(Comparator.comparingInt(x -> !zip.isEmpty() && text(x, "ef1").trim().equals(zip) ? 0 : 1));
            for (JsonObject x : agents) {
                invitations.add(invitation(text(x, "user_id"), invitations.size() == 0 ? "sent" : "queue"));
            }
        }
        ref.add("invitations", invitations);
        referrals.add(ref);
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", invitations.size() == 0
                ? "Referral saved. No agent was found to send it to yet."
                : "Referral sent successfully.");
        o.addProperty("referral_id", refId);
        o.addProperty("lead_id", leadId);
        return Response.json(200, o);
    }

    private JsonObject invitation(String userId, String status) {
        JsonObject inv = new JsonObject();
        inv.addProperty("id", nextInvitationId++);
        inv.addProperty("user_id", userId);
        inv.addProperty("status", status);
        inv.addProperty("status_updated_on", nowSeconds());
        return inv;
    }

    private Response referralsGiven(Request r) {
        String user = userIdOf(r.param("user_id"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject ref : referrals) {
            if (text(ref, "referrer_id").equalsIgnoreCase(user)) {
                mine.add(ref);
            }
        }
        mine.sort(newestFirst());
        JsonArray out = new JsonArray();
        for (JsonObject ref : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("id", ref.get("id").getAsLong());
            o.addProperty("status", text(ref, "status"));
            o.addProperty("referrer_id", text(ref, "referrer_id"));
            o.addProperty("created_datetime", text(ref, "created_datetime"));
            o.add("lead_details", leadDetails(findLead(ref.get("lead_id").getAsInt())));
            o.add("invitations", invitationsView(ref));
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("referrals", out);
        return Response.json(200, o);
    }

    private Response referralsReceived(Request r) {
        String user = userIdOf(r.param("user_id"));
        List<JsonObject[]> mine = new ArrayList<>();
        for (JsonObject ref : referrals) {
            JsonObject inv = invitationFor(ref, user);
            if (inv != null && !text(inv, "status").equalsIgnoreCase("queue")) {
                mine.add(new JsonObject[]{ref, inv});
            }
        }
        mine.sort((a, b) -> newestFirst().compare(a[0], b[0]));
        // Invitations still waiting for an answer, and the referrals the user accepted (and has
        // since listed or closed); rejected ones are in neither.
        JsonArray out = new JsonArray();
        JsonArray accepted = new JsonArray();
        for (JsonObject[] pair : mine) {
            JsonObject ref = pair[0];
            JsonObject o = new JsonObject();
            o.addProperty("id", ref.get("id").getAsLong());
            o.addProperty("status", text(pair[1], "status"));
            o.addProperty("referrer_id", text(ref, "referrer_id"));
            o.addProperty("created_datetime", text(ref, "created_datetime"));
            o.add("lead_details", leadDetails(findLead(ref.get("lead_id").getAsInt())));
            if (text(pair[1], "status").equalsIgnoreCase("sent")) {
                out.add(o);
            } else if (isAcceptedStatus(text(pair[1], "status"))) {
                accepted.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("invitations", out);
        o.add("accepted", accepted);
        return Response.json(200, o);
    }

    private Response acceptReject(Request r) {
        JsonObject ref = findReferral(r.param("referral_id"));
        if (ref == null) {
            return ok(true, "Referral not found.");
        }
        String user = userIdOf(r.param("user_id"));
        JsonObject inv = invitationFor(ref, user);
        if (inv == null) {
            return ok(true, "This referral was not sent to you.");
        }
        String status = r.param("status").toLowerCase(Locale.ROOT);
        boolean accept = status.equals("accepted") || status.equals("accept");
        boolean reject = status.equals("rejected") || status.equals("reject");
        if (!accept && !reject) {
            return ok(true, "Unknown status '" + r.param("status") + "'; use accepted or rejected.");
        }
        if (text(inv, "status").equalsIgnoreCase("queue")) {
            return ok(true, "This referral has not been sent to you yet.");
        }
        if (!text(inv, "status").equalsIgnoreCase("sent")) {
            return ok(true, "This referral is already " + text(inv, "status") + ".");
        }
        JsonObject lead = findLead(ref.get("lead_id").getAsInt());
        long now = nowSeconds();
        if (accept) {
            if (text(ref, "status").equalsIgnoreCase("accepted")) {
                return ok(true, "This referral has already been accepted by another member.");
            }
            inv.addProperty("status", "accepted");
            inv.addProperty("status_updated_on", now);
            ref.addProperty("status", "accepted");
            ref.addProperty("accepted_by", user);
            if (lead != null) {
                lead.addProperty("lead_co_owner", user);
                lead.addProperty("updated_by", user);
                lead.addProperty("last_updated_datetime", nowText());
                addNotification(lead, "accept_referral_owner", now);
            }
            return ok(false, "Referral accepted.");
        }
        inv.addProperty("status", "rejected");
        inv.addProperty("status_updated_on", now);
        boolean pending = false;
        for (JsonElement e : array(ref, "invitations")) {
            JsonObject other = e.getAsJsonObject();
            if (text(other, "status").equalsIgnoreCase("sent")) {
                pending = true;
            }
        }
        if (!pending) {
            for (JsonElement e : array(ref, "invitations")) {
                JsonObject other = e.getAsJsonObject();
                if (text(other, "status").equalsIgnoreCase("queue")) {
                    other.addProperty("status", "sent");
                    other.addProperty("status_updated_on", now);
                    pending = true;
                    break;
                }
            }
        }
        if (!pending && text(ref, "status").equalsIgnoreCase("open")) {
            ref.addProperty("status", "rejected");
        }
        return ok(false, "Referral rejected.");
    }

    private Response updateLead(Request r) {
        String idText = r.param("lead_id");
        JsonObject lead = idText.matches("\\d+") ? findLead(Integer.parseInt(idText)) : null;
        if (lead == null) {
            return ok(true, "Lead not found.");
        }
        JsonObject user = findUser(r.param("user_id"));
        if (user == null) {
            return ok(true, "Unknown user '" + r.param("user_id") + "'.");
        }
        String newStatus = r.param("lead_status");
        String matched = null;
        if (!newStatus.isEmpty()) {
            for (JsonElement e : array(leadMeta, "lead_status")) {
                String v = text(e.getAsJsonObject(), "value");
                if (v.equalsIgnoreCase(newStatus)) {
                    matched = v;
                }
            }
            if (matched == null) {
                return ok(true, "Unknown lead status '" + newStatus + "'.");
            }
        }
        for (String k : LEAD_TEXT_KEYS) {
            boolean fixed = false;
            for (String f : LEAD_FIXED_KEYS) {
                fixed |= f.equals(k);
            }
            if (!fixed && !k.equals("lead_status") && r.has(k)) {
                lead.addProperty(k, clean(r.params.get(k)));
            }
        }
        if (r.has("lead_eta")) {
            lead.addProperty("lead_eta", clean(r.params.get("lead_eta")));
        }
        String uid = text(user, "UserId");
        long now = nowSeconds();
        String old = text(lead, "lead_status");
        if (matched != null && !matched.equalsIgnoreCase(old)) {
            lead.addProperty("lead_status", matched);
            JsonObject change = new JsonObject();
            change.addProperty("status_from", old);
            change.addProperty("status_to", capitalize(matched));
            change.addProperty("changed_on", now);
            change.addProperty("changed_by", uid);
            lead.add("status_changes", withAdded(array(lead, "status_changes"), change));
            JsonObject ref = referralOfLead(lead.get("id").getAsInt());
            JsonObject acceptedInv = null;
            if (ref != null) {
                for (JsonElement e : array(ref, "invitations")) {
                    String s = text(e.getAsJsonObject(), "status");
                    if (s.equalsIgnoreCase("accepted") || s.equalsIgnoreCase("listed") || s.equalsIgnoreCase("deal")) {
                        acceptedInv = e.getAsJsonObject();
                    }
                }
            }
            if (acceptedInv != null && (isListed(matched) || isDeal(matched))) {
                acceptedInv.addProperty("status", isDeal(matched) ? "deal" : "listed");
                acceptedInv.addProperty("status_updated_on", now);
            }
            if (isDeal(matched)) {
                int notificationId = addNotification(lead, "sold_owner", now);
                JsonObject sold = new JsonObject();
                sold.addProperty("id", nextSoldId++);
                sold.addProperty("referral_id", ref == null ? 0 : ref.get("id").getAsLong());
                sold.addProperty("lead_id", lead.get("id").getAsInt());
                sold.addProperty("invite_id", acceptedInv == null ? 0 : acceptedInv.get("id").getAsInt());
                sold.addProperty("notification_id", notificationId);
                String name = (text(lead, "primary_contact_first_name") + " " + text(lead, "primary_contact_last_name")).trim();
                sold.addProperty("client_name", r.param("client_name").isEmpty() ? name : r.param("client_name"));
                String address = String.join(" ", text(lead, "lead_street"), text(lead, "lead_state"), text(lead, "lead_zip")).trim();
                sold.addProperty("client_address", r.param("client_address").isEmpty() ? address : r.param("client_address"));
                sold.addProperty("client_phone", r.param("client_phone").isEmpty() ? text(lead, "mobile_number") : r.param("client_phone"));
                sold.addProperty("sold_price", wholeNumber(r.param("sold_price")));
                sold.addProperty("commission_fee", wholeNumber(r.param("commission_fee")));
                sold.addProperty("settlement_date", r.param("settlement_date").isEmpty()
                        ? LocalDate.now(ZoneOffset.UTC).toString() : r.param("settlement_date"));
                sold.addProperty("created_on", now);
                lead.add("sold_details", withAdded(array(lead, "sold_details"), sold));
            }
        }
        lead.addProperty("updated_by", uid);
        lead.addProperty("last_updated_datetime", nowText());
        return ok(false, "Lead updated successfully.");
    }

    /**
     * addnewlead: with lead_id, the fields sent replace that lead's; without, a new lead whose
     * owner is the sender (by_user_id), listed by crm_owner from then on. An empty lead_status
     * leaves the lead's (a new lead's is the first status).
     */
    private Response addLead(Request r) {
        JsonObject user = findUser(r.param("by_user_id"));
        if (user == null) {
            return ok(true, "Unknown user '" + r.param("by_user_id") + "'.");
        }
        String status = r.param("lead_status");
        boolean known = status.isEmpty();
        for (JsonElement e : array(leadMeta, "lead_status")) {
            known |= text(e.getAsJsonObject(), "value").equalsIgnoreCase(status);
        }
        if (!known) {
            return ok(true, "Unknown lead status '" + status + "'.");
        }
        String uid = text(user, "UserId");
        String now = nowText();
        boolean update = r.has("lead_id");
        JsonObject lead;
        if (update) {
            lead = leadById(r.param("lead_id"));
            if (lead == null) {
                return ok(true, "Lead not found.");
            }
        } else {
            lead = new JsonObject();
            lead.addProperty("id", nextLeadId++);
            lead.addProperty("school_id", schoolId);
            lead.addProperty("lead_owner", uid);
            lead.addProperty("lead_status", firstLeadStatus());
            lead.addProperty("created_by", uid);
            lead.addProperty("created_datetime", now);
            leads.add(lead);
        }
        for (String k : LEAD_TEXT_KEYS) {
            if (r.has(k) && !Arrays.asList(LEAD_FIXED_KEYS).contains(k) && !(k.equals("lead_status") && status.isEmpty())) {
                lead.addProperty(k, clean(r.params.get(k)));
            }
        }
        lead.addProperty("updated_by", uid);
        lead.addProperty("last_updated_datetime", now);
        return ok(false, update ? "Lead updated successfully." : "Lead added successfully.");
    }

    /**
     * save_send_email: {recipients: [{lead_id, email_id}], subject, body, attachment_ids}; a mail
     * with a subject and a message, to leads and with attachments the stand-in holds, is answered
     * as sent.
     */
    private Response saveSendEmail(Request r) {
        JsonObject b = bodyObject(r);
        if (text(b, "subject").trim().isEmpty() || text(b, "body").trim().isEmpty()) {
            return ok(true, "Enter the subject and the message.");
        }
        for (JsonElement id : array(b, "attachment_ids")) {
            boolean found = false;
            for (JsonElement a : emailAttachments) {
                found |= text(a.getAsJsonObject(), "id").equals(id.getAsString());
            }
            if (!found) {
                return ok(true, "Attachment '" + id.getAsString() + "' not found.");
            }
        }
        JsonArray to = array(b, "recipients");
        for (JsonElement e : to) {
            String idText = text(e.getAsJsonObject(), "lead_id");
            if (leadById(idText) == null) {
                return ok(true, "Lead '" + idText + "' not found.");
            }
        }
        if (to.size() == 0) {
            return ok(true, "No lead to mail.");
        }
        return ok(false, "Mail sent to " + to.size() + (to.size() == 1 ? " lead." : " leads."));
    }

    /**
     * eventavailability: {user_id, date}; the slots of the staff member's working hours (theirs in
     * working_hours, else its "default") that no stored appointment with them overlaps.
     */
    private Response availability(Request r) {
        JsonObject b = bodyObject(r);
        String user = userIdOf(text(b, "user_id"));
        LocalDateTime day = parseDateTime(text(b, "date"));
        if (day == null) {
            return Response.error(400, "Send the date as yyyy-MM-dd.");
        }
        JsonObject hours = workingHours.has(user) ? workingHours.getAsJsonObject(user) : workingHours.getAsJsonObject("default");
        JsonArray slots = new JsonArray();
        if (hours != null) {
            LocalDateTime end = day.with(LocalTime.parse(text(hours, "to_time")));
            int minutes = hours.get("slot_minutes").getAsInt();
            for (LocalDateTime t = day.with(LocalTime.parse(text(hours, "from_time"))); !t.plusMinutes(minutes).isAfter(end); t = t.plusMinutes(minutes)) {
                if (!isBooked(user, t, t.plusMinutes(minutes))) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("from_time", t.toLocalTime().format(TIME));
                    slot.addProperty("to_time", t.plusMinutes(minutes).toLocalTime().format(TIME));
                    slots.add(slot);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", user);
        o.addProperty("date", day.toLocalDate().toString());
        o.add("slots", slots);
        return Response.json(200, withAdded(new JsonArray(), o));
    }

    /**
     * addappointment: kept on its lead (itemLeadId) under "appointments", with the staff member
     * (itemWithWhomId), start and end; that time is then no longer free for them.
     */
    private Response addAppointment(Request r) {
        JsonObject lead = leadById(r.param("itemLeadId"));
        if (lead == null) {
            return ok(true, "Lead not found.");
        }
        String user = userIdOf(r.param("itemWithWhomId"));
        LocalDateTime start = parseDateTime(r.param("itemVisitDateTime"));
        LocalDateTime end = parseDateTime(r.param("itemVisitEndDateTime"));
        if (start == null || end == null || !end.isAfter(start)) {
            return ok(true, "Choose a time slot.");
        }
        if (isBooked(user, start, end)) {
            return ok(true, "This time is already booked.");
        }
        JsonObject a = new JsonObject();
        a.addProperty("visit_date_time", start.format(DATETIME));
        a.addProperty("visit_end_date_time", end.format(DATETIME));
        a.addProperty("with_whom_id", user);
        a.addProperty("venue", r.param("itemVenue"));
        a.addProperty("purpose", r.param("itemPurposeId"));
        a.addProperty("created_by", userIdOf(r.param("itemUserId")));
        lead.add("appointments", withAdded(array(lead, "appointments"), a));
        return ok(false, "Appointment booked successfully.");
    }

    private JsonObject leadById(String idText) {
        return idText.matches("\\d+") ? findLead(Integer.parseInt(idText)) : null;
    }

    /** Whether a stored appointment with the staff member overlaps start to end. */
    private boolean isBooked(String user, LocalDateTime start, LocalDateTime end) {
        for (JsonObject lead : leads) {
            for (JsonElement e : array(lead, "appointments")) {
                JsonObject a = e.getAsJsonObject();
                LocalDateTime from = parseDateTime(text(a, "visit_date_time"));
                LocalDateTime to = parseDateTime(text(a, "visit_end_date_time"));
                if (text(a, "with_whom_id").equalsIgnoreCase(user) && from != null && to != null
                        && from.isBefore(end) && to.isAfter(start)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int addNotification(JsonObject lead, String name, long when) {
        JsonObject n = new JsonObject();
        int id = nextNotificationId++;
        n.addProperty("id", id);
        n.addProperty("notification_name", name);
        n.addProperty("sent_on", when);
        n.addProperty("created_on", when);
        n.addProperty("module_data", "{}");
        lead.add("notifications", withAdded(array(lead, "notifications"), n));
        return id;
    }

    private JsonArray invitationsView(JsonObject ref) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(ref, "invitations")) {
            JsonObject inv = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", inv.get("id").getAsInt());
            o.addProperty("status", text(inv, "status"));
            o.addProperty("status_updated_on", inv.has("status_updated_on") && !inv.get("status_updated_on").isJsonNull()
                    ? inv.get("status_updated_on").getAsLong() : nowSeconds());
            o.addProperty("referred_to", text(inv, "user_id"));
            JsonObject u = findUser(text(inv, "user_id"));
            o.addProperty("referred_to_name", u == null ? "" : fullName(u));
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // Status documents: files, notes; quote and invoice pages

    /**
     * Files for a lead's status document (uploadstatusdoc): added to the lead's document itemsdId,
     * or, where that names none of the lead's, to a new document with the title, description and
     * status sent. Each file is served back under ATTACHMENTS_PATH.
     */
    private Response uploadStatusDoc(Request r) {
        JsonObject lead = leadById(r.param("itemLeadId"));
        if (lead == null) {
            return ok(true, "Lead '" + r.param("itemLeadId") + "' not found.");
        }
        String by = userIdOf(r.param("itemByUserId"));
        JsonObject doc = null;
        for (JsonElement e : array(lead, "status_docs")) {
            if (text(e.getAsJsonObject(), "id").equals(r.param("itemsdId"))) {
                doc = e.getAsJsonObject();
            }
        }
        if (doc == null) {
            if (r.param("itemTitle").isEmpty()) {
                return ok(true, "itemTitle is required.");
            }
            doc = new JsonObject();
            doc.addProperty("id", nextStatusDocId++);
            doc.addProperty("lead_id", lead.get("id").getAsInt());
            doc.addProperty("status", r.param("itemStatus"));
            doc.addProperty("title", r.param("itemTitle"));
            doc.addProperty("description", r.param("itemDescription"));
            doc.addProperty("created_on", nowSeconds());
            doc.addProperty("is_approved", 0);
            doc.addProperty("approved_yes_no_na", "NA");
            doc.addProperty("statulead", "Approved");
            for (String k : new String[]{"notes", "attachments", "quotes", "invoices"}) {
                doc.add(k, new JsonArray());
            }
            lead.add("status_docs", withAdded(array(lead, "status_docs"), doc));
        }
        doc.addProperty("last_modified_by", by);
        for (UploadedFile f : r.files) {
            int id = nextDocAttachmentId++;
            String name = id + "_" + f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            attachmentFiles.put(name, new StoredFile(contentTypeOf(name), f.bytes));
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("sd_id", doc.get("id").getAsInt());
            a.addProperty("lead_id", lead.get("id").getAsInt());
            a.addProperty("file_label", f.fileName);
            a.addProperty("file_name", name);
            a.addProperty("original_file_name", f.fileName);
            doc.add("attachments", withAdded(array(doc, "attachments"), a));
        }
        lead.addProperty("updated_by", by);
        lead.addProperty("last_updated_datetime", nowText());
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", "Saved.");
        o.addProperty("id", doc.get("id").getAsInt());
        return Response.json(200, o);
    }

    /**
     * A lead's status documents (getleaddoclist), grouped by status in the order of the school's lead
     * statuses, then any other status a document is filed under (a document filed under several
     * statuses, sent joined with commas, is listed under each); a status with no document comes as
     * one row holding only the lead and the status, which the app shows as that status's header.
     */
    private Response statusDocs(Request r) {
        JsonArray out = new JsonArray();
        JsonObject lead = leadById(r.param("lead_id"));
        if (lead == null) {
            return Response.json(200, out);
        }
        Map<String, String> statuses = new LinkedHashMap<>();
        for (JsonElement e : array(leadMeta, "lead_status")) {
            String status = text(e.getAsJsonObject(), "value");
            statuses.putIfAbsent(status.toLowerCase(Locale.ROOT), status);
        }
        for (JsonElement e : array(lead, "status_docs")) {
            for (String status : text(e.getAsJsonObject(), "status").split(",")) {
                statuses.putIfAbsent(status.trim().toLowerCase(Locale.ROOT), status.trim());
            }
        }
        for (String status : statuses.values()) {
            int before = out.size();
            for (JsonElement e : array(lead, "status_docs")) {
                for (String filed : text(e.getAsJsonObject(), "status").split(",")) {
                    if (filed.trim().equalsIgnoreCase(status)) {
                        JsonObject o = e.getAsJsonObject().deepCopy();
                        o.addProperty("status", status);
                        out.add(o);
                    }
                }
            }
            if (out.size() == before) {
                JsonObject o = new JsonObject();
                o.addProperty("lead_id", lead.get("id").getAsInt());
                o.addProperty("status", status);
                out.add(o);
            }
        }
        return Response.json(200, out);
    }

    /**
     * Approves or disapproves a status document (lead_disapprove_approve, the document's id and the
     * user's): its answer becomes Yes or No, and its label (statulead) the action it offers next.
     */
    private Response approveStatusDoc(Request r, boolean approve) {
        JsonObject doc = findStatusDoc(r.param("id"));
        if (doc == null) {
            return ok(true, "Status document '" + r.param("id") + "' not found.");
        }
        doc.addProperty("is_approved", approve ? 1 : 0);
        doc.addProperty("approved_yes_no_na", approve ? "Yes" : "No");
        doc.addProperty("statulead", approve ? "Disapproved" : "Approved");
        doc.addProperty("last_modified_by", userIdOf(r.param("user_id")));
        return ok(false, approve ? "Document approved." : "Document disapproved.");
    }

    /** The statuses a document can be filed under (getcrmstatusaction): the school's lead statuses. */
    private Response statusActions() {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(leadMeta, "lead_status")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getAsJsonObject().get("id").getAsInt());
            o.addProperty("status", text(e.getAsJsonObject(), "value"));
            out.add(o);
        }
        return Response.json(200, out);
    }

    private JsonObject findStatusDoc(String sdId) {
        for (JsonObject lead : leads) {
            for (JsonElement e : array(lead, "status_docs")) {
                if (text(e.getAsJsonObject(), "id").equals(sdId.trim())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The notes of a status document, oldest first (getchatlist). */
    private Response notes(Request r) {
        JsonObject doc = findStatusDoc(r.param("sd_id"));
        if (doc == null) {
            return Response.error(404, "Status document '" + r.param("sd_id") + "' not found.");
        }
        return Response.json(200, array(doc, "notes").deepCopy());
    }

    /** A note on a status document (sendnote: a JSON body with sd_id, note and created_by), unread. */
    private Response addNote(Request r) {
        JsonObject in = r.json().getAsJsonObject();
        JsonObject doc = findStatusDoc(text(in, "sd_id"));
        if (doc == null) {
            return Response.error(404, "Status document '" + text(in, "sd_id") + "' not found.");
        }
        if (text(in, "note").trim().isEmpty()) {
            return Response.error(400, "The note is empty.");
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", nextNoteId++);
        n.addProperty("sd_id", doc.get("id").getAsInt());
        n.addProperty("note", text(in, "note").trim());
        n.addProperty("created_by", userIdOf(text(in, "created_by")));
        n.addProperty("created_on", nowSeconds());
        n.addProperty("is_read", 0);
        doc.add("notes", withAdded(array(doc, "notes"), n));
        return ok(false, "Saved.");
    }

    private static final Pattern LEAD_PAGE = Pattern.compile("content/(lead_quotes|lead_invoices)/(\\d+)");
    private static final Pattern RECEIPT = Pattern.compile("content/voucher_receipt/(\\d+)\\.pdf");

    /**
     * The pages the app opens: a lead's quotes or invoices (content/lead_quotes/<leadId>,
     * content/lead_invoices/<leadId>) as HTML, and one quote's or invoice's receipt
     * (content/voucher_receipt/<id>.pdf) as a PDF.
     */
    private Response content(String a) {
        Matcher m = LEAD_PAGE.matcher(a);
        if (m.matches()) {
            JsonObject lead = leadById(m.group(2));
            if (lead == null) {
                return Response.error(404, "Lead '" + m.group(2) + "' not found.");
            }
            boolean quotes = m.group(1).equals("lead_quotes");
            StringBuilder html = new StringBuilder("<html><body><h1>" + (quotes ? "Quotations" : "Invoices")
                    + " for request #" + m.group(2) + "</h1>");
            for (JsonElement e : array(lead, quotes ? "quotes" : "invoices")) {
                html.append("<p>").append(escape(voucherLine(quotes ? "Quote" : "Invoice", e.getAsJsonObject()))).append("</p>");
            }
            html.append("</body></html>");
            return new Response(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        }
        m = RECEIPT.matcher(a);
        if (m.matches()) {
            for (JsonObject lead : leads) {
                for (String k : new String[]{"quotes", "invoices"}) {
                    for (JsonElement e : array(lead, k)) {
                        JsonObject v = e.getAsJsonObject();
                        if (text(v, "id").equals(m.group(1))) {
                            return Response.bytes("application/pdf", pdf(List.of(
                                    voucherLine(k.equals("quotes") ? "Quote" : "Invoice", v),
                                    "Request #" + text(lead, "id") + ", " + text(v, "created_datetime"))));
                        }
                    }
                }
            }
            return Response.error(404, "No receipt " + m.group(1) + ".");
        }
        return Response.error(404, "Unknown abr '" + a + "'.");
    }

    private static String voucherLine(String kind, JsonObject v) {
        return kind + " #" + text(v, "id") + ": " + text(v, "title") + ", $" + text(v, "amount")
                + (text(v, "is_paid").equals("1") ? " (paid)" : "");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }

    /** A one-page PDF with the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String l : lines) {
            text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            out.append(String.format("%010d 00000 n \n", o));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String contentTypeOf(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }

    // ------------------------------------------------------------------------------------------
    // Dashboard

    private Response dashboard(Request r) {
        LocalDate day;
        try {
            day = LocalDate.parse(r.param("today"));
        } catch (RuntimeException e) {
            day = LocalDate.now(ZoneOffset.UTC);
        }
        String user = userIdOf(r.param("user_id"));
        JsonObject u = findUser(user);
        JsonObject x = findExtra(user);
        JsonObject data = new JsonObject();
        data.addProperty("user_type", x == null ? "" : text(x, "user_type"));
        JsonObject self = agentEntry(user, day);
        data.add("agent_id", self.get("agent_id"));
        data.add("agent_name", self.get("agent_name"));
        data.add("referral_given", self.get("referral_given"));
        data.add("referral_received", self.get("referral_received"));
        JsonArray agents = new JsonArray();
        if (x != null && text(x, "user_type").equalsIgnoreCase("agency")) {
            JsonObject agency = agencyOfOwner(x);
            List<String> members = agency == null ? new ArrayList<>() : agencyMembers(agency);
            if (!members.contains(user)) {
                members.add(0, user);
            }
            for (String m : members) {
                agents.add(agentEntry(m, day));
            }
        } else if (u != null) {
            agents.add(self.deepCopy());
        }
        data.add("agents_data", agents);
        JsonArray agencies = new JsonArray();
        for (JsonElement e : array(masters, "agencies")) {
            JsonObject agency = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("agency_id", agency.get("id").getAsInt());
            a.addProperty("agency_name", text(agency, "agency_name"));
            JsonArray list = new JsonArray();
            for (String m : agencyMembers(agency)) {
                list.add(agentEntry(m, day));
            }
            a.add("agents_data", list);
            agencies.add(a);
        }
        data.add("agencies", agencies);
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("today", day.toString());
        o.add("dashboard_data", data);
        return Response.json(200, o);
    }

    private JsonObject agentEntry(String userId, LocalDate day) {
        int[] gm = new int[3], gy = new int[3], rm = new int[3], ry = new int[3];
        for (JsonObject ref : referrals) {
            LocalDateTime created = parseDateTime(text(ref, "created_datetime"));
            if (created == null || created.getYear() != day.getYear() || created.toLocalDate().isAfter(day)) {
                continue;
            }
            boolean month = created.getMonthValue() == day.getMonthValue();
            JsonObject lead = findLead(ref.get("lead_id").getAsInt());
            boolean deal = lead != null && isDeal(text(lead, "lead_status"));
            if (text(ref, "referrer_id").equalsIgnoreCase(userId)) {
                boolean accepted = isAcceptedStatus(text(ref, "status"));
                count(month ? gm : null, gy, accepted, accepted && deal);
            }
            JsonObject inv = invitationFor(ref, userId);
            if (inv != null && !text(inv, "status").equalsIgnoreCase("queue")) {
                boolean accepted = isAcceptedStatus(text(inv, "status"));
                count(month ? rm : null, ry, accepted, accepted && deal);
            }
        }
        JsonObject u = findUser(userId);
        JsonObject o = new JsonObject();
        o.addProperty("agent_id", userId);
        o.addProperty("agent_name", u == null ? "" : fullName(u));
        JsonObject given = new JsonObject();
        given.add("this_month", counts("given", gm));
        given.add("year_to_date", counts("given", gy));
        JsonObject received = new JsonObject();
        received.add("this_month", counts("received", rm));
        received.add("year_to_date", counts("received", ry));
        o.add("referral_given", given);
        o.add("referral_received", received);
        return o;
    }

    private static boolean isAcceptedStatus(String s) {
        return s.equalsIgnoreCase("accepted") || s.equalsIgnoreCase("listed") || s.equalsIgnoreCase("deal");
    }

    private static void count(int[] month, int[] year, boolean accepted, boolean deal) {
        for (int[] c : new int[][]{month, year}) {
            if (c == null) {
                continue;
            }
            c[0]++;
            if (accepted) {
                c[1]++;
            }
            if (deal) {
                c[2]++;
            }
        }
    }

    private static JsonObject counts(String firstKey, int[] c) {
        JsonObject o = new JsonObject();
        o.addProperty(firstKey, c[0]);
        o.addProperty("accepted", c[1]);
        o.addProperty("deal", c[2]);
        return o;
    }

    private JsonObject findAgencyByName(String name) {
        for (JsonElement e : array(masters, "agencies")) {
            if (text(e.getAsJsonObject(), "agency_name").trim().equalsIgnoreCase(name.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject agencyOfOwner(JsonObject ownerExtra) {
        String ef2 = text(ownerExtra, "ef2").trim();
        for (JsonElement e : array(masters, "agencies")) {
            if (!ef2.isEmpty() && !ef2.equals("0") && e.getAsJsonObject().get("id").getAsString().equals(ef2)) {
                return e.getAsJsonObject();
            }
        }
        return findAgencyByName(text(ownerExtra, "ef3"));
    }

    /** Agency owners (agency named in ef3) and agents (agency id in ef2) of an agency, by user id. */
    private List<String> agencyMembers(JsonObject agency) {
        String id = agency.get("id").getAsString();
        String name = text(agency, "agency_name").trim();
        List<String> owners = new ArrayList<>();
        List<String> agents = new ArrayList<>();
        for (JsonObject x : extras) {
            String uid = text(x, "user_id");
            if (findUser(uid) == null) {
                continue;
            }
            String type = text(x, "user_type");
            if (type.equalsIgnoreCase("agency") && agencyOfOwner(x) == agency && !owners.contains(uid)) {
                owners.add(uid);
            } else if (type.equalsIgnoreCase("agent")
                    && (text(x, "ef2").trim().equals(id) || (text(x, "ef2").trim().isEmpty() && text(x, "ef3").trim().equalsIgnoreCase(name)))
                    && !agents.contains(uid)) {
                agents.add(uid);
            }
        }
        owners.addAll(agents);
        return owners;
    }

    // ------------------------------------------------------------------------------------------
    // Leads

    private Response crmOwner(Request r) {
        boolean admin = r.param("is_admin").equals("1");
        String user = userIdOf(r.param("by_user_id"));
        return leadsWhere(lead -> admin || text(lead, "lead_owner").equalsIgnoreCase(user)
                || text(lead, "lead_co_owner").equalsIgnoreCase(user));
    }

    private Response crmClient(Request r) {
        String client = userIdOf(r.param("client_id"));
        return leadsWhere(lead -> !client.isEmpty() && text(lead, "skype_id").equalsIgnoreCase(client));
    }

    private Response crmReferrer(Request r) {
        String referrer = userIdOf(r.param("referrer_id"));
        return leadsWhere(lead -> !referrer.isEmpty() && text(lead, "referrer_id").equalsIgnoreCase(referrer));
    }

    private Response leadsWhere(java.util.function.Predicate<JsonObject> wanted) {
        JsonArray out = new JsonArray();
        for (JsonObject lead : leadsNewestFirst()) {
            if (wanted.test(lead)) {
                out.add(leadView(lead));
            }
        }
        return Response.json(200, out);
    }

    private Response leadFullData(Request r) {
        String idText = r.param("lead_id");
        JsonObject lead = idText.matches("\\d+") ? findLead(Integer.parseInt(idText)) : null;
        if (lead == null) {
            return Response.error(404, "Lead '" + idText + "' not found.");
        }
        JsonObject o = new JsonObject();
        o.add("lead", leadView(lead));
        JsonObject ref = referralOfLead(lead.get("id").getAsInt());
        if (ref == null) {
            o.add("referral", JsonNull.INSTANCE);
        } else {
            JsonObject rv = new JsonObject();
            rv.addProperty("id", ref.get("id").getAsLong());
            rv.addProperty("status", text(ref, "status"));
            rv.addProperty("referrer_id", text(ref, "referrer_id"));
            rv.addProperty("created_datetime", text(ref, "created_datetime"));
            rv.add("invitations", invitationsView(ref));
            o.add("referral", rv);
        }
        o.add("lead_status_changes", array(lead, "status_changes").deepCopy());
        o.add("lead_notifications", array(lead, "notifications").deepCopy());
        o.add("sold_details", array(lead, "sold_details").deepCopy());
        return Response.json(200, o);
    }

    private List<JsonObject> leadsNewestFirst() {
        List<JsonObject> list = new ArrayList<>(leads);
        list.sort(newestFirst());
        return list;
    }

    /** A lead in the leaddata / referrallist / referrerlist shape: every text key a string, every list a list. */
    private JsonObject leadView(JsonObject lead) {
        JsonObject o = new JsonObject();
        o.addProperty("id", lead.get("id").getAsInt());
        for (String k : LEAD_TEXT_KEYS) {
            o.addProperty(k, text(lead, k));
        }
        String eta = text(lead, "lead_eta");
        if (eta.isEmpty()) {
            o.add("lead_eta", JsonNull.INSTANCE);
        } else {
            o.addProperty("lead_eta", eta);
        }
        for (String k : LEAD_LIST_KEYS) {
            o.add(k, lead.has(k) && lead.get(k).isJsonNull() ? JsonNull.INSTANCE : array(lead, k).deepCopy());
        }
        o.addProperty("status_docs_count", array(lead, "status_docs").size());
        o.addProperty("lattitude", lead.has("lattitude") ? lead.get("lattitude").getAsDouble() : 0.0);
        o.addProperty("longitude", lead.has("longitude") ? lead.get("longitude").getAsDouble() : 0.0);
        return o;
    }

    /** A lead as a referral's lead_details (giverreferralslist.LeadDetails): strings only, no lists. */
    private JsonObject leadDetails(JsonObject lead) {
        JsonObject o = new JsonObject();
        if (lead == null) {
            return o;
        }
        o.addProperty("id", lead.get("id").getAsInt());
        for (String k : LEAD_TEXT_KEYS) {
            o.addProperty(k, text(lead, k));
        }
        o.addProperty("lead_eta", text(lead, "lead_eta"));
        return o;
    }

    private String firstLeadStatus() {
        for (JsonElement e : array(leadMeta, "lead_status")) {
            if (text(e.getAsJsonObject(), "value").equalsIgnoreCase("new")) {
                return text(e.getAsJsonObject(), "value");
            }
        }
        JsonArray list = array(leadMeta, "lead_status");
        return list.size() > 0 ? text(list.get(0).getAsJsonObject(), "value") : "new";
    }

    private JsonObject findLead(int id) {
        for (JsonObject l : leads) {
            if (l.get("id").getAsInt() == id) {
                return l;
            }
        }
        return null;
    }

    private JsonObject findReferral(String id) {
        for (JsonObject ref : referrals) {
            if (ref.get("id").getAsString().equals(id.trim())) {
                return ref;
            }
        }
        return null;
    }

    private JsonObject referralOfLead(int leadId) {
        for (JsonObject ref : referrals) {
            if (ref.get("lead_id").getAsInt() == leadId) {
                return ref;
            }
        }
        return null;
    }

    private static JsonObject invitationFor(JsonObject ref, String userId) {
        for (JsonElement e : array(ref, "invitations")) {
            if (text(e.getAsJsonObject(), "user_id").equalsIgnoreCase(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Comparator<JsonObject> newestFirst() {
        return (a, b) -> {
            int c = text(b, "created_datetime").compareTo(text(a, "created_datetime"));
            return c != 0 ? c : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
        };
    }

    // ------------------------------------------------------------------------------------------
    // Helpers

    private JsonObject findUser(String idOrName) {
        if (idOrName == null || idOrName.trim().isEmpty()) {
            return null;
        }
        String k = idOrName.trim();
        for (JsonObject u : users) {
            if (text(u, "UserId").equalsIgnoreCase(k)) {
                return u;
            }
        }
        return findUserByName(k);
    }

    private JsonObject findUserByName(String name) {
        for (JsonObject u : users) {
            if (text(u, "UserName").equalsIgnoreCase(name.trim())) {
                return u;
            }
        }
        return null;
    }

    /** The user id for an id or a user name; the text itself when no user has it. */
    private String userIdOf(String idOrName) {
        JsonObject u = findUser(idOrName);
        return u != null ? text(u, "UserId") : idOrName.trim();
    }

    private JsonObject findRole(String roleId) {
        for (JsonElement e : roles) {
            if (text(e.getAsJsonObject(), "RoleId").equalsIgnoreCase(roleId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String fullName(JsonObject u) {
        return (text(u, "FirstName") + " " + text(u, "LastName")).trim();
    }

    private static Response ok(boolean error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        return Response.json(200, o);
    }

    /** The app builds parts with "" + value, so a null arrives as the text "null". */
    private static String clean(String v) {
        return v == null || v.equals("null") ? "" : v;
    }

    private static long wholeNumber(String v) {
        try {
            return Math.round(Double.parseDouble(v.replace(",", "").trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String capitalize(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static JsonArray withAdded(JsonArray list, JsonElement e) {
        list.add(e);
        return list;
    }

    static String text(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    static JsonArray array(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonArray()) {
            return new JsonArray();
        }
        return o.getAsJsonArray(key);
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    private static String nowText() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DATETIME);
    }

    private static String httpDate(long seconds) {
        return ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(seconds), ZoneOffset.UTC).format(HTTP_DATE);
    }
}
