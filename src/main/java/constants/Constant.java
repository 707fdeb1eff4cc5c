package constants;

import java.util.ArrayList;

/**
 * uri reads its system property once, when the class loads; after that, change it by assigning uri
 * directly.
 */
public final class Constant {
    /** The app key handed to the ad SDK; none is set in this build. */
    public static final String ironSourceId = "app-key-not-set";
    /** Where the wallpaper lists are asked for; tests and the start point it at their server. */
    public static String uri = System.getProperty("wallpaper.uri", "http://localhost:8080/wallpapers");
    /** The wallpapers that the grid hands on to the pager. */
    public static final ArrayList wallpaperList = new ArrayList<>();
    /** The folder under Pictures where wallpapers are saved. */
    public static final String folderName = "Wallpapers";

    /**
     * Private, so no instance can be made outside this class; every member is static.
     */
    private Constant() {
    }
}
