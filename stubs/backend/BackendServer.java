// Stand-in for the project's backend (https://api.service.example/) and its files host (https://files.example/),
// which can't be had: a small working server on this machine with the endpoints and JSON shapes of
// app.network.api.ServerApi and the remote models. Point the app at it with the system properties
// backend.api.url and backend.files.url (both http://localhost:<port>/).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Devices (register / load / update), the trial the backend grants per device, preferences and analytics
 * uploads, and the test recordings (a list, and WAV files synthesised at start).
 */
public final class BackendServer {

    /** Length of the trial the backend grants, unless another is given. */
    public static final long DEFAULT_TRIAL_MILLIS = TimeUnit.DAYS.toMillis(7);

    private static final int SAMPLE_RATE = 44100;

    private final HttpServer server;
    private final long trialMillis;

    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    /** Trial end per device id (ANDROID_ID), so a device registered again gets no second trial. */
    private final Map<String, Long> trialEnds = new LinkedHashMap<>();
    private final Map<String, Object> preferences = new LinkedHashMap<>();
    private final Map<String, List<Object>> analytics = new LinkedHashMap<>();

    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<String> environmentFiles = new ArrayList<>();
    private final List<String> voiceFiles = new ArrayList<>();

    public BackendServer(int port) throws IOException {
        this(port, DEFAULT_TRIAL_MILLIS);
    }

