/*
 * Keeps channels, TV bundles, categories, legal data and an accessibility action map in a static
 * singleton persisted in preferences. Each part is stored under its own key, and the whole object
 * is also saved under "reference_cache". initialize restores that snapshot first and falls back to
 * rebuilding from the separate keys. Static getters tolerate a missing singleton by returning
 * empty or null values, while setters and update call initialize first. update stores each part of
 * a server response, refreshes the user's channel lists and then saves the snapshot.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import tv.molotov.model.business.Channel;
import tv.molotov.model.business.Entity;
import tv.molotov.model.business.NamedEntity;
import tv.molotov.model.business.TvBundle;
import tv.molotov.model.reference.LegalResponse;
import tv.molotov.model.reference.Reference;
import tv.molotov.model.response.ActionRefMap;
import tv.molotov.model.response.ReferenceResponse;

/**
 * Cache of reference data, saved between runs.
 */
public class ReferenceCache {
    private static ReferenceCache instance;

    /**
     * Maps keep the insertion order of the source arrays. A null array yields an empty map, not
     * null, though clear sets the maps to null.
     */
    private Map<String, Channel> channelsById;
    private Map<String, TvBundle> tvBundlesById;
    private Map<String, Reference> referencesById;
    private LegalResponse legal;
    private ActionRefMap actionRefMap;

    public ReferenceCache(Context context) {
        channelsById = toChannelMap(ContextPreferencesKt.getObjectPreference(context, "ref_channels", Channel[].class));
        tvBundlesById = toChannelMap(ContextPreferencesKt.getObjectPreference(context, "ref_tv_bundles", TvBundle[].class));
        referencesById = toReferenceMap(ContextPreferencesKt.getObjectPreference(context, "ref_categories", Reference[].class));
        legal = ContextPreferencesKt.getObjectPreference(context, "ref_legal", LegalResponse.class);
        actionRefMap = ContextPreferencesKt.getObjectPreference(context, "accessibility_actions", ActionRefMap.class);
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Throws instead of returning null, and callers reach it only after a null check or an
     * initialize call.
     */
    private static ReferenceCache getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ReferenceCache.init() must be called before calling getInstance()");
        }

