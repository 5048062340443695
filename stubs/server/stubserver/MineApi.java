// Replacement of the app's HTTP API for tests and local runs: phone binding by SMS code, profile, unbinding, VIP price tiers, payment methods, orders and payment results.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MineApi {
    /** A VIP price tier; vip is "comic", "shortDrama" or "all", days what one purchase adds. */
    static final class Tier {
        String id, title, price, originalPrice, tag, vip;
        int days;
    }

    static final class Method {
        String id, name, payWay, payType;
        boolean selected;
    }

    /** What an order bought. */
    static final class Purchase {
        Tier tier;
        String createTime;
    }

    static final class State {
        List<Tier> tiers;
        List<Method> methods;
        final Map<String, Purchase> purchases = new HashMap<>();
    }

    private MineApi() {}

    public static void register(ApiServer s) {
        Store st = s.store;
        JsonObject seed = st.readJson("mine.json").getAsJsonObject();
        State state = st.area("mine", () -> {
            State m = new State();
            m.tiers = ApiServer.GSON.fromJson(seed.get("tiers"), new TypeToken<List<Tier>>() {}.getType());
            m.methods = ApiServer.GSON.fromJson(seed.get("methods"), new TypeToken<List<Method>>() {}.getType());
            return m;
        });
        // The copyright and about-us pages, asked through /comic/system/getAgreement like the others.
        st.agreements.putAll(ApiServer.GSON.fromJson(seed.get("agreements"), new TypeToken<Map<String, String>>() {}.getType()));

        // deviceBrand: the device of another account that holds the number, null when none does.
        s.route("/comic/user/checkPhoneNumberBoundByOtherAccount", c -> {
            Store.User other = holder(st, c.need("phone"));
            Map<String, String> data = new HashMap<>();
            data.put("deviceBrand", null);
            if (other != null && other != c.user()) {
                for (Store.Device d : st.devices.values()) {
                    if (d.user == other) data.put("deviceBrand", d.brand == null ? "未知设备" : d.brand);
                }
            }
            return data;
        });

        s.route("/comic/user/obtainVerificationCode", c -> {
            String phone = c.need("phone");
            if (!phone.matches("1\\d{10}")) throw new ApiError(500, "请填入正确的手机号");
            st.issueSmsCode(phone);
            return "true";
        });

        // A number another account holds logs this device in to that account.
        s.route("/comic/user/bindPhone", c -> {
            String phone = c.need("phone");
            useCode(st, phone, c.need("code"));
            Store.User other = holder(st, phone);
            if (other != null) c.device().user = other;
            else c.user().phone = phone;
            return "true";
        });

        s.route("/comic/user/updateUserInfo", c -> {
            String nickname = c.need("nickname").trim();
            String gender = c.need("gender");
            if (nickname.isEmpty()) throw new ApiError(500, "请输入正确的昵称");
            if (!gender.equals("男") && !gender.equals("女")) throw new ApiError(500, "性别只能是男或女");
            c.user().nickname = nickname;
            c.user().gender = gender;
            return "true";
        });

        s.route("/comic/user/unbindPhoneNumber", c -> {
            String phone = c.need("phone");
            if (!phone.equals(c.user().phone)) throw new ApiError(500, "该手机号未绑定当前账号");
            useCode(st, phone, c.need("code"));
            c.user().phone = null;
            return "true";
        });

        s.route("/comic/user/underTheNameOfTheOrder", c -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Store.Order o : st.orders.values()) {
                if (!o.userId.equals(c.user().id)) continue;
                Purchase p = state.purchases.get(o.id);
                Map<String, String> row = new HashMap<>();
                row.put("id", o.id);
                row.put("title", p.tier.title);
                row.put("amount", o.amount);
                row.put("status", o.status);
                row.put("createTime", p.createTime);
                list.add(0, row);
            }
            return list;
        });

        s.route("/comic/vip/getMemberPriceList", c -> state.tiers);

        s.route("/comic/vip/getPaymentMethod", c -> state.methods);

        s.route("/comic/vip/initiationOfPayments", c -> {
            String methodId = c.need("methodId");
            String priceId = c.need("priceId");
            Method method = state.methods.stream().filter(m -> m.id.equals(methodId)).findFirst()
                    .orElseThrow(() -> new ApiError(500, "支付方式不存在"));
            Tier tier = state.tiers.stream().filter(t -> t.id.equals(priceId)).findFirst()
                    .orElseThrow(() -> new ApiError(500, "会员套餐不存在"));
            Store.Order order = st.newOrder(c.user(), tier.price);
            Purchase p = new Purchase();
            p.tier = tier;
            p.createTime = Store.now();
            state.purchases.put(order.id, p);
            Map<String, String> data = new HashMap<>();
            data.put("payWay", method.payWay);
            data.put("payType", method.payType);
            data.put("orderId", order.id);
            data.put("data", method.payWay.equals("h5") ? "{server}/files/mine/pay.html?orderId=" + order.id
                    : "out_trade_no=" + order.id + "&total_amount=" + tier.price + "&subject=" + tier.title);
            return data;
        });

        // status: "3" the user cancelled, "5" the payment was never launched; a paid order stays paid.
        s.route("/comic/vip/startPaymentFailed", c -> {
            Store.Order o = ownOrder(st, c);
            String status = c.need("status");
            if (!status.equals("3") && !status.equals("5")) throw new ApiError(500, "状态错误: " + status);
            if (!o.status.equals("paid")) o.status = status;
            return "true";
        });

        // "true" once the order is paid.
        s.route("/comic/vip/queryPaymentResult", c -> String.valueOf(ownOrder(st, c).status.equals("paid")));
    }

    /**
     * The payment service's notice that an order is paid: its tier's days go to the buyer's VIP, once. False for an
     * unknown order.
     */
    static boolean pay(Store st, String orderId) {
        Store.Order o = st.orders.get(orderId);
        if (o == null) return false;
        if (!o.status.equals("paid")) {
            Tier tier = st.<State>area("mine", State::new).purchases.get(orderId).tier;
            Store.User u = st.users.get(o.userId);
            if (!tier.vip.equals("shortDrama")) u.comicVipExpiry = extend(u.comicVipExpiry, tier.days);
            if (!tier.vip.equals("comic")) u.shortDramaVipExpiry = extend(u.shortDramaVipExpiry, tier.days);
            o.status = "paid";
        }
        return true;
    }

    private static Store.User holder(Store st, String phone) {
        for (Store.User u : st.users.values()) {
            if (phone.equals(u.phone)) return u;
        }
        return null;
    }

    /** The code last sent to the phone; it works once. */
    private static void useCode(Store st, String phone, String code) {
        if (!code.equals(st.smsCodes.get(phone))) throw new ApiError(500, "验证码错误");
        st.smsCodes.remove(phone);
    }

    private static Store.Order ownOrder(Store st, ApiServer.Call c) {
        Store.Order o = st.orders.get(c.need("orderId"));
        if (o == null || !o.userId.equals(c.user().id)) throw new ApiError(500, "订单不存在");
        return o;
    }

    /** Days added from the current expiry, or from now when it has passed or was never set. */
    private static String extend(String expiry, int days) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime from = expiry == null || expiry.isEmpty() ? now : LocalDateTime.parse(expiry, Store.TIME);
        return (from.isAfter(now) ? from : now).plusDays(days).format(Store.TIME);
    }
}
