package habitat.server;

/** The answer codes of the habitat-api stand-in: 0 is success, one fixed code per failure cause. */
final class Codes {
	static final int OK = 0;
	static final int UNKNOWN_SESSION = 100001;
	static final int BAD_PARAM = 100002;
	static final int WRONG_CODE = 100003;
	static final int NOT_VERIFIED = 100004;
	static final int PHONE_REGISTERED = 100005;
	static final int LOGIN_FAILED = 100006;
	static final int WRONG_OLD_PASSWORD = 100007;
	static final int TOO_MANY_ORDERS = 100008;
	static final int NO_START_TIME = 100009;
	static final int UNKNOWN_SOURCE = 100010;
	static final int UNKNOWN_METHOD = 100011;
	static final int ALREADY_BOOKED = 100012;
	static final int NO_SUCH_USER = 100013;
	static final int ALREADY_COLLECTED = 100014;
	static final int NOT_COLLECTED = 100015;

	private Codes() {
	}

	static final class Failure extends RuntimeException {
		final int code;

		Failure(int code) {
			super(String.valueOf(code));
			this.code = code;
		}
	}
}