        return instance;
    }

    public static ActionRefMap getActionRefMap() {
        if (instance == null) {
            return new ActionRefMap();
        } else {
            return getInstance().actionRefMap;
        }
    }

    /**
     * Returns a fresh array on each call, in insertion order, or an empty array when there is no
     * instance or no map.
     */
    public static Reference[] getReferences() {
        if (instance == null) {
            return new Reference[0];
        }
        Map<String, Reference> refs = getInstance().referencesById;

        if (refs == null) {
            return new Reference[0];
        }
        return refs.values().toArray(new Reference[0]);
    }

    @Nullable
    public static Reference getReference(String slug) {
        // Scans in map order and returns the first reference whose slug equals the argument, or
        // null when none matches.
        for (Reference reference : getReferences()) {
            if (reference.slug.equals(slug)) {
                return reference;
            }
        }
        return null;
    }

    @Nullable
    public static Channel getChannel(String id) {
        if (instance == null) {
            return null;
        }

        Map<String, Channel> channels = getInstance().channelsById;
        return channels != null ? channels.get(id) : null;
    }

    @NonNull
    public static String getTitle(@Nullable Resources resources, @Nullable String id) {
        // An empty id and an unknown or untitled channel both fall back to the default title
        // string, or to an empty string when resources is null.
        if (TextUtils.isEmpty(id)) {
            return resources != null ? resources.getString(R.string.default_channel_title) : "";
        }
        NamedEntity channel = getChannel(id);

        if (channel == null || TextUtils.isEmpty(channel.title)) {
            return resources != null ? resources.getString(R.string.default_channel_title) : "";
        } else {
            return channel.title;
        }
    }

    @NonNull
    public static String getTitleOrDefault(@Nullable String id) {
        return getTitle(null, id);
    }

    public static Channel[] getChannels() {
        if (instance == null) {
            return new Channel[0];
        }
        Map<String, Channel> channels = getInstance().channelsById;

        if (channels == null) {
            return new Channel[0];
        }
        return channels.values().toArray(new Channel[0]);
    }

    public static LegalResponse getLegalResponse() {
        if (instance == null) {
            return new LegalResponse();
        } else {
            return getInstance().legal;
        }
    }

    @Nullable
    public static TvBundle getTvBundle(String id) {
        if (instance == null) {
            return null;
        }

        Map<String, TvBundle> tvBundles = getInstance().tvBundlesById;
        return tvBundles == null ? null : tvBundles.get(id);
    }

    public static void setActionRefMap(Context context, ActionRefMap actionRefMap) {
        initialize(context);

        // The action map is written twice: under its own key, which the constructor reads, and
        // inside the whole-object snapshot.
        ReferenceCache instance = getInstance();
        instance.actionRefMap = actionRefMap;
        ContextPreferencesKt.putObjectPreference(context, "accessibility_actions", actionRefMap);
        instance.save(context);
    }

    /**
     * Each part is stored before the user channel lists are refreshed. The snapshot is saved last,
     * so it includes every new part.
     */
    public static void update(Context context, ReferenceResponse response) {
        setChannels(context, response.getChannels());
        setTvBundles(context, response.getTvBundles());
        setCategories(context, response.getCategories());
        setLegal(context, response.legal);

        ServerTime.setServerTime(response.getServerTimeMillis());

        // User lists are refreshed only for a logged-in user. getOrCreate runs before getInstance,
        // and that order must be kept.
        if (UserCache.isLoggedInSafely()) {
            UserCache.getOrCreate(context);
            UserCache userCache = UserCache.getInstance();
            userCache.refreshVisibleChannels();
            userCache.refreshSubscribedChannels();
        }

        initialize(context);
        getInstance().save(context);
    }

    /**
     * Returns the existing instance if there is one. Otherwise it restores the saved snapshot, or
     * builds a new cache from the separate keys when no snapshot is saved.
     */
    public static ReferenceCache initialize(Context context) {
        if (instance != null) {
            return instance;
        }

        try {
            instance = ContextPreferencesKt.getObjectPreference(context, "reference_cache", ReferenceCache.class);

            if (instance == null) {
                instance = new ReferenceCache(context);
            }
        } catch (Throwable e) {
            Logger.error("Error while initializing ReferenceCache. Resetting cache");
            ContextPreferencesKt.editPreferences(context)
                    .remove("reference_cache")
                    .remove("ref_channels")
                    .remove("ref_tv_bundles")
                    .remove("ref_categories")
                    .apply();
            clear(context);
        }

        return instance;
    }

    private static void setCategories(Context context, Reference[] categories) {
        initialize(context);
        ReferenceCache instance = getInstance();
        ContextPreferencesKt.putObjectPreference(context, "ref_categories", categories);
        instance.referencesById = toReferenceMap(categories);
    }

    /**
     * Unlike setActionRefMap, this does not rewrite the snapshot, so the snapshot keeps the older
     * maps until update saves.
     */
    public static void setChannels(Context context, Channel[] channels) {
        initialize(context);
        ReferenceCache instance = getInstance();
        ContextPreferencesKt.putObjectPreference(context, "ref_channels", channels);
        instance.channelsById = toChannelMap(channels);
    }

    private static void setLegal(Context context, LegalResponse legal) {
        initialize(context);
        ReferenceCache instance = getInstance();
        instance.legal = legal;
        ContextPreferencesKt.putObjectPreference(context, "ref_legal", legal);
    }

    public static void setTvBundles(Context context, TvBundle[] tvBundles) {
        initialize(context);
        ReferenceCache instance = getInstance();
        ContextPreferencesKt.putObjectPreference(context, "ref_tv_bundles", tvBundles);
        instance.tvBundlesById = toChannelMap(tvBundles);
    }

    /**
     * True only when all three maps are non-empty according to ArrayUtils.isEmpty; legal data and
     * the action map are not checked.
     */
    public static boolean hasData() {
        if (instance == null) {
            return false;
        }
        ReferenceCache cache = getInstance();
        return !ArrayUtils.isEmpty(cache.channelsById) && !ArrayUtils.isEmpty(cache.tvBundlesById) && !ArrayUtils.isEmpty(cache.referencesById);
    }

    /**
     * Nulls only the three maps and removes their keys. The snapshot is not saved here, so it
     * keeps older data until the next save.
     */
    public static void clear(Context context) {
        initialize(context);
        ReferenceCache instance = getInstance();
        instance.channelsById = null;
        instance.tvBundlesById = null;
        instance.referencesById = null;

        ContextPreferencesKt.editPreferences(context)
                .remove("ref_channels")
                .remove("ref_tv_bundles")
                .remove("ref_categories")
                .apply();
    }

    private void save(Context context) {
        ContextPreferencesKt.putObjectPreference(context, "reference_cache", this);
    }

    /**
     * A duplicate id overwrites the earlier value but keeps its first position. For example, ids
     * a, b, a give two entries, with a holding the last value.
     */
    private static <Data extends Entity> Map<String, Data> toChannelMap(Data[] array) {
        if (array == null) {
            return new LinkedHashMap<>();
        }
        Map<String, Data> map = new LinkedHashMap<>(array.length);

        for (Data data : array) {
            map.put(data.getId(), data);
        }
        return map;
    }

    private static <Ref extends Reference> Map<String, Ref> toReferenceMap(Ref[] array) {
        if (array == null) {
            return new LinkedHashMap<>();
        }
        Map<String, Ref> map = new LinkedHashMap<>(array.length);

        for (Ref data : array) {
            map.put(data.getId(), data);
        }
        return map;
    }
}
