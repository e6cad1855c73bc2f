package net.zendebex.LuooFM;

public final class BuildConfig {
}
