/*
 * Declares the program's tunable settings as one singleton of typed Configuration values, each
 * built from a string key and a default of the declared type. For each numbered entry the key
 * repeats the property name. STUN_SERVERS alone is an ArrayConfiguration, keyed STUNSERVERS, and
 * takes a lambda that maps each entry to a new array. Its prefix check is case-sensitive:
 * "host:3478" becomes "stun:host:3478", "STUN:host" becomes "stun:STUN:host", and an entry already
 * starting with "stun:" is kept.
 */
package io.dravoza.dna.core.context.config

object Configurations {

    @JvmStatic val ENABLE_SDP_IPV6: Configuration<Boolean> = Configuration("ENABLE_SDP_IPV6", true)
    @JvmStatic val ERROR_FUNNEL_ENABLED: Configuration<Boolean> = Configuration("ERROR_FUNNEL_ENABLED", true)
    @JvmStatic val ERROR_FUNNEL_SAMPLING_RATE: Configuration<Double> = Configuration("ERROR_FUNNEL_SAMPLING_RATE", 0.1)
    @JvmStatic val ERROR_FUNNEL_UNCAUGHT_HANDLER: Configuration<Boolean> = Configuration("ERROR_FUNNEL_UNCAUGHT_HANDLER", false)
    @JvmStatic val DNA_LOADING_TIMEOUT: Configuration<Long> = Configuration("DNA_LOADING_TIMEOUT", 30000L)
    /**
     * Tracker and signaling share identical retry defaults: a 5000 to 180000 delay span, a ratio
     * of 36, and factors from 2.0 up to 2.4.
     */
    @JvmStatic val TRACKER_RETRY_MIN_DELAY: Configuration<Long> = Configuration("TRACKER_RETRY_MIN_DELAY", 5000L)
    @JvmStatic val TRACKER_RETRY_MAX_DELAY: Configuration<Long> = Configuration("TRACKER_RETRY_MAX_DELAY", 180000L)
    @JvmStatic val TRACKER_RETRY_MIN_FACTOR: Configuration<Double> = Configuration("TRACKER_RETRY_MIN_FACTOR", 2.0)
    @JvmStatic val TRACKER_RETRY_MAX_FACTOR: Configuration<Double> = Configuration("TRACKER_RETRY_MAX_FACTOR", 2.4)
    @JvmStatic val SIGNALING_RETRY_MIN_DELAY: Configuration<Long> = Configuration("SIGNALING_RETRY_MIN_DELAY", 5000L)
    @JvmStatic val SIGNALING_RETRY_MAX_DELAY: Configuration<Long> = Configuration("SIGNALING_RETRY_MAX_DELAY", 180000L)
    @JvmStatic val SIGNALING_RETRY_MIN_FACTOR: Configuration<Double> = Configuration("SIGNALING_RETRY_MIN_FACTOR", 2.0)
    @JvmStatic val SIGNALING_RETRY_MAX_FACTOR: Configuration<Double> = Configuration("SIGNALING_RETRY_MAX_FACTOR", 2.4)
    /**
     * The availability-zone defaults are larger: 10000 to 300000, a ratio of 30, with the same 2.0
     * and 2.4 factors.
     */
    @JvmStatic val AVAILABILITY_ZONE_RETRY_MIN_DELAY: Configuration<Long> = Configuration("AVAILABILITY_ZONE_RETRY_MIN_DELAY", 10000L)
    @JvmStatic val AVAILABILITY_ZONE_RETRY_MAX_DELAY: Configuration<Long> = Configuration("AVAILABILITY_ZONE_RETRY_MAX_DELAY", 300000L)
    @JvmStatic val AVAILABILITY_ZONE_RETRY_MIN_FACTOR: Configuration<Double> = Configuration("AVAILABILITY_ZONE_RETRY_MIN_FACTOR", 2.0)
    @JvmStatic val AVAILABILITY_ZONE_RETRY_MAX_FACTOR: Configuration<Double> = Configuration("AVAILABILITY_ZONE_RETRY_MAX_FACTOR", 2.4)
    /**
     * This is an Int, while the retry delays above are Long, although its default equals
     * AVAILABILITY_ZONE_RETRY_MAX_DELAY's 300000.
     */
    @JvmStatic val AVAILABILITY_ZONE_REFRESH_TIME: Configuration<Int> = Configuration("AVAILABILITY_ZONE_REFRESH_TIME", 300_000)
    @JvmStatic val ANALYTICS_RETRY_COUNT: Configuration<Int> = Configuration("ANALYTICS_RETRY_COUNT", 3)
    @JvmStatic val ANALYTICS_RETRY_DELAY: Configuration<Int> = Configuration("ANALYTICS_RETRY_DELAY", 10_000)


    @JvmStatic val CHUNK_DIRECT_ALLOCATION: Configuration<Boolean> = Configuration("CHUNK_DIRECT_ALLOCATION", true)
    @JvmStatic val CHUNK_SIZE: Configuration<Int> = Configuration("CHUNK_SIZE", 15360)