    public BackendServer(int port, long trialMillis) throws IOException {
        this.trialMillis = trialMillis;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        addFile(environmentFiles, "street.wav", street(4));
        addFile(environmentFiles, "cafe.wav", cafe(4));
        addFile(voiceFiles, "voice_male.wav", voice(4, 110, 1.0));
        addFile(voiceFiles, "voice_female.wav", voice(4, 210, 1.17));
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL for both backend.api.url and backend.files.url. */
    public String getUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public synchronized Map<String, Object> getDevice(String uuid) {
        return devices.get(uuid);
    }

    public synchronized Object getPreferences(String uuid) {
        return preferences.get(uuid);
    }

    public synchronized List<Object> getAnalyticsEvents(String uuid) {
        return analytics.getOrDefault(uuid, new ArrayList<>());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        long trial = args.length > 1 ? TimeUnit.MINUTES.toMillis(Long.parseLong(args[1])) : DEFAULT_TRIAL_MILLIS;
        BackendServer backend = new BackendServer(port, trial).start();
        System.out.println("Backend listening on " + backend.getUrl() + " (trial " + TimeUnit.MILLISECONDS.toMinutes(trial)
                + " min); run the app with -Dbackend.api.url=" + backend.getUrl() + " -Dbackend.files.url=" + backend.getUrl());
    }

    // Routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            if (path.length >= 2 && path[0].equals("api") && path[1].equals("device")) {
                device(exchange, method, path);
            } else if (path.length == 2 && path[0].equals("api") && path[1].equals("recordings") && method.equals("GET")) {
                sendJson(exchange, 200, recordings());
            } else if (path.length == 3 && path[0].equals("api") && path[1].equals("files") && method.equals("GET")) {
                byte[] file = files.get(path[2]);
                if (file == null) {
                    sendError(exchange, 404, "NOT_FOUND", "No file " + path[2]);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "audio/wav");
                    send(exchange, 200, file);
                }
            } else {
                sendError(exchange, 404, "NOT_FOUND", "No route " + method + " " + exchange.getRequestURI().getPath());
            }
        } catch (IllegalArgumentException e) {
            sendError(exchange, 400, "VALIDATION", e.getMessage());
        } catch (RuntimeException e) {
            sendError(exchange, 500, "INTERNAL", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void device(HttpExchange exchange, String method, String[] path) throws IOException {
        if (path.length == 2 && method.equals("POST")) {
            sendJson(exchange, 200, register(readJson(exchange)));
            return;
        }
        if (path.length < 3 || path.length > 4) {
            sendError(exchange, 404, "NOT_FOUND", "No route");
            return;
        }
        String uuid = path[2];
        synchronized (this) {
            if (!devices.containsKey(uuid)) {
                sendError(exchange, 404, "DEVICE_NOT_FOUND", "No device " + uuid);
                return;
            }
        }
        String action = path.length == 4 ? path[3] : "";
        if (action.isEmpty() && method.equals("GET")) {
            sendJson(exchange, 200, getDevice(uuid));
        } else if (action.isEmpty() && method.equals("PUT")) {
            sendJson(exchange, 200, update(uuid, readJson(exchange)));
        } else if (action.equals("trial") && method.equals("POST")) {
            sendJson(exchange, 200, startTrial(uuid));
        } else if (action.equals("preferences") && method.equals("POST")) {
            savePreferences(uuid, readJson(exchange));
            send(exchange, 200, new byte[0]);
        } else if (action.equals("analytics") && method.equals("POST")) {
            saveAnalytics(uuid, readJson(exchange));
            send(exchange, 200, new byte[0]);
        } else {
            sendError(exchange, 405, "METHOD_NOT_ALLOWED", method + " " + action);
        }
    }

    // Devices and trial

    private synchronized Map<String, Object> register(Object body) {
        Map<String, Object> fields = deviceFields(body);
        Map<String, Object> device = new LinkedHashMap<>();
        String now = formatDate(System.currentTimeMillis());
        device.put("uuid", UUID.randomUUID().toString());
        device.putAll(fields);
        Long trialEnd = trialEnds.get(fields.get("deviceId"));
        device.put("finishTrial", trialEnd == null ? null : formatDate(trialEnd));
        device.put("created", now);
        device.put("changed", now);
        devices.put((String) device.get("uuid"), device);
        return device;
    }

    private synchronized Map<String, Object> update(String uuid, Object body) {
        Map<String, Object> device = devices.get(uuid);
        device.putAll(deviceFields(body));
        device.put("changed", formatDate(System.currentTimeMillis()));
        return device;
    }

    /** Grants the trial once per device id: from now for the server's trial length; later calls keep its end. */
    private synchronized Map<String, Object> startTrial(String uuid) {
        Map<String, Object> device = devices.get(uuid);
        if (device.get("finishTrial") == null) {
            String deviceId = (String) device.get("deviceId");
            Long end = trialEnds.get(deviceId);
            if (end == null) {
                end = System.currentTimeMillis() + trialMillis;
                trialEnds.put(deviceId, end);
            }
            device.put("finishTrial", formatDate(end));
            device.put("changed", formatDate(System.currentTimeMillis()));
        }
        return device;
    }

    private static Map<String, Object> deviceFields(Object body) {
        Map<String, Object> json = object(body, "device");
        Object deviceId = json.get("deviceId");
        Object model = json.get("model");
        Object premiumToken = json.get("premiumToken");
        if (!(deviceId instanceof String) || ((String) deviceId).isBlank()) {
            throw new IllegalArgumentException("deviceId must be a non-empty string");
        }
        if (!(model instanceof String) || ((String) model).isBlank()) {
            throw new IllegalArgumentException("model must be a non-empty string");
        }
        if (premiumToken != null && !(premiumToken instanceof String)) {
            throw new IllegalArgumentException("premiumToken must be a string");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("deviceId", deviceId);
        fields.put("model", model);
        fields.put("premiumToken", premiumToken);
        return fields;
    }

    private static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss (Z)", Locale.US).format(new Date(millis));
    }

    // Uploads

    private synchronized void savePreferences(String uuid, Object body) {
        Map<String, Object> json = object(body, "preferences body");
        for (String section : new String[]{"equalizer", "preferences", "volume"}) {
            object(json.get(section), section);
        }
        preferences.put(uuid, json);
    }

    private synchronized void saveAnalytics(String uuid, Object body) {
        Object events = object(body, "analytics body").get("events");
        if (!(events instanceof List)) {
            throw new IllegalArgumentException("events must be a list");
        }
        for (Object event : (List<?>) events) {
            Map<String, Object> json = object(event, "event");
            if (!(json.get("type") instanceof String) || !(json.get("date") instanceof Double)) {
                throw new IllegalArgumentException("an event needs a type and a date");
            }
        }
        analytics.computeIfAbsent(uuid, key -> new ArrayList<>()).addAll((List<?>) events);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Object value, String name) {
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException(name + " must be an object");
        }
        return (Map<String, Object>) value;
    }

    // Recordings

    private Map<String, Object> recordings() {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("ENVIRONMENT", recordingList(environmentFiles));
        list.put("VOICE", recordingList(voiceFiles));
        return list;
    }

    private List<Object> recordingList(List<String> names) {
        List<Object> list = new ArrayList<>();
        for (String name : names) {
            Map<String, Object> recording = new LinkedHashMap<>();
            recording.put("id", (double) (new ArrayList<>(files.keySet()).indexOf(name) + 1));
            recording.put("fileName", name);
            list.add(recording);
        }
        return list;
    }

    private void addFile(List<String> category, String name, float[] samples) {
        files.put(name, wav(samples));
        category.add(name);
    }

    /** Street: low rumble with cars passing by and now and then a horn. */
    private static float[] street(int seconds) {
        Random random = new Random(1);
        float[] out = new float[seconds * SAMPLE_RATE];
        double low = 0;
        double band = 0;
        for (int i = 0; i < out.length; i++) {
            double t = (double) i / SAMPLE_RATE;
            double white = random.nextGaussian();
            low += 0.02 * (white - low);
            band += 0.2 * (white - band);
            double cars = 0.4 + 0.6 * Math.pow(Math.sin(Math.PI * t / 2.0), 2);
            double horn = (t % 3.0 > 1.2 && t % 3.0 < 1.5) ? 0.15 * Math.signum(Math.sin(2 * Math.PI * 420 * t)) : 0;
            out[i] = (float) (3.0 * low * cars + 0.25 * band * cars + horn);
        }
        return out;
    }

    /** Cafe: several voices talking at once over room noise, with cups clinking. */
    private static float[] cafe(int seconds) {
        Random random = new Random(2);
        float[] out = new float[seconds * SAMPLE_RATE];
        double[] pitches = {105, 130, 185, 220, 160};
        for (int v = 0; v < pitches.length; v++) {
            float[] talker = voice(seconds, pitches[v], 0.9 + 0.1 * v, random.nextLong());
            for (int i = 0; i < out.length; i++) {
                out[i] += 0.3f * talker[i];
            }
        }
        double room = 0;
        for (int i = 0; i < out.length; i++) {
            double t = (double) i / SAMPLE_RATE;
            room += 0.05 * (random.nextGaussian() - room);
            double sinceClink = t % 1.7;
            double clink = sinceClink < 0.15 ? Math.exp(-sinceClink * 40) * Math.sin(2 * Math.PI * 3150 * t) * 0.3 : 0;
            out[i] += (float) (0.4 * room + clink);
        }
        return out;
    }

    private static float[] voice(int seconds, double pitch, double formantScale) {
        return voice(seconds, pitch, formantScale, (long) pitch);
    }

    /** A talker: a glottal pulse train with vibrato through vowel formants, in syllables with pauses. */
    private static float[] voice(int seconds, double pitch, double formantScale, long seed) {
        double[][] vowels = {{730, 1090, 2440}, {530, 1840, 2480}, {270, 2290, 3010}, {570, 840, 2410}, {300, 870, 2240}};
        Random random = new Random(seed);
        float[] out = new float[seconds * SAMPLE_RATE];
        double[][] state = new double[3][2];
        double phase = 0;
        int syllable = SAMPLE_RATE / 4;
        double[] formants = vowels[0];
        double loudness = 1;
        for (int i = 0; i < out.length; i++) {
            if (i % syllable == 0) {
                formants = vowels[random.nextInt(vowels.length)];
                loudness = random.nextInt(5) == 0 ? 0 : 0.6 + 0.4 * random.nextDouble();
            }
            double t = (double) i / SAMPLE_RATE;
            double f0 = pitch * (1 + 0.03 * Math.sin(2 * Math.PI * 5 * t) + 0.05 * Math.sin(2 * Math.PI * 0.7 * t));
            phase += f0 / SAMPLE_RATE;
            double source = 0;
            if (phase >= 1) {
                phase -= 1;
                source = 1;
            }
            source += 0.02 * random.nextGaussian();
            double position = (double) (i % syllable) / syllable;
            double envelope = loudness * Math.sin(Math.PI * position);
            double sample = 0;
            for (int f = 0; f < 3; f++) {
                double r = Math.exp(-Math.PI * (60 + 40 * f) / SAMPLE_RATE);
                double theta = 2 * Math.PI * formants[f] * formantScale / SAMPLE_RATE;
                double y = 2 * r * Math.cos(theta) * state[f][0] - r * r * state[f][1] + (1 - r) * source;
                state[f][1] = state[f][0];
                state[f][0] = y;
                sample += y / (f + 1);
            }
            out[i] = (float) (envelope * sample);
        }
        return out;
    }

    /** 16-bit mono PCM WAV with a LIST chunk, so its header is the 92 bytes the app's engine skips. */
    private static byte[] wav(float[] samples) {
        float peak = 1e-9f;
        for (float sample : samples) {
            peak = Math.max(peak, Math.abs(sample));
        }
        byte[] info = "Synthesised test recording\0\0".getBytes(StandardCharsets.US_ASCII);
        ByteBuffer buffer = ByteBuffer.allocate(92 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(84 + samples.length * 2)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII));
        buffer.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("LIST".getBytes(StandardCharsets.US_ASCII)).putInt(40).put("INFO".getBytes(StandardCharsets.US_ASCII))
                .put("ISFT".getBytes(StandardCharsets.US_ASCII)).putInt(info.length).put(info);
        buffer.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples.length * 2);
        for (float sample : samples) {
            buffer.putShort((short) Math.round(sample / peak * 0.6 * Short.MAX_VALUE));
        }
        return buffer.array();
    }

    // HTTP and JSON

    private static Object readJson(HttpExchange exchange) throws IOException {
        try (InputStream input = exchange.getRequestBody()) {
            String text = new String(input.readAllBytes(), StandardCharsets.UTF_8);
            return new JsonParser(text).parse();
        }
    }

    private static void sendJson(HttpExchange exchange, int status, Object value) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        StringBuilder json = new StringBuilder();
        writeJson(json, value);
        send(exchange, status, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendError(HttpExchange exchange, int status, String code, String message) throws IOException {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("messages", List.of(message));
        error.put("code", code);
        sendJson(exchange, status, error);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    private static void writeJson(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        } else if (value instanceof Double) {
            double number = (Double) value;
            out.append(number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number));
        } else if (value instanceof Map) {
            out.append('{');
            String separator = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(separator);
                writeJson(out, String.valueOf(entry.getKey()));
                out.append(':');
                writeJson(out, entry.getValue());
                separator = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            String separator = "";
            for (Object item : (List<?>) value) {
                out.append(separator);
                writeJson(out, item);
                separator = ",";
            }
            out.append(']');
        } else {
            out.append(value);
        }
    }

    /** Reads JSON into Map / List / String / Double / Boolean / null. */
    private static final class JsonParser {
        private final String text;
        private int position;

        JsonParser(String text) {
            this.text = text;
        }

        Object parse() {
            Object value = value();
            skipSpace();
            if (position != text.length()) {
                throw new IllegalArgumentException("trailing content in JSON");
            }
            return value;
        }

        private Object value() {
            skipSpace();
            if (position >= text.length()) {
                throw new IllegalArgumentException("unexpected end of JSON");
            }
            char c = text.charAt(position);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                position++;
                skipSpace();
                if (consume('}')) {
                    return map;
                }
                do {
                    skipSpace();
                    Object key = value();
                    if (!(key instanceof String)) {
                        throw new IllegalArgumentException("object key must be a string");
                    }
                    skipSpace();
                    expect(':');
                    map.put((String) key, value());
                    skipSpace();
                } while (consume(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                position++;
                skipSpace();
                if (consume(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    skipSpace();
                } while (consume(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            if (text.startsWith("true", position)) {
                position += 4;
                return Boolean.TRUE;
            }
            if (text.startsWith("false", position)) {
                position += 5;
                return Boolean.FALSE;
            }
            if (text.startsWith("null", position)) {
                position += 4;
                return null;
            }
            int start = position;
            while (position < text.length() && "+-0123456789.eE".indexOf(text.charAt(position)) >= 0) {
                position++;
            }
            try {
                return Double.parseDouble(text.substring(start, position));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad JSON value at " + start);
            }
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            position++;
            while (true) {
                if (position >= text.length()) {
                    throw new IllegalArgumentException("unterminated JSON string");
                }
                char c = text.charAt(position++);
                if (c == '"') {
                    return out.toString();
                }
                if (c == '\\') {
                    char escaped = text.charAt(position++);
                    switch (escaped) {
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'n': out.append('\n'); break;
                        case 'r': out.append('\r'); break;
                        case 't': out.append('\t'); break;
                        case 'u':
                            out.append((char) Integer.parseInt(text.substring(position, position + 4), 16));
                            position += 4;
                            break;
                        default: out.append(escaped);
                    }
                } else {
                    out.append(c);
                }
            }
        }

        private void skipSpace() {
            while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
                position++;
            }
        }

        private boolean consume(char c) {
            if (position < text.length() && text.charAt(position) == c) {
                position++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!consume(c)) {
                throw new IllegalArgumentException("expected '" + c + "' in JSON at " + position);
            }
        }
    }
}
