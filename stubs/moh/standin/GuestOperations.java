// Stand-in for the MOH web service's guest operations: registration with an SMS code, the code
// check, and the guest's own cases (count, mobile/civil-ID check, list), answered from the Store.
package moh.standin;

import static moh.standin.MohWebService.row;
import static moh.standin.MohWebService.rowSet;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GuestOperations {
    private static final SecureRandom RANDOM = new SecureRandom();

    private GuestOperations() {
    }

    static void register(MohWebService ws) {
        // IncidentGuestUserMOH(customer_name, email, mobile, civilid, code): keeps the guest (one per
        // mobile), sends a fresh 4-digit code by SMS; one table1 row with SendingSMS True.
        ws.register("IncidentGuestUserMOH", r -> {
            Store.Guest g = r.store.guestByMobile(r.get("mobile"));
            if (g == null) r.store.guests.add(g = new Store.Guest());
            g.name = r.get("customer_name"); g.email = r.get("email");
            g.mobile = r.get("mobile").trim(); g.civilId = r.get("civilid").trim();
            g.lastSmsCode = String.valueOf(1000 + RANDOM.nextInt(9000));
            r.store.sendSms(g.mobile, g.lastSmsCode);
            return verified("SendingSMS", true);
        });
        // CheckGuestUserCodeMOH(code, mobile, customer_name, email): Verified True when the code is
        // the last one sent to that mobile.
        ws.register("CheckGuestUserCodeMOH", r -> {
            Store.Guest g = r.store.guestByMobile(r.get("mobile"));
            return verified("Verified", g != null && g.lastSmsCode != null && g.lastSmsCode.equals(r.get("code").trim()));
        });
        // RecordCountForGuestUserMOH(affected_emp_code, CreateUser, lang, mobile): one table1 row with
        // count, the number of that mobile's cases (the CreateUser SQL fragment is not run).
        ws.register("RecordCountForGuestUserMOH", r ->
                rowSet(List.of(row("count", String.valueOf(casesOf(r.store, r.get("mobile")).size())))));
        // CheckMobileCivilIdForMyCasesMOH(mobile, civil_id): Verified True when a guest has that pair.
        ws.register("CheckMobileCivilIdForMyCasesMOH", r -> {
            Store.Guest g = r.store.guestByMobile(r.get("mobile"));
            return verified("Verified", g != null && g.civilId.equals(r.get("civil_id").trim()));
        });
        // DisplayIncidentsOfGuestUserMOH(mobile, Action = language): that mobile's cases, newest
        // first: table1 rows of IncidentID, Type, Service_x0020_Type, Caller_x0020_Name, Summary,
        // Status, Assigned_x0020_To, Mobile, Date_x0020_Created.
        ws.register("DisplayIncidentsOfGuestUserMOH", r -> {
            boolean ar = Store.arabic(r.get("Action"));
            List<Store.Case> cases = casesOf(r.store, r.get("mobile"));
            Store.newestFirst(cases);
            List<Map<String, String>> rows = new ArrayList<>();
            for (Store.Case c : cases) {
                Store.Staff s = c.assignedTo == null ? null : r.store.staffByCode(c.assignedTo);
                rows.add(row("IncidentID", String.valueOf(c.id),
                        "Type", Store.nameOf(r.store.complaintTypes, c.complaintType, ar),
                        "Service_x0020_Type", Store.nameOf(r.store.serviceTypes, c.serviceType, ar),
                        "Caller_x0020_Name", Store.shown(c.affectedUser), "Summary", Store.shown(c.summary),
                        "Status", Store.statusText(c.status, ar), "Assigned_x0020_To", s == null ? "-" : s.name(ar),
                        "Mobile", Store.shown(c.mobile), "Date_x0020_Created", c.created));
            }
            return rowSet(rows);
        });
    }

    private static String verified(String element, boolean yes) {
        return rowSet(List.of(row(element, yes ? "True" : "False")));
    }

    private static List<Store.Case> casesOf(Store store, String mobile) {
        List<Store.Case> out = new ArrayList<>();
        for (Store.Case c : store.cases) if (mobile.trim().equals(c.mobile)) out.add(c);
        return out;
    }
}
