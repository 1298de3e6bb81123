package cn.zaltelor.PopStarLosingStep2.MM;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
