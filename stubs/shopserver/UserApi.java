// Stand-in for the shop's API server: users (register, login, password, profile, avatar, photos, level),
// statistics, version check, hot data / ad slots and uploads. Data: data/user.json (users, levels, hotData, version).
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UserApi {
	private static final Random random = new Random();

	static void register(final ShopServer server) {
		final Store store = server.store;
		final Map<String, String> smsCodes = new HashMap<String, String>();
		store.put("smsCodes", smsCodes);
		server.on("postCheckVerif", r -> {
			String mobile = mobile(r.str("mobile"));
			String code = String.valueOf(100000 + random.nextInt(900000));
			smsCodes.put(mobile, code);
			System.out.println("SMS to " + mobile + ": " + code);
			return Reply.ok("验证码已发送");
		});
		server.on("sendInitVipVerifyCode", r -> {
			String mobile = mobile(r.str("phone"));
			String code = String.valueOf(100000 + random.nextInt(900000));
			smsCodes.put(mobile, code);
			System.out.println("SMS to " + mobile + ": " + code);
			return Reply.ok("验证码已发送");
		});
		server.on("registerByMobile", r -> {
			String mobile = mobile(r.str("mobile"));
			checkCode(smsCodes, mobile, r.str("code"));
			if (store.row("users", "mobile", mobile) != null) {
				throw new Reply.Fail("该手机号已注册");
			}
			if (r.str("password").length() < 6) {
				throw new Reply.Fail("密码至少6位");
			}
			Map<String, Object> user = addUser(store, mobile, r.str("password"), r.str("nickname").isEmpty() ? mobile : r.str("nickname"));
			smsCodes.remove(mobile);
			return Reply.ok(view(store, user));
		});
		server.on("loginByMobile", r -> {
			String mobile = mobile(r.str("mobile"));
			Map<String, Object> user = store.row("users", "mobile", mobile);
			String code = smsCodes.get(mobile);
			boolean byCode = code != null && code.equals(r.str("password"));
			if (user == null || !(byCode || r.str("password").equals(user.get("password")))) {
				throw new Reply.Fail("手机号或密码错误");
			}
			if (byCode) {
				smsCodes.remove(mobile);
			}
			return Reply.ok(view(store, user));
		});
		server.on("updatePwdByMobileAndCode", r -> {
			String mobile = mobile(r.str("mobile"));
			checkCode(smsCodes, mobile, r.str("code"));
			Map<String, Object> user = store.row("users", "mobile", mobile);
			if (user == null) {
				throw new Reply.Fail("该手机号未注册");
			}
			user.put("password", r.str("password"));
			smsCodes.remove(mobile);
			return Reply.ok(view(store, user));
		});
		server.on("updatePwd", r -> {
			Map<String, Object> user = r.requireUser();
			if (!r.str("oldPwd").equals(user.get("password"))) {
				throw new Reply.Fail("原密码错误");
			}
			user.put("password", r.str("newPwd"));
			return Reply.ok("密码修改成功");
		});
		server.on("bindWechat", r -> {
			if (r.str("openId").isEmpty()) {
				throw new Reply.Fail("微信授权失败");
			}
			Map<String, Object> user = store.row("users", "openId", r.str("openId"));
			if (user == null) {
				int id = store.nextId("users");
				user = Reply.map("userId", id, "username", "wx" + id, "password", "", "nickname", "微信用户" + id, "headimgurl", "",
						"mobile", "", "location", "", "sex", 0, "isVip", 0, "status", 1, "Beans", 0, "Exp", 0, "isBady", 0,
						"openId", r.str("openId"));
				store.table("users").add(user);
			}
			Map<String, Object> reply = Reply.map("code", "Success", "msg", "");
			reply.putAll(view(store, user));
			return reply;
		});
		server.on("getMe", r -> {
			Map<String, Object> user = store.row("users", "userId", r.num("userId"));
			if (user == null) {
				throw new Reply.Fail("用户不存在");
			}
			Map<String, Object> level = level(store, user);
			Map<String, Object> vip = store.row("vipLevels", "VipLvl", Store.num(user.get("isVip")));
			return Reply.ok("", "User", Reply.map("UserId", user.get("userId"), "Nick", user.get("nickname"), "Avatar", user.get("headimgurl"),
					"VipLvl", Store.num(user.get("isVip")), "VipLvlName", vip == null ? "" : vip.get("VipLvlName"), "Lvl", level.get("Lvl"),
					"LvlName", level.get("LvlName"), "Beans", user.get("Beans"), "Exp", user.get("Exp"),
					"CashCoupons", String.valueOf(unused(store.rows("coupons", "UserId", user.get("userId")))),
					"IsBady", user.get("isBady"), "Gender", user.get("sex")));
		});
		server.on("getUserAddress", r -> {
			Map<String, Object> user = r.requireUser();
			List<Map<String, Object>> addresses = store.rows("addresses", "userId", user.get("userId"));
			if (addresses.isEmpty()) {
				throw new Reply.Fail("暂无收货地址");
			}
			Map<String, Object> a = addresses.get(addresses.size() - 1);
			return Reply.ok(Reply.map("ProId", a.get("c_provinceid"), "CityId", a.get("c_cityid"), "City", a.get("s_city"),
					"Province", a.get("s_province"), "RealName", a.get("s_name"), "Addr", a.get("s_address"), "Mobile", a.get("s_mobile")));
		});
		server.on("getUserProfileV2", r -> {
			Map<String, Object> user = r.requireUser();
			Map<String, Object> level = level(store, user);
			return Reply.ok("", "Content", Reply.map("UserId", user.get("userId"), "Nick", user.get("nickname"), "Gender", user.get("sex"),
					"Avatar", user.get("headimgurl"), "VIP", user.get("isVip"), "Location", user.get("location"),
					"Backgroup", str(user.get("Backgroup")), "Lvl", level.get("Lvl"), "LvlName", level.get("LvlName"),
					"LastActiveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "Photos", photos(user)));
		});
		server.on("updateUserProfile", r -> {
			Map<String, Object> user = r.requireUser();
			setNick(user, r.str("nick"));
			user.put("sex", r.num("gender"));
			user.put("location", r.str("location"));
			return Reply.ok("保存成功");
		});
		server.on("updateUserNick", r -> {
			setNick(r.requireUser(), r.str("nick"));
			return Reply.ok("修改成功");
		});
		server.on("updateUserGender", r -> {
			r.requireUser().put("sex", r.num("sex"));
			return Reply.ok("修改成功");
		});
		server.on("updateUserAvatar", r -> setHeadImg(r.requireUser(), r.str("headImgUrl")));
		server.on("updateUserHeadImg", r -> setHeadImg(r.requireUser(), r.str("headImgUrl")));
		server.on("setAvatarHeadImg", r -> setHeadImg(r.requireUser(), r.str("value")));
		server.on("updateHomeBackground", r -> {
			r.requireUser().put("Backgroup", r.str("url"));
			return Reply.ok("修改成功");
		});
		server.on("uploadPhoto", r -> {
			Map<String, Object> user = r.requireUser();
			int id = store.nextId("photos");
			photos(user).add(Reply.map("PhotoId", id, "Url", r.str("url"), "Isavatar", 0));
			return Reply.ok(id);
		});
		server.on("deletePhoto", r -> {
			List<Map<String, Object>> photos = photos(r.requireUser());
			for (Map<String, Object> photo : photos) {
				if (Store.same(photo.get("PhotoId"), r.num("photoId"))) {
					photos.remove(photo);
					return Reply.ok("删除成功");
				}
			}
			throw new Reply.Fail("照片不存在");
		});
		server.on("getUserLevel", r -> {
			Map<String, Object> user = r.requireUser();
			Map<String, Object> level = new HashMap<String, Object>(level(store, user));
			level.put("Exp", user.get("Exp"));
			return Reply.ok("", "Content", level);
		});
		server.on("getHotData", r -> Reply.ok("", "Content", store.rows("hotData", "AdId", r.num("adId"))));
		server.on("getLatestVersion", r -> Reply.ok(store.value("version")));
		for (String method : new String[] {"logStatEvent", "reportAdApp", "dailyStat", "dailyActive"}) {
			server.on(method, r -> {
				store.table("stats").add(Reply.map("method", r.str("method"), "event", r.str("event"), "label", r.str("label"),
						"statType", r.num("statType"), "action", r.num("action"), "UserId", r.userId(), "clientId", r.str("clientId"),
						"day", new SimpleDateFormat("yyyyMMdd").format(new Date())));
				return Reply.ok("");
			});
		}
		for (String method : new String[] {"uploadImage", "uploadAudio"}) {
			server.on(method, r -> Reply.map("fileurl", r.file() == null || r.file().length == 0 ? "" : server.saveFile(r.str("fileName"), r.file())));
		}
	}

	private static String mobile(String mobile) throws Reply.Fail {
		if (!mobile.matches("1\\d{10}")) {
			throw new Reply.Fail("手机号码格式不正确");
		}
		return mobile;
	}

	static Map<String, Object> addUser(Store store, String mobile, String password, String nickname) {
		Map<String, Object> user = Reply.map("userId", store.nextId("users"), "username", mobile, "password", password,
				"nickname", nickname, "headimgurl", "", "mobile", mobile,
				"location", "", "sex", 0, "isVip", 0, "status", 1, "Beans", 0, "Exp", 0, "isBady", 0);
		store.table("users").add(user);
		return user;
	}

	static void checkCode(Map<String, String> smsCodes, String mobile, String code) throws Reply.Fail {
		if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
			throw new Reply.Fail("验证码错误");
		}
	}

	private static void setNick(Map<String, Object> user, String nick) throws Reply.Fail {
		if (nick.trim().isEmpty()) {
			throw new Reply.Fail("昵称不能为空");
		}
		user.put("nickname", nick.trim());
	}

	private static Object setHeadImg(Map<String, Object> user, String url) throws Reply.Fail {
		if (url.isEmpty()) {
			throw new Reply.Fail("头像地址为空");
		}
		user.put("headimgurl", url);
		return Reply.ok("修改成功");
	}

	private static int unused(List<Map<String, Object>> coupons) {
		int n = 0;
		for (Map<String, Object> c : coupons) {
			n += Store.num(c.get("State")) == 1 ? 0 : 1;
		}
		return n;
	}

	static String str(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> photos(Map<String, Object> user) {
		if (!(user.get("Photos") instanceof List)) {
			user.put("Photos", new ArrayList<Map<String, Object>>());
		}
		return (List<Map<String, Object>>) user.get("Photos");
	}

	/** The highest level whose MinExp the user's Exp reaches. */
	static Map<String, Object> level(Store store, Map<String, Object> user) {
		Map<String, Object> best = Reply.map("Lvl", 0, "LvlName", "");
		for (Map<String, Object> level : store.table("levels")) {
			if (Store.num(level.get("MinExp")) <= Store.num(user.get("Exp")) && Store.num(level.get("Lvl")) >= Store.num(best.get("Lvl"))) {
				best = level;
			}
		}
		return best;
	}

	/** The user as the app's User class reads it (no password, no WeChat id). */
	static Map<String, Object> view(Store store, Map<String, Object> user) {
		Map<String, Object> view = new HashMap<String, Object>(user);
		view.remove("password");
		view.remove("openId");
		view.remove("Photos");
		Map<String, Object> level = level(store, user);
		view.put("Lvl", level.get("Lvl"));
		view.put("LvlName", level.get("LvlName"));
		return view;
	}
}
