// Stand-in for the MOH web service's case-creation operations: the complaint reference lists
// (complaint type -> category -> service type -> service item), the open-duplicate check, the new
// case and its photo attachments, answered from and kept in the Store.
package moh.standin;

import static moh.standin.MohWebService.row;
import static moh.standin.MohWebService.namedRows;
import static moh.standin.MohWebService.rowSet;

import java.util.Base64;
import java.util.List;

final class CaseOperations {
    private CaseOperations() {
    }

    static void register(MohWebService ws) {
        // ComplaintTypesMOH(company, lang): table1 rows of incident_types, description_3.
        ws.register("ComplaintTypesMOH", r -> namedRows(r.store.complaintTypes, null, r.arabic(), "incident_types", "description_3"));
        // GetCategoryFromCaseType(lang, CaseType): table1 rows of category_ID, category_Description.
        ws.register("GetCategoryFromCaseType", r -> namedRows(r.store.categories, r.get("CaseType"), r.arabic(),
                "category_ID", "category_Description"));
        // ServiceTypeMOH(Category_code, lang): table1 rows of service_type, service_desc.
        ws.register("ServiceTypeMOH", r -> namedRows(r.store.serviceTypes, r.get("Category_code"), r.arabic(),
                "service_type", "service_desc"));
        // ServicesItemMOH(productid = service type, company, module, mode, mode_value, lang): table1
        // rows of service_item, service_item_name.
        ws.register("ServicesItemMOH", r -> namedRows(r.store.serviceItems, r.get("productid"), r.arabic(),
                "service_item", "service_item_name"));
        // GetTicketExists(Type, Mobile, DirectorGeneral, Category, Subcategory): one table1 row whose
        // TOTALTICKETS counts that mobile's open cases of the same type, directorate, category and
        // sub-category (service type).
        ws.register("GetTicketExists", r -> {
            int open = 0;
            for (Store.Case c : r.store.cases)
                if (!Store.RESOLVED.equals(c.status) && same(c.mobile, r.get("Mobile")) && same(c.complaintType, r.get("Type"))
                        && same(c.directorate, r.get("DirectorGeneral")) && same(c.category, r.get("Category"))
                        && same(c.serviceType, r.get("Subcategory"))) open++;
            return rowSet(List.of(row("TOTALTICKETS", String.valueOf(open))));
        });
        // PhoneAppsCreateIncidentMOH(userid, complainttype, serviceitem, description, summary, priority,
        // mobile, email, affected_user_name, directorgeneral, wilayat, institution): a new case, status
        // Assigned, assigned to the directorate's staff member; its service type and category are the
        // service item's parents. One table1 row with incident_id.
        ws.register("PhoneAppsCreateIncidentMOH", r -> {
            Store s = r.store;
            Store.Case c = s.newCase();
            c.complaintType = r.get("complainttype").trim();
            c.serviceItem = r.get("serviceitem").trim();
            Store.Named item = Store.byId(s.serviceItems, c.serviceItem);
            c.serviceType = item == null ? "" : item.parent;
            Store.Named type = Store.byId(s.serviceTypes, c.serviceType);
            c.category = type == null ? "" : type.parent;
            c.details = r.get("description");
            c.summary = r.get("summary");
            c.priority = r.get("priority");
            c.mobile = r.get("mobile").trim();
            c.email = r.get("email");
            c.affectedUser = r.get("affected_user_name");
            c.directorate = r.get("directorgeneral").trim();
            c.wilayat = r.get("wilayat").trim();
            c.institution = r.get("institution").trim();
            Store.Staff staff = s.staffForDirectorate(c.directorate);
            c.assignedTo = staff == null ? "" : staff.empCode;
            return rowSet(List.of(row("incident_id", String.valueOf(c.id))));
        });
        // PhoneAppFileAttach_AndroidGeneralMOH(objectid, fname, fdata (Base64), userid, sequence, comp,
        // filetype, ordertype): keeps the decoded file with the case; "true", or "false" for an
        // unknown case.
        ws.register("PhoneAppFileAttach_AndroidGeneralMOH", r -> {
            Store.Case c = r.store.caseById(r.get("objectid"));
            if (c == null) return "false";
            Store.Attachment a = new Store.Attachment();
            a.fileName = r.get("fname").trim();
            a.bytes = Base64.getMimeDecoder().decode(r.get("fdata"));
            c.attachments.add(a);
            return "true";
        });
    }

    private static boolean same(String kept, String sent) {
        return kept != null && kept.equals(sent.trim());
    }
}
