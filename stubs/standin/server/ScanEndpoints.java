// Stands in for the app's backend: logging in to a hospital's self-service machine by scanning
// the code it shows. Each machine login waits under its uuid until the user picks one of their
// patients (confirmed) or cancels; the user's patients are the "patients" list MineEndpoints keeps.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * register seeds two waiting machine logins for hospital 261 in the shared machineLogins map, then
 * adds three GET handlers that each look the uuid up through waiting, so once a login is confirmed
 * or cancelled, every later call on it fails with 209. Listing and choosing need a logged-in user,
 * and they match patients to that user by phone number.
 */
public class ScanEndpoints {
    private static final int WAITING = 0;
    private static final int CONFIRMED = 1;
    private static final int CANCELLED = 2;

    public static void register() {
        machineLogin("MACHINE-0001", "261");
        machineLogin("MACHINE-0002", "261");

        Server.on("GET", "user-web/restapi/ytPatient/getPatientListByScan", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return Server.fail(202, "请先登录");
            Map<String, Object> login = waiting(r.param("uuid"));
            if (login == null) return Server.fail(209, "二维码已失效，请重新扫码");
            List<Map<String, Object>> patients = new ArrayList<>();
            for (Map<String, Object> patient : patients(user)) {
                Map<String, Object> bean = new LinkedHashMap<>(patient);
                bean.put("phoneNum", patient.get("phone"));
                // The stand-in hospital has a card for every patient.
                bean.put("bindCard", true);
                patients.add(bean);
            }
            Map<String, Object> data = new LinkedHashMap<>(login);
            data.put("patientList", patients);
            return Server.ok(data);
        });
        Server.on("GET", "user-web/restapi/ytPatient/saveScanChoosePatient", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return Server.fail(202, "请先登录");
            Map<String, Object> login = waiting(r.param("uuid"));
            if (login == null) return Server.fail(209, "二维码已失效，请重新扫码");
            for (Map<String, Object> patient : patients(user)) {
                if (patient.get("id").toString().equals(r.param("patientId"))) {
                    login.put("status", CONFIRMED);
                    login.put("patientId", patient.get("id"));
                    login.put("phone", user.get("phoneNum"));
                    return Server.ok(true);
                }
            }
            return Server.fail(101, "就诊人不存在");
        });
        Server.on("GET", "user-web/restapi/common/ytPatient/cancelScan", r -> {
            Map<String, Object> login = waiting(r.param("uuid"));
            if (login == null) return Server.fail(209, "二维码已失效，请重新扫码");
            login.put("status", CANCELLED);
            return Server.ok(true);
        });
    }

    private static void machineLogin(String uuid, String corpId) {
        Map<String, Object> corp = HospitalEndpoints.corp(corpId);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("uuid", uuid);
        login.put("corpId", corp.get("corpId"));
        login.put("corpName", corp.get("name"));
        login.put("unionId", Integer.valueOf((String) corp.get("unionId")));
        login.put("status", WAITING);
        Server.<String, Map<String, Object>>map("machineLogins").put(uuid, login);
    }

    /** The machine login of this uuid while it still waits for the user; else null. */
    private static Map<String, Object> waiting(String uuid) {
        Map<String, Object> login = uuid == null ? null : Server.<String, Map<String, Object>>map("machineLogins").get(uuid);
        return login != null && (Integer) login.get("status") == WAITING ? login : null;
    }

    private static List<Map<String, Object>> patients(Map<String, Object> user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> patient : Server.<Map<String, Object>>list("patients")) {
            if (user.get("phoneNum").equals(patient.get("phone"))) mine.add(patient);
        }
        return mine;
    }
}