    /**
     * Between these defaults, 26 increments of 0.015 take 0.1 to 0.49, and a 27th would pass the
     * 0.5 maximum.
     */
    @JvmStatic val MEMORY_USAGE_RATIO: Configuration<Double> = Configuration("MEMORY_USAGE_RATIO", 0.1)
    @JvmStatic val MAX_MEMORY_USAGE_RATIO: Configuration<Double> = Configuration("MAX_MEMORY_USAGE_RATIO", 0.5)
    @JvmStatic val MEMORY_USAGE_INCREMENT: Configuration<Double> = Configuration("MEMORY_USAGE_INCREMENT", 0.015)

    @JvmStatic val CHUNK_RECYCLING_RATIO: Configuration<Double> = Configuration("CHUNK_RECYCLING_RATIO", 0.001)

    @JvmStatic val ENABLE_LOW_CAPACITY_DEVICES: Configuration<Boolean> = Configuration("ENABLE_LOW_CAPACITY_DEVICES", false)

    /**
     * From 5000, eleven 10000 steps reach 115000, and a twelfth would give 125000, above
     * ANALYTICS_TRAFFIC_MAX_DELAY's 120000.
     */
    @JvmStatic val ANALYTICS_TRAFFIC_INIT_DELAY: Configuration<Int> = Configuration("ANALYTICS_TRAFFIC_INIT_DELAY", 5_000)
    @JvmStatic val ANALYTICS_TRAFFIC_MAX_DELAY: Configuration<Int> = Configuration("ANALYTICS_TRAFFIC_MAX_DELAY", 120_000)
    @JvmStatic val ANALYTICS_TRAFFIC_STEP_DELAY: Configuration<Int> = Configuration("ANALYTICS_TRAFFIC_STEP_DELAY", 10_000)
    @JvmStatic val ANALYTICS_DELAY: Configuration<Int> = Configuration("ANALYTICS_DELAY", 60_000)
    /**
     * The three tick values are plain Int counts (2, 10, 5) with no unit stated in this object.
     */
    @JvmStatic val ANALYTICS_STATS_TICK: Configuration<Int> = Configuration("ANALYTICS_STATS_TICK", 2)
    @JvmStatic val ANALYTICS_CONTROL_TICK: Configuration<Int> = Configuration("ANALYTICS_CONTROL_TICK", 10)
    @JvmStatic val ANALYTICS_CONNECTION_TICK: Configuration<Int> = Configuration("ANALYTICS_CONNECTION_TICK", 5)
    /**
     * All three sender ratios default to 1.0 as Double.
     */
    @JvmStatic val ANALYTICS_CONTROL_SENDER_RATIO: Configuration<Double> = Configuration("ANALYTICS_CONTROL_SENDER_RATIO", 1.0)
    @JvmStatic val ANALYTICS_STATS_SENDER_RATIO: Configuration<Double> = Configuration("ANALYTICS_STATS_SENDER_RATIO", 1.0)
    @JvmStatic val ANALYTICS_CONNECTION_SENDER_RATIO: Configuration<Double> = Configuration("ANALYTICS_CONNECTION_SENDER_RATIO", 1.0)

    /**
     * Unlike the other ratio settings, which are Double, this one is an Int with a default of 0.
     */
    @JvmStatic val LIVE_PLAYLIST_LENGTH_RATIO: Configuration<Int> = Configuration("LIVE_PLAYLIST_LENGTH_RATIO", 0)

    /**
     * These two delays are the only ones whose names state milliseconds.
     */
    @JvmStatic val MEDIA_WATCHER_REFRESH_DELAY_IN_MS: Configuration<Int> = Configuration("MEDIA_WATCHER_REFRESH_DELAY_IN_MS", 1000)
    @JvmStatic val BUFFER_HEALTH_REPORTER_DELAY_IN_MS: Configuration<Int> = Configuration("BUFFER_HEALTH_REPORTER_DELAY_IN_MS", 20000)

    /**
     * A Double default of 0.0, so the literal needs its decimal point to match the declared type.
     */
    @JvmStatic val QOS_TESTER_RATIO: Configuration<Double> = Configuration("QOS_TESTER_RATIO", 0.0)

    @JvmStatic val ENABLE_WATCHDOG: Configuration<Boolean> = Configuration("ENABLE_WATCHDOG", true)
    @JvmStatic val WATCHDOG_REFRESH_DELAY: Configuration<Long> = Configuration("WATCHDOG_REFRESH_DELAY", 30_000L)

    @JvmStatic val ENABLE_MEMORY_WATCHER: Configuration<Boolean> = Configuration("ENABLE_MEMORY_WATCHER", true)
    @JvmStatic val ENABLE_GC_OBSERVER: Configuration<Boolean> = Configuration("ENABLE_GC_OBSERVER", false)
    /**
     * The action threshold is above the kill threshold here (15.0 over 5.0) and for battery (20
     * over 2), but below it for CPU (90.0 under 95.0).
     */
    @JvmStatic val WATCHDOG_MEMORY_ACTION_THRESHOLD: Configuration<Double> = Configuration("WATCHDOG_MEMORY_ACTION_THRESHOLD", 15.0)
    @JvmStatic val WATCHDOG_MEMORY_KILL_THRESHOLD: Configuration<Double> = Configuration("WATCHDOG_MEMORY_KILL_THRESHOLD", 5.0)

