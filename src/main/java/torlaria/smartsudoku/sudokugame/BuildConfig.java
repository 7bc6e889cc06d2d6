package torlaria.smartsudoku.sudokugame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
