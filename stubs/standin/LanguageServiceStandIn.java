package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the hosted natural-language service that the ai.api SDK asks (its v1 "query" request:
 * POST &lt;service URL&gt;query?v=...&amp;sessionId=... with the AIRequest JSON and a Bearer token). It answers
 * with the AIResponse JSON: an action and parameters computed from the query's words by plain rules
 * (volume words and numbers, a channel number, a remote key name, a smart app's name or its menu), otherwise a guide
 * search whose channels, programmes (laid on today and tomorrow as the EPG stand-in lays them), videos and
 * apps it takes from the data in stubs/standin/data.
 */
public class LanguageServiceStandIn {

    private static final List<String> UNITS = Arrays.asList("zero", "one", "two", "three", "four", "five",
            "six", "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
            "sixteen", "seventeen", "eighteen", "nineteen");
    private static final List<String> TENS = Arrays.asList("-", "-", "twenty", "thirty", "forty", "fifty",
            "sixty", "seventy", "eighty", "ninety");
    private static final List<String> UP = Arrays.asList("up", "increase", "raise", "louder", "plus", "high", "higher");
    private static final List<String> DOWN = Arrays.asList("down", "decrease", "lower", "reduce", "quieter", "minus", "low");
    private static final List<String> PRESS = Arrays.asList("press", "push", "hit", "key", "button");
    private static final List<String> OPEN = Arrays.asList("open", "launch", "start", "run");
    /** Words a guide question has that name nothing in the guide. */
    private static final List<String> FILLER = Arrays.asList("show", "me", "what", "whats", "is", "on", "the", "a",
            "an", "of", "in", "at", "to", "for", "and", "now", "later", "today", "tonight", "tomorrow", "upcoming",
            "programs", "programmes", "program", "programme", "shows", "channel", "channels", "tv", "watch", "find",
            "search", "about", "tell", "please", "next", "play", "i", "want", "some", "any");

    /** The queries received, in order. */
    public final List<String> queries = new CopyOnWriteArrayList<>();
    private final BackendStandIn guide;
    private HttpServer server;

    public LanguageServiceStandIn(File dataDir) {
        guide = new BackendStandIn(dataDir);
    }

    /** Starts on a free loopback port. */
    public LanguageServiceStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The service URL to give the SDK: "http://127.0.0.1:&lt;port&gt;/v1/". */
    public String serviceUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            JsonObject in = BackendStandIn.parseObject(BackendStandIn.readAll(ex.getRequestBody()));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (!ex.getRequestURI().getPath().endsWith("/query") || in == null || !in.has("query")
                    || auth == null || !auth.startsWith("Bearer ")) {
                BackendStandIn.json(ex, 400, "{\"status\":{\"code\":400,\"errorType\":\"bad_request\"}}");
                return;
            }
            String query = in.get("query").isJsonArray() ? in.getAsJsonArray("query").get(0).getAsString()
                    : in.get("query").getAsString();
            queries.add(query);
            JsonObject result = answer(query);
            JsonObject status = new JsonObject();
            status.addProperty("code", 200);
            status.addProperty("errorType", "success");
            JsonObject out = new JsonObject();
            out.addProperty("id", UUID.randomUUID().toString());
            out.addProperty("lang", BackendStandIn.str(in, "lang"));
            out.addProperty("sessionId", BackendStandIn.str(in, "sessionId"));
            out.add("result", result);
            out.add("status", status);
            BackendStandIn.json(ex, 200, out.toString());
        } finally {
            ex.close();
        }
    }

    /** The result for one query: action, parameters and fulfillment. */
    JsonObject answer(String query) {
        List<String> words = words(query);
        List<Integer> numbers = numbers(words);
        JsonObject params = new JsonObject();
        JsonObject data = new JsonObject();
        String action;
        boolean volume = words.contains("volume") || words.contains("louder") || words.contains("quieter");
        Integer channel = null;
        for (Integer n : numbers) {
            if (n >= 100 || words.contains("channel") || words.contains("tune")) {
                channel = n;
                break;
            }
        }
        String key = phrase(words, names("voicekeys.json", "key"));
        String app = phrase(words, names("apps.json", "name"));
        if (channel != null) {
            action = "channelnumber";
            params.addProperty("number", String.valueOf(channel));
            numbers.remove(channel);
        } else if (volume) {
            action = "volume";
        } else if (key != null && !Collections.disjoint(words, PRESS)) {
            action = "remotekeys";
            params.addProperty("Remote_keys", key);
        } else if (app != null && words.contains("menu")) {
            action = "smart_apps_menu"; // the app's own page, named with its address
            data.addProperty("name", app);
            data.addProperty("url", names("apps.json", "redirectUrl").get(names("apps.json", "name").indexOf(app)));
        } else if (app != null && !Collections.disjoint(words, OPEN)) {
            action = "smartconnect_Apps";
            params.addProperty("App", app);
        } else if (words.contains("about")) {
            action = "epg_info";
            JsonObject search = search(words);
            JsonArray info = search.getAsJsonObject("tv_programs").getAsJsonArray("current_program");
            info.addAll(search.getAsJsonObject("tv_programs").getAsJsonArray("upcoming_program"));
            data.add("epg_info", info);
        } else {
            action = "epg_data";
            data = search(words);
        }
        if (volume) {
            boolean up = !Collections.disjoint(words, UP);
            boolean down = !Collections.disjoint(words, DOWN);
            if (up != down) {
                params.addProperty("Volume", up ? "volumeup" : "volumedown");
            }
            if (words.contains("max") || words.contains("maximum") || words.contains("full")) {
                params.addProperty("volume_units", "max");
            } else if (words.contains("min") || words.contains("minimum")) {
                params.addProperty("volume_units", "min");
            } else if (!numbers.isEmpty()) {
                params.addProperty("volume_units", String.valueOf(numbers.get(0)));
            }
        }
        JsonObject fulfillment = new JsonObject();
        fulfillment.addProperty("speech", "");
        fulfillment.add("data", data);
        JsonObject result = new JsonObject();
        result.addProperty("source", "agent");
        result.addProperty("resolvedQuery", query);
        result.addProperty("action", action);
        result.addProperty("actionIncomplete", false);
        result.add("parameters", params);
        result.add("fulfillment", fulfillment);
        result.addProperty("score", 1.0);
        return result;
    }

    /** Lower-case words of the query; the app's "@@" number prefix and punctuation are dropped. */
    static List<String> words(String query) {
        String text = query.toLowerCase(Locale.ENGLISH).replace("@@", " ").replaceAll("[^a-z0-9]+", " ").trim();
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(" ")));
    }

    /**
     * The numbers said in the words, in order: digits as written; spoken digits in a row read digit by
     * digit ("one zero five" is 105); other spoken numbers added up ("twenty five" 25, "one hundred five" 105).
     */
    static List<Integer> numbers(List<String> words) {
        List<Integer> out = new ArrayList<>();
        List<String> run = new ArrayList<>();
        for (String w : words) {
            if (UNITS.contains(w) || TENS.contains(w) || w.equals("hundred")) {
                run.add(w);
                continue;
            }
            flush(run, out);
            if (w.matches("\\d{1,9}")) {
                out.add(Integer.parseInt(w));
            }
        }
        flush(run, out);
        return out;
    }

    private static void flush(List<String> run, List<Integer> out) {
        if (run.isEmpty()) {
            return;
        }
        boolean digits = run.size() > 1;
        for (String w : run) {
            digits &= UNITS.indexOf(w) >= 0 && UNITS.indexOf(w) < 10;
        }
        int value = 0;
        for (String w : run) {
            if (digits) {
                value = value * 10 + UNITS.indexOf(w);
            } else if (w.equals("hundred")) {
                value = Math.max(value, 1) * 100;
            } else {
                value += TENS.contains(w) ? 10 * TENS.indexOf(w) : UNITS.indexOf(w);
            }
        }
        out.add(value);
        run.clear();
    }

    /** The values of one field of a data file's objects. */
    private List<String> names(String file, String field) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : guide.data(file).getAsJsonArray()) {
            out.add(BackendStandIn.str(e.getAsJsonObject(), field));
        }
        return out;
    }

    /** The longest of names whose words stand together in words, or null. */
    private static String phrase(List<String> words, List<String> names) {
        String joined = " " + String.join(" ", words) + " ";
        String best = null;
        for (String name : names) {
            if (joined.contains(" " + name.toLowerCase(Locale.ENGLISH) + " ") && (best == null || name.length() > best.length())) {
                best = name;
            }
        }
        return best;
    }

    private static boolean matches(List<String> terms, String text) {
        for (String t : words(text)) {
            if (terms.contains(t)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The guide search: channels whose name or genre has one of the query's words, with what is on them
     * now and their next two programmes; programmes whose title has one of the words; videos and apps by name.
     */
    private JsonObject search(List<String> words) {
        List<String> terms = new ArrayList<>(words);
        terms.removeAll(FILLER);
        JsonArray channels = new JsonArray();
        JsonArray current = new JsonArray();
        JsonArray upcoming = new JsonArray();
        for (JsonElement e : guide.data("channels.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            boolean channelMatch = matches(terms, BackendStandIn.str(c, "name") + " " + BackendStandIn.str(c, "genre"));
            if (channelMatch) {
                channels.add(c);
            }
            for (int now = 1; now >= 0; now--) {
                int taken = 0;
                for (JsonElement pe : guide.programmes(BackendStandIn.str(c, "channelid"), now == 1)) {
                    JsonObject p = pe.getAsJsonObject();
                    if (matches(terms, BackendStandIn.str(p, "title")) || (channelMatch && taken < 2)) {
                        taken++;
                        p.addProperty("channelname", BackendStandIn.str(c, "name"));
                        p.addProperty("lcn", Integer.parseInt(BackendStandIn.str(c, "lcn")));
                        p.addProperty("iscurrent", now == 1);
                        (now == 1 ? current : upcoming).add(p);
                    }
                }
            }
        }
        JsonArray videos = new JsonArray();
        for (JsonElement cat : guide.data("videos.json").getAsJsonObject().getAsJsonArray("categories_data")) {
            if (!cat.getAsJsonObject().has("videos_list")) {
                continue; // an app section lists apps, not videos
            }
            for (JsonElement v : cat.getAsJsonObject().getAsJsonArray("videos_list")) {
                if (matches(terms, BackendStandIn.str(v.getAsJsonObject(), "content_title"))) {
                    videos.add(v);
                }
            }
        }
        JsonArray apps = new JsonArray();
        for (JsonElement a : guide.data("apps.json").getAsJsonArray()) {
            if (matches(terms, BackendStandIn.str(a.getAsJsonObject(), "name"))) {
                JsonObject images = new JsonObject(); // the service names each app's pictures by screen
                images.addProperty("mobile", BackendStandIn.str(a.getAsJsonObject(), "appIcon"));
                a.getAsJsonObject().add("images", images);
                apps.add(a);
            }
        }
        JsonObject tv = new JsonObject();
        tv.add("current_program", current);
        tv.add("upcoming_program", upcoming);
        JsonObject out = new JsonObject();
        out.add("channels", channels);
        out.add("tv_programs", tv);
        out.add("video_programs", videos);
        out.add("smartconnectapps", apps);
        return out;
    }
}
