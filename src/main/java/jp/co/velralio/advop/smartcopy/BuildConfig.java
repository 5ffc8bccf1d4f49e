package jp.co.velralio.advop.smartcopy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
