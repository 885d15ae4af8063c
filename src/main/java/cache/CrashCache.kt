package cache

typealias CrashCache = CacheUtils
