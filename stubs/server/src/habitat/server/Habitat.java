package habitat.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

/** State and methods of the habitat-api stand-in: seeded from seed.json, changed only by the calls. */
class Habitat {
	private static final int MAX_ORDERS = 5;
	private static final int DEFAULT_RECOMMEND = 5;
	private static final String WAITING = "待确认";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	private static final String[] BRIEF = {"sourceId", "sourceTitle", "sourceAddr", "sourcePrice",
			"sourceDecorationValue", "typeRoom", "typeLiving", "typeBath", "villageId", "areaId",
			"releaseTime", "releaseTimeMs"};
	private static final String[] DETAIL = {"sourceView", "sourceArea", "sourceFloor", "sourceOrientationValue",
			"sourcePaytypeValue", "sourceDesc", "sourceFacilityBin", "contactPhone", "sourceLatitude",
			"sourceLongitude"};

	record Upload(String fileName, byte[] data) {
	}

	private static final class User {
		String password;
		final JSONObject info = new JSONObject();
		final List<String> collection = new ArrayList<>();
		final List<JSONObject> orders = new ArrayList<>();
		final List<JSONObject> calls = new ArrayList<>();
	}

	private final SecureRandom random = new SecureRandom();
	private final JSONObject versions;
	private final JSONArray cities;
	private final Map<String, JSONObject> areas = new LinkedHashMap<>();
	private final Map<String, JSONObject> villages = new LinkedHashMap<>();
	private final Map<String, JSONObject> sources = new LinkedHashMap<>();
	private final List<JSONObject> announces = new ArrayList<>();
	private final JSONArray advs;
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Set<String> verified = new HashSet<>();
	private final Map<String, User> users = new HashMap<>();
	private final Map<String, User> sessions = new HashMap<>();
	private final List<JSONObject> suggestions = new ArrayList<>();
	private int lastOrderId;

