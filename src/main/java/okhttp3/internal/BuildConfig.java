package okhttp3.internal;

public final class BuildConfig {

}
