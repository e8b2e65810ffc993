// Stand-in for the MOH web service's staff operations: login, the staff member's case count and
// case list, one case's details, and taking an assigned case in progress; answered from the Store.
package moh.standin;

import static moh.standin.MohWebService.row;
import static moh.standin.MohWebService.rowSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StaffOperations {
    private StaffOperations() {
    }

    static void register(MohWebService ws) {
        // LoginAuthMOH(userName, pwd): True$type$emp code$login$create-user search$name$land$mobile$email,
        // or False. The search is a token the app hands back as CreateUser: "all" for those who see
        // every case, else the employee code.
        ws.register("LoginAuthMOH", r -> {
            Store.Staff u = r.store.staffByLogin(r.get("userName"));
            if (u == null || !u.password.equals(r.get("pwd"))) return "False";
            return String.join("$", "True", u.userType, u.empCode, u.login, seesAll(u) ? "all" : u.empCode,
                    u.nameEn, u.landPhone, u.mobile, u.email);
        });
        // RecordCountForUserMOH(affected_emp_code, CreateUser, lang): one table1 row with count, the
        // number of the employee's cases, as IncidentsMOH lists them.
        ws.register("RecordCountForUserMOH", r ->
            rowSet(List.of(row("count", String.valueOf(casesOf(r).size())))));
        // IncidentsMOH(affected_emp_code, CreateUser, Action = language, fromdate, status): table11
        // rows of the employee's cases (every case for ADMIN and CRMAdmin), newest first.
        ws.register("IncidentsMOH", r -> {
            boolean ar = Store.arabic(r.get("Action"));
            List<Store.Case> cases = casesOf(r);
            Store.newestFirst(cases);
            List<Map<String, String>> rows = new ArrayList<>();
            for (Store.Case c : cases)
                rows.add(row("IncidentID", String.valueOf(c.id), "Case_x0020_Type", Store.nameOf(r.store.complaintTypes, c.complaintType, ar),
                        "Caller_x0020_Name", Store.shown(c.affectedUser), "Sub_x0020_Category", Store.nameOf(r.store.serviceTypes, c.serviceType, ar),
                        "Summary", Store.shown(c.summary), "Status", Store.statusText(c.status, ar),
                        "Assigned_x0020_To", staffName(r.store, c.assignedTo, ar), "Contact", Store.shown(c.mobile),
                        "Created_x0020_On", Store.shown(c.created), "Emp_x0020_Code", Store.shown(c.assignedTo)));
            return rowSet("table11", rows);
        });
        // IncidentsDetailsMOH(affected_emp_code, IncidNo, CreateUser, Action = language): one table11
        // row with the case's fields, none when there is no such case.
        ws.register("IncidentsDetailsMOH", r -> {
            boolean ar = Store.arabic(r.get("Action"));
            Store.Case c = r.store.caseById(r.get("IncidNo"));
            if (c == null) return rowSet("table11", List.of());
            return rowSet("table11", List.of(row("CaseID", String.valueOf(c.id),
                    "Case_x0020_Type", Store.nameOf(r.store.complaintTypes, c.complaintType, ar), "Contact", Store.shown(c.email),
                    "Details", Store.shown(c.details), "Summary", Store.shown(c.summary),
                    "Directorate_General", Store.nameOf(r.store.directorates, c.directorate, ar), "MOBILE", Store.shown(c.mobile),
                    "Wilayat", Store.nameOf(r.store.wilayats, c.wilayat, ar), "CATEGORY", Store.nameOf(r.store.categories, c.category, ar),
                    "Caller_x0020_Name", Store.shown(c.affectedUser), "Institution", Store.nameOf(r.store.institutions, c.institution, ar),
                    "Sub_x0020_Category", Store.nameOf(r.store.serviceTypes, c.serviceType, ar),
                    "Status", Store.statusText(c.status, ar), "Assigned_x0020_To", staffName(r.store, c.assignedTo, ar),
                    "Priority", Store.shown(c.priority), "Attachments", String.valueOf(c.attachments.size()))));
        });
        // Incident_InProgressMOH(incid_no, user_id, Login_modified, actual_intial_response, dbName):
        // true when an Assigned case became Inprogress, else false.
        ws.register("Incident_InProgressMOH", r -> {
            Store.Case c = r.store.caseById(r.get("incid_no"));
            if (c == null || !Store.ASSIGNED.equals(c.status)) return "false";
            c.status = Store.INPROGRESS;
            return "true";
        });
    }

    /** The cases assigned to the employee of affected_emp_code (every case for ADMIN and CRMAdmin). */
    private static List<Store.Case> casesOf(MohWebService.Request r) {
        Store.Staff u = r.store.staffByCode(r.get("affected_emp_code"));
        List<Store.Case> cases = new ArrayList<>();
        for (Store.Case c : r.store.cases)
            if (u != null && (seesAll(u) || u.empCode.equalsIgnoreCase(c.assignedTo))) cases.add(c);
        return cases;
    }

    private static boolean seesAll(Store.Staff u) {
        return u.userType.equalsIgnoreCase("ADMIN") || u.userType.equalsIgnoreCase("CRMAdmin");
    }

    private static String staffName(Store store, String empCode, boolean ar) {
        Store.Staff u = empCode == null ? null : store.staffByCode(empCode);
        return Store.shown(u == null ? empCode : u.name(ar));
    }
}