	Habitat(JSONObject seed) throws IOException {
		versions = seed.getJSONObject("version");
		cities = seed.getJSONArray("cities");
		advs = seed.getJSONArray("advs");
		for (JSONObject a : seed.getJSONArray("areas").toJavaList(JSONObject.class))
			areas.put(a.getString("areaId"), a);
		for (JSONObject v : seed.getJSONArray("villages").toJavaList(JSONObject.class))
			villages.put(v.getString("villageId"), v);
		for (JSONObject a : areas.values()) {
			List<JSONObject> own = villages.values().stream()
					.filter(v -> v.getString("areaId").equals(a.getString("areaId"))).collect(Collectors.toList());
			a.put("latitude", own.stream().mapToDouble(v -> v.getDoubleValue("latitude")).average().orElse(0));
			a.put("longitude", own.stream().mapToDouble(v -> v.getDoubleValue("longitude")).average().orElse(0));
		}
		for (JSONObject s : seed.getJSONArray("sources").toJavaList(JSONObject.class)) {
			JSONObject area = areas.get(villages.get(s.getString("villageId")).getString("areaId"));
			s.put("areaId", area.getString("areaId"));
			s.put("cityId", area.getString("cityId"));
			s.put("releaseTimeMs", millis(s.getString("releaseTime")));
			for (String img : s.getJSONArray("images").toJavaList(String.class))
				if (!files.containsKey(img))
					files.put(img, HabitatServer.resource("/img/" + img));
			sources.put(s.getString("sourceId"), s);
		}
		for (JSONObject n : seed.getJSONArray("announces").toJavaList(JSONObject.class)) {
			n.put("releaseTimeMs", millis(n.getString("releaseTime")));
			announces.add(n);
		}
		announces.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("releaseTimeMs")).reversed());
	}

	synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	synchronized byte[] file(String name) {
		return name == null ? null : files.get(name);
	}

	synchronized Object call(String method, Map<String, String> p, Upload upload) {
		switch (method == null ? "" : method) {
		case "code.getCheckCode": return getCheckCode(p);
		case "code.validCheckCode": return validCheckCode(p);
		case "user.regist": return regist(p);
		case "user.login": return login(p);
		case "user.logout": user(p); sessions.remove(p.get("sessionId")); return done();
		case "user.info": return result("user", user(p).info);
		case "user.updPwd": return updPwd(p);
		case "user.resetPwd": return resetPwd(p);
		case "user.updInfo": return updInfo(p);
		case "source.brieflist": return result("sourceList", briefs(page(sorted(filter(p), p), p)));
		case "source.detail": return detail(p);
		case "source.viewCount": return viewCount(p);
		case "source.recommendList": return recommend(p);
		case "source.recordUserPhone": return recordUserPhone(p);
		case "source.shareRecord": return shareRecord(p);
		case "source.map": return map(p);
		case "sourcecollection.store": return store(p);
		case "sourcecollection.delete": return unstore(p);
		case "sourcecollection.list": return collectionList(p);
		case "order.makeOrder": return makeOrder(p);
		case "order.listForUser": return orderList(p);
		case "region.getCities": return result("cityList", cities.stream()
				.filter(c -> matches(((JSONObject) c).getString("provinceId"), opt(p, "provinceId")))
				.collect(Collectors.toList()));
		case "region.getAreas": return result("areaList", areas.values().stream()
				.filter(a -> matches(a.getString("cityId"), opt(p, "cityId"))).collect(Collectors.toList()));
		case "adv.list": return result("list", advs);
		case "announce.list": return result("announceList", page(announces.stream()
				.filter(n -> matches(n.getString("villageId"), opt(p, "villageId"))).collect(Collectors.toList()), p));
		case "suggestion.insert": return suggestion(p);
		case "version.getVersion": return result("version", must(versions.getString(need(p, "platform")), Codes.BAD_PARAM));
		case "file.upload": user(p); return upload(upload);
		case "file.uploadNoSession": return upload(upload);
		default: throw new Codes.Failure(Codes.UNKNOWN_METHOD);
		}
	}

	private JSONObject getCheckCode(Map<String, String> p) {
		String phone = need(p, "phone");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("SMS " + phone + " " + code);
		return done();
	}

	private JSONObject validCheckCode(Map<String, String> p) {
		String phone = need(p, "phone");
		if (!need(p, "code").equals(codes.get(phone)))
			throw new Codes.Failure(Codes.WRONG_CODE);
		verified.add(phone);
		return done();
	}

	private JSONObject regist(Map<String, String> p) {
		String phone = need(p, "phone");
		String password = need(p, "password");
		if (users.containsKey(phone))
			throw new Codes.Failure(Codes.PHONE_REGISTERED);
		if (!verified.remove(phone))
			throw new Codes.Failure(Codes.NOT_VERIFIED);
		User user = new User();
		user.password = password;
		user.info.put("userPhone", phone);
		users.put(phone, user);
		return done();
	}

	private JSONObject login(Map<String, String> p) {
		User user = users.get(need(p, "phone"));
		if (user == null || !user.password.equals(need(p, "password")))
			throw new Codes.Failure(Codes.LOGIN_FAILED);
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.put(session, user);
		return result("sessionId", session);
	}

	private JSONObject updPwd(Map<String, String> p) {
		User user = user(p);
		if (!user.password.equals(need(p, "oldPwd")))
			throw new Codes.Failure(Codes.WRONG_OLD_PASSWORD);
		user.password = need(p, "newPwd");
		return done();
	}

	private JSONObject resetPwd(Map<String, String> p) {
		String phone = need(p, "phone");
		String password = need(p, "password");
		if (!verified.contains(phone))
			throw new Codes.Failure(Codes.NOT_VERIFIED);
		User user = must(users.get(phone), Codes.NO_SUCH_USER);
		verified.remove(phone);
		user.password = password;
		return done();
	}

	private JSONObject updInfo(Map<String, String> p) {
		User user = user(p);
		for (String key : new String[] {"nickName", "email", "imgName"})
			if (opt(p, key) != null)
				user.info.put(key, p.get(key));
		return done();
	}

	private List<JSONObject> filter(Map<String, String> p) {
		String rooms = opt(p, "typeRoom");
		List<String> tags = rooms == null ? null : Arrays.asList(rooms.split(","));
		String key = opt(p, "searchKey");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject s : sources.values()) {
			int room = s.getIntValue("typeRoom");
			if (matches(s.getString("cityId"), opt(p, "cityId")) && matches(s.getString("areaId"), opt(p, "areaId"))
					&& matches(s.getString("villageId"), opt(p, "villageId"))
					&& within(s.getIntValue("sourcePrice"), opt(p, "minPrice"), opt(p, "maxPrice"))
					&& (tags == null || tags.contains("unlimited") || tags.contains(room >= 4 ? "plus" : String.valueOf(room)))
					&& (key == null || s.getString("sourceTitle").contains(key) || s.getString("sourceAddr").contains(key)
							|| village(s).getString("villageName").contains(key)))
				out.add(s);
		}
		return out;
	}

	private static List<JSONObject> sorted(List<JSONObject> list, Map<String, String> p) {
		String col = opt(p, "orderCol");
		Comparator<JSONObject> order = Comparator.comparingLong(s -> -s.getLongValue("releaseTimeMs"));
		if (col != null) {
			order = Comparator.comparingLong(s -> s.getLongValue("price".equals(col) ? "sourcePrice" : "releaseTimeMs"));
			if ("desc".equals(opt(p, "orderType")))
				order = order.reversed();
		}
		list.sort(order);
		return list;
	}

	private JSONObject village(JSONObject s) {
		return villages.get(s.getString("villageId"));
	}

	private JSONObject brief(JSONObject s) {
		JSONObject b = new JSONObject();
		for (String key : BRIEF)
			b.put(key, s.get(key));
		b.put("sourceImg", s.getJSONArray("images").getString(0));
		b.put("villageName", village(s).getString("villageName"));
		b.put("villageAddr", village(s).getString("villageAddr"));
		b.put("areaName", areas.get(s.getString("areaId")).getString("areaName"));
		return b;
	}

	private List<JSONObject> briefs(List<JSONObject> list) {
		return list.stream().map(this::brief).collect(Collectors.toList());
	}

	private JSONObject source(Map<String, String> p) {
		return must(sources.get(need(p, "sourceId")), Codes.UNKNOWN_SOURCE);
	}

	private JSONObject detail(Map<String, String> p) {
		JSONObject s = source(p);
		JSONObject d = brief(s);
		for (String key : DETAIL)
			d.put(key, s.get(key));
		d.put("sourceLatitude", s.getString("sourceLatitude"));
		d.put("sourceLongitude", s.getString("sourceLongitude"));
		JSONObject r = result("detail", d);
		r.put("imgList", s.getJSONArray("images"));
		return r;
	}

	private JSONObject viewCount(Map<String, String> p) {
		JSONObject s = source(p);
		s.put("sourceView", s.getIntValue("sourceView") + 1);
		return done();
	}

	private JSONObject shareRecord(Map<String, String> p) {
		user(p);
		JSONObject s = source(p);
		s.put("sourceShare", s.getIntValue("sourceShare") + 1);
		return done();
	}

	private JSONObject recommend(Map<String, String> p) {
		JSONObject s = source(p);
		double lat = opt(p, "sourceLatitude") == null ? s.getDoubleValue("sourceLatitude") : Double.parseDouble(p.get("sourceLatitude"));
		double lon = opt(p, "sourceLongitude") == null ? s.getDoubleValue("sourceLongitude") : Double.parseDouble(p.get("sourceLongitude"));
		double scale = Math.cos(Math.toRadians(lat));
		int limit = opt(p, "limit") == null ? DEFAULT_RECOMMEND : Integer.parseInt(p.get("limit"));
		return result("sourceList", sources.values().stream()
				.filter(o -> o != s && o.getString("cityId").equals(s.getString("cityId")))
				.sorted(Comparator.comparingDouble(o -> Math.pow(o.getDoubleValue("sourceLatitude") - lat, 2)
						+ Math.pow((o.getDoubleValue("sourceLongitude") - lon) * scale, 2)))
				.limit(limit).map(this::brief).collect(Collectors.toList()));
	}

	private JSONObject recordUserPhone(Map<String, String> p) {
		User user = user(p);
		JSONObject call = new JSONObject();
		call.put("sourceId", source(p).getString("sourceId"));
		call.put("propertyPhone", p.get("propertyPhone"));
		call.put("timeMs", System.currentTimeMillis());
		user.calls.add(call);
		return done();
	}

	private JSONArray map(Map<String, String> p) {
		String type = need(p, "type");
		if (!type.equals("A") && !type.equals("V"))
			throw new Codes.Failure(Codes.BAD_PARAM);
		Map<String, JSONObject> places = type.equals("A") ? areas : villages;
		String idKey = type.equals("A") ? "areaId" : "villageId";
		String nameKey = type.equals("A") ? "areaName" : "villageName";
		Map<String, Integer> counts = new TreeMap<>();
		for (JSONObject s : filter(p))
			if (within(s.getDoubleValue("sourceLatitude"), opt(p, "minLat"), opt(p, "maxLat"))
					&& within(s.getDoubleValue("sourceLongitude"), opt(p, "minLon"), opt(p, "maxLon")))
				counts.merge(s.getString(idKey), 1, Integer::sum);
		JSONArray out = new JSONArray();
		counts.forEach((id, count) -> {
			JSONObject overlay = new JSONObject();
			overlay.put("id", id);
			overlay.put("name", places.get(id).getString(nameKey));
			overlay.put("count", count);
			overlay.put("latitude", places.get(id).getDoubleValue("latitude"));
			overlay.put("longitude", places.get(id).getDoubleValue("longitude"));
			out.add(overlay);
		});
		return out;
	}

	private JSONObject store(Map<String, String> p) {
		User user = user(p);
		String id = source(p).getString("sourceId");
		if (user.collection.contains(id))
			throw new Codes.Failure(Codes.ALREADY_COLLECTED);
		user.collection.add(0, id);
		return done();
	}

	private JSONObject unstore(Map<String, String> p) {
		User user = user(p);
		if (!user.collection.remove(source(p).getString("sourceId")))
			throw new Codes.Failure(Codes.NOT_COLLECTED);
		return done();
	}

	private JSONObject collectionList(Map<String, String> p) {
		return result("sourceList", page(user(p).collection, p).stream()
				.map(id -> brief(sources.get(id))).collect(Collectors.toList()));
	}

	private JSONObject makeOrder(Map<String, String> p) {
		User user = user(p);
		String id = source(p).getString("sourceId");
		String start = opt(p, "startTime1");
		if (start == null)
			throw new Codes.Failure(Codes.NO_START_TIME);
		if (user.orders.size() >= MAX_ORDERS)
			throw new Codes.Failure(Codes.TOO_MANY_ORDERS);
		if (user.orders.stream().anyMatch(o -> o.getString("sourceId").equals(id)))
			throw new Codes.Failure(Codes.ALREADY_BOOKED);
		JSONObject order = new JSONObject();
		order.put("orderId", String.valueOf(++lastOrderId));
		order.put("sourceId", id);
		order.put("userName", p.get("userName"));
		order.put("userGender", p.get("userGender"));
		order.put("startTime1Ms", Long.parseLong(start));
		for (String key : new String[] {"endTime1", "startTime2", "endTime2"})
			order.put(key + "Ms", opt(p, key) == null ? 0L : Long.parseLong(p.get(key)));
		order.put("statusValue", WAITING);
		order.put("confirmTimeMs", System.currentTimeMillis());
		user.orders.add(0, order);
		return done();
	}

	private JSONObject orderList(Map<String, String> p) {
		return result("orderList", page(user(p).orders, p).stream().map(o -> {
			JSONObject row = brief(sources.get(o.getString("sourceId")));
			row.putAll(o);
			return row;
		}).collect(Collectors.toList()));
	}

	private JSONObject suggestion(Map<String, String> p) {
		User user = sessions.get(p.get("sessionId"));
		JSONObject s = new JSONObject();
		s.put("suggestionText", need(p, "suggestionText"));
		s.put("userType", p.get("userType"));
		s.put("userPhone", user == null ? null : user.info.getString("userPhone"));
		s.put("timeMs", System.currentTimeMillis());
		suggestions.add(s);
		return done();
	}

	private JSONObject upload(Upload upload) {
		if (upload == null)
			throw new Codes.Failure(Codes.BAD_PARAM);
		String name = upload.fileName();
		int dot = name.lastIndexOf('.');
		String fileName = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.substring(dot));
		files.put(fileName, upload.data());
		return result("fileName", fileName);
	}

	private User user(Map<String, String> p) {
		return must(sessions.get(p.get("sessionId")), Codes.UNKNOWN_SESSION);
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		if (opt(p, "pageSize") == null)
			return all;
		int size = Integer.parseInt(p.get("pageSize"));
		int now = opt(p, "pageNow") == null ? 1 : Integer.parseInt(p.get("pageNow"));
		int from = Math.max(0, Math.min(all.size(), (now - 1) * size));
		return all.subList(from, Math.max(from, Math.min(all.size(), from + size)));
	}

	private static boolean matches(String value, String wanted) {
		return wanted == null || wanted.equals(value);
	}

	private static boolean within(double value, String min, String max) {
		return (min == null || value >= Double.parseDouble(min)) && (max == null || value <= Double.parseDouble(max));
	}

	private static String opt(Map<String, String> p, String key) {
		String value = p.get(key);
		return value == null || value.isEmpty() ? null : value;
	}

	private static String need(Map<String, String> p, String key) {
		return must(opt(p, key), Codes.BAD_PARAM);
	}

	private static <T> T must(T value, int code) {
		if (value == null)
			throw new Codes.Failure(code);
		return value;
	}

	private static long millis(String time) {
		return LocalDateTime.parse(time, TIME).atZone(ZONE).toInstant().toEpochMilli();
	}

	private static JSONObject result(String key, Object value) {
		JSONObject r = new JSONObject();
		r.put(key, value);
		return r;
	}

	private static JSONObject done() {
		return new JSONObject();
	}
}
