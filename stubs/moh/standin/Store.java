// Stand-in for the MOH web service's database: the in-memory data of the web-service stand-in,
// seeded from moh-data.txt (format described at the top of that file), and the SMS stand-in.
package moh.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class Store {
    /** The seed file, relative to the project root (Maven's working directory). */
    public static final String DATA_FILE = "stubs/moh/standin/moh-data.txt";

    public static final String ASSIGNED = "Assigned", INPROGRESS = "Inprogress",
            RESOLVED = "Case Resolved", REOPENED = "Case ReOpened";
    private static final Map<String, String> STATUS_AR = Map.of(ASSIGNED, "اسند الى",
            INPROGRESS, "في تقدم", RESOLVED, "القضية أنتهت", REOPENED, "أعيد فتح القضية");

    /** A reference item with English and Arabic names; parent is the id of the item above it. */
    public static class Named {
        public String id, parent, en, ar;

        public String name(boolean arabic) {
            return arabic ? ar : en;
        }
    }

    public static class Institution extends Named {
        public String telephone, fax, hoursEn, hoursAr;

        public String hours(boolean arabic) {
            return arabic ? hoursAr : hoursEn;
        }
    }

    public static class Staff {
        public String login, password, userType, empCode, nameEn, nameAr, landPhone, mobile, email;
        public List<String> directorates = new ArrayList<>();

        public String name(boolean arabic) {
            return arabic ? nameAr : nameEn;
        }
    }

    public static class Guest {
        public String name, email, mobile, civilId, lastSmsCode;
    }

    public static class Case {
        public long id;
        public String complaintType, directorate, wilayat, institution, category, serviceType,
                serviceItem, priority, mobile, email, affectedUser, status, assignedTo, created,
                summary, details;
        public final List<Resolution> resolutions = new ArrayList<>();
        public final List<Note> notes = new ArrayList<>();
        public final List<Attachment> attachments = new ArrayList<>();
    }

    public static class Resolution {
        /** accepted: null while undecided. */
        public String summary, solution, by, date, rejectReason;
        public Boolean accepted;
    }

    public static class Note {
        public String summary, details, addedBy, date;
    }

    public static class Attachment {
        public String fileName;
        public byte[] bytes;
    }

    public final List<Named> directorates = new ArrayList<>(), wilayats = new ArrayList<>(),
            complaintTypes = new ArrayList<>(), categories = new ArrayList<>(),
            serviceTypes = new ArrayList<>(), serviceItems = new ArrayList<>();
    public final List<Institution> institutions = new ArrayList<>();
    public final List<Staff> staff = new ArrayList<>();
    public final List<Guest> guests = new ArrayList<>();
    public final List<Case> cases = new ArrayList<>();
    /** Each SaveGeneralSurvey request's parameters (q1..q9, qN_response, remarks, remarks_response). */
    public final List<Map<String, String>> surveys = new ArrayList<>();

    /** The seed file, DATA_FILE under the working directory. */
    public static Store load() throws IOException {
        return parse(Files.readAllLines(Path.of(DATA_FILE), StandardCharsets.UTF_8));
    }

    public static Store parse(List<String> lines) {
        Store s = new Store();
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            switch (f[0]) {
                case "directorate" -> s.directorates.add(named(new Named(), f[1], "", f[2], f[3]));
                case "wilayat" -> s.wilayats.add(named(new Named(), f[1], f[2], f[3], f[4]));
                case "complainttype" -> s.complaintTypes.add(named(new Named(), f[1], "", f[2], f[3]));
                case "category" -> s.categories.add(named(new Named(), f[1], f[2], f[3], f[4]));
                case "servicetype" -> s.serviceTypes.add(named(new Named(), f[1], f[2], f[3], f[4]));
                case "serviceitem" -> s.serviceItems.add(named(new Named(), f[1], f[2], f[3], f[4]));
                case "institution" -> {
                    Institution i = named(new Institution(), f[1], f[2], f[3], f[4]);
                    i.telephone = f[5]; i.fax = f[6]; i.hoursEn = f[7]; i.hoursAr = f[8];
                    s.institutions.add(i);
                }
                case "staff" -> {
                    Staff u = new Staff();
                    u.login = f[1]; u.password = f[2]; u.userType = f[3]; u.empCode = f[4]; u.nameEn = f[5];
                    u.nameAr = f[6]; u.landPhone = f[7]; u.mobile = f[8]; u.email = f[9];
                    u.directorates.addAll(Arrays.asList(f[10].split("\\s*,\\s*")));
                    s.staff.add(u);
                }
                case "guest" -> {
                    Guest g = new Guest();
                    g.name = f[1]; g.email = f[2]; g.mobile = f[3]; g.civilId = f[4];
                    s.guests.add(g);
                }
                case "case" -> {
                    Case c = new Case();
                    c.id = Long.parseLong(f[1]); c.complaintType = f[2]; c.directorate = f[3]; c.wilayat = f[4];
                    c.institution = f[5]; c.category = f[6]; c.serviceType = f[7]; c.serviceItem = f[8];
                    c.priority = f[9]; c.mobile = f[10]; c.email = f[11]; c.affectedUser = f[12];
                    c.status = f[13]; c.assignedTo = f[14]; c.created = f[15]; c.summary = f[16]; c.details = f[17];
                    s.cases.add(c);
                }
                case "resolution" -> {
                    Resolution r = new Resolution();
                    r.summary = f[2]; r.solution = f[3]; r.by = f[4]; r.date = f[5];
                    r.accepted = f[6].isEmpty() ? null : f[6].equals("1"); r.rejectReason = f[7];
                    s.caseById(Long.parseLong(f[1])).resolutions.add(r);
                }
                case "note" -> {
                    Note n = new Note();
                    n.summary = f[2]; n.details = f[3]; n.addedBy = f[4]; n.date = f[5];
                    s.caseById(Long.parseLong(f[1])).notes.add(n);
                }
                default -> throw new IllegalArgumentException("Unknown record kind in: " + line);
            }
        }
        return s;
    }

    private static <T extends Named> T named(T n, String id, String parent, String en, String ar) {
        n.id = id; n.parent = parent; n.en = en; n.ar = ar;
        return n;
    }

    /** True for the Arabic language values the app sends ("Arabic", "ar"). */
    public static boolean arabic(String language) {
        return language != null && language.trim().toLowerCase().startsWith("ar");
    }

    /** A status in the language asked (statuses are kept in English). */
    public static String statusText(String status, boolean arabic) {
        return arabic ? STATUS_AR.getOrDefault(status, status) : status;
    }

    /** The app's date form. */
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");

    /** Now, in the app's date form. */
    public static String now() {
        return LocalDateTime.now().format(DATE);
    }

    /** Sorts cases newest first: by created date, then id. */
    public static void newestFirst(List<Case> cases) {
        cases.sort(Comparator.comparing((Case c) -> LocalDateTime.parse(c.created.trim(), DATE))
                .thenComparingLong(c -> c.id).reversed());
    }

    /** A value the app reads: "-" when missing. */
    public static String shown(String s) {
        return s == null || s.isBlank() ? "-" : s;
    }

    /** The name of the item with that id in the language asked (the id when unknown), as shown(). */
    public static String nameOf(List<? extends Named> items, String id, boolean arabic) {
        Named n = id == null ? null : byId(items, id);
        return shown(n == null ? id : n.name(arabic));
    }

    /** The items whose parent is parentId, in file order. */
    public static <T extends Named> List<T> under(List<T> items, String parentId) {
        List<T> out = new ArrayList<>();
        for (T t : items) if (t.parent.equals(parentId.trim())) out.add(t);
        return out;
    }

    public static <T extends Named> T byId(List<T> items, String id) {
        for (T t : items) if (t.id.equals(id.trim())) return t;
        return null;
    }

    public Staff staffByLogin(String login) {
        for (Staff u : staff) if (u.login.equalsIgnoreCase(login.trim())) return u;
        return null;
    }

    public Staff staffByCode(String empCode) {
        for (Staff u : staff) if (u.empCode.equalsIgnoreCase(empCode.trim())) return u;
        return null;
    }

    /** The staff member who handles a directorate (the first in the file). */
    public Staff staffForDirectorate(String directorateId) {
        for (Staff u : staff) if (u.directorates.contains(directorateId.trim())) return u;
        return null;
    }

    public Guest guestByMobile(String mobile) {
        for (Guest g : guests) if (g.mobile.equals(mobile.trim())) return g;
        return null;
    }

    public Case caseById(long id) {
        for (Case c : cases) if (c.id == id) return c;
        return null;
    }

    /** The case whose id the text holds; null when there is none. */
    public Case caseById(String id) {
        try {
            return caseById(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Adds a case with the next free id, status Assigned and today's date; the caller fills the rest. */
    public Case newCase() {
        Case c = new Case();
        for (Case o : cases) c.id = Math.max(c.id, o.id);
        c.id = c.id == 0 ? 1001 : c.id + 1;
        c.status = ASSIGNED;
        c.created = now();
        cases.add(c);
        return c;
    }

    /** The SMS stand-in: prints the message to the server's output. */
    public void sendSms(String mobile, String code) {
        System.out.println("SMS to " + mobile + ": " + code);
        System.out.flush();
    }
}
