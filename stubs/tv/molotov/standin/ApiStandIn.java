// Stand-in for the streaming service's API, which can't be had here. A small HTTP server on
// 127.0.0.1 (a free port) that the start command points the app's base URL setting at. It holds
// one account, its channels, bundles, categories and onboarding pages, and builds each reply from
// them and from the request it receives (the login's email and password, the session's token), in
// the shapes the app's response models read: configuration, references, accessibility actions,
// app start and state, the user, login, token refresh, logout and the home sections. A registration
// creates a free account that can then sign in. The pictures it names are small PNG files under
// static/ beside it, each a solid shape in its own colour. A wrong password, an unknown token or any
// other path gets the API's error shape.
package tv.molotov.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiStandIn implements HttpHandler, Closeable {
    /** The one account the stand-in holds. */
    public static final String EMAIL = "viewer@example.com";
    public static final String PASSWORD = "standin-password";
    private static final String ACCOUNT_ID = "1001";
    private static final String PROFILE_ID = "2001";
    private static final String FIRST_NAME = "Alex";
    private static final String LAST_NAME = "Martin";
    private static final long CREATED_AT = 1700000000L;
    private static final long TOKEN_SECONDS = 3600L;
    // The error codes of a refused registration: a malformed request, an email already registered.
    private static final int INVALID_REQUEST = 5;
    private static final int ALREADY_REGISTERED = 6;

    // Channels: id, title, primary and secondary colour.
    static final String[][] CHANNELS = {
            {"1", "Channel One", "#1E88E5", "#0D47A1"},
            {"2", "Channel Two", "#43A047", "#1B5E20"},
            {"3", "News Now", "#E53935", "#B71C1C"},
            {"4", "Kids Corner", "#FDD835", "#F57F17"},
    };
    // TV bundles: id, title, then the ids of their channels. The account subscribes to the first.
    static final String[][] BUNDLES = {
            {"10", "Free channels", "1", "2", "3"},
            {"11", "Family pack", "4"},
    };
    private static final String[][] CATEGORIES = {{"1", "Movies", "movies"}, {"2", "Series", "series"}, {"3", "News", "news"}};
    private static final String[][] ONBOARDING = {
            {"Live TV", "Every channel, live and on replay"},
            {"Anywhere", "On your phone, your tablet and your TV"},
    };
    // Accessibility actions: slug (the key the app reads) and its label.
    private static final String[][] ACTIONS = {
            {"play", "Play"}, {"play_live", "Play live"}, {"start_over", "Start over"},
            {"continue_watching", "Continue watching"}, {"remove_continue_watching", "Remove from continue watching"},
            {"like", "Like"}, {"schedule_record", "Record"}, {"smart_record", "Record every episode"},
            {"remove_schedule", "Cancel the recording"}, {"delete_record", "Delete the recording"},
            {"remove_smart_record", "Stop recording every episode"}, {"favorite", "Add to favourites"},
            {"remove_favorite", "Remove from favourites"},
            {"follow", "Follow"}, {"unfollow", "Unfollow"},
    };

    private final Gson gson = new Gson();
    private final HttpServer server;
    // The home's live socket (the configuration's "push").
    private LiveAnswers live;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> refreshTokens = new ConcurrentHashMap<>();
    // The account each live access token belongs to.
    private final Map<String, Account> tokenAccounts = new ConcurrentHashMap<>();
    // The accounts by lower-case email: the held one, then those that registrations create.
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final ProgramsAnswers programs = new ProgramsAnswers();
    // The TV sign-in codes given and the accounts they are tied to.
    private final LinkAnswers links = new LinkAnswers();
    // The tracking events received.
    private final TrackingAnswers tracking = new TrackingAnswers();
    /** The recommendations that the TV home screen removed (DELETE of their delete_url). */
    private final Set<String> recommendationsRemoved = ConcurrentHashMap.newKeySet();

    private ApiStandIn(HttpServer server) {
        this.server = server;
        accounts.put(EMAIL, new Account(ACCOUNT_ID, PROFILE_ID, EMAIL, PASSWORD, FIRST_NAME, LAST_NAME, CREATED_AT, null, null));
    }

    /** An account: its ids, sign-in, names, creation time (seconds) and, if given, birthday (seconds) and gender. */
    private static final class Account {
        final String id, profileId, email, password, firstName, lastName, gender;
        final long createdAt;
        final Long birthday;

        Account(String id, String profileId, String email, String password, String firstName, String lastName,
                long createdAt, Long birthday, String gender) {
            this.id = id;
            this.profileId = profileId;
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.createdAt = createdAt;
            this.birthday = birthday;
            this.gender = gender;
        }
    }

    /** Starts the stand-in on 127.0.0.1, on a port that is free. */
    public static ApiStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ApiStandIn standIn = new ApiStandIn(server);
        server.createContext("/", standIn);
        server.start();
        try {
            standIn.live = LiveAnswers.start(standIn.baseUrl());
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return standIn;
    }

    /** The base URL the app's setting points at, with its trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The tracking URL the app's setting points at: a path of the stand-in. */
    public String trackingUrl() {
        return baseUrl() + TrackingAnswers.PATH.substring(1);
    }

    /** Ends the channels' broadcasts of the hour now: the next ones start, and the live socket tells its subscribers (a test's own call). */
    public void endBroadcasts() {
        live.endBroadcasts();
    }

    /** Every request received so far, as "METHOD /path -> status". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Every tracking event received so far, as "type action payload". */
    public List<String> events() {
        return tracking.events();
    }

    /**
     * Takes a programme out of the catalogue, as the end of its rights does, or puts it back (only a
     * test's own call does it): while out, its page, its like and its recording are unknown (404).
     */
    public void withdraw(String programId, boolean withdrawn) {
        if (withdrawn) DetailsAnswers.WITHDRAWN.add(programId);
        else DetailsAnswers.WITHDRAWN.remove(programId);
    }

    /**
     * The held account reports no password, as one made through another sign-in does, or has its
     * password again (only a test's own call does it); the stand-in still signs it in with its password.
     */
    public void passwordless(boolean without) {
        if (without) PasswordAnswers.NO_PASSWORD.add(EMAIL);
        else PasswordAnswers.NO_PASSWORD.remove(EMAIL);
    }

    /** Gives the held account its first choice of the home's categories again (a test's own call, once it has chosen others). */
    public void firstCategories() {
        HomeAnswers.CHOICES.remove(ACCOUNT_ID);
    }

    /**
     * The accounts' type: "free" (the default), "premium" or "vip" (only a test's own call gives
     * another than free; the test sets "free" again when it ends).
     */
    public void accountType(String type) {
        AccountTypeAnswers.type = type;
    }

    @Override
    public void close() {
        server.stop(0);
        try {
            live.close();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        JsonElement reply;
        byte[] image;
        if (method.equals("GET") && (image = image(path)) != null) {
            requests.add(method + " " + path + " -> " + status);
            send(exchange, status, "image/png", image);
            return;
        } else if (method.equals("GET") && path.equals("/v2/config")) {
            reply = config();
        } else if (method.equals("GET") && path.equals("/v2/references")) {
            reply = references();
        } else if (method.equals("GET") && path.equals("/v3/accessibility/actions")) {
            reply = accessibilityActions();
        } else if (method.equals("POST") && path.matches("/v3(\\.1)?/auth/login")) {
            reply = login(gson.fromJson(body.isEmpty() ? "{}" : body, JsonObject.class));
            status = reply.getAsJsonObject().has("error") ? 401 : 200;
        } else if (method.equals("POST") && path.equals("/v2/accounts")) {
            reply = register(body);
            JsonObject error = reply.getAsJsonObject().getAsJsonObject("error");
            status = error == null ? 200 : error.get("error_code").getAsInt() == ALREADY_REGISTERED ? 409 : 400;
        } else if (method.equals("GET") && path.matches("/v[23]/auth/refresh/[^/]+")) {
            reply = refresh(path.substring(path.lastIndexOf('/') + 1));
            status = reply.getAsJsonObject().has("error") ? 401 : 200;
        } else if (path.startsWith("/v2/me/notifications/") && isSignedIn(exchange)) {
            JsonObject answer = notifications(method, path, body);
            reply = answer;
            status = status(answer);
        } else if (path.startsWith("/v2/me/search") && isSignedIn(exchange) && (reply = SearchAnswers.answer(method, path, body, CHANNELS, baseUrl())) != null) {
        } else if (ProgramsAnswers.serves(path) && isSignedIn(exchange) && (reply = programs.answer(method, path, tokenAccounts.get(bearer(exchange)).id, baseUrl())) != null) {
        } else if (PlayAnswers.handles(path) && isSignedIn(exchange)) {
            String accountId = tokenAccounts.get(bearer(exchange)).id;
            JsonObject answer = PlayAnswers.scheduled(RemoteAnswers.previous(PlayAnswers.liveAsset(path, CHANNELS, BUNDLES[0], accountId, baseUrl()), live, baseUrl()), live, programs.favorites(accountId));
            reply = answer;
            status = status(answer);
        } else if (RemoteAnswers.serves(method, path) && isSignedIn(exchange) && (reply = RemoteAnswers.answer(path, CHANNELS, BUNDLES[0], live, baseUrl())) != null) {
        } else if (RowsAnswers.serves(method, path) && isSignedIn(exchange) && (reply = RowsAnswers.page(path, CHANNELS, BUNDLES, baseUrl())) != null) {
        } else if (ParentalAnswers.serves(path) && isSignedIn(exchange) && (reply = ParentalAnswers.answer(method, path, body, tokenAccounts.get(bearer(exchange)).id, tokenAccounts.get(bearer(exchange)).password, baseUrl())) != null && (status = status(reply)) > 0) {
        } else if (ChannelAnswers.serves(method, path) && isSignedIn(exchange) && (reply = ChannelAnswers.page(path, CHANNELS, baseUrl())) != null) {
        } else if (StoreAnswers.serves(method, path) && isSignedIn(exchange) && (status = status(reply = StoreAnswers.withLegalButtons(StoreAnswers.page(path, BUNDLES, BUNDLES[0]), baseUrl()))) > 0) {
        } else if (AccountAnswers.serves(path) && isSignedIn(exchange) && (reply = AccountAnswers.answer(method, body, baseUrl() + tokenAccounts.get(bearer(exchange)).id)) != null && (status = status(reply)) > 0) {
        } else if (DetailsAnswers.serves(method, path) && isSignedIn(exchange) && (reply = DetailsAnswers.page(path, programs.favorites(tokenAccounts.get(bearer(exchange)).id), baseUrl())) != null) {
        } else if (NotifyAnswers.serves(method, path) && isSignedIn(exchange) && (status = status(reply = notifications(method, NotifyAnswers.PREFERENCES, body))) > 0) {
        } else if (RecordAnswers.serves(method, path) && isSignedIn(exchange) && (status = status(reply = RecordAnswers.answer(method, body, tokenAccounts.get(bearer(exchange)).id, programs.recordings(tokenAccounts.get(bearer(exchange)).id), BUNDLES[0]))) > 0) {
        } else if (PinAnswers.serves(method, path) && isSignedIn(exchange) && (status = status(reply = PinAnswers.answer(path, body, CHANNELS, BUNDLES[0], tokenAccounts.get(bearer(exchange)).id, baseUrl()))) > 0) {
        } else if (OfferAnswers.serves(method, path) && isSignedIn(exchange) && (status = status(reply = OfferAnswers.answer(path, BUNDLES, BUNDLES[0], baseUrl()))) > 0) {
        } else if (LikeAnswers.serves(method, path) && isSignedIn(exchange) && (status = status(reply = LikeAnswers.answer(method, body, tokenAccounts.get(bearer(exchange)).id, programs.recordings(tokenAccounts.get(bearer(exchange)).id)))) > 0) {
        } else if (SeasonAnswers.serves(method, path) && isSignedIn(exchange) && (reply = SeasonAnswers.page(path, programs.favorites(tokenAccounts.get(bearer(exchange)).id), baseUrl())) != null) {
        } else if (CatalogPageAnswers.serves(method, path) && isSignedIn(exchange) && (reply = CatalogPageAnswers.page(path, baseUrl())) != null) {
        } else if (NoAdsAnswers.serves(method, path) && isSignedIn(exchange) && (status = status(reply = NoAdsAnswers.answer(path, programs.favorites(tokenAccounts.get(bearer(exchange)).id), BUNDLES, baseUrl()))) > 0) {
        } else if (UserDataAnswers.serves(method, path) && isSignedIn(exchange) && (reply = UserDataAnswers.answer(tokenAccounts.get(bearer(exchange)).id, programs.favorites(tokenAccounts.get(bearer(exchange)).id), programs.recordings(tokenAccounts.get(bearer(exchange)).id))) != null) {
        } else if (TvCatalogAnswers.serves(method, path) && isSignedIn(exchange) && (reply = TvCatalogAnswers.answer(path, baseUrl())) != null) {
        } else if (PasswordAnswers.serves(method, path) && (status = status(reply = PasswordAnswers.answer(body, accounts.keySet(), baseUrl()))) > 0) {
        } else if (LinkAnswers.serves(method, path) && (status = status(reply = links.answer(method, path, body, isSignedIn(exchange) ? tokenAccounts.get(bearer(exchange)).email.toLowerCase(Locale.ROOT) : null, key -> open(accounts.get(key))))) > 0) {
        } else if (PersonAnswers.serves(method, path) && isSignedIn(exchange) && (status = status(reply = PersonAnswers.answer(method, path, body, tokenAccounts.get(bearer(exchange)).id))) > 0) {
        } else if (PickAnswers.serves(method, path) && isSignedIn(exchange) && (status = PickAnswers.status(reply = PickAnswers.answer(path, body, tokenAccounts.get(bearer(exchange)).id, programs.recordings(tokenAccounts.get(bearer(exchange)).id), baseUrl()))) > 0) {
        } else if (StartOverAnswers.serves(method, path) && isSignedIn(exchange) && (status = status(reply = StartOverAnswers.answer(path, CHANNELS, BUNDLES[0], tokenAccounts.get(bearer(exchange)).id, baseUrl()))) > 0) {
        } else if (OverlayAnswers.serves(method, path)) { requests.add(method + " " + path + " -> " + OverlayAnswers.manifest(exchange, path, CHANNELS)); return;
        } else if (OverlayAnswers.servesPrograms(method, path) && isSignedIn(exchange) && (reply = OverlayAnswers.programs(path, CHANNELS, live)) != null) {
        } else if (method.equals("GET") && isSignedIn(exchange) && (reply = OverlayAnswers.channelAsset(path, exchange.getRequestURI().getQuery(), CHANNELS, BUNDLES[0], tokenAccounts.get(bearer(exchange)).id, baseUrl())) != null && (status = status(reply)) > 0) {
        } else if (EpisodeAnswers.serves(method, path) && isSignedIn(exchange) && (status = status(reply = EpisodeAnswers.answer(path, exchange.getRequestURI().getQuery(), CHANNELS, BUNDLES[0], tokenAccounts.get(bearer(exchange)).id, baseUrl()))) > 0) {
        } else if (TrackingAnswers.serves(method, path) && (status = status(reply = tracking.answer(body))) > 0) {
        } else if (DeepLinkAnswers.serves(method, path) && (status = status(reply = DeepLinkAnswers.answer(body, CHANNELS, baseUrl()))) > 0) {
        } else if (RecommendationAnswers.serves(method, path) && isSignedIn(exchange) && (reply = RecommendationAnswers.answer(method, path, recommendationsRemoved, programs.recordings(tokenAccounts.get(bearer(exchange)).id), requests(), CHANNELS, baseUrl())) != null) {
        } else if (ContinueWatchingAnswers.serves(method, path) && isSignedIn(exchange) && (reply = ContinueWatchingAnswers.answer(requests(), CHANNELS, baseUrl())) != null) {
        } else if (HomeAnswers.serves(method, path) && isSignedIn(exchange) && (reply = HomeAnswers.choose(body, tokenAccounts.get(bearer(exchange)).id)) != null) {
        } else if (TabAnswers.serves(method, path) && isSignedIn(exchange) && (reply = TabAnswers.answer(path, CHANNELS, BUNDLES[0], baseUrl())) != null) {
        } else if (path.startsWith("/v2/me") || path.startsWith("/v2.1/me") || path.startsWith("/v3/me")
                || path.equals("/v3/auth/logout")) {
            if (!isSignedIn(exchange)) {
                status = 401;
                reply = error(2, "The session has expired or is unknown", "Please sign in again");
            } else {
                reply = signedIn(method, path, bearer(exchange));
                if (reply == null) {
                    status = 404;
                    reply = error(404, "No such endpoint: " + method + " " + path, "This page is not available");
                }
            }
        } else {
            status = 404;
            reply = error(404, "No such endpoint: " + method + " " + path, "This page is not available");
        }
        requests.add(method + " " + path + " -> " + status);
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers with [bytes] of the content type [type]. */
    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The picture that a path under static/ names (a small PNG under static/ beside this class): the
     * file of its name, else the one of its kind (the name up to its first '_': poster_801 is a
     * poster), or null for an image the stand-in does not name.
     */
    private static byte[] image(String path) throws IOException {
        if (!path.matches("/static/[\\w-]+\\.png")) return null;
        String name = path.substring(1);
        InputStream file = ApiStandIn.class.getResourceAsStream(name);
        if (file == null && name.contains("_")) file = ApiStandIn.class.getResourceAsStream(name.substring(0, name.indexOf('_')) + ".png");
        if (file == null) return null;
        try (InputStream in = file) {
            return in.readAllBytes();
        }
    }

    /**
     * What the app does before it opens: the account is a free one, and a free account is shown an
     * interstitial ad first (the ad server is a stand-in too, so the app goes on once it fails or
     * times out).
     */
    private JsonElement preAppStart() {
        JsonObject ad = new JsonObject();
        ad.addProperty("tag", "/standin/app-start");
        ad.addProperty("format", "interstitial");
        ad.addProperty("timeout", 2000L);
        JsonObject action = new JsonObject();
        action.addProperty("type", "show_interstitial_ad");
        action.add("payload", ad);
        JsonArray list = new JsonArray();
        list.add(action);
        JsonObject actions = new JsonObject();
        actions.add("execute_actions", list);
        return actions;
    }

    private JsonElement signedIn(String method, String path, String token) {
        if (path.equals("/v3/auth/logout")) {
            accessTokens.remove(token);
            tokenAccounts.remove(token);
            return new JsonObject();
        }
        if (!method.equals("GET")) return null;
        switch (path) {
            case "/v2/me":
                return session(token, null);
            case "/v2/me/pre-app-start":
                return preAppStart();
            case "/v2.1/me/app-start":
                JsonObject actions = new JsonObject();
                actions.add("execute_actions", new JsonArray());
                return actions;
            case "/v2/me/app-state":
                JsonObject channels = new JsonObject();
                channels.add("bookmark", badge());
                channels.add("store", badge());
                JsonObject state = new JsonObject();
                state.add("channels", channels);
                return state;
            case "/v3/me/home/sections":
                return home(programs.favorites(tokenAccounts.get(token).id), HomeAnswers.categories(tokenAccounts.get(token).id));
            case "/v3/me/home/categories":
                return HomeAnswers.categoryChoice(tokenAccounts.get(token).id);
            default:
                return null;
        }
    }

    private JsonObject config() {
        JsonObject algolia = new JsonObject();
        for (String key : new String[]{"indice_persons", "indice_persons_tiles", "indice_programs",
                "indice_programs_and_bookmarks", "indice_programs_tiles"}) {
            algolia.addProperty(key, key.substring("indice_".length()));
        }
        JsonObject basePaths = new JsonObject();
        basePaths.addProperty("profile_pics", baseUrl() + "images/profiles/");
        basePaths.addProperty("static", baseUrl() + "static/");
        JsonObject onboarding = new JsonObject();
        onboarding.addProperty("display", true);
        onboarding.addProperty("image_url", baseUrl() + "static/onboarding.png");
        JsonObject config = new JsonObject();
        config.add("algolia", algolia);
        config.add("base_paths", basePaths);
        config.addProperty("cast_app_id", "5A17E1D0");
        config.add("onboarding", onboarding);
        InterstitialAnswers.addTo(config, baseUrl());
        String[][] links = {
                {"bookmark", "v2/me/bookmarks"}, {"notification_center", "v2/me/notifications"},
                {"parental_control", "v2/me/parental-control"}, {"parental_control_v3", "v3/me/parental-control"},
                {"proxy_drm", "v2/me/drm"}, {"public_landing", "v2/landing"}, {"qa", "v2/qa"}, {"remote", "v2/me/remote"}, {"remote_subbed", "v2/me/remote/subscribed"},
                {"search", "v2/me/search"}, {"search_legacy", "v2/me/search/legacy"},
                {"search_person", "v2/me/search/persons"}, {"search_public", "v2/search"},
                {"search_top", "v2/me/search/top"}, {"search_universal", "v2/me/search/universal"},
                {"store", "v2/me/store"}, {"v3_home", "v3/me/home/sections"}, {"v3_search_home", "v2/me/search/home"},
        };
        for (String[] link : links) {
            JsonObject url = new JsonObject();
            url.addProperty("url", baseUrl() + link[1]);
            config.add(link[0], url);
        }
        JsonObject push = new JsonObject();
        push.addProperty("url", live.url());
        config.add("push", push);
        return config;
    }

    private JsonObject references() {
        JsonArray categories = new JsonArray();
        for (int i = 0; i < CATEGORIES.length; i++) {
            JsonObject category = new JsonObject();
            category.addProperty("id", CATEGORIES[i][0]);
            category.addProperty("label", CATEGORIES[i][1]);
            category.addProperty("slug", CATEGORIES[i][2]);
            category.addProperty("rank", i);
            categories.add(category);
        }
        JsonArray kinds = new JsonArray();
        for (String[] category : CATEGORIES) {
            JsonObject kind = new JsonObject();
            kind.addProperty("id", category[0]);
            kind.addProperty("slug", category[2]);
            kind.addProperty("label", category[1]);
            kinds.add(kind);
        }
        JsonObject legal = new JsonObject();
        for (String item : new String[]{"terms", "privacy", "cookies"}) {
            JsonObject link = new JsonObject();
            link.addProperty("title", item.substring(0, 1).toUpperCase() + item.substring(1));
            link.addProperty("url", baseUrl() + "legal/" + item);
            legal.add(item, link);
        }
        JsonObject now = new JsonObject();
        // ISO 8601 with a numeric offset, as the references mapper parses it.
        now.addProperty("iso8601", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")
                .format(java.time.OffsetDateTime.now()));
        now.addProperty("timestamp", Instant.now().getEpochSecond());
        JsonArray onboarding = new JsonArray();
        for (String[] page : ONBOARDING) {
            JsonObject item = new JsonObject();
            item.addProperty("title", page[0]);
            item.addProperty("subtitle", page[1]);
            item.addProperty("background_url", baseUrl() + "static/" + page[0].toLowerCase().replace(' ', '_') + ".png");
            onboarding.add(item);
        }
        JsonArray channels = new JsonArray();
        for (String[] channel : CHANNELS) channels.add(channel(channel, baseUrl()));
        JsonArray bundles = new JsonArray();
        for (String[] bundle : BUNDLES) {
            JsonObject item = new JsonObject();
            item.addProperty("id", bundle[0]);
            item.addProperty("title", bundle[1]);
            item.addProperty("max_streams", 1);
            item.addProperty("is_charged", !bundle[0].equals(BUNDLES[0][0]));
            item.addProperty("view_is_disabled", false);
            JsonArray ids = new JsonArray();
            for (int i = 2; i < bundle.length; i++) ids.add(bundle[i]);
            item.add("channel_ids", ids);
            bundles.add(item);
        }
        JsonObject references = new JsonObject();
        references.add("categories", categories);
        references.add("legal", legal);
        references.add("now", now);
        references.add("onboarding", onboarding);
        references.add("channels", channels);
        references.add("tvbundles", bundles);
        references.add("kinds", kinds);
        return references;
    }

    /** A channel's item (its logo, which the app requires of each channel, and its colours), as the references and the pages give it. */
    static JsonObject channel(String[] channel, String baseUrl) {
        JsonObject item = new JsonObject();
        item.addProperty("id", channel[0]);
        item.addProperty("type", "channel");
        item.addProperty("title", channel[1]);
        JsonObject logo = new JsonObject();
        logo.addProperty("url", baseUrl + "static/logo_" + channel[0] + ".png");
        JsonObject logoDark = new JsonObject();
        logoDark.add("small", logo);
        JsonObject images = new JsonObject();
        images.add("logo_dark", logoDark);
        item.add("image_bundle", images);
        item.addProperty("is_linear", true);
        item.addProperty("primary_color", channel[2]);
        item.addProperty("secondary_color", channel[3]);
        return item;
    }

    private JsonObject accessibilityActions() {
        JsonObject actions = new JsonObject();
        for (String[] action : ACTIONS) {
            JsonObject item = new JsonObject();
            item.addProperty("slug", action[0]);
            item.addProperty("label", action[1]);
            item.addProperty("label_long", action[1]);
            item.addProperty("content_description", action[1]);
            actions.add(action[0], item);
        }
        return actions;
    }

    /** The password grant decides the answer: an account's email and password open a session. */
    private JsonObject login(JsonObject request) {
        String grant = string(request, "grant_type");
        if (grant != null && !grant.equals("password")) {
            return error(1, "Grant type " + grant + " is not supported here", "This way of signing in is not available");
        }
        String email = string(request, "email");
        Account account = email == null ? null : accounts.get(email.toLowerCase(Locale.ROOT));
        if (account == null || !account.password.equals(string(request, "password"))) {
            return error(1, "Wrong email or password", "The email or the password is not correct");
        }
        return open(account);
    }

    /** A new session for the account: fresh tokens, and the session's reply. */
    private JsonObject open(Account account) {
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, Instant.now().getEpochSecond() + TOKEN_SECONDS);
        tokenAccounts.put(accessToken, account);
        refreshTokens.put(refreshToken, account);
        return session(accessToken, refreshToken);
    }

    /**
     * A registration (RegistrationRequest: email, password, and optionally birthday as yyyy-MM-dd
     * and gender M or F) creates a free account with one profile and signs it in, as a login does.
     * A malformed request, or an email that already has an account, gets the error shape.
     */
    private JsonObject register(String body) {
        JsonObject request;
        try {
            request = gson.fromJson(body.isEmpty() ? "{}" : body, JsonObject.class);
        } catch (JsonParseException e) {
            request = null;
        }
        if (request == null) return error(INVALID_REQUEST, "The body is not a JSON object", "The form could not be read");
        String email = string(request, "email");
        String password = string(request, "password");
        String birthday = string(request, "birthday");
        String gender = string(request, "gender");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(INVALID_REQUEST, "email is missing or invalid", "Please enter a valid email");
        }
        if (password == null || password.isEmpty()) {
            return error(INVALID_REQUEST, "password is missing", "Please enter a password");
        }
        if (gender != null && !gender.equals("M") && !gender.equals("F")) {
            return error(INVALID_REQUEST, "gender must be M or F", "Please choose a gender");
        }
        Long birthdaySeconds = null;
        if (birthday != null) {
            try {
                birthdaySeconds = LocalDate.parse(birthday).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            } catch (DateTimeParseException e) {
                return error(INVALID_REQUEST, "birthday must be yyyy-MM-dd", "Please enter a valid birth date");
            }
        }
        email = email.trim();
        String firstName = email.substring(0, email.indexOf('@'));
        int n = nextId.getAndIncrement();
        Account account = new Account(String.valueOf(Long.parseLong(ACCOUNT_ID) + n), String.valueOf(Long.parseLong(PROFILE_ID) + n),
                email, password, firstName, "", Instant.now().getEpochSecond(), birthdaySeconds, gender);
        if (accounts.putIfAbsent(email.toLowerCase(Locale.ROOT), account) != null) {
            return error(ALREADY_REGISTERED, "An account already exists for " + email, "An account already exists with this email");
        }
        return open(account);
    }

    private JsonObject refresh(String refreshToken) {
        Account account = refreshTokens.get(refreshToken);
        if (account == null) {
            return error(3, "Unknown refresh token", "Please sign in again");
        }
        String accessToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, Instant.now().getEpochSecond() + TOKEN_SECONDS);
        tokenAccounts.put(accessToken, account);
        return auth(accessToken, refreshToken);
    }

    private JsonObject auth(String accessToken, String refreshToken) {
        JsonObject auth = new JsonObject();
        long expiresAt = accessTokens.getOrDefault(accessToken, 0L);
        auth.addProperty("access_token", accessToken);
        auth.addProperty("expires_at", expiresAt);
        auth.addProperty("access_token_expires_at", expiresAt);
        if (refreshToken != null) auth.addProperty("refresh_token", refreshToken);
        return auth;
    }

    /** The signed-in session: the account (under both names the models read), its profile and tokens. */
    private JsonObject session(String accessToken, String refreshToken) {
        Account account = tokenAccounts.get(accessToken);
        JsonObject user = account(account);
        JsonArray profiles = new JsonArray();
        profiles.add(profile(account));
        user.add("profiles", profiles);
        JsonObject session = new JsonObject();
        session.add("account", user);
        session.add("user", user);
        session.add("profiles", profiles);
        session.addProperty("profile_id", account.profileId);
        session.add("auth", auth(accessToken, refreshToken));
        if (refreshToken != null) session.addProperty("refresh_token", refreshToken);
        session.add("devices", new JsonArray());
        session.addProperty("devices_over_limit", false);
        JsonArray bundles = new JsonArray();
        bundles.add(BUNDLES[0][0]);
        session.add("tv_bundle_ids", bundles);
        session.add("visible_tv_bundle_ids", bundles);
        return session;
    }

    private JsonObject account(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("type", "user");
        user.addProperty("email", account.email);
        user.addProperty("display_name", (account.firstName + " " + account.lastName).trim());
        user.addProperty("first_name", account.firstName);
        user.addProperty("last_name", account.lastName);
        user.addProperty("user_type", AccountTypeAnswers.type);
        user.addProperty("created_at", account.createdAt);
        if (account.birthday != null) user.addProperty("birthday", account.birthday);
        if (account.gender != null) user.addProperty("gender", account.gender);
        user.addProperty("has_password", !PasswordAnswers.NO_PASSWORD.contains(account.email.toLowerCase(Locale.ROOT)));
        user.addProperty("hashed_email", sha256(account.email));
        user.addProperty("search_id", account.id);
        user.addProperty("is_premium", AccountTypeAnswers.type.equals("premium"));
        user.addProperty("is_parental_code_set", false);
        user.addProperty("display_cmp", false);
        user.add("ab_testing", new JsonObject());
        JsonObject part = new JsonObject();
        part.addProperty("color", "#FFFFFF");
        part.addProperty("title", "Free");
        JsonArray parts = new JsonArray();
        parts.add(part);
        JsonObject formatter = new JsonObject();
        formatter.addProperty("format", "{0}");
        formatter.add("parts", parts);
        JsonObject label = new JsonObject();
        label.add("short_formatter", formatter);
        label.add("long_formatter", formatter);
        JsonObject badge = new JsonObject();
        badge.addProperty("type", "free");
        badge.add("label", label);
        user.add("badge", badge);
        JsonObject rights = new JsonObject();
        rights.addProperty("can_download", false);
        rights.addProperty("has_download_feature", false);
        rights.addProperty("has_paid_channels", false);
        rights.addProperty("can_smart_record", false);
        rights.addProperty("max_devices", 5);
        rights.addProperty("video_max_continue_watching", 20);
        rights.addProperty("video_simultaneous_streams", 1);
        rights.addProperty("quota_in_seconds_max", 0);
        JsonArray subscribed = new JsonArray();
        subscribed.add(BUNDLES[0][0]);
        rights.add("tv_bundles_subscribed", subscribed);
        user.add("rights", rights);
        return user;
    }

    private JsonObject profile(Account account) {
        JsonObject settings = new JsonObject();
        JsonArray visible = new JsonArray();
        for (String[] bundle : BUNDLES) visible.add(bundle[0]);
        settings.add("tv_bundles_visible", visible);
        settings.addProperty("video_max_rating", 18);
        settings.addProperty("hide_adult_contents", true);
        settings.addProperty("blur_adult_covers", true);
        JsonObject profile = new JsonObject();
        profile.addProperty("id", account.profileId);
        profile.addProperty("type", "profile");
        profile.addProperty("account_id", account.id);
        profile.addProperty("name", account.firstName);
        profile.addProperty("display_name", account.firstName);
        profile.addProperty("first_name", account.firstName);
        profile.addProperty("last_name", account.lastName);
        profile.addProperty("search_id", account.profileId);
        profile.addProperty("count_recommendations", 0);
        profile.add("image_bundle", new JsonObject());
        profile.add("settings", settings);
        return profile;
    }

    private JsonObject badge() {
        JsonObject channel = new JsonObject();
        channel.addProperty("badged", false);
        channel.addProperty("badge_count", 0);
        channel.add("execute_actions", new JsonArray());
        return channel;
    }

    /** Home: one section a TV bundle, holding its channels, then the programme sections (HomeAnswers: the account's [categories]' rows), each programme with its state among the account's [favorites]. */
    private JsonObject home(Set<String> favorites, List<String> categories) {
        JsonArray sections = new JsonArray();
        for (int i = 0; i < BUNDLES.length; i++) {
            JsonArray items = new JsonArray();
            for (int c = 2; c < BUNDLES[i].length; c++) {
                for (String[] channel : CHANNELS) {
                    if (channel[0].equals(BUNDLES[i][c])) items.add(StoreAnswers.offered(ChannelAnswers.openable(PlayAnswers.playable(channel(channel, baseUrl()), baseUrl()), baseUrl()), BUNDLES[i], BUNDLES[0], baseUrl()));
                }
            }
            sections.add(HomeAnswers.section(i, "bundle-" + BUNDLES[i][0], BUNDLES[i][1], "logo", null, items));
        }
        live.addSection(sections, HomeAnswers.addSections(sections, BUNDLES.length, categories, baseUrl()));
        ProgramsAnswers.userStates(sections, favorites);
        JsonObject page = new JsonObject();
        page.addProperty("page_title", "Home");
        page.addProperty("slug", "home");
        JsonObject home = new JsonObject();
        home.add("page", page);
        home.add("sections", sections);
        return home;
    }

    // Notification preferences: opt-in id, title, description, then the channels on at first.
    private static final String[][] OPTINS = {
            {"new_programs", "New programmes", "When a programme you follow is back", "email", "push"},
            {"offers", "Offers", "Our offers and news", "email"},
    };
    // The account's opt-ins: each id with the channels ("email", "push") that are on.
    private final Map<String, Set<String>> optins = new ConcurrentHashMap<>();

    /**
     * The notification settings page built from the account's opt-ins (GET), or a save (POST of
     * each opt-in's id with the channels that stay on, as names in any case) that replaces those
     * opt-ins' channels; an unknown opt-in or channel is refused and nothing is stored.
     */
    private JsonObject notifications(String method, String path, String body) {
        if (!path.equals("/v2/me/notifications/preferences")) {
            return error(404, "No such endpoint: " + method + " " + path, "This page is not available");
        }
        if (method.equals("POST")) {
            Map<String, Set<String>> saved = new java.util.HashMap<>();
            JsonObject request = gson.fromJson(body.isEmpty() ? "{}" : body, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
                if (channels(entry.getKey()) == null) return error(400, "Unknown opt-in " + entry.getKey(), "These settings could not be saved");
                Set<String> on = new java.util.TreeSet<>();
                for (JsonElement channel : entry.getValue().getAsJsonArray()) {
                    String name = channel.getAsString().toLowerCase(java.util.Locale.ROOT);
                    if (!name.equals("email") && !name.equals("push")) return error(400, "Unknown channel " + name, "These settings could not be saved");
                    on.add(name);
                }
                saved.put(entry.getKey(), on);
            }
            optins.putAll(saved);
            return new JsonObject();
        }
        JsonArray list = new JsonArray();
        for (String[] optin : OPTINS) {
            JsonArray checkboxes = new JsonArray();
            for (String type : new String[]{"email", "push"}) {
                JsonObject checkbox = new JsonObject();
                checkbox.addProperty("type", type);
                checkbox.addProperty("checked", channels(optin[0]).contains(type));
                checkboxes.add(checkbox);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", optin[0]);
            item.addProperty("title", optin[1]);
            item.addProperty("description", optin[2]);
            item.add("checkboxes", checkboxes);
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("slug", "notification-preferences");
        JsonObject preferences = new JsonObject();
        preferences.add("page", page);
        preferences.addProperty("title", "Notifications");
        preferences.addProperty("description", "Choose how we tell you about what you like");
        preferences.add("optins", list);
        return preferences;
    }

    /** The channels on for an opt-in (its first ones until a save), or null for an unknown id. */
    private Set<String> channels(String id) {
        for (String[] optin : OPTINS) {
            if (optin[0].equals(id)) {
                return optins.computeIfAbsent(id, key -> new java.util.TreeSet<>(List.of(optin).subList(3, optin.length)));
            }
        }
        return null;
    }

    private boolean isSignedIn(HttpExchange exchange) {
        Long expiresAt = accessTokens.get(bearer(exchange));
        return expiresAt != null && expiresAt > Instant.now().getEpochSecond();
    }

    /** The session token, from the Authorization header or the access_token query parameter. */
    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Bearer ")) return header.substring(7);
        String token = param(exchange.getRequestURI().getQuery(), "access_token");
        return token == null ? "" : token;
    }

    /** The value of the query's first parameter [name], URL-decoded, or null. */
    static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The HTTP status of an answer: the code of its error, else 200. */
    static int status(JsonElement answer) {
        return answer.isJsonObject() && answer.getAsJsonObject().has("error")
                ? answer.getAsJsonObject().getAsJsonObject("error").get("error_code").getAsInt() : 200;
    }

    /** A text as the API's formatter (its format, no arguments). */
    static JsonObject formatter(String text) {
        JsonObject formatter = new JsonObject();
        formatter.addProperty("format", text);
        return formatter;
    }

    /** The first of [rows] whose id (its first value) is [id], or null. */
    static String[] row(String[][] rows, String id) {
        for (String[] row : rows) if (row[0].equals(id)) return row;
        return null;
    }

    /** Whether the bundle (id, title, then its channel ids) holds the channel. */
    static boolean holds(String[] bundle, String channelId) {
        for (int i = 2; i < bundle.length; i++) if (bundle[i].equals(channelId)) return true;
        return false;
    }

    /** The API's error shape. */
    static JsonObject error(int code, String developerMessage, String userMessage) {
        JsonObject error = new JsonObject();
        error.addProperty("error_code", code);
        error.addProperty("developer_message", developerMessage);
        error.addProperty("user_message", userMessage);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in alone (for a look with curl) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        ApiStandIn standIn = start();
        System.out.println(standIn.baseUrl());
        Thread.currentThread().join();
    }
}