    @JvmStatic val ENABLE_CPU_WATCHER: Configuration<Boolean> = Configuration("ENABLE_CPU_WATCHER", false)
    @JvmStatic val WATCHDOG_CPU_ACTION_THRESHOLD: Configuration<Double> = Configuration("WATCHDOG_CPU_ACTION_THRESHOLD", 90.0)
    @JvmStatic val WATCHDOG_CPU_KILL_THRESHOLD: Configuration<Double> = Configuration("WATCHDOG_CPU_KILL_THRESHOLD", 95.0)
    /**
     * With these defaults, 60000 divided by 10000 gives six polling intervals per window.
     */
    @JvmStatic val CPU_SLIDING_WINDOW_SIZE: Configuration<Int> = Configuration("CPU_SLIDING_WINDOW_SIZE", 60_000)
    @JvmStatic val CPU_POLLING_DELAY: Configuration<Int> = Configuration("CPU_POLLING_DELAY", 10_000)
    /**
     * All three CPU observer switches default to false, as does ENABLE_CPU_WATCHER itself.
     */
    @JvmStatic val ENABLE_PROCSTAT_CPU_OBSERVER: Configuration<Boolean> = Configuration("ENABLE_PROCSTAT_CPU_OBSERVER", false)
    @JvmStatic val ENABLE_TOP_CPU_OBSERVER: Configuration<Boolean> = Configuration("ENABLE_TOP_CPU_OBSERVER", false)
    @JvmStatic val ENABLE_UPTIME_CPU_OBSERVER: Configuration<Boolean> = Configuration("ENABLE_UPTIME_CPU_OBSERVER", false)

    @JvmStatic val ENABLE_BATTERY_WATCHER: Configuration<Boolean> = Configuration("ENABLE_BATTERY_WATCHER", false)
    @JvmStatic val WATCHDOG_BATTERY_ACTION_THRESHOLD: Configuration<Int> = Configuration("WATCHDOG_BATTERY_ACTION_THRESHOLD", 20)
    @JvmStatic val WATCHDOG_BATTERY_KILL_THRESHOLD: Configuration<Int> = Configuration("WATCHDOG_BATTERY_KILL_THRESHOLD", 2)
    /**
     * Every battery-related Boolean here defaults to false.
     */
    @JvmStatic val WATCHDOG_IGNORE_BATTERY_PLUGGED: Configuration<Boolean> = Configuration("WATCHDOG_IGNORE_BATTERY_PLUGGED", false)
    @JvmStatic val WATCHDOG_KILL_POWER_SAVE_MODE: Configuration<Boolean> = Configuration("WATCHDOG_KILL_POWER_SAVE_MODE", false)
    @JvmStatic val WATCHDOG_KILL_LOW_BATTERY: Configuration<Boolean> = Configuration("WATCHDOG_KILL_LOW_BATTERY", false)


    /**
     * Defaults to true even though ENABLE_CPU_WATCHER defaults to false.
     */
    @JvmStatic val OVERRIDE_PEER_POOL_LIMIT_WHEN_NO_CPU_WATCHER: Configuration<Boolean> = Configuration("OVERRIDE_PEER_POOL_LIMIT_WHEN_NO_CPU_WATCHER", true)
    /**
     * Both peer-limit inputs are Int, defaulting to 4 and 1.
     */
    @JvmStatic val BASE_PEER_POOL_LIMIT: Configuration<Int> = Configuration("BASE_PEER_POOL_LIMIT", 4)
    @JvmStatic val PEER_PER_CPU_CORE_RATIO: Configuration<Int> = Configuration("PEER_PER_CPU_CORE_RATIO", 1)
    @JvmStatic val PEER_CONNECTION_DETAILS: Configuration<Boolean> = Configuration("PEER_CONNECTION_DETAILS", true)
    /**
     * Four 250 delays fit into the 1000 timeout.
     */
    @JvmStatic val PEER_CONNECTION_DETAILS_DELAY: Configuration<Int> = Configuration("PEER_CONNECTION_DETAILS_DELAY", 250)
    @JvmStatic val PEER_CONNECTION_DETAILS_TIMEOUT: Configuration<Int> = Configuration("PEER_CONNECTION_DETAILS_TIMEOUT", 1000)
    /**
     * This is the only Float setting, so its default carries the f suffix, just as the Long
     * defaults carry L.
     */
    @JvmStatic val BITRATE_ESTIMATOR_PERCENTILE: Configuration<Float> = Configuration("BITRATE_ESTIMATOR_PERCENTILE", 0.5f)

    /** Stun servers configuration; entries without the "stun:" scheme get it prefixed */
    @JvmStatic val STUN_SERVERS: ArrayConfiguration<String> = ArrayConfiguration("STUNSERVERS", arrayOf("stun:stun.l.google.com:19302"), { stunServers ->
        stunServers.map { (if (it.startsWith("stun:")) it else "stun:$it")  }.toTypedArray()
    })
}
