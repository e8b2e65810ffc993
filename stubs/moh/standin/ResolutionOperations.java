// Stand-in for the MOH web service's resolution and activity-note operations: resolutions that
// staff add to a case, their acceptance or rejection, and the case's activity notes, on the Store.
package moh.standin;

import static moh.standin.MohWebService.row;
import static moh.standin.MohWebService.rowSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ResolutionOperations {
    private ResolutionOperations() {
    }

    static void register(MohWebService ws) {
        // ResolutionSummaryMOH(Incid_no, file_type, order_type, DbName): the case's resolutions,
        // newest first, as table1 rows of summary, Solution.
        ws.register("ResolutionSummaryMOH", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            Store.Case c = r.store.caseById(r.get("Incid_no"));
            if (c != null)
                for (Store.Resolution s : c.resolutions)
                    rows.add(0, row("summary", Store.shown(s.summary), "Solution", Store.shown(s.solution)));
            return rowSet(rows);
        });
        // UpdateIncidentResolutionMOH(incid_no, solution, summary, createuser, obj_id,
        // login_modified, dbamename): on a case in progress or reopened, adds the resolution by the
        // staff member named login_modified; the case becomes Case Resolved. true, else false.
        ws.register("UpdateIncidentResolutionMOH", r -> {
            Store.Case c = r.store.caseById(r.get("incid_no"));
            String summary = r.get("summary").trim(), solution = r.get("solution").trim();
            if (c == null || summary.isEmpty() || solution.isEmpty()
                    || !(c.status.equals(Store.INPROGRESS) || c.status.equals(Store.REOPENED))) return "false";
            Store.Resolution s = new Store.Resolution();
            s.summary = summary;
            s.solution = solution;
            s.by = r.get("login_modified");
            s.date = Store.now();
            c.resolutions.add(s);
            c.status = Store.RESOLVED;
            return "true";
        });
        // CaseResolutionAcceptReject(Incid_no, Sol_accepted_or_rejected, user_id, create_user,
        // Solution): decides the latest resolution of a resolved case. 1: accepted, $true$1$;
        // 0: rejected for the reason in Solution, the case becomes Case ReOpened, $false$0$. One
        // table1 row of res_incident_true and res_incident_rejected_count (the case's rejections);
        // res_incident_true is false when the case has no resolution awaiting a decision.
        ws.register("CaseResolutionAcceptReject", r -> {
            Store.Case c = r.store.caseById(r.get("Incid_no"));
            boolean accept = r.get("Sol_accepted_or_rejected").trim().equals("1");
            String reason = r.get("Solution").trim(), answer = "false";
            if (c != null && c.status.equals(Store.RESOLVED) && !c.resolutions.isEmpty()
                    && (accept || !reason.isEmpty())) {
                Store.Resolution latest = c.resolutions.get(c.resolutions.size() - 1);
                latest.accepted = accept;
                if (accept) {
                    answer = "$true$1$";
                } else {
                    latest.rejectReason = reason;
                    c.status = Store.REOPENED;
                    answer = "$false$0$";
                }
            }
            int rejected = 0;
            if (c != null) for (Store.Resolution s : c.resolutions) if (Boolean.FALSE.equals(s.accepted)) rejected++;
            return rowSet(List.of(row("res_incident_true", answer, "res_incident_rejected_count", String.valueOf(rejected))));
        });
        // ActivityDetailsMOH(incidno, language): the case's notes in the order they were added, as
        // table1 rows of incid_no, Summary, details, activity_added_by.
        ws.register("ActivityDetailsMOH", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            Store.Case c = r.store.caseById(r.get("incidno"));
            if (c != null)
                for (Store.Note n : c.notes)
                    rows.add(row("incid_no", String.valueOf(c.id), "Summary", Store.shown(n.summary),
                            "details", Store.shown(n.details), "activity_added_by", Store.shown(n.addedBy)));
            return rowSet(rows);
        });
        // InsertActivityNotesMOH(incid_no, activity_details = summary, notes = details, rec_created,
        // node_attached_by_userid, activity_added_by, company): adds the note. true, else false.
        ws.register("InsertActivityNotesMOH", r -> {
            Store.Case c = r.store.caseById(r.get("incid_no"));
            Store.Note n = new Store.Note();
            n.summary = r.get("activity_details").trim();
            n.details = r.get("notes").trim();
            n.addedBy = r.get("activity_added_by").trim();
            n.date = r.get("rec_created").trim();
            if (c == null || n.summary.isEmpty() || n.details.isEmpty() || n.addedBy.isEmpty()) return "false";
            c.notes.add(n);
            return "true";
        });
    }
}
