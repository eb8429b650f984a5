package it.dramerex.myluna;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
