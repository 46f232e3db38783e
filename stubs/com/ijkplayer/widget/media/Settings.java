// Stand-in for the ijkplayer example widget (not served here): holds the full-screen flag the app sets.
package com.ijkplayer.widget.media;

public class Settings {

    public static boolean isFullScreen = false;
}
