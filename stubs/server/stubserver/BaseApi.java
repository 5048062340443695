// Replacement of the app's HTTP API for tests and local runs: login, system info, user info, agreements, version, logs, ad reports.
package stubserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BaseApi {
    private static final List<String> AD_FIELDS = List.of("placementId", "networkPlacementId", "networkId",
            "networkName", "groupId", "abFlag", "loadPriority", "playPriority", "ecpm", "currency",
            "isHeaderBidding", "loadId", "userId", "adType", "networkAdType", "scene", "pecpm", "bidType",
            "adSourceIndex", "channelObject", "channelId");

    private BaseApi() {}

    public static void register(ApiServer s) {
        Store st = s.store;
        s.route("/comic/user/login", true, c ->
                st.login(c.need("deviceId"), c.field("deviceBrand"), c.field("deviceModel"), c.field("channel")));

        // Open and never 5005: ErrorActivity asks for it after a 5005.
        s.route("/comic/system/loadingInitialSystemInfo", true, c -> Map.of("system", st.system, "ad", st.ad));

        s.route("/comic/user/findUserInfo", c -> c.user());

        // Only the asked type is filled: "privacy_policy" -> privacyPolicy, "user_agreement" -> userAgreement.
        s.route("/comic/system/getAgreement", c -> {
            String type = c.need("type");
            String url = st.agreements.get(type);
            if (url == null) throw new ApiError(500, "未知的协议类型: " + type);
            StringBuilder key = new StringBuilder();
            for (String part : type.split("_")) {
                key.append(key.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            }
            Map<String, String> data = new HashMap<>();
            data.put(key.toString(), url);
            return data;
        });

        s.route("/comic/system/versionUpdate", c -> {
            int version = c.num("versionCode", 0);
            return st.update != null && version < st.update.versionCode() ? st.update : null;
        });

        s.route("/comic/system/uploadUserErrorLogs", c -> {
            st.errorLogs.add(new Store.ErrorLog(c.user().id, c.field("logLevel"), c.need("logContent"), Store.now()));
            return "true";
        });

        s.route("/comic/AD/adInfo", c -> {
            Map<String, String> report = new HashMap<>();
            for (String f : AD_FIELDS) report.put(f, c.field(f));
            report.put("reportedBy", c.user().id);
            st.adReports.add(report);
            return "true";
        });
    }
}
