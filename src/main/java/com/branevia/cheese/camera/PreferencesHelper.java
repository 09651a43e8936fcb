/*
 * Keeps app settings as observable values backed by one shared SharedPreferences store. Each
 * setting is a Pref, a MutableLiveData that loads its stored value or its default when built, and
 * writes through save. The Companion getters hand out one Pref per key, built on first use by a
 * Kotlin lazy holder that calls an initializer object. setSharedPreferences must run before any
 * Pref is first requested. The Pref constructor reads the store, and getSharedPreferences throws
 * while no store is set.
 */
package com.branevia.cheese.camera;

import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesHelper {

    /**
     * On its first getValue, each holder calls the initializer's invoke and caches the Pref it
     * returns; later reads get that same instance. LazyKt.lazy with no mode is synchronized, so
     * concurrent first reads still build only one Pref per key.
     */
    private static final Lazy launchedCounter = LazyKt.lazy(LaunchedCounterInitializer.INSTANCE);
    private static final Lazy flash = LazyKt.lazy(FlashInitializer.INSTANCE);
    private static final Lazy timer = LazyKt.lazy(TimerInitializer.INSTANCE);
    private static final Lazy facing = LazyKt.lazy(FacingInitializer.INSTANCE);
    private static final Lazy kidFriendly = LazyKt.lazy(KidFriendlyInitializer.INSTANCE);
    private static final Lazy categoryMime = LazyKt.lazy(CategoryMimeInitializer.INSTANCE);
    private static final Lazy categoryMood = LazyKt.lazy(CategoryMoodInitializer.INSTANCE);
    private static final Lazy categoryEmoji = LazyKt.lazy(CategoryEmojiInitializer.INSTANCE);
    private static final Lazy categoryExpression = LazyKt.lazy(CategoryExpressionInitializer.INSTANCE);
    private static final Lazy categoryMovieTv = LazyKt.lazy(CategoryMovieTvInitializer.INSTANCE);
    private static final Lazy categoryMusic = LazyKt.lazy(CategoryMusicInitializer.INSTANCE);
    private static final Lazy frameId = LazyKt.lazy(FrameIdInitializer.INSTANCE);
    private static final Lazy showLogo = LazyKt.lazy(ShowLogoInitializer.INSTANCE);
    private static final Lazy haveRatedApp = LazyKt.lazy(HaveRatedAppInitializer.INSTANCE);
    private static final Lazy localVersionBdd = LazyKt.lazy(LocalVersionBddInitializer.INSTANCE);
    /**
     * Holds no state of its own and is the usual entry point. Callers reach the Prefs through it
     * as PreferencesHelper.Companion.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Null until setSharedPreferences is called. Companion.getSharedPreferences is the read path
     * that checks for null; reading this field directly can yield null.
     */
    public static SharedPreferences sharedPreferences;

    // Observable preference value persisted in SharedPreferences.
    public static final class Pref<T> extends androidx.lifecycle.MutableLiveData<T> {
        /**
         * Its runtime class decides which typed SharedPreferences getter getPreference uses, and
         * refresh writes it back.
         */
        private final T defaultValue;
        /**
         * Two Pref instances built with the same key would read and write one shared stored entry.
         */
        private final String key;

        /**
         * Reads the stored value immediately and passes it to setValue, so the instance starts with the
         * persisted value, or with the default when the key is absent.
         */
        public Pref(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
            // MutableLiveData.setValue must be called on the main thread, so each Pref's first
            // request has to happen there. The read also needs the store to be set already.
            setValue(getPreference());
        }

        /**
         * Reads the store on every call, rather than returning the cached LiveData value. For
         * example, a Boolean default of true with no stored entry yields true. A null default, or
         * one that is not a String, Integer, Boolean, Float or Long, throws. A stored entry of a
         * different type than the default makes the SharedPreferences getter throw
         * ClassCastException.
         */
        public final T getPreference() {
            String str = "Get pref " + this.key + ": ";
            Object string;
            if (this.defaultValue instanceof String) {
                string = Companion.getSharedPreferences().getString(this.key, (String) this.defaultValue);
            } else {
                Object obj = this.defaultValue;
                if (obj instanceof Integer) {
                    SharedPreferences sharedPreferences = Companion.getSharedPreferences();
                    String str2 = this.key;
                    T t = this.defaultValue;
                    // t is the same object as obj, which is already known to be an Integer, so num
                    // is the default itself. The same pattern repeats in the Boolean, Float and
                    // Long branches below.
                    if (!(t instanceof Integer)) {
                        t = null;
                    }
                    Integer num = (Integer) t;
                    // For key "TIMER" with default 0, an absent entry gives 0 and a stored 5 gives
                    // 5.
                    string = Integer.valueOf(sharedPreferences.getInt(str2, num != null ? num.intValue() : 0));
                } else if (obj instanceof Boolean) {
                    SharedPreferences sharedPreferences = Companion.getSharedPreferences();
                    String str2 = this.key;
                    T t = this.defaultValue;
                    if (!(t instanceof Boolean)) {
                        t = null;
                    }
                    Boolean bool = (Boolean) t;
                    string = Boolean.valueOf(sharedPreferences.getBoolean(str2, bool != null ? bool.booleanValue() : false));
                } else if (obj instanceof Float) {
                    SharedPreferences sharedPreferences = Companion.getSharedPreferences();
                    String str2 = this.key;
                    T t = this.defaultValue;
                    if (!(t instanceof Float)) {
                        t = null;
                    }
                    Float f = (Float) t;
                    string = Float.valueOf(sharedPreferences.getFloat(str2, f != null ? f.floatValue() : 0.0f));
                } else if (obj instanceof Long) {
                    SharedPreferences sharedPreferences = Companion.getSharedPreferences();
                    String str2 = this.key;
                    T t = this.defaultValue;
                    if (!(t instanceof Long)) {
                        t = null;
                    }
                    Long l = (Long) t;
                    string = Long.valueOf(sharedPreferences.getLong(str2, l != null ? l.longValue() : 0));
                } else {
                    throw new UnsupportedOperationException("Not yet implemented");
                }
            }
            // Logs at debug level through Timber, for example "Get pref FLASH: AUTO" when the
            // entry is absent.
            timber.log.Timber.d(str + string);
            // The cast is unchecked; it holds because the branch above was chosen by the default's
            // type.
            return (T) string;
        }

        // Resets the preference to its default value.
        public final T refresh() {
            // The reset goes through save. The default is therefore persisted and passed to setValue like
            // any other write, rather than the key being removed.
            T t = this.defaultValue;
            save(t);
            return t;
        }

        /**
         * Picks the typed putter by t's own runtime class, not by defaultValue. An Enum is written
         * as its name() string, the same form FacingInitializer and FlashInitializer use for their
         * defaults. apply() updates the in-memory store at once and writes to disk in the
         * background, so the call does not wait on I/O. A null t or an unsupported type throws
         * before anything is written or published. setValue requires the main thread here too.
         */
        public final T save(T t) {
            timber.log.Timber.d("Change pref " + this.key + " to " + t);
            // Used only as the name reported by the not-null check if edit() ever returned null.
            String str = "editor";
            SharedPreferences.Editor edit;
            if (t instanceof String) {
                edit = Companion.getSharedPreferences().edit();
                Intrinsics.checkNotNullExpressionValue((Object) edit, str);
                edit.putString(this.key, (String) t);
                edit.apply();
            } else if (t instanceof Integer) {
                edit = Companion.getSharedPreferences().edit();
                Intrinsics.checkNotNullExpressionValue((Object) edit, str);
                edit.putInt(this.key, ((Number) t).intValue());
                edit.apply();
            } else if (t instanceof Boolean) {
                edit = Companion.getSharedPreferences().edit();
                Intrinsics.checkNotNullExpressionValue((Object) edit, str);
                edit.putBoolean(this.key, ((Boolean) t).booleanValue());
                edit.apply();
            } else if (t instanceof Float) {
                edit = Companion.getSharedPreferences().edit();
                Intrinsics.checkNotNullExpressionValue((Object) edit, str);
                edit.putFloat(this.key, ((Number) t).floatValue());
                edit.apply();
            } else if (t instanceof Long) {
                edit = Companion.getSharedPreferences().edit();
                Intrinsics.checkNotNullExpressionValue((Object) edit, str);
                edit.putLong(this.key, ((Number) t).longValue());
                edit.apply();
            } else if (t instanceof Enum) {
                edit = Companion.getSharedPreferences().edit();
                Intrinsics.checkNotNullExpressionValue((Object) edit, str);
                edit.putString(this.key, ((Enum<?>) t).name());
                edit.apply();
            } else {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            // Runs only after the store has been updated, so anything calling getPreference from
            // within setValue(t) sees the new value.
            setValue(t);
            return t;
        }
    }

    /**
     * These accessors return the holder itself, not the Pref, so calling them builds nothing. The
     * Companion getters call getValue on the holders.
     */
    public static final Lazy getLaunchedCounterLazy() {
        return launchedCounter;
    }

    public static final Lazy getFlashLazy() {
        return flash;
    }

    public static final Lazy getTimerLazy() {
        return timer;
    }

    public static final Lazy getFacingLazy() {
        return facing;
    }

    public static final Lazy getKidFriendlyLazy() {
        return kidFriendly;
    }

    public static final Lazy getCategoryMimeLazy() {
        return categoryMime;
    }

    public static final Lazy getCategoryMoodLazy() {
        return categoryMood;
    }

    public static final Lazy getCategoryEmojiLazy() {
        return categoryEmoji;
    }

    public static final Lazy getCategoryExpressionLazy() {
        return categoryExpression;
    }

    public static final Lazy getCategoryMovieTvLazy() {
        return categoryMovieTv;
    }

    public static final Lazy getCategoryMusicLazy() {
        return categoryMusic;
    }

    public static final Lazy getFrameIdLazy() {
        return frameId;
    }

    public static final Lazy getShowLogoLazy() {
        return showLogo;
    }

    public static final Lazy getHaveRatedAppLazy() {
        return haveRatedApp;
    }

    public static final Lazy getLocalVersionBddLazy() {
        return localVersionBdd;
    }

    /**
     * Stores the reference only. Passing null makes later Companion.getSharedPreferences calls
     * throw again.
     */
    public static final void setSharedPreferences(SharedPreferences sharedPreferences) {
        PreferencesHelper.sharedPreferences = sharedPreferences;
    }

    /**
     * Returns the raw field, which may be null. The Companion getter of the same name adds the
     * null check.
     */
    public static final SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Every Companion getter goes through the static lazy holders, so all callers share one Pref
     * per key and see each other's saves through LiveData observers.
     */
    public static final class Companion  {
        private Companion() {
        }

        /**
         * Public constructor used for the static Companion field; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The first call builds the Pref, which reads the store and calls setValue; later calls
         * return the cached instance. The cast is unchecked because the holder is a raw Lazy, and
         * the getters below work the same way.
         */
        public final Pref<Integer> getLaunchedCounter() {
            return (Pref) PreferencesHelper.getLaunchedCounterLazy().getValue();
        }

        public final Pref<String> getFlash() {
            return (Pref) PreferencesHelper.getFlashLazy().getValue();
        }

        public final Pref<Integer> getTimer() {
            return (Pref) PreferencesHelper.getTimerLazy().getValue();
        }

        public final Pref<String> getFacing() {
            return (Pref) PreferencesHelper.getFacingLazy().getValue();
        }

        public final Pref<Boolean> getKidFriendly() {
            return (Pref) PreferencesHelper.getKidFriendlyLazy().getValue();
        }

        public final Pref<Boolean> getCategoryMime() {
            return (Pref) PreferencesHelper.getCategoryMimeLazy().getValue();
        }

        public final Pref<Boolean> getCategoryMood() {
            return (Pref) PreferencesHelper.getCategoryMoodLazy().getValue();
        }

        public final Pref<Boolean> getCategoryEmoji() {
            return (Pref) PreferencesHelper.getCategoryEmojiLazy().getValue();
        }

        public final Pref<Boolean> getCategoryExpression() {
            return (Pref) PreferencesHelper.getCategoryExpressionLazy().getValue();
        }

        public final Pref<Boolean> getCategoryMovieTv() {
            return (Pref) PreferencesHelper.getCategoryMovieTvLazy().getValue();
        }

        public final Pref<Boolean> getCategoryMusic() {
            return (Pref) PreferencesHelper.getCategoryMusicLazy().getValue();
        }

        public final Pref<String> getFrameId() {
            return (Pref) PreferencesHelper.getFrameIdLazy().getValue();
        }

        public final Pref<Boolean> getShowLogo() {
            return (Pref) PreferencesHelper.getShowLogoLazy().getValue();
        }

        public final Pref<Boolean> getHaveRatedApp() {
            return (Pref) PreferencesHelper.getHaveRatedAppLazy().getValue();
        }

        public final Pref<Long> getLocalVersionBdd() {
            return (Pref) PreferencesHelper.getLocalVersionBddLazy().getValue();
        }

        /**
         * Replaces the store for every Pref. Instances built earlier keep the value they passed to
         * setValue until their next save, while getPreference reads from the new store.
         */
        public final void setSharedPreferences(SharedPreferences sharedPreferences) {
            PreferencesHelper.setSharedPreferences(sharedPreferences);
        }

        public final SharedPreferences getSharedPreferences() {
            // Every Pref read and write reaches the store through here, so none of them can run
            // before setSharedPreferences.
            SharedPreferences preferences = PreferencesHelper.getSharedPreferences();
            if (preferences != null) {
                return preferences;
            }
            // Throws UninitializedPropertyAccessException naming sharedPreferences. The throw null
            // that follows is never reached; it only gives Java a visible exit on this path.
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
    }
}
