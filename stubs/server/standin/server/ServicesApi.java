// Stand-in backend (see StubServer): the Me tab's services: help videos and feedback with replies,
// picture upload, value-added service prices, service and renewal orders, invoices. Orders are made
// here from the server's own prices; payment only hands out the request a payment app would take.
// No call here ever marks an order paid (orderState 2): only the payment provider's notice could,
// and none comes to this stand-in.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Serves the Me tab's service routes from the stub server's shared in-memory collections, and
 * matches each record to the caller by the account's userId. Unlike a real payment backend, the
 * payment requests it returns carry the fixed sign value "unsigned". For WeChat, the prepay id is
 * also made up from the order number rather than issued by WeChat Pay.
 */
class ServicesApi {

    /** Order states: 0 made, 1 a payment started, 2 paid, 3 closed unpaid. */
    static final int PAID = 2;
    /** Order types: 1 SMS notification, 3 data storage, 2 device renewal. */
    static final int TYPE_SMS = 1, TYPE_RENEWAL = 2, TYPE_STORAGE = 3;

    /** Uploaded files by stored name. */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        server.route("GET", "app/appHelpVideo/feedback/helpVideo/videoList", call -> server.records("helpVideos"));
        server.route("POST", "app/feedback/feedBack/add", call -> addFeedback(server, call));
        server.route("GET", "app/api/v1/feedBack/list", call -> feedbackList(server, call));
        server.route("GET", "app/api/v1/feedBack/queryFeedBackById", call -> feedbackDetail(server, call));
        server.route("POST", "app/feedback/feedBack/addCustomersFeedBack", call -> addFeedbackMessage(server, call));
        server.route("POST", "admin/sys-file/upload", ServicesApi::upload);
        server.openRoute("GET", "sys-file/oss/file", ServicesApi::file);

        server.route("GET", "app/api/v1/valueAdded/servicePriceSms/queryList", call -> smsPrices(server));
        server.route("GET", "app/api/v1/valueAdded/servicePriceStorage/queryList", call -> server.records("storagePrices"));
        server.route("GET", "app/api/v1/my/valueAdded/queryStorageVehicleList", call -> storageVehicles(server, call));
        server.route("POST", "app/order/orderInfo/createOrderInfo", call -> createOrder(server, call));
        server.route("POST", "app/order/orderInfo/prePay", call -> prePay(server, call));
        server.route("GET", "app/order/orderInfo/queryToPayById", call -> toPay(server, call));
        server.route("GET", "app/order/orderInfo/getAllOrderInfoPage", call -> serviceOrders(server, call));
        server.route("GET", "app/order/goodsDetail/getGoodsDetailPage", call -> serviceOrderGoods(server, call));

        server.route("GET", "app/vehicle/vehicle/getDeviceListWithNeedRenew", call -> renewals(server, call, true));
        server.route("GET", "app/api/v1/my/renew/queryAllRenewVehicleList", call -> allRenewals(server, call));
        server.route("GET", "app/order/orderInfo/getOrderInfoPage", call -> renewalOrders(server, call));
        server.route("GET", "app/order/orderInfo/queryOrderDetailById", call -> renewalOrder(server, call));

