// Stand-in for the MOH web service's public information operations (directorates, wilayats,
// health institutions, the general feedback survey), answered from the Store.
package moh.standin;

import static moh.standin.MohWebService.namedRows;
import static moh.standin.MohWebService.row;
import static moh.standin.MohWebService.rowSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InformationOperations {
    private InformationOperations() {
    }

    static void register(MohWebService ws) {
        // DirectorateGeneralMOH(language): table1 rows of bu_no, bu_name.
        ws.register("DirectorateGeneralMOH", r -> namedRows(r.store.directorates, null, r.arabic(), "bu_no", "bu_name"));
        // WilayatMOH(comp, region = directorate id, language): table1 rows of williayt, name.
        ws.register("WilayatMOH", r -> namedRows(r.store.wilayats, r.get("region"), r.arabic(), "williayt", "name"));
        // InstitutionMOH(comp, wilayat, language): table1 rows of institution, name, telephone_no,
        // fax_no, work_timings.
        ws.register("InstitutionMOH", r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Store.Institution i : Store.under(r.store.institutions, r.get("wilayat")))
                rows.add(row("institution", i.id, "name", i.name(r.arabic()), "telephone_no", i.telephone,
                        "fax_no", i.fax, "work_timings", i.hours(r.arabic())));
            return rowSet(rows);
        });
        // SaveGeneralSurvey(q1..q9, q1_response..q9_response, remarks, remarks_response): keeps the
        // answers; one table1 row with RESULT SUCCESS.
        ws.register("SaveGeneralSurvey", r -> {
            r.store.surveys.add(new LinkedHashMap<>(r.params));
            return rowSet(List.of(row("RESULT", "SUCCESS")));
        });
    }
}
