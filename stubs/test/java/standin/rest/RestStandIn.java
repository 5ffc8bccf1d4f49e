/*
 * Stand-in for the copier's REST web services (the device is not rebuilt here). A small HTTP and
 * HTTPS server on free loopback ports that answers every path the wrapper
 * (jp.co.velralio.ssdk.sample.wrapper) calls, from the state that the calls change: print
 * preparation, display information, panel user settings, the jobs created with their ids and
 * their status moving on to completed, cancel, continue and end changing it; the panel's stop
 * key, a memory full of originals and the toner running out stop them as a copier does.
 */
package standin.rest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Start with {@link #start()}: it points the wrapper at this server through the system properties
 * ssdk.rest.host, ssdk.rest.port and ssdk.rest.https.port, and makes the JVM trust the server's
 * self-signed certificate. Read what the app sent with {@link #getRequests()}, {@link #lastBody}
 * and the state getters; follow the jobs with {@link #setJobListener} and the copy status with
 * {@link #setCopyStatusListener}.
 */
public class RestStandIn {

	/** One request as received. */
	public static class Received {
		public final String method;
		public final String path;
		public final Map<String, String> query;
		public final Map<String, String> headers;
		public final Map<String, Object> body;

		Received(String method, String path, Map<String, String> query, Map<String, String> headers,
				Map<String, Object> body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.headers = headers;
			this.body = body;
		}

		@Override
		public String toString() {
			return method + " " + path + " " + query + " " + body;
		}
	}

	private static final String COPY = "/rws/service/copy";

	private final List<Received> requests = new CopyOnWriteArrayList<Received>();
	private final Map<String, Object> capability;
	private final Map<String, Object> configuration;
	private final Map<String, Object> systemParameters;
	private final Map<String, Object> copyStatus = new LinkedHashMap<String, Object>();
	private final Map<String, Map<String, Object>> jobs = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Object> printPreparation = new LinkedHashMap<String, Object>();
	private final Map<String, Object> dispInfo = new LinkedHashMap<String, Object>();
	private final Map<String, Object> device;
	private final Map<String, Object> trays;
	private final Set<String> endScanRequested = new HashSet<String>();
	/** The jobs stopped because the memory is full of their originals. */
	private final Set<String> memoryFull = new HashSet<String>();
	private int memoryOriginals = Integer.MAX_VALUE;
	/** True when the next sheet fed for a print comes with another stuck to it. */
	private boolean overlapNext = false;
	/** True when the stapler cannot reach the staple positions on the paper in use. */
	private boolean stapleUnreachable = false;
	/** True when the document feeder has no size sensors. */
	private boolean sizeSensorless = false;
	/** True while a job of the copier's own panel holds the copy service. */
	private boolean busyWithPanel = false;
	private Map<String, String> panelUserSettingInfo = null;
	private String userCode = null;
	private boolean keyCard = false;
	/** True when a change of a job's copies needs a one-shot login: a token issued for it, used once. */
	private boolean oneshotAuth = false;
	private final Set<String> oneshotTokens = new HashSet<String>();
	private long stepMillis = 200;
	private int lastJobId = 0;
	private Consumer<Map<String, Object>> jobListener = null;
	private Consumer<Map<String, Object>> copyStatusListener = null;
	private HttpServer http;
	private HttpsServer https;
	private ScheduledExecutorService scheduler;
	/** Whether the next start() makes a roll copier; a cut-sheet office copier unless set. */
	private static volatile boolean sRollMachine = false;
	/** Values of the copy configuration that the next start() answers instead of its own. */
	private static final Map<String, Object> sNextConfiguration = new LinkedHashMap<String, Object>();
	/** Values of the system parameters that the next start() answers instead of its own. */
	private static final Map<String, Object> sNextSystemParameters = new LinkedHashMap<String, Object>();
	/** How long the copier of the next start() is busy with a job of its own panel, in ms. */
	private static volatile long sNextBusyMillis = 0;
	/** Whether the copier of the next start() wants a one-shot login for a change of copies. */
	private static volatile boolean sNextOneshotAuth = false;
	/** The stand-in started last and not stopped, for the panel's stop key (SdkServiceStandIn). */
	private static volatile RestStandIn sRunning = null;

	private RestStandIn() {
		capability = parse(CAPABILITY);
		configuration = parse(CONFIGURATION);
		systemParameters = parse(SYSTEM_PARAMETERS);
		device = parse(DEVICE);
		trays = parse(TRAYS);
		if (sRollMachine) {
			// A roll copier: it cuts the paper from the rolls in its first two trays and prints one side.
			capability.put("paperCutList", new ArrayList<Object>(Arrays.asList("synchro", "preset", "variable", "none")));
			capability.put("printSideList", new ArrayList<Object>(Arrays.asList("one_sided")));
			capability.put("paperTrayTypeList", new ArrayList<Object>(Arrays.asList("paper_roll_trayType", "other_trayType")));
			List<?> inputTrays = (List<?>) trays.get("inputTrays");
			for (int i = 0; i < 2; i++) {
				@SuppressWarnings("unchecked")
				Map<String, Object> tray = (Map<String, Object>) inputTrays.get(i);
				tray.put("trayType", "paper_roll_trayType");
				tray.put("paperSize", "roll_a3_width");
			}
		}
		copyStatus.put("copyStatus", "idle");
		copyStatus.put("copyStatusReason", new ArrayList<Object>());
		copyStatus.put("copyStatusSupplementary", "none");
		copyStatus.put("authenticationStatusNotification", false);
		copyStatus.put("originalPlacingStatus", "no_set");
		copyStatus.put("panelUserSettingInfoNeed", false);
	}

	/**
	 * Starts the stand-in over http and https on free loopback ports and points the wrapper at it.
	 */
	public static RestStandIn start() throws Exception {
		RestStandIn standIn = new RestStandIn();
		sRollMachine = false;
		synchronized (sNextConfiguration) {
			standIn.configuration.putAll(sNextConfiguration);
			sNextConfiguration.clear();
			standIn.systemParameters.putAll(sNextSystemParameters);
			sNextSystemParameters.clear();
		}
		long busyMillis = sNextBusyMillis;
		sNextBusyMillis = 0;
		standIn.oneshotAuth = sNextOneshotAuth;
		sNextOneshotAuth = false;
		standIn.open();
		if (busyMillis > 0) {
			standIn.copyOnPanel(busyMillis);
		}
		sRunning = standIn;
		return standIn;
	}

	/** Makes the copier of the next start() (only that one) a roll copier with roll cut. */
	public static void setRollMachine(boolean rollMachine) {
		sRollMachine = rollMachine;
	}

	/**
	 * Makes the copier of the next start() (only that one) answer this value of its copy
	 * configuration, e.g. ("customizeFunctionCopy1", "combine_2in1") for a custom function key.
	 */
	public static void setNextConfiguration(String key, Object value) {
		synchronized (sNextConfiguration) {
			sNextConfiguration.put(key, value);
		}
	}

	/**
	 * Makes the copier of the next start() (only that one) answer this value of its system
	 * parameters, e.g. ("feedStartMethod", "auto") for a start when originals are placed.
	 */
	public static void setNextSystemParameter(String key, Object value) {
		synchronized (sNextConfiguration) {
			sNextSystemParameters.put(key, value);
		}
	}

	/**
	 * Makes the copier of the next start() (only that one) copy a job of its own panel for this
	 * long: until it ends, the copy service is in use and answers the app's start with 503.
	 */
	public static void setNextBusyMillis(long millis) {
		sNextBusyMillis = millis;
	}

	/**
	 * Makes the copier of the next start() (only that one) refuse (403) a continue or cancel that
	 * changes a job's copies without a one-shot token that it issued ({@link #issueOneshotToken}).
	 */
	public static void setNextOneshotAuth(boolean oneshotAuth) {
		sNextOneshotAuth = oneshotAuth;
	}

	/** A user logs in for one operation (the SDK service's one-shot login): a token for it. */
	public synchronized String issueOneshotToken() {
		String token = UUID.randomUUID().toString();
		oneshotTokens.add(token);
		return token;
	}

	/**
	 * The copier's own panel copies a job for this long: the copier is busy and its copy service
	 * refuses the app's start (503) until the job ends.
	 */
	public synchronized void copyOnPanel(long millis) {
		busyWithPanel = true;
		setCopyStatus("processing");
		scheduler.schedule(() -> {
			synchronized (this) {
				busyWithPanel = false;
				setCopyStatus("idle");
			}
		}, millis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Originals are put into (true) or taken out of (false) the document feeder: the copy status
	 * tells the placing.
	 */
	public synchronized void placeOriginals(boolean placed) {
		copyStatus.put("originalPlacingStatus", placed ? "set" : "no_set");
		setCopyStatus((String) copyStatus.get("copyStatus"));
	}

	/**
	 * The next sheet fed for a print comes with another stuck to it: the copier finds the
	 * overlapped sheets, stops the job and asks for the paper of its tray to be loaded again;
	 * continuing prints on.
	 */
	public synchronized void feedOverlappedSheets() {
		overlapNext = true;
	}

	/**
	 * The document feeder has no (true) or has (false) size sensors: without them a job of auto
	 * original size that reads from the feeder stops at its first original and asks for the size.
	 */
	public synchronized void setSizeSensorless(boolean sensorless) {
		sizeSensorless = sensorless;
	}

	/**
	 * The stapler cannot (true) reach the staple positions on the paper in use, as a finisher that
	 * staples some sizes only: a job with staples stops at its first original and asks for a
	 * position.
	 */
	public synchronized void setStapleUnreachable(boolean unreachable) {
		stapleUnreachable = unreachable;
	}

	/** The stand-in started last and not stopped yet, or null. */
	public static RestStandIn running() {
		return sRunning;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public int getHttpsPort() {
		return https.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
		((ExecutorService) http.getExecutor()).shutdownNow();
		((ExecutorService) https.getExecutor()).shutdownNow();
		scheduler.shutdownNow();
		if (sRunning == this) {
			sRunning = null;
		}
	}

	/**
	 * The stop key of the panel: each job that runs stops (processing_stopped, by user request)
	 * with the stop message and its job number, until it is continued or canceled.
	 */
	public synchronized void stopJobs() {
		for (Map<String, Object> job : jobs.values()) {
			String status = (String) job.get("jobStatus");
			if (!isEnded(status) && !"processing_stopped".equals(status)) {
				job.put("jobStatus", "processing_stopped");
				job.put("jobStatusReasons", new ArrayList<Object>(Arrays.asList("user_request")));
				Map<String, Object> jobNo = map("id", "running_job_no");
				jobNo.put("value", new ArrayList<Object>(Arrays.asList(job.get("jobId"))));
				Map<String, Object> detail = map("message", "MSG_CPY_COPY_JOB_STOP");
				detail.put("additionalInfo", new ArrayList<Object>(Arrays.asList(jobNo)));
				job.put("jobStatusDetails", new ArrayList<Object>(Arrays.asList(detail)));
				changed(job);
			}
		}
	}

	/** Every request received, oldest first. */
	public List<Received> getRequests() {
		return Collections.unmodifiableList(requests);
	}

	/** The last request of this method to this path, or null. */
	public Received lastRequest(String method, String path) {
		for (int i = requests.size() - 1; i >= 0; i--) {
			Received request = requests.get(i);
			if (request.method.equals(method) && request.path.equals(path)) {
				return request;
			}
		}
		return null;
	}

	/** The body of the last request of this method to this path, e.g. ("POST", "/rws/service/copy/jobs"). */
	public Map<String, Object> lastBody(String method, String path) {
		Received request = lastRequest(method, path);
		return (request == null) ? null : request.body;
	}

	public synchronized Map<String, Object> getCopyStatus() {
		return new LinkedHashMap<String, Object>(copyStatus);
	}

	/** The status of a job as GET of the job answers it, with its jobSetting; null if unknown. */
	public synchronized Map<String, Object> getJob(String jobId) {
		Map<String, Object> job = jobs.get(jobId);
		return (job == null) ? null : toMap(new JSONObject(job));
	}

	/** The id of the job created last, or null. */
	public synchronized String getLastJobId() {
		return (lastJobId == 0) ? null : String.valueOf(lastJobId);
	}

	public synchronized Map<String, Object> getPrintPreparation() {
		return new LinkedHashMap<String, Object>(printPreparation);
	}

	public synchronized Map<String, Object> getDispInfo() {
		return new LinkedHashMap<String, Object>(dispInfo);
	}

	/** The query of the panel user setting info posted last; null when none or deleted. */
	public synchronized Map<String, String> getPanelUserSettingInfo() {
		return panelUserSettingInfo;
	}

	/**
	 * Makes the copier ask for this user code (copy authentication on); null turns it off.
	 */
	public synchronized void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/** Makes the copier report this model name in its device description. */
	@SuppressWarnings("unchecked")
	public synchronized void setModelName(String modelName) {
		((Map<String, Object>) device.get("deviceDescription")).put("modelName", modelName);
	}

	/**
	 * Makes the copier offer a key card too, as a second device that opens copying (with a user
	 * code set, either one does); no card is ever put in.
	 */
	public synchronized void setKeyCard(boolean keyCard) {
		this.keyCard = keyCard;
	}

	/**
	 * The originals that the copier's memory holds: reading one more stops the job with the
	 * memory-full message; continuing then prints what was read. Unlimited unless set.
	 */
	public synchronized void setMemoryOriginals(int originals) {
		memoryOriginals = originals;
	}

	/**
	 * The toner runs out: the copier stops with an error and asks for toner.
	 */
	public synchronized void runOutOfToner() {
		Map<String, Object> reason = map("copyStatusReason", "toner_empty");
		reason.put("severity", "error");
		copyStatus.put("copyStatusReason", new ArrayList<Object>(Arrays.asList(reason)));
		copyStatus.put("copyStatusDetails",
				new ArrayList<Object>(Arrays.asList(map("message", "MSG_CPY_CAN_DETAIL_TONER_END"))));
		copyStatus.put("occuredErrorLevel", "error");
		setCopyStatus("stopped");
	}

	/** The time each step of a job takes; 200 ms unless set. */
	public synchronized void setStepMillis(long stepMillis) {
		this.stepMillis = stepMillis;
	}

	/** Called with the job status (keys as GET of the job) after each change of a job. */
	public synchronized void setJobListener(Consumer<Map<String, Object>> listener) {
		jobListener = listener;
	}

	/** Called with the copy status (keys as GET status) after each change of it. */
	public synchronized void setCopyStatusListener(Consumer<Map<String, Object>> listener) {
		copyStatusListener = listener;
	}

	private void open() throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		scheduler = Executors.newSingleThreadScheduledExecutor();
		http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		SSLContext server = createServerContext();
		https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(server));
		https.createContext("/", this::handle);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
		System.setProperty("ssdk.rest.host", loopback.getHostAddress());
		System.setProperty("ssdk.rest.port", String.valueOf(getPort()));
		System.setProperty("ssdk.rest.https.port", String.valueOf(getHttpsPort()));
	}

	/**
	 * Makes a self-signed certificate for this machine with keytool, serves with it, and adds it to
	 * the certificates that this JVM trusts (the JDK's own stay trusted).
	 */
	private static SSLContext createServerContext() throws Exception {
		File file = File.createTempFile("rest-standin", ".p12");
		file.delete();
		file.deleteOnExit();
		char[] password = "standin".toCharArray();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "30", "-dname", "CN=localhost", "-ext",
				"san=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-keystore", file.getPath(),
				"-storepass", "standin", "-keypass", "standin").redirectErrorStream(true).start();
		process.getInputStream().readAllBytes();
		if (process.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext server = SSLContext.getInstance("TLS");
		server.init(keyManagers.getKeyManagers(), null, null);

		KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
		File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
		try (InputStream in = new FileInputStream(cacerts)) {
			trusted.load(in, null);
		}
		Certificate certificate = keys.getCertificate("standin");
		trusted.setCertificateEntry("rest-standin-" + System.nanoTime(), certificate);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(trusted);
		SSLContext client = SSLContext.getInstance("TLS");
		client.init(null, trustManagers.getTrustManagers(), null);
		SSLContext.setDefault(client);
		HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status;
		Object answer;
		try {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			Map<String, String> headers = new LinkedHashMap<String, String>();
			for (Map.Entry<String, List<String>> field : exchange.getRequestHeaders().entrySet()) {
				headers.put(field.getKey().toLowerCase(), field.getValue().get(0));
			}
			byte[] entity = exchange.getRequestBody().readAllBytes();
			Map<String, Object> body = (entity.length == 0) ? null
					: parse(new String(entity, StandardCharsets.UTF_8));
			Received request = new Received(method, path, query, headers, body);
			requests.add(request);
			synchronized (this) {
				Object[] result = answer(request);
				status = (Integer) result[0];
				answer = result[1];
			}
		} catch (IllegalArgumentException e) {
			status = 400;
			answer = error("error.invalid_json", e.getMessage());
		}
		byte[] out = (answer == null) ? new byte[0]
				: new JSONObject((Map<?, ?>) answer).toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.getResponseHeaders().set("X-SmartSDK-Version", "1.0.0");
		exchange.sendResponseHeaders(status, (out.length == 0) ? -1 : out.length);
		if (out.length > 0) {
			try (OutputStream stream = exchange.getResponseBody()) {
				stream.write(out);
			}
		}
		exchange.close();
	}

	private Object[] answer(Received request) {
		String route = request.method + " " + request.path;
		String userCodeSent = request.headers.get("x-authorization-usercode");
		switch (route) {
		case "GET " + COPY + "/status":
			return ok(200, copyStatus);
		case "GET " + COPY + "/capability":
			return ok(200, map("jobSettingCapability", capability));
		case "GET " + COPY + "/authRestriction":
			return ok(200, authRestriction(userCodeSent));
		case "POST " + COPY + "/panelUserSettingInfo":
			panelUserSettingInfo = request.query;
			return ok(202, null);
		case "DELETE " + COPY + "/panelUserSettingInfo":
			panelUserSettingInfo = null;
			return ok(202, null);
		case "GET " + COPY + "/configuration":
			return ok(200, configuration);
		case "GET " + COPY + "/jobs":
			return ok(200, map("jobList", jobList()));
		case "GET " + COPY + "/startUpInfo":
			if (busyWithPanel) {
				return fail(503, "error.system_busy", "the copier's panel is copying");
			}
			Map<String, Object> startUp = map("capability", map("jobSettingCapability", capability));
			startUp.put("status", copyStatus);
			startUp.put("configuration", configuration);
			startUp.put("authRestriction", authRestriction(userCodeSent));
			return ok(200, startUp);
		case "POST " + COPY + "/printPreparation":
			printPreparation.clear();
			printPreparation.putAll(request.body);
			return ok(202, null);
		case "GET " + COPY + "/conflictingSettings":
			Map<String, Object> conflicts = new LinkedHashMap<String, Object>();
			for (String key : Arrays.asList("conflictingSettings", "settingsShouldBeValidated",
					"conflictingSettingsByNotFittingOrNotAuto", "conflictingSettingsByNotFitting",
					"conflictingSettingsByNotManualPaperSize")) {
				conflicts.put(key, new ArrayList<Object>());
			}
			return ok(200, conflicts);
		case "POST " + COPY + "/dispInfo":
			dispInfo.clear();
			dispInfo.putAll(request.body);
			return ok(202, null);
		case "POST " + COPY + "/jobs":
			return createJob(request, userCodeSent);
		case "POST /rws/system/auth/restrictionPanelInfo":
			Object panel = request.body.get("restrictionPanelId");
			if ("copier_key_card".equals(panel)) {
				return ok(200, map("restrictionPanelInfo", "key_card_func"));
			}
			if (!"copier_user_code".equals(panel)) {
				return fail(400, "error.invalid_parameter", "unknown restrictionPanelId " + panel);
			}
			return ok(200, map("restrictionPanelInfo", "user_code_func"));
		case "GET /rws/property/startUpInfo":
			Map<String, Object> property = map("deviceRoot", device);
			property.put("systemParametersRoot", systemParameters);
			property.put("extendedSecurityRoot", new LinkedHashMap<String, Object>());
			property.put("trayRoot", trays);
			return ok(200, property);
		case "GET /rws/property/deviceInfo":
			return ok(200, device);
		case "GET /rws/property/paperWeightList":
			List<Object> weights = new ArrayList<Object>();
			int weight = 40;
			for (Object thickness : (List<?>) capability.get("paperThicknessList")) {
				Map<String, Object> entry = map("thickness", thickness);
				entry.put("weightMin", String.valueOf(weight));
				entry.put("weightMax", String.valueOf(weight += 40));
				weights.add(entry);
			}
			return ok(200, map("paperWeightList", weights));
		case "GET /rws/status/trays":
			return ok(200, trays);
		case "GET /rws/status/supplies":
			List<Object> toners = new ArrayList<Object>();
			for (String color : Arrays.asList("black", "cyan", "magenta", "yellow")) {
				toners.add(map("color", color));
			}
			return ok(200, map("toners", toners));
		default:
			if (request.path.startsWith(COPY + "/jobs/")) {
				Map<String, Object> job = jobs.get(request.path.substring((COPY + "/jobs/").length()));
				if (job == null) {
					return fail(404, "error.not_found", "no such job");
				}
				if ("GET".equals(request.method)) {
					Map<String, Object> copy = toMap(new JSONObject(job));
					if (!"true".equals(request.query.get("includeJobSetting"))) {
						copy.remove("jobSetting");
					}
					return ok(200, copy);
				}
				if ("PUT".equals(request.method)) {
					return updateJob(job, request, userCodeSent);
				}
			}
			return fail(404, "error.not_found", route);
		}
	}

	private Map<String, Object> authRestriction(String userCodeSent) {
		boolean permitted = (userCode == null) ? !keyCard : userCode.equals(userCodeSent);
		Map<String, Object> restriction = map("loginPermission", permitted);
		List<Object> panels = new ArrayList<Object>();
		if (!permitted && userCode != null) {
			panels.add("copier_user_code");
		}
		if (!permitted && keyCard) {
			panels.add("copier_key_card");
		}
		restriction.put("restrictionPanelId", panels);
		if (!permitted && userCodeSent != null) {
			restriction.put("loginErrorReason", "login_failed");
		}
		return restriction;
	}

	private List<Object> jobList() {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> job : jobs.values()) {
			Map<String, Object> info = map("jobId", job.get("jobId"));
			info.put("jobStatus", job.get("jobStatus"));
			info.put("xApplicationId", job.get("xApplicationId"));
			list.add(0, info);
		}
		return list;
	}

	private Object[] createJob(Received request, String userCodeSent) {
		if (userCode != null && userCodeSent == null) {
			return fail(401, "error.not_input_authentication", "user code required");
		}
		if (userCode != null && !userCode.equals(userCodeSent)) {
			return fail(401, "error.login_failed", "wrong user code");
		}
		Map<String, Object> setting = subMap(request.body, "jobSetting");
		for (Map.Entry<String, Object> entry : setting.entrySet()) {
			Object offered = capability.get(entry.getKey() + "List");
			// A list setting (e.g. the colours to erase) is offered when each of its items is.
			List<?> values = (entry.getValue() instanceof List) ? (List<?>) entry.getValue()
					: Arrays.asList(entry.getValue());
			if (offered instanceof List && !((List<?>) offered).containsAll(values)) {
				return fail(400, "error.invalid_parameter", entry.getKey() + " " + entry.getValue() + " is not offered");
			}
		}
		if (Boolean.TRUE.equals(request.body.get("validateOnly"))) {
			return ok(200, null);
		}
		if (!"idle".equals(copyStatus.get("copyStatus"))) {
			return fail(503, "error.system_busy", "a job is running");
		}
		String jobId = String.valueOf(++lastJobId);
		Map<String, Object> job = map("jobId", jobId);
		job.put("jobStatus", "pending");
		job.put("jobStatusReasons", new ArrayList<Object>());
		job.put("xApplicationId", request.headers.get("x-application-id"));
		Object copies = setting.get("copies");
		job.put("copies", (copies instanceof Number) ? ((Number) copies).intValue() : 1);
		job.put("jobSetting", setting);
		Map<String, Object> scanning = map("jobStatus", "pending");
		scanning.put("scannedCount", 0);
		scanning.put("scannedSheetCount", 0);
		job.put("scanningInfo", scanning);
		Map<String, Object> printing = map("jobStatus", "pending");
		printing.put("printedCopies", 0);
		// The copier reports the tray that it feeds: the chosen one, or for auto its first tray.
		Object tray = setting.get("paperTray");
		printing.put("trayInUse", (tray == null || "auto".equals(tray)) ? "tray1" : tray);
		job.put("printingInfo", printing);
		jobs.put(jobId, job);
		setCopyStatus("processing");
		changed(job);
		schedule(jobId);
		return ok(201, map("jobId", jobId));
	}

	private Object[] updateJob(Map<String, Object> job, Received request, String userCodeSent) {
		if (userCodeSent != null && userCode != null && !userCode.equals(userCodeSent)) {
			return fail(403, "error.permission_denied", "wrong user code");
		}
		String status = (String) job.get("jobStatus");
		if (isEnded(status)) {
			return fail(400, "error.invalid_job_status", "the job has ended");
		}
		Map<String, Object> body = request.body;
		Object copiesSent = subMap(body, "jobSetting").get("copies");
		if (oneshotAuth && copiesSent != null && !copiesSent.equals(job.get("copies"))
				&& !oneshotTokens.remove(request.headers.get("x-ss-oneshotauthtoken"))) {
			return fail(403, "error.permission_denied", "a change of copies needs a one-shot login");
		}
		subMap(job, "jobSetting").putAll(subMap(body, "jobSetting"));
		Map<String, Object> scanning = subMap(job, "scanningInfo");
		Map<String, Object> printing = subMap(job, "printingInfo");
		Map<String, Object> scanningSent = subMap(body, "scanningInfo");
		if (scanningSent.containsKey("sadfAutoMode")) {
			scanning.put("sadfAutoMode", scanningSent.get("sadfAutoMode"));
		}
		if ("completed".equals(scanningSent.get("jobStatus"))) {
			endScanRequested.add((String) job.get("jobId"));
		}
		Object sample = subMap(body, "printingInfo").get("sampleCopyStatus");
		if ("waiting_restart".equals(sample)) {
			printing.put("sampleCopyStatus", sample);
			job.put("jobStatus", "processing_stopped");
		} else if ("remaining_sets_printing".equals(sample)) {
			printing.put("sampleCopyStatus", sample);
			job.put("jobStatus", "processing");
			job.remove("jobStatusDetails");
		}
		if ("canceled".equals(body.get("jobStatus"))) {
			end(job, "canceled");
			return ok(202, null);
		}
		if ("processing".equals(body.get("jobStatus")) && "processing_stopped".equals(status)) {
			if (memoryFull.remove(job.get("jobId"))) {
				// What the memory holds is printed.
				endScanRequested.add((String) job.get("jobId"));
			}
			job.put("jobStatus", "processing");
			job.put("jobStatusReasons", new ArrayList<Object>());
			job.remove("jobStatusDetails");
			Object copies = subMap(body, "jobSetting").get("copies");
			if (copies instanceof Number) {
				job.put("copies", ((Number) copies).intValue());
			}
		}
		changed(job);
		schedule((String) job.get("jobId"));
		return ok(202, null);
	}

	private void schedule(String jobId) {
		scheduler.schedule(() -> step(jobId), stepMillis, TimeUnit.MILLISECONDS);
	}

	/**
	 * One step of a job as a copier makes it: scan (a batch or SADF scan, and a combine job whose
	 * originals are laid on the glass, wait for the end of the scan), print the copies one by one
	 * (a sample copy stops after the first set), then complete.
	 */
	private synchronized void step(String jobId) {
		Map<String, Object> job = jobs.get(jobId);
		String status = (String) job.get("jobStatus");
		if (isEnded(status) || "processing_stopped".equals(status)) {
			return;
		}
		Map<String, Object> setting = subMap(job, "jobSetting");
		Map<String, Object> scanning = subMap(job, "scanningInfo");
		Map<String, Object> printing = subMap(job, "printingInfo");
		job.put("jobStatus", "processing");
		if ("pending".equals(scanning.get("jobStatus"))) {
			// The scan starts: the originals are read from the next step on.
			scanning.put("jobStatus", "processing");
		} else if (!"completed".equals(scanning.get("jobStatus"))) {
			boolean waitsForEnd = "batch".equals(setting.get("scanMethod")) || "sadf".equals(setting.get("scanMethod"));
			boolean ending = endScanRequested.remove(jobId);
			int scanned = (Integer) scanning.get("scannedCount");
			Object size = setting.get("originalSize");
			if (sizeSensorless && scanned == 0 && "set".equals(copyStatus.get("originalPlacingStatus"))
					&& (size == null || "auto".equals(size))) {
				// The feeder cannot tell the size of the first original.
				job.put("jobStatus", "processing_stopped");
				job.put("jobStatusDetails", new ArrayList<Object>(Arrays.asList(map("message", "MSG_CPY_ADF_SENSORLESS_ORG_SIZE_SET"))));
				changed(job);
				return;
			}
			Object staple = setting.get("staple");
			if (stapleUnreachable && scanned == 0 && staple != null && !"none".equals(staple)) {
				// The first original shows that the staples cannot go where they are asked for.
				job.put("jobStatus", "processing_stopped");
				job.put("jobStatusDetails", new ArrayList<Object>(Arrays.asList(map("message", "MSG_CPY_STAPLE_NO_POS"))));
				changed(job);
				return;
			}
			if (!ending && scanned >= memoryOriginals) {
				memoryFull.add(jobId);
				job.put("jobStatus", "processing_stopped");
				Map<String, Object> count = map("id", "scanned_orgs_num");
				count.put("value", new ArrayList<Object>(Arrays.asList(String.valueOf(scanned))));
				Map<String, Object> detail = map("message", "MSG_CPY_COPY_MEM_FULL");
				detail.put("additionalInfo", new ArrayList<Object>(Arrays.asList(count)));
				job.put("jobStatusDetails", new ArrayList<Object>(Arrays.asList(detail)));
				changed(job);
				return;
			}
			if (!ending) {
				scanning.put("scannedCount", scanned + 1);
				scanning.put("scannedSheetCount", (Integer) scanning.get("scannedSheetCount") + 1);
			}
			// Originals combined on a sheet are laid on the glass one after another.
			boolean fromGlass = setting.containsKey("combine") && !"none".equals(setting.get("combine"));
			if ((!waitsForEnd && !fromGlass) || ending) {
				scanning.put("jobStatus", "completed");
				printing.put("jobStatus", "processing");
				job.put("jobStatusReasons", new ArrayList<Object>());
				job.remove("jobStatusDetails");
			} else {
				// The job stops to wait for the next original, until the end of the scan is
				// requested: the glass and a batch scan ask for it with a message, an SADF scan
				// by its reason.
				scanning.put("jobStatus", "processing");
				job.put("jobStatus", "processing_stopped");
				if (fromGlass || "batch".equals(setting.get("scanMethod"))) {
					// Start reads the next original, Complete ends the scan.
					job.put("jobStatusReasons", new ArrayList<Object>(Arrays.asList("wait_for_next_original_and_continue")));
					job.put("jobStatusDetails", new ArrayList<Object>(Arrays.asList(map("message", "MSG_CPY_ORG_SET"))));
				} else {
					job.put("jobStatusReasons", new ArrayList<Object>(Arrays.asList("wait_for_next_original")));
				}
				changed(job);
				return;
			}
		} else {
			if (overlapNext) {
				overlapNext = false;
				job.put("jobStatus", "processing_stopped");
				job.put("jobStatusReasons", new ArrayList<Object>(Arrays.asList("plotter_jam")));
				job.put("jobStatusDetails", new ArrayList<Object>(Arrays.asList(map("message", "MSG_CPY_OVERLAP_JAM_JOB_STOP"))));
				changed(job);
				return;
			}
			int printed = (Integer) printing.get("printedCopies") + 1;
			printing.put("printedCopies", printed);
			if (printed >= (Integer) job.get("copies")) {
				printing.put("jobStatus", "completed");
				end(job, "completed");
				return;
			}
			if (Boolean.TRUE.equals(setting.get("sampleCopy")) && !printing.containsKey("sampleCopyStatus")) {
				printing.put("sampleCopyStatus", "one_set_printed");
				job.put("jobStatus", "processing_stopped");
				// The copier asks to check the sample set before the rest prints.
				job.put("jobStatusDetails", new ArrayList<Object>(Arrays.asList(map("message", "MSG_CPY_CHECK_OUTPUT"))));
				changed(job);
				return;
			}
		}
		changed(job);
		schedule(jobId);
	}

	private void end(Map<String, Object> job, String status) {
		job.put("jobStatus", status);
		// An ended job has no stop pending.
		job.put("jobStatusReasons", new ArrayList<Object>());
		job.remove("jobStatusDetails");
		changed(job);
		setCopyStatus("idle");
	}

	private static boolean isEnded(String status) {
		return "completed".equals(status) || "canceled".equals(status) || "aborted".equals(status);
	}

	/** Listeners hear of changes in order, on the stand-in's own thread, outside its lock. */
	private void changed(Map<String, Object> job) {
		Consumer<Map<String, Object>> listener = jobListener;
		if (listener != null) {
			Map<String, Object> event = toMap(new JSONObject(job));
			scheduler.execute(() -> listener.accept(event));
		}
	}

	private void setCopyStatus(String status) {
		copyStatus.put("copyStatus", status);
		Consumer<Map<String, Object>> listener = copyStatusListener;
		if (listener != null) {
			Map<String, Object> event = getCopyStatus();
			scheduler.execute(() -> listener.accept(event));
		}
	}

	private static Object[] ok(int status, Object body) {
		return new Object[] { status, body };
	}

	private static Object[] fail(int status, String messageId, String message) {
		return new Object[] { status, error(messageId, message) };
	}

	private static Map<String, Object> error(String messageId, String message) {
		Map<String, Object> error = map("messageId", messageId);
		error.put("message", message);
		return map("errors", new ArrayList<Object>(Arrays.asList(error)));
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put(key, value);
		return map;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> subMap(Map<String, Object> map, String key) {
		Object value = (map == null) ? null : map.get(key);
		if (value instanceof Map) {
			return (Map<String, Object>) value;
		}
		Map<String, Object> created = new LinkedHashMap<String, Object>();
		if (map != null) {
			map.put(key, created);
		}
		return created;
	}

	private static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int equal = pair.indexOf('=');
				String key = (equal < 0) ? pair : pair.substring(0, equal);
				String value = (equal < 0) ? "" : pair.substring(equal + 1);
				query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return query;
	}

	private static Map<String, Object> parse(String json) {
		try {
			return toMap(new JSONObject(json));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	private static Map<String, Object> toMap(JSONObject object) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, toJava(object.opt(key)));
		}
		return map;
	}

	private static Object toJava(Object value) {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < ((JSONArray) value).length(); i++) {
				list.add(toJava(((JSONArray) value).opt(i)));
			}
			return list;
		}
		return (value == JSONObject.NULL) ? null : value;
	}

	/** The job setting capability of the copier: for each setting the values it offers. */
	private static final String CAPABILITY = """
		{
		"adjustColorList":[true,false],
		"adjustPrintDensityRange":{"minValue":"-2","maxValue":"2","step":"1"},
		"adjustPrintPositionList":[true,false],
		"adjustScanPositionList":[true,false],
		"autoDensityList":[true,false],
		"backgroundNumberingList":[true,false],
		"centeringList":[true,false],
		"changeInsertPositionRange":{"minValue":"1","maxValue":"999","step":"1"},
		"changeScanMethod":true,
		"colorBalanceBlackRange":{"minValue":"-4","maxValue":"4","step":"1"},
		"colorBalanceCyanRange":{"minValue":"-4","maxValue":"4","step":"1"},
		"colorBalanceMagentaRange":{"minValue":"-4","maxValue":"4","step":"1"},
		"colorBalanceYellowRange":{"minValue":"-4","maxValue":"4","step":"1"},
		"combineList":["none","2in1","4in1","8in1"],
		"combineOrderList":["toright_tobottom","tobottom_toright","toleft_tobottom","tobottom_toleft"],
		"combineSeparatorLineList":[true,false],
		"copiesRange":{"minValue":"1","maxValue":"999","step":"1"},
		"createMarginList":[true,false],
		"creepAdjustmentList":[true,false],
		"darkBackgroundLevelList":["low","middle","high"],
		"dateStampList":[true,false],
		"doubleCopiesList":[true,false],
		"doubleCopiesSeparatorLineList":[true,false],
		"eraseBorderList":[true,false],
		"eraseCenterList":[true,false],
		"eraseColorList":[true,false],
		"eraseColorSettingList":["black","yellow","red","cyan","magenta","green","blue"],
		"eraseInside1List":[true,false],
		"eraseInside2List":[true,false],
		"eraseInside3List":[true,false],
		"eraseInside4List":[true,false],
		"eraseInside5List":[true,false],
		"eraseOutsideList":[true,false],
		"halfFoldList":[true,false],
		"highSpeedCopyList":[true,false],
		"insertSeparationSheetList":["none","per_sets","per_job"],
		"magnificationRange":{"minValue":"25","maxValue":"400","step":"1","fitting":true,"userDefined":true},
		"manualDensityRange":{"minValue":"-4","maxValue":"4","step":"1"},
		"marginAdjustList":[true,false],
		"marginList":[true,false],
		"multiFoldList":["none","z_fold","n_fold","half_fold","letter_fold_in","letter_fold_out","double_parallel_fold","gate_fold"],
		"originalInsertEdgeList":["short_edge","long_edge"],
		"originalOrientationList":["readable","unreadable"],
		"originalReverseOrientationList":[true,false],
		"originalSideList":["one_sided","top_to_top","top_to_bottom","spread"],
		"originalSizeCustomHorizontalRange":{"minValue":"100","maxValue":"432","step":"1"},
		"originalSizeCustomVerticalRange":{"minValue":"100","maxValue":"297","step":"1"},
		"originalSizeList":["auto","mixed","unknown","custom_size","custom_landscape","a3_nobi","a3_nobi_landscape","c","c_landscape","d","dl_env","dl_env_landscape","d_landscape","e","executive","executive_landscape","e_landscape","invoice","invoice_landscape","iso_a0","iso_a0_landscape","iso_a1","iso_a1_landscape","iso_a2","iso_a2_landscape","iso_a3","iso_a3_landscape","iso_a4","iso_a4_landscape","iso_a5","iso_a5_landscape","iso_a6","iso_a6_landscape","iso_a7","iso_a7_landscape","iso_c5","iso_c5_landscape","iso_c6","iso_c6_landscape","japanese_double_postcard","japanese_double_postcard_landscape","japanese_env_3","japanese_env_3_landscape","japanese_env_4","japanese_env_4_landscape","japanese_postcard","japanese_postcard_landscape","jis_b1","jis_b1_landscape","jis_b2","jis_b2_landscape","jis_b3","jis_b3_landscape","jis_b4","jis_b4_landscape","jis_b5","jis_b5_landscape","jis_b6","jis_b6_landscape","jis_b7","jis_b7_landscape","kaku_2_env","kaku_2_env_landscape","kiku_4","kiku_4_landscape","ledger","lib6","lib6_landscape","lib8","lib8_landscape","mexico_oficio","mexico_oficio_landscape","monarch_envelope","monarch_envelope_landscape","na_10x14_envelope","na_10x14_envelope_landscape","na_10x15_envelope","na_10x15_envelope_landscape","na_8x10","na_8x10_landscape","na_9x12_envelope","na_9x12_envelope_landscape","na_legal","na_legal_landscape","na_letter","na_letter_landscape","na_number_10_envelope","na_number_10_envelope_landscape","postcard_oversized","postcard_oversized_landscape","postcard_standard","postcard_standard_landscape","size_11x14","size_11x14_landscape","size_11x15","size_11x15_landscape","size_11x17","size_11x17_landscape","size_12x14h","size_12x14h_landscape","size_12x18","size_12x18_landscape","size_12_6x18_5","size_12_6x18_5_landscape","size_12_6x19_2","size_12_6x19_2_landscape","size_13x18","size_13x18_landscape","size_13x19","size_13x19q","size_13x19q_landscape","size_13x19_landscape","size_16k","size_16k_landscape","size_170x210mm","size_170x210mm_landscape","size_18x24","size_18x24_landscape","size_210x170mm","size_210x170mm_landscape","size_210x182mm","size_210x182mm_landscape","size_210x340mm","size_210x340mm_landscape","size_21x30","size_21x30_landscape","size_226x310mm","size_226x310mm_landscape","size_24x36","size_24x36_landscape","size_267x388mm","size_267x388mm_landscape","size_30x42","size_30x42_landscape","size_310x432mm","size_310x432mm_landscape","size_36x48","size_36x48_landscape","size_8hx12","size_8hx12_landscape","size_8hx13","size_8hx13_landscape","size_8k","size_8k_landscape","size_8qx13","size_8qx13_landscape","size_8qx14","size_8qx14_landscape","size_8x10h","size_8x10h_landscape","size_8x13","size_8x13_landscape","size_9hx11","size_9hx11_landscape","sra3","sra3_landscape","sra4","sra4_landscape","yoh_4_env","yoh_4_env_landscape","yoh_chou_3_env","yoh_chou_3_env_landscape"],
		"originalTypeList":["text","text_photo_glossy","text_photo_printed","text_photo_copied","photo_glossy","photo_printed","photo_copied","pale","generation_copy","map","highlight_pen","inkjet_output","drawing","background_lines","patched_original","dark_background","remove_background"],
		"pageStampList":[true,false],
		"paperKindList":["default","normal_paper","back_copied_paper","blue","bond_paper","cardstock","coated_paper","coated_paper_2","coated_paper_3","coated_paper_cad","coated_paper_glossy","coated_paper_glossy_thick_paper","coated_paper_high_glossy","coated_paper_matted","coated_paper_matted_thick_paper","color_paper","color_paper_2","custom_1","custom_10","custom_100","custom_11","custom_12","custom_13","custom_14","custom_15","custom_16","custom_17","custom_18","custom_19","custom_2","custom_20","custom_21","custom_22","custom_23","custom_24","custom_25","custom_26","custom_27","custom_28","custom_29","custom_3","custom_30","custom_31","custom_32","custom_33","custom_34","custom_35","custom_36","custom_37","custom_38","custom_39","custom_4","custom_40","custom_41","custom_42","custom_43","custom_44","custom_45","custom_46","custom_47","custom_48","custom_49","custom_5","custom_50","custom_51","custom_52","custom_53","custom_54","custom_55","custom_56","custom_57","custom_58","custom_59","custom_6","custom_60","custom_61","custom_62","custom_63","custom_64","custom_65","custom_66","custom_67","custom_68","custom_69","custom_7","custom_70","custom_71","custom_72","custom_73","custom_74","custom_75","custom_76","custom_77","custom_78","custom_79","custom_8","custom_80","custom_81","custom_82","custom_83","custom_84","custom_85","custom_86","custom_87","custom_88","custom_89","custom_9","custom_90","custom_91","custom_92","custom_93","custom_94","custom_95","custom_96","custom_97","custom_98","custom_99","custom_101","custom_102","custom_103","custom_104","custom_105","custom_106","custom_107","custom_108","custom_109","custom_110","custom_111","custom_112","custom_113","custom_114","custom_115","custom_116","custom_117","custom_118","custom_119","custom_120","custom_121","custom_122","custom_123","custom_124","custom_125","custom_126","custom_127","custom_128","custom_129","custom_130","custom_131","custom_132","custom_133","custom_134","custom_135","custom_136","custom_137","custom_138","custom_139","custom_140","custom_141","custom_142","custom_143","custom_144","custom_145","custom_146","custom_147","custom_148","custom_149","custom_150","custom_151","custom_152","custom_153","custom_154","custom_155","custom_156","custom_157","custom_158","custom_159","custom_160","custom_161","custom_162","custom_163","custom_164","custom_165","custom_166","custom_167","custom_168","custom_169","custom_170","custom_171","custom_172","custom_173","custom_174","custom_175","custom_176","custom_177","custom_178","custom_179","custom_180","custom_181","custom_182","custom_183","custom_184","custom_185","custom_186","custom_187","custom_188","custom_189","custom_190","custom_191","custom_192","custom_193","custom_194","custom_195","custom_196","custom_197","custom_198","custom_199","custom_200","envelope","film","film_matted","glossy_film","glossy_paper","gray","green","inkjet_hg_plain_paper","inkjet_plain_paper","inkjet_postcard","ivory","label_paper","letterhead","middle_thick_paper","middle_thick_paper_back_side","ohp_transparency","orange","photo","photo_glossy","pink","plain_paper","plain_paper_2","plain_paper_2_back_side","plain_paper_back_side","postcard","preprinted_paper","prepunched_paper","purple","recycled_paper","recycled_paper_2","red","special_paper","special_paper_2","special_paper_3","special_paper_4","special_paper_5","special_paper_6","tab","thick_glossy_paper","thick_paper","thick_paper_2","thick_paper_2_back_side","thick_paper_3","thick_paper_3_back_side","thick_paper_4","thick_paper_4_back_side","thick_paper_back_side","thin_paper","thin_paper_0","translucent_paper","translucent_paper_color","translucent_paper_mono","waterproof_paper","yellow","thick_paper_5","thick_paper_5_back_side","uneven","magnet","metallic_pearl","clearfile","synthetic","ncr","black","color_multiple","paper_weight_0","paper_weight_1","paper_weight_2","paper_weight_3","paper_weight_4","paper_weight_5","paper_weight_6","paper_weight_7","paper_weight_8","paper_weight_9","transparency"],
		"paperSizeCustomHorizontalRange":{"minValue":"100.0","maxValue":"432.0","step":"0.1"},
		"paperSizeCustomVerticalRange":{"minValue":"100.0","maxValue":"297.0","step":"0.1"},
		"paperSizeList":["auto","undetected","custom_size","custom_landscape","a3_nobi","a3_nobi_landscape","c","c_landscape","d","dl_env","dl_env_landscape","d_landscape","e","executive","executive_landscape","e_landscape","invoice","invoice_landscape","iso_a0","iso_a0_landscape","iso_a1","iso_a1_landscape","iso_a2","iso_a2_landscape","iso_a3","iso_a3_landscape","iso_a4","iso_a4_landscape","iso_a5","iso_a5_landscape","iso_a6","iso_a6_landscape","iso_a7","iso_a7_landscape","iso_c5","iso_c5_landscape","iso_c6","iso_c6_landscape","japanese_double_postcard","japanese_double_postcard_landscape","japanese_env_3","japanese_env_3_landscape","japanese_env_4","japanese_env_4_landscape","japanese_postcard","japanese_postcard_landscape","jis_b0","jis_b0_landscape","jis_b1","jis_b1_landscape","jis_b2","jis_b2_landscape","jis_b3","jis_b3_landscape","jis_b4","jis_b4_landscape","jis_b5","jis_b5_landscape","jis_b6","jis_b6_landscape","jis_b7","jis_b7_landscape","kaku_2_env","kaku_2_env_landscape","kiku_4","kiku_4_landscape","ledger","lib6","lib6_landscape","lib8","lib8_landscape","mexico_oficio","mexico_oficio_landscape","monarch_envelope","monarch_envelope_landscape","na_10x14_envelope","na_10x14_envelope_landscape","na_10x15_envelope","na_10x15_envelope_landscape","na_8x10","na_8x10_landscape","na_9x12_envelope","na_9x12_envelope_landscape","na_legal","na_legal_landscape","na_letter","na_letter_landscape","na_number_10_envelope","na_number_10_envelope_landscape","postcard_oversized","postcard_oversized_landscape","postcard_standard","postcard_standard_landscape","roll_14inch_width","roll_15inch_width","roll_182mm_width","roll_30inch_width","roll_490mm_width","roll_620mm_width","roll_625mm_width","roll_680mm_width","roll_707mm_width","roll_a0_width","roll_a1_width","roll_a2_width","roll_a3_width","roll_a4_width","roll_arch_12inch_width","roll_arch_18inch_width","roll_arch_24inch_width","roll_arch_36inch_914mm_width","roll_arch_9_inch_width","roll_b1_jis_width","roll_b2_jis_width","roll_b3_jis_width","roll_b4_jis_width","roll_eng_11inch_width","roll_eng_17inch_width","roll_eng_22inch_width","roll_eng_34inch_width","roll_eng_8hinch_width","size_11x14","size_11x14_landscape","size_11x15","size_11x15_landscape","size_11x17","size_11x17_landscape","size_12x14h","size_12x14h_landscape","size_12x18","size_12x18_landscape","size_12_6x18_5","size_12_6x18_5_landscape","size_12_6x19_2","size_12_6x19_2_landscape","size_13x18","size_13x18_landscape","size_13x19","size_13x19q","size_13x19q_landscape","size_13x19_landscape","size_15x20","size_15x20_landscape","size_16k","size_16k_landscape","size_170x210mm","size_170x210mm_landscape","size_18x24","size_18x24_landscape","size_210x170mm","size_210x170mm_landscape","size_210x182mm","size_210x182mm_landscape","size_210x340mm","size_210x340mm_landscape","size_21x30","size_21x30_landscape","size_226x310mm","size_226x310mm_landscape","size_24x36","size_24x36_landscape","size_267x388mm","size_267x388mm_landscape","size_30x42","size_30x42_landscape","size_310x432mm","size_310x432mm_landscape","size_36x48","size_36x48_landscape","size_440mm_width","size_660mm_width","size_800mm_width","size_880mm_width","size_8hx12","size_8hx12_landscape","size_8hx13","size_8hx13_landscape","size_8k","size_8k_landscape","size_8qx13","size_8qx13_landscape","size_8qx14","size_8qx14_landscape","size_8x10h","size_8x10h_landscape","size_8x13","size_8x13_landscape","size_9hx11","size_9hx11_landscape","sra3","sra3_landscape","sra4","sra4_landscape","yoh_4_env","yoh_4_env_landscape","yoh_chou_3_env","yoh_chou_3_env_landscape"],
		"paperThicknessList":["default","thin_paper_0","thin_paper","plain_paper","plain_paper_2","middle_thick_paper","thick_paper","thick_paper_2","thick_paper_3","thick_paper_4","thick_paper_5","paper_weight_0","paper_weight_1","paper_weight_2","paper_weight_3","paper_weight_4","paper_weight_5","paper_weight_6","paper_weight_7","paper_weight_8","paper_weight_9"],
		"paperTrayList":["auto","tray1","tray2","tray3","tray4","manual"],
		"paperTrayTypeList":["other_trayType"],
		"partialCopyList":[true,false],
		"posterList":["none","1into2","1into4","1into9"],
		"presetStampList":[true,false],
		"presetStampMaxNum":5,
		"printColorList":["auto_color","monochrome","color","red_and_black","two_color","single_color"],
		"printSideList":["one_sided","top_to_top","top_to_bottom","magazine_left","magazine_right","booklet_left","booklet_right"],
		"punchList":["gbc_left","gbc_right","gbc_top","left_four","left_three","left_top","left_two","right_four","right_three","right_two","top_four","top_three","top_two","gbc_left_double","gbc_right_double","gbc_top_double","none"],
		"reverseEjectionList":[true,false],
		"sampleCopyList":[true,false],
		"scanMethodList":["normal","batch","sadf"],
		"sheetCollateList":["collated","stack_shift","collate_rotate","uncollated"],
		"stapleList":["dual_left","dual_right","dual_top","saddle_stitch","top_left","top_left_slant","top_right","top_right_slant","bottom_left","bottomleft_slant","top_left_slant_stapleless","none"],
		"textStampList":[true,false],
		"thinPaperList":[true,false],
		"threeEdgesFullBleedList":[true,false],
		"unauthorizedCopyPreventionList":[true,false],
		"userStampList":[true,false],
		"userStampMaxNum":5,
		"wideScanList":[true,false],
		"adjustColorSettingCapability":{"colorList":["red","yellow","green","cyan","blue","magenta"],"tasteRange":{"minValue":"-2","maxValue":"2","step":"1"}},
		"adjustPrintPositionSettingCapability":{"adjustPrintPositionLeftRightRange":{"minValue":"-20","maxValue":"20","step":"1"},"adjustPrintPositionTopBottomRange":{"minValue":"-20","maxValue":"20","step":"1"}},
		"adjustScanPositionSettingCapability":{"adjustScanPositionWidthFrontLeftRightRange":{"minValue":"-20","maxValue":"20","step":"1"},"adjustScanPositionWidthFrontTopBottomRange":{"minValue":"-20","maxValue":"20","step":"1"},"adjustScanPositionWidthBackLeftRightRange":{"minValue":"-20","maxValue":"20","step":"1"},"adjustScanPositionWidthBackTopBottomRange":{"minValue":"-20","maxValue":"20","step":"1"}},
		"backgroundNumberingSettingCapability":{"startNumberRange":{"minValue":"1","maxValue":"9999","step":"1"},"sizeList":["large","normal","small"],"densityList":["light","normal","dark","veryDark"],"colorList":["black","yellow","red","cyan","magenta","green","blue"]},
		"combineSeparatorLineSettingCapability":{"lineTypeList":["solid","broken_a","broken_b","crop_marks"],"lineColorList":["black","yellow","red","cyan","magenta","green","blue"]},
		"creepAdjustmentSettingCapability":{"adjustmentValueRange":{"minValue":"0","maxValue":"50","step":"1"}},
		"dateStampSettingCapability":{"positionList":["top_left","top_center","top_right","center_left","center","center_right","bottom_left","bottom_center","bottom_right"],"colorList":["yellow","red","cyan","magenta","green","blue","black"],"dateFormatList":["mmddyyyy_slash","mmddyyyy_dot","ddmmyyyy_slash","ddmmyyyy_dot","yyyymmdd_dot","ddJANyyyy_dot","yyyymmdd_ja"],"pageList":["all_page","first_page"],"fontList":["font1","font2","font3"],"fontSizeList":["auto","large","middle","small"]},
		"doubleCopiesSeparatorLineSettingCapability":{"lineTypeList":["solid","broken_a","broken_b","crop_marks"],"lineColorList":["black","yellow","red","cyan","magenta","green","blue"]},
		"eraseBorderSettingCapability":{"eraseWidthLeftRange":{"minValue":"0","maxValue":"50","step":"1"},"eraseWidthRightRange":{"minValue":"0","maxValue":"50","step":"1"},"eraseWidthTopRange":{"minValue":"0","maxValue":"50","step":"1"},"eraseWidthBottomRange":{"minValue":"0","maxValue":"50","step":"1"}},
		"eraseCenterSettingCapability":{"eraseWidthRange":{"minValue":"0","maxValue":"50","step":"1"}},
		"eraseInside1SettingCapability":{"eraseX1":{"minValue":"0","maxValue":"50","step":"1"},"eraseX2":{"minValue":"0","maxValue":"50","step":"1"},"eraseY1":{"minValue":"0","maxValue":"50","step":"1"},"eraseY2":{"minValue":"0","maxValue":"50","step":"1"}},
		"eraseInside2SettingCapability":{"eraseX1":{"minValue":"0","maxValue":"50","step":"1"},"eraseX2":{"minValue":"0","maxValue":"50","step":"1"},"eraseY1":{"minValue":"0","maxValue":"50","step":"1"},"eraseY2":{"minValue":"0","maxValue":"50","step":"1"}},
		"eraseInside3SettingCapability":{"eraseX1":{"minValue":"0","maxValue":"50","step":"1"},"eraseX2":{"minValue":"0","maxValue":"50","step":"1"},"eraseY1":{"minValue":"0","maxValue":"50","step":"1"},"eraseY2":{"minValue":"0","maxValue":"50","step":"1"}},
		"eraseInside4SettingCapability":{"eraseX1":{"minValue":"0","maxValue":"50","step":"1"},"eraseX2":{"minValue":"0","maxValue":"50","step":"1"},"eraseY1":{"minValue":"0","maxValue":"50","step":"1"},"eraseY2":{"minValue":"0","maxValue":"50","step":"1"}},
		"eraseInside5SettingCapability":{"eraseX1":{"minValue":"0","maxValue":"50","step":"1"},"eraseX2":{"minValue":"0","maxValue":"50","step":"1"},"eraseY1":{"minValue":"0","maxValue":"50","step":"1"},"eraseY2":{"minValue":"0","maxValue":"50","step":"1"}},
		"eraseOutsideSettingCapability":{"eraseX1":{"minValue":"0","maxValue":"50","step":"1"},"eraseX2":{"minValue":"0","maxValue":"50","step":"1"},"eraseY1":{"minValue":"0","maxValue":"50","step":"1"},"eraseY2":{"minValue":"0","maxValue":"50","step":"1"}},
		"fineMagnificationSettingCapability":{"verticalRange":{"minValue":"-50","maxValue":"50","step":"1"},"horizontalRange":{"minValue":"-50","maxValue":"50","step":"1"}},
		"halfFoldSettingCapability":{"foldingDirectionList":["inside","outside"],"multiSheetFoldList":[true,false]},
		"marginAdjustSettingCapability":{"marginTopRange":{"minValue":"0","maxValue":"30","step":"1"},"marginBottomRange":{"minValue":"0","maxValue":"30","step":"1"}},
		"marginSettingCapability":{"marginWidthFrontLeftRightRange":{"minValue":"0","maxValue":"30","step":"1"},"marginWidthFrontTopBottomRange":{"minValue":"0","maxValue":"30","step":"1"},"marginWidthBackLeftRightRange":{"minValue":"0","maxValue":"30","step":"1"},"marginWidthBackTopBottomRange":{"minValue":"0","maxValue":"30","step":"1"}},
		"multiFoldSettingCapability":{"foldingDirectionList":["inside","outside"],"horizontalVerticalFold":["horizontal","vertical"],"openOrientation":["right","left","top","bottom"],"multiSheetFoldList":[true,false]},
		"pageStampSettingCapability":{"pageSettingCapability":{"formatList":["p","fraction","bar","p_dot","num","kana"],"firstPageRange":{"minValue":"1","maxValue":"9999","step":"1"},"firstNumberRange":{"minValue":"1","maxValue":"9999","step":"1"},"lastNumberRange":{"minValue":"1","maxValue":"9999","step":"1"},"totalPageRange":{"minValue":"1","maxValue":"9999","step":"1"}},"positionList":["top_left","top_center","top_right","center_left","center","center_right","bottom_left","bottom_center","bottom_right"],"colorList":["yellow","red","cyan","magenta","green","blue","black"],"fontList":["font1","font2","font3"],"fontSizeList":["auto","large","middle","small"]},
		"partialCopySettingCapability":{"scanStartPositionRange":{"minValue":"0","maxValue":"432","step":"1"},"copySizeRange":{"minValue":"1","maxValue":"432","step":"1"}},
		"presetStampSettingCapability":{"positionList":["top_left","top_center","top_right","center_left","center","center_right","bottom_left","bottom_center","bottom_right"],"colorList":["yellow","red","cyan","magenta","green","blue","black"],"stampKindList":["preset1","preset2","preset3","preset4","preset5","preset6","preset7","preset8"],"stampNameList":[{"id":"stamp1","name":"Stamp 1","stampString":null,"value":"preset1"},{"id":"stamp2","name":"Stamp 2","stampString":null,"value":"preset2"},{"id":"stamp3","name":"Stamp 3","stampString":null,"value":"preset3"},{"id":"stamp4","name":"Stamp 4","stampString":null,"value":"preset4"},{"id":"stamp5","name":"Stamp 5","stampString":null,"value":"preset5"},{"id":"stamp6","name":"Stamp 6","stampString":null,"value":"preset6"},{"id":"stamp7","name":"Stamp 7","stampString":null,"value":"preset7"},{"id":"stamp8","name":"Stamp 8","stampString":null,"value":"preset8"}],"pageList":["all_page","first_page"],"stampSizeList":[50,100,200],"stampDensityList":["normal","lighter","lightest"]},
		"specialColorSetting":{"nonBlackPartColorList":["yellow","beige","orange","red","light_green","cyan","pink","magenta","green","marine_blue","blue","purple","black","user1","user2","user3","user4","user5","user6","user7","user8","user9","user10","user11","user12","user13","user14","user15"],"blackPartColorList":["yellow","beige","orange","red","light_green","cyan","pink","magenta","green","marine_blue","blue","purple","black","user1","user2","user3","user4","user5","user6","user7","user8","user9","user10","user11","user12","user13","user14","user15"],"singleColorList":["yellow","beige","orange","red","light_green","cyan","pink","magenta","green","marine_blue","blue","purple","user1","user2","user3","user4","user5","user6","user7","user8","user9","user10","user11","user12","user13","user14","user15"],"singleColorDensityRange":{"minValue":"1","maxValue":"5","step":"1"},"userColorNameList":[]},
		"textStampSettingCapability":{"positionList":["top_left","top_center","top_right","center_left","center","center_right","bottom_left","bottom_center","bottom_right"],"colorList":["yellow","red","cyan","magenta","green","blue","black"],"pageList":["all_page","first_page"],"fontList":["font1","font2","font3"],"fontSizeList":["auto","large","middle","small"],"textStringLength":{"maxLength":32},"firstNumberLength":{"maxLength":32}},
		"unauthorizedCopyPreventionSettingCapability":{"kindList":["dataSecurityForCopying","unauthorizedCopyPreventionPattern"],"effectList":["text_background","text_background_reverse","background","text"],"textKindList":["username","datetime","username_datetime","user_text"],"userTextStringLength":{"minValue":"1","maxValue":"64","step":"1"},"fontList":["font1","font2"],"fontSizeRange":{"minValue":"10","maxValue":"100","step":"1"},"angleRange":{"minValue":"0","maxValue":"90","step":"1"},"lineSpacingRange":{"minValue":"50","maxValue":"200","step":"1"},"repeatList":[true,false],"positionList":["top_left","top_center","top_right","center","bottom_left","bottom_center","bottom_right"],"maskPatternList":["none","pattern1","pattern2","pattern3","pattern4","pattern5","pattern6","pattern7","pattern8","pattern9","pattern10"],"colorList":["cyan","magenta","black","red"],"densityRange":{"minValue":"1","maxValue":"5","step":"1"}},
		"userStampSettingCapability":{"positionList":["top_left","top_center","top_right","center_left","center","center_right","bottom_left","bottom_center","bottom_right"],"colorList":["yellow","red","cyan","magenta","green","blue","black"],"stampKindList":["user1","user2","user3","user4","user5","user6","user7","user8","user9","user10","user11","user12","user13","user14","user15","user16","user17","user18","user19","user20","user21","user22","user23","user24","user25","user26","user27","user28","user29","user30","user31","user32","user33","user34","user35","user36","user37","user38","user39","user40"],"stampNameList":[{"id":"stamp1","name":"Stamp 1","stampString":null,"value":"user1"},{"id":"stamp2","name":"Stamp 2","stampString":null,"value":"user2"},{"id":"stamp3","name":"Stamp 3","stampString":null,"value":"user3"},{"id":"stamp4","name":"Stamp 4","stampString":null,"value":"user4"},{"id":"stamp5","name":"Stamp 5","stampString":null,"value":"user5"},{"id":"stamp6","name":"Stamp 6","stampString":null,"value":"user6"},{"id":"stamp7","name":"Stamp 7","stampString":null,"value":"user7"},{"id":"stamp8","name":"Stamp 8","stampString":null,"value":"user8"},{"id":"stamp9","name":"Stamp 9","stampString":null,"value":"user9"},{"id":"stamp10","name":"Stamp 10","stampString":null,"value":"user10"},{"id":"stamp11","name":"Stamp 11","stampString":null,"value":"user11"},{"id":"stamp12","name":"Stamp 12","stampString":null,"value":"user12"},{"id":"stamp13","name":"Stamp 13","stampString":null,"value":"user13"},{"id":"stamp14","name":"Stamp 14","stampString":null,"value":"user14"},{"id":"stamp15","name":"Stamp 15","stampString":null,"value":"user15"},{"id":"stamp16","name":"Stamp 16","stampString":null,"value":"user16"},{"id":"stamp17","name":"Stamp 17","stampString":null,"value":"user17"},{"id":"stamp18","name":"Stamp 18","stampString":null,"value":"user18"},{"id":"stamp19","name":"Stamp 19","stampString":null,"value":"user19"},{"id":"stamp20","name":"Stamp 20","stampString":null,"value":"user20"},{"id":"stamp21","name":"Stamp 21","stampString":null,"value":"user21"},{"id":"stamp22","name":"Stamp 22","stampString":null,"value":"user22"},{"id":"stamp23","name":"Stamp 23","stampString":null,"value":"user23"},{"id":"stamp24","name":"Stamp 24","stampString":null,"value":"user24"},{"id":"stamp25","name":"Stamp 25","stampString":null,"value":"user25"},{"id":"stamp26","name":"Stamp 26","stampString":null,"value":"user26"},{"id":"stamp27","name":"Stamp 27","stampString":null,"value":"user27"},{"id":"stamp28","name":"Stamp 28","stampString":null,"value":"user28"},{"id":"stamp29","name":"Stamp 29","stampString":null,"value":"user29"},{"id":"stamp30","name":"Stamp 30","stampString":null,"value":"user30"},{"id":"stamp31","name":"Stamp 31","stampString":null,"value":"user31"},{"id":"stamp32","name":"Stamp 32","stampString":null,"value":"user32"},{"id":"stamp33","name":"Stamp 33","stampString":null,"value":"user33"},{"id":"stamp34","name":"Stamp 34","stampString":null,"value":"user34"},{"id":"stamp35","name":"Stamp 35","stampString":null,"value":"user35"},{"id":"stamp36","name":"Stamp 36","stampString":null,"value":"user36"},{"id":"stamp37","name":"Stamp 37","stampString":null,"value":"user37"},{"id":"stamp38","name":"Stamp 38","stampString":null,"value":"user38"},{"id":"stamp39","name":"Stamp 39","stampString":null,"value":"user39"},{"id":"stamp40","name":"Stamp 40","stampString":null,"value":"user40"}],"pageList":["all_page","first_page"]},
		"variableCutSettingCapability":{"variableCutLengthRange":{"minValue":"210","maxValue":"3000","step":"1"}},
		"paperThicknessInfoList":[{"id":"default","standardThickness":"default","thicknessList":["default","thin_paper_0","thin_paper","plain_paper","plain_paper_2","middle_thick_paper","thick_paper","thick_paper_2","thick_paper_3","thick_paper_4","thick_paper_5","paper_weight_0","paper_weight_1","paper_weight_2","paper_weight_3","paper_weight_4","paper_weight_5","paper_weight_6","paper_weight_7","paper_weight_8","paper_weight_9"]},{"id":"normal_paper","standardThickness":"default","thicknessList":["default","thin_paper_0","thin_paper","plain_paper","plain_paper_2","middle_thick_paper","thick_paper","thick_paper_2","thick_paper_3","thick_paper_4","thick_paper_5","paper_weight_0","paper_weight_1","paper_weight_2","paper_weight_3","paper_weight_4","paper_weight_5","paper_weight_6","paper_weight_7","paper_weight_8","paper_weight_9"]},{"id":"back_copied_paper","standardThickness":"default","thicknessList":["default","thin_paper_0","thin_paper","plain_paper","plain_paper_2","middle_thick_paper","thick_paper","thick_paper_2","thick_paper_3","thick_paper_4","thick_paper_5","paper_weight_0","paper_weight_1","paper_weight_2","paper_weight_3","paper_weight_4","paper_weight_5","paper_weight_6","paper_weight_7","paper_weight_8","paper_weight_9"]},{"id":"blue","standardThickness":"default","thicknessList":["default","thin_paper_0","thin_paper","plain_paper","plain_paper_2","middle_thick_paper","thick_paper","thick_paper_2","thick_paper_3","thick_paper_4","thick_paper_5","paper_weight_0","paper_weight_1","paper_weight_2","paper_weight_3","paper_weight_4","paper_weight_5","paper_weight_6","paper_weight_7","paper_weight_8","paper_weight_9"]}],
		"presetCutSizeInfoList":[{"rollWidth":"roll_a3_width","presetCutSizeList":["iso_a3","iso_a4"],"presetCutLengthList":["297","420"]}]
		}""";

	/** The copier's copy configuration (its defaults and administrator settings). */
	private static final String CONFIGURATION = """
		{
		"paperTrayPriority":"tray1",
		"autoDensityPhoto":"on",
		"autoDensityNonPhoto":"on",
		"autoDensityColorPhoto":"on",
		"autoDensityColorNonPhoto":"on",
		"colorOriginalType":"text",
		"originalType":"text",
		"autoMarginWidthBackLeftRight":"0",
		"autoMarginWidthBackTopBottom":"0",
		"combineSeparatorLineType":"solid",
		"combineSeparatorLineColor":"black",
		"autoResetTimer":"60",
		"customizeFunctionCopy1":"none",
		"customizeFunctionCopy2":"none",
		"customizeFunctionCopy3":"none",
		"customizeFunctionCopy4":"none",
		"customizeFunctionCopy5":"none",
		"customizeFunctionCopy6":"none",
		"staplePosition1":"none",
		"staplePosition2":"none",
		"staplePosition3":"none",
		"staplePosition4":"none",
		"punchType1":"none",
		"punchType2":"none",
		"authenticationRequired":"off",
		"batchScanMode":"normal",
		"eraseCenterWidth":"0",
		"eraseBorderWidth":"0",
		"marginWidthFrontLeftRight":"0",
		"marginWidthFrontTopBottom":"0",
		"marginWidthBackLeftRight":"0",
		"marginWidthBackTopBottom":"0",
		"dateStampPosition":"top_left",
		"dateStampColor":"yellow",
		"dateStampFormat":"mmddyyyy_slash",
		"dateStampPage":"all_page",
		"dateStampFont":"font1",
		"dateStampSize":"auto",
		"pageStampFormat":"p",
		"pageStampFont":"font1",
		"pageStampSize":"auto",
		"pageStampColor":"yellow",
		"pageNumberingInCombine":"per_original",
		"textStampFont":"font1",
		"textStampSize":"auto",
		"textStampColor":"yellow",
		"textStampPage":"all_page",
		"backgroundNumberingSize":"normal",
		"backgroundNumberingDensity":"normal",
		"backgroundNumberingColor":"black",
		"doubleCopiesSeparatorLineColor":"black",
		"maskPattern":"none",
		"maskColor":"cyan",
		"unauthorizedCopyPreventionTextFontSize":"0",
		"unauthorizedCopyPreventionTextRepeat":"off",
		"unauthorizedCopyPreventionTextPosition":"top_left",
		"letterheadSetting":"off",
		"adjustPrintPositionTopBottom":"0",
		"adjustPrintPositionLeftRight":"0",
		"partialCopyStartPosition":"0",
		"partialCopySize":"0",
		"marginAdjustmentTop":"0",
		"marginAdjustmentBottom":"0",
		"insertSeparationSheet":"1",
		"menuProtect":"off",
		"selfServiceCopy":"off",
		"autoDensityText":"on",
		"autoDensityDrawing":"on",
		"autoDensityTextPhoto":"on",
		"autoDensityPale":"on",
		"autoDensityCopied":"on",
		"autoDensityMap":"on",
		"autoDensityHighlightPen":"on",
		"autoDensityBackgroundLines":"on",
		"autoDensityPatchedOriginal":"on",
		"autoDensityColorText":"on",
		"autoDensityColorDrawing":"on",
		"autoDensityColorTextPhoto":"on",
		"autoDensityColorCopied":"on",
		"autoDensityColorMap":"on"
		}""";

	private static final String DEVICE = """
		{
		"deviceDescription":{"modelName":"StandIn MFP","destination":"japan","paperSizeType":"metric"},
		"plotter":{"colorSupported":"full_color","paperTransportDirection":"horizontal"},
		"scanner":{"colorSupported":"full_color","paperTransportDirection":"horizontal"}
		}""";

	private static final String SYSTEM_PARAMETERS = """
		{
		"displayLengthUnit":"mm",
		"feedStartMethod":"press_start_key",
		"originalFeedDelay2":0
		}""";

	private static final String TRAYS = """
		{
		"inputTrays":[{"name":"tray1","paperSize":"iso_a4_landscape","paperType":"plain_paper","paperTypeDetail":{},"switchForbidden":false,"dpxForbidden":false,"available":true,"paperRemain":100,"status":"ready","statusReasons":[],"trayMove":"stop","trayType":"other_trayType","separationSheet":false,"fixed":true,"displayInfo":{"paperRemainLevel":{"remainLevel":{"current":5,"max":5}}}},{"name":"tray2","paperSize":"iso_a4","paperType":"plain_paper","paperTypeDetail":{},"switchForbidden":false,"dpxForbidden":false,"available":true,"paperRemain":100,"status":"ready","statusReasons":[],"trayMove":"stop","trayType":"other_trayType","separationSheet":false,"fixed":true,"displayInfo":{"paperRemainLevel":{"remainLevel":{"current":5,"max":5}}}},{"name":"tray3","paperSize":"iso_a3","paperType":"plain_paper","paperTypeDetail":{},"switchForbidden":false,"dpxForbidden":false,"available":true,"paperRemain":60,"status":"ready","statusReasons":[],"trayMove":"stop","trayType":"other_trayType","separationSheet":false,"fixed":true,"displayInfo":{"paperRemainLevel":{"remainLevel":{"current":3,"max":5}}}},{"name":"tray4","paperSize":"jis_b4","paperType":"plain_paper","paperTypeDetail":{},"switchForbidden":false,"dpxForbidden":false,"available":true,"paperRemain":40,"status":"ready","statusReasons":[],"trayMove":"stop","trayType":"other_trayType","separationSheet":false,"fixed":true,"displayInfo":{"paperRemainLevel":{"remainLevel":{"current":2,"max":5}}}},{"name":"manual","paperSize":"iso_a4_landscape","paperType":"plain_paper","paperTypeDetail":{},"switchForbidden":false,"dpxForbidden":false,"available":true,"paperRemain":20,"status":"ready","statusReasons":[],"trayMove":"stop","trayType":"other_trayType","separationSheet":false,"fixed":true,"displayInfo":{"paperRemainLevel":{"remainLevel":{"current":1,"max":5}}}}]
		}""";
}