        server.route("GET", "app/receipt/info/queryList", call -> mine(server, call, "receiptTitles"));
        server.route("POST", "app/receipt/info/add", call -> saveReceiptTitle(server, call, true));
        server.route("PUT", "app/receipt/info/edit", call -> saveReceiptTitle(server, call, false));
        server.route("DELETE", "app/receipt/info/delete", call -> deleteReceiptTitle(server, call));
        server.route("GET", "app/receiptApply/queryNoReceiptOrderPage", call -> unbilledOrders(server, call));
        server.route("POST", "app/receiptApply/addReceiptApply", call -> applyReceipt(server, call));
        server.route("GET", "app/receiptApply/queryReceiptApplyPage", call -> receiptApplies(server, call));
    }

    private static String owner(StubServer.Call call) {
        return call.account.get("userId").getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject find(StubServer server, String collection, String key, String value) {
        for (JsonElement e : server.records(collection)) {
            if (value != null && value.equals(text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray mine(StubServer server, StubServer.Call call, String collection) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records(collection)) {
            if (owner(call).equals(text(e.getAsJsonObject(), "userId"))) {
                list.add(e);
            }
        }
        return list;
    }

    /** One page of the list (pages counted from 1) as {total, pages, current, records}. */
    private static JsonObject page(List<JsonObject> all, int pageNo, int size) {
        JsonArray records = new JsonArray();
        StubServer.pageRows(all, pageNo, size).forEach(records::add);
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.addProperty("pages", (all.size() + size - 1) / size);
        page.addProperty("current", pageNo);
        page.add("records", records);
        return page;
    }

    // ---- help and feedback ----

    private static JsonElement addFeedback(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        if (blank(text(body, "type")) || blank(text(body, "timeOfOccurrence")) || blank(text(body, "contactInformation"))) {
            throw new StubServer.ApiError(400, 400, "请填写问题类型、发生时间和联系电话");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", String.valueOf(5000 + server.records("feedbacks").size() + 1));
        feedback.addProperty("userId", owner(call));
        for (String key : new String[]{"type", "licensePlate", "timeOfOccurrence", "contactInformation", "description"}) {
            feedback.addProperty(key, blank(text(body, key)) ? "" : text(body, key));
        }
        String pictures = text(body, "screenshotOfTheProPicUrls");
        feedback.addProperty("screenshotOfTheProblemUrl", pictures == null ? "" : pictures);
        feedback.addProperty("status", 0);
        feedback.addProperty("unreadStatus", 0);
        feedback.addProperty("createTime", now());
        server.records("feedbacks").add(feedback);
        return feedback.get("id");
    }

    /** The caller's feedback, newest first. */
    private static JsonElement feedbackList(StubServer server, StubServer.Call call) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : mine(server, call, "feedbacks")) {
            all.add(0, e.getAsJsonObject());
        }
        return page(all, call.number("current", 1), call.number("size", 10));
    }

    private static JsonObject ownFeedback(StubServer server, StubServer.Call call, String id) throws StubServer.ApiError {
        JsonObject feedback = find(server, "feedbacks", "id", id);
        if (feedback == null || !owner(call).equals(text(feedback, "userId"))) {
            throw new StubServer.ApiError(404, 404, "反馈不存在");
        }
        return feedback;
    }

    /** The feedback with its messages; reading it marks the replies read. */
    private static JsonElement feedbackDetail(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject feedback = ownFeedback(server, call, call.param("id"));
        feedback.addProperty("unreadStatus", 0);
        JsonObject detail = feedback.deepCopy();
        JsonArray messages = new JsonArray();
        for (JsonElement e : server.records("feedbackMessages")) {
            if (feedback.get("id").getAsString().equals(text(e.getAsJsonObject(), "feedbackId"))) {
                messages.add(e);
            }
        }
        detail.add("feedBackDetailVOS", messages);
        return detail;
    }

    /** A follow-up of the customer (type "0"): a text or the stored name of an uploaded picture. */
    private static JsonElement addFeedbackMessage(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject feedback = ownFeedback(server, call, call.param("parentId"));
        String message = call.param("userMsg");
        if (blank(message)) {
            throw new StubServer.ApiError(400, 400, "请输入内容");
        }
        JsonObject record = new JsonObject();
        record.add("feedbackId", feedback.get("id"));
        record.addProperty("type", "0");
        record.addProperty("message", message);
        record.addProperty("createTime", now());
        server.records("feedbackMessages").add(record);
        feedback.addProperty("status", 0);
        return null;
    }

    /** Stores the multipart "file" part; answers its stored name (kept with the name's extension). */
    private static JsonElement upload(StubServer.Call call) throws StubServer.ApiError {
        String type = String.valueOf(call.contentType);
        int at = type.indexOf("boundary=");
        if (at < 0 || call.raw == null) {
            throw new StubServer.ApiError(400, 400, "请选择文件");
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String raw = new String(call.raw, StandardCharsets.ISO_8859_1);
        String delimiter = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.contains("name=\"file\"")) {
                continue;
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
            String original = name.find() ? name.group(1) : "file";
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            int dot = original.lastIndexOf('.');
            String stored = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : original.substring(dot));
            files.put(stored, content.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject data = new JsonObject();
            data.addProperty("fileName", stored);
            return data;
        }
        throw new StubServer.ApiError(400, 400, "请选择文件");
    }

    /** The stored file's bytes, as a raw answer; files that came with the seed lie in stubs/server/files. */
    private static JsonElement file(StubServer.Call call) throws StubServer.ApiError {
        String name = String.valueOf(call.param("fileName"));
        byte[] bytes = files.get(name);
        java.nio.file.Path seeded = java.nio.file.Path.of("stubs/server/files", name);
        if (bytes == null && !name.contains("/") && !name.contains("..") && java.nio.file.Files.isRegularFile(seeded)) {
            try {
                bytes = java.nio.file.Files.readAllBytes(seeded);
            } catch (java.io.IOException e) {
                throw new StubServer.ApiError(500, 500, String.valueOf(e));
            }
        }
        if (bytes == null) {
            throw new StubServer.ApiError(404, 404, "文件不存在");
        }
        call.rawAnswer = bytes;
        return null;
    }

    // ---- value-added services ----

    private static JsonElement smsPrices(StubServer server) {
        JsonObject data = new JsonObject();
        data.add("servicePriceSmsVoList", server.records("smsPrices"));
        data.add("serviceContentVoList", server.records("smsContents"));
        return data;
    }

    /** The caller's vehicles with the storage years already bought for them (paid orders only). */
    private static JsonElement storageVehicles(StubServer server, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : mine(server, call, "vehicles")) {
            JsonObject v = e.getAsJsonObject();
            int years = 0;
            for (JsonElement o : mine(server, call, "orders")) {
                JsonObject order = o.getAsJsonObject();
                if (order.get("orderState").getAsInt() == PAID && order.get("type").getAsInt() == TYPE_STORAGE) {
                    for (JsonElement g : order.getAsJsonArray("goodsDetails")) {
                        if (v.get("imei").getAsString().equals(text(g.getAsJsonObject(), "goodsId"))) {
                            years += g.getAsJsonObject().get("renewalPeriod").getAsInt();
                        }
                    }
                }
            }
            JsonObject item = new JsonObject();
            item.add("id", v.get("vehicleId"));
            item.add("imei", v.get("imei"));
            item.add("licensePlate", v.get("licensePlate"));
            item.addProperty("years", years);
            list.add(item);
        }
        return list;
    }

    private static JsonArray payMethods() {
        JsonArray methods = new JsonArray();
        String[] names = {"支付宝", "微信"};
        for (int i = 0; i < names.length; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("payCode", i + 1);
            m.addProperty("payTypeName", names[i]);
            methods.add(m);
        }
        return methods;
    }

    /**
     * Makes an unpaid order from the server's own prices: an SMS package times its quantity; the
     * storage terms chosen (ids joined by '|') for each vehicle; a renewal's yearly device price
     * times the years, per device.
     */
    private static JsonElement createOrder(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        JsonObject info = body.has("orderInfoReq") ? body.getAsJsonObject("orderInfoReq") : new JsonObject();
        JsonArray goods = body.has("goodsDetails") ? body.getAsJsonArray("goodsDetails") : new JsonArray();
        int type = info.has("type") && !info.get("type").isJsonNull() ? info.get("type").getAsInt() : TYPE_RENEWAL;
        if (goods.size() == 0) {
            throw new StubServer.ApiError(400, 400, "请选择商品");
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray lines = new JsonArray();
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            String goodsId = text(g, "goodsId");
            BigDecimal price;
            if (type == TYPE_SMS) {
                JsonObject sms = find(server, "smsPrices", "id", goodsId);
                if (sms == null || blank(text(g, "goodsCategory"))) {
                    throw new StubServer.ApiError(400, 400, "请选择短信套餐和通知内容");
                }
                int quantity = g.has("quantity") && !g.get("quantity").isJsonNull() ? g.get("quantity").getAsInt() : 1;
                price = new BigDecimal(sms.get("price").getAsString());
                total = total.add(price.multiply(BigDecimal.valueOf(quantity)));
                line.addProperty("goodsName", sms.get("name").getAsString());
                line.addProperty("quantity", quantity);
                List<String> contents = new ArrayList<>();
                for (String code : text(g, "goodsCategory").split("\\|")) {
                    JsonObject content = find(server, "smsContents", "code", code);
                    contents.add(content == null ? code : content.get("name").getAsString());
                }
                line.addProperty("body", sms.get("name").getAsString() + " × " + quantity + "，通知内容：" + String.join("、", contents));
            } else if (type == TYPE_STORAGE) {
                ownVehicle(server, call, goodsId);
                price = BigDecimal.ZERO;
                int years = 0;
                List<String> names = new ArrayList<>();
                for (String id : String.valueOf(text(g, "goodsCategory")).split("\\|")) {
                    JsonObject term = find(server, "storagePrices", "id", id);
                    if (term == null) {
                        throw new StubServer.ApiError(400, 400, "请选择服务规格");
                    }
                    price = price.add(new BigDecimal(term.get("price").getAsString()));
                    years += term.get("years").getAsInt();
                    names.add(term.get("name").getAsString());
                }
                total = total.add(price);
                line.addProperty("goodsName", String.join("|", names));
                line.addProperty("renewalPeriod", years);
                line.addProperty("body", "数据存储服务 " + String.join("、", names));
            } else {
                JsonObject device = ownDevice(server, call, goodsId);
                int years = g.has("renewalPeriod") && !g.get("renewalPeriod").isJsonNull() ? g.get("renewalPeriod").getAsInt() : 1;
                if (years < 1) {
                    throw new StubServer.ApiError(400, 400, "续费年限错误");
                }
                price = new BigDecimal(device.get("renewPrice").getAsString());
                total = total.add(price.multiply(BigDecimal.valueOf(years)));
                line.addProperty("goodsName", vehicleOf(server, goodsId).get("licensePlate").getAsString());
                line.addProperty("renewalPeriod", years);
                line.addProperty("body", "设备续费 " + years + "年");
            }
            line.addProperty("goodsId", goodsId);
            line.addProperty("goodsCategory", text(g, "goodsCategory"));
            line.addProperty("price", price);
            lines.add(line);
        }
        JsonObject order = new JsonObject();
        order.addProperty("outTradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100000 + server.records("orders").size()));
        order.addProperty("userId", owner(call));
        order.addProperty("type", type);
        order.addProperty("subject", text(info, "subject"));
        order.addProperty("orderState", 0);
        order.addProperty("totalAmount", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        order.addProperty("renewNum", lines.size());
        order.addProperty("createTime", now());
        order.addProperty("updateTime", now());
        order.add("goodsDetails", lines);
        server.records("orders").add(order);
        JsonObject data = new JsonObject();
        data.add("outTradeNo", order.get("outTradeNo"));
        data.add("payMethodList", payMethods());
        return data;
    }

    private static JsonObject vehicleOf(StubServer server, String imei) {
        return find(server, "vehicles", "imei", imei);
    }

    private static JsonObject ownVehicle(StubServer server, StubServer.Call call, String imei) throws StubServer.ApiError {
        JsonObject vehicle = vehicleOf(server, imei);
        if (vehicle == null || !owner(call).equals(text(vehicle, "userId"))) {
            throw new StubServer.ApiError(400, 400, "请选择车辆");
        }
        return vehicle;
    }

    private static JsonObject ownDevice(StubServer server, StubServer.Call call, String imei) throws StubServer.ApiError {
        ownVehicle(server, call, imei);
        JsonObject device = find(server, "deviceServices", "imei", imei);
        if (device == null) {
            throw new StubServer.ApiError(400, 400, "设备不可续费");
        }
        return device;
    }

    private static JsonObject ownOrder(StubServer server, StubServer.Call call, String outTradeNo) throws StubServer.ApiError {
        JsonObject order = find(server, "orders", "outTradeNo", outTradeNo);
        if (order == null || !owner(call).equals(text(order, "userId"))) {
            throw new StubServer.ApiError(404, 404, "订单不存在");
        }
        return order;
    }

    /**
     * Starts a payment of an unpaid order: records the method and answers the request that the
     * payment app takes (Alipay: the order string; WeChat: the pay request's fields). The order
     * stays unpaid.
     */
    private static JsonElement prePay(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject order = ownOrder(server, call, call.param("outTradeNo"));
        int state = order.get("orderState").getAsInt();
        if (state != 0 && state != 1) {
            throw new StubServer.ApiError(400, 400, "订单状态已变更，请刷新");
        }
        int method = call.number("payMethod", 0);
        String no = order.get("outTradeNo").getAsString();
        String subUrl;
        if (method == 1) {
            // Alipay's app payment string must end in an RSA2 signature over the other parameters,
            // made with the merchant's private key. This stub puts the fixed text "unsigned" there
            // instead, so the Alipay SDK receives a string that Alipay will not accept for
            // payment.
            subUrl = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp="
                    + java.net.URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0&biz_content="
                    + java.net.URLEncoder.encode("{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + order.get("totalAmount").getAsString()
                    + "\",\"subject\":\"" + text(order, "subject") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}", StandardCharsets.UTF_8)
                    + "&sign=unsigned";
        } else if (method == 2) {
            // WeChat Pay's app payment request needs a prepayid that WeChat Pay issued for the
            // order and a sign computed over these fields. Here the prepayid is only "wx" followed
            // by the order number and the sign is the fixed text "unsigned", so the WeChat client
            // cannot complete a payment with it.
            subUrl = "appid=wx0000000000000000&partnerid=1900000000&prepayid=wx" + no + "&noncestr=" + UUID.randomUUID().toString().replace("-", "")
                    + "&timestamp=" + System.currentTimeMillis() / 1000 + "&package=Sign=WXPay&sign=unsigned";
        } else {
            throw new StubServer.ApiError(400, 400, "不支持的支付方式");
        }
        order.addProperty("orderState", 1);
        order.addProperty("paymentMethod", method);
        order.addProperty("subUrl", subUrl);
        order.addProperty("updateTime", now());
        JsonObject data = new JsonObject();
        data.addProperty("outTradeNo", no);
        data.addProperty("subUrl", subUrl);
        return data;
    }

    private static JsonElement toPay(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject order = ownOrder(server, call, call.param("outTradeNo"));
        JsonObject data = new JsonObject();
        data.add("outTradeNo", order.get("outTradeNo"));
        data.add("orderStatus", order.get("orderState"));
        data.add("payMethodList", payMethods());
        if (order.has("subUrl")) {
            data.add("subUrl", order.get("subUrl"));
        }
        return data;
    }

    /** The list filter of both order screens: 0 unpaid (made or a payment started), 1 paid, 2 closed. */
    private static boolean inState(JsonObject order, int filter) {
        int state = order.get("orderState").getAsInt();
        return filter == 0 ? state == 0 || state == 1 : filter == 1 ? state == PAID : state == 3;
    }

    private static List<JsonObject> orders(StubServer server, StubServer.Call call, Predicate<JsonObject> wanted) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : mine(server, call, "orders")) {
            if (wanted.test(e.getAsJsonObject())) {
                all.add(0, e.getAsJsonObject());
            }
        }
        return all;
    }

    private static JsonElement serviceOrders(StubServer server, StubServer.Call call) {
        int filter = call.number("orderState", 0);
        int type = call.number("orderType", TYPE_SMS);
        String no = call.param("outTradeNo");
        JsonObject data = new JsonObject();
        data.add("pageInfos", page(orders(server, call, o -> o.get("type").getAsInt() == type && inState(o, filter)
                && (blank(no) || no.equals(text(o, "outTradeNo")))), call.number("pageNo", 1), call.number("pageSize", 10)));
        return data;
    }

    private static JsonElement serviceOrderGoods(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject order = ownOrder(server, call, call.param("outTradeNo"));
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement g : order.getAsJsonArray("goodsDetails")) {
            lines.add(g.getAsJsonObject());
        }
        return page(lines, call.number("pageNo", 1), call.number("pageSize", 100));
    }

    // ---- device renewal ----

    /** Renewal is due within 30 days of a device's service end, or after it. */
    private static boolean due(JsonObject device) {
        return !LocalDate.parse(device.get("saleExpiration").getAsString()).isAfter(LocalDate.now().plusDays(30));
    }

    private static List<JsonObject> devices(StubServer server, StubServer.Call call, boolean dueOnly, String plate) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.records("deviceServices")) {
            JsonObject device = e.getAsJsonObject();
            JsonObject vehicle = vehicleOf(server, device.get("imei").getAsString());
            if (vehicle == null || !owner(call).equals(text(vehicle, "userId")) || dueOnly && !due(device)
                    || !blank(plate) && !vehicle.get("licensePlate").getAsString().contains(plate)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("imei", device.get("imei"));
            item.add("licensePlate", vehicle.get("licensePlate"));
            item.add("saleExpiration", device.get("saleExpiration"));
            item.add("renewPrice", device.get("renewPrice"));
            list.add(item);
        }
        return list;
    }

    private static JsonElement renewals(StubServer server, StubServer.Call call, boolean dueOnly) {
        JsonArray list = new JsonArray();
        devices(server, call, dueOnly, null).forEach(list::add);
        return list;
    }

    private static JsonElement allRenewals(StubServer server, StubServer.Call call) {
        return page(devices(server, call, false, call.param("licensePlate")), call.number("pageNo", 1), call.number("pageSize", 10));
    }

    private static JsonElement renewalOrders(StubServer server, StubServer.Call call) {
        int filter = call.number("flag", 1);
        JsonObject page = page(orders(server, call, o -> o.get("type").getAsInt() == TYPE_RENEWAL && inState(o, filter)),
                call.number("pageNo", 1), call.number("pageSize", 10));
        JsonObject data = new JsonObject();
        data.add("data", page.get("records"));
        return data;
    }

    private static JsonElement renewalOrder(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        return ownOrder(server, call, call.param("outTradeNo"));
    }

    // ---- invoices ----

    private static JsonElement saveReceiptTitle(StubServer server, StubServer.Call call, boolean add) throws StubServer.ApiError {
        JsonObject body = call.json();
        if (blank(text(body, "buyerName")) || blank(text(body, "email"))) {
            throw new StubServer.ApiError(400, 400, "请填写抬头名称和邮箱");
        }
        JsonObject title;
        if (add) {
            title = new JsonObject();
            title.addProperty("id", MineApi.nextId(server, "receiptTitles", "id"));
            title.addProperty("userId", owner(call));
            server.records("receiptTitles").add(title);
        } else {
            title = find(server, "receiptTitles", "id", text(body, "id"));
            if (title == null || !owner(call).equals(text(title, "userId"))) {
                throw new StubServer.ApiError(404, 404, "发票抬头不存在");
            }
        }
        for (String key : new String[]{"buyerName", "buyerTaxId", "email", "phoneNum", "contacts", "orgTel", "orgAddr", "bankCardNo", "openingBank"}) {
            title.addProperty(key, text(body, key) == null ? "" : text(body, key));
        }
        return null;
    }

    private static JsonElement deleteReceiptTitle(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject title = find(server, "receiptTitles", "id", call.param("id"));
        if (title == null || !owner(call).equals(text(title, "userId"))) {
            throw new StubServer.ApiError(404, 404, "发票抬头不存在");
        }
        server.records("receiptTitles").remove(title);
        return null;
    }

    private static boolean billed(StubServer server, String outTradeNo) {
        for (JsonElement e : server.records("receiptApplies")) {
            for (JsonElement no : e.getAsJsonObject().getAsJsonArray("outTradeNoList")) {
                if (no.getAsString().equals(outTradeNo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Paid orders of the type (any type when none or 0 is given) that no invoice was asked for yet. */
    private static JsonElement unbilledOrders(StubServer server, StubServer.Call call) {
        String type = call.param("orderType");
        String from = call.param("startDate"), to = call.param("endDate");
        List<JsonObject> list = orders(server, call, o -> o.get("orderState").getAsInt() == PAID && !billed(server, o.get("outTradeNo").getAsString())
                && (blank(type) || "0".equals(type) || type.equals(o.get("type").getAsString()))
                && (blank(from) || o.get("updateTime").getAsString().substring(0, 10).compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                && (blank(to) || o.get("updateTime").getAsString().substring(0, 10).compareTo(to.substring(0, Math.min(10, to.length()))) <= 0));
        return page(list, call.number("pageNo", 1), call.number("pageSize", 10));
    }

    private static JsonElement applyReceipt(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        JsonObject title = find(server, "receiptTitles", "id", text(body, "receiptInfoId"));
        if (title == null || !owner(call).equals(text(title, "userId"))) {
            throw new StubServer.ApiError(400, 400, "请选择发票抬头");
        }
        JsonArray nos = body.has("outTradeNoList") ? body.getAsJsonArray("outTradeNoList") : new JsonArray();
        if (nos.size() == 0) {
            throw new StubServer.ApiError(400, 400, "请选择订单");
        }
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement no : nos) {
            JsonObject order = ownOrder(server, call, no.getAsString());
            if (order.get("orderState").getAsInt() != PAID || billed(server, no.getAsString())) {
                throw new StubServer.ApiError(400, 400, "订单" + no.getAsString() + "不可开票");
            }
            amount = amount.add(new BigDecimal(order.get("totalAmount").getAsString()));
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("id", String.valueOf(8000 + server.records("receiptApplies").size() + 1));
        apply.addProperty("userId", owner(call));
        apply.add("receiptInfoId", title.get("id"));
        apply.add("outTradeNoList", nos);
        apply.addProperty("amount", amount.toPlainString());
        // 1: being issued, 2: issued (by the invoicing staff, not here).
        apply.addProperty("status", 1);
        apply.addProperty("createTime", now());
        server.records("receiptApplies").add(apply);
        return null;
    }

    /** The caller's invoice applications with their title's name, newest first; status filters when given. */
    private static JsonElement receiptApplies(StubServer server, StubServer.Call call) {
        String status = call.param("status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mine(server, call, "receiptApplies")) {
            JsonObject apply = e.getAsJsonObject();
            if (!blank(status) && !status.equals(apply.get("status").getAsString())) {
                continue;
            }
            JsonObject title = find(server, "receiptTitles", "id", apply.get("receiptInfoId").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("buyerName", title == null ? "" : title.get("buyerName").getAsString());
            JsonObject record = new JsonObject();
            record.add("receiptInfo", info);
            record.add("receiptApply", apply);
            list.add(0, record);
        }
        return page(list, call.number("pageNo", 1), call.number("pageSize", 10));
    }
}
