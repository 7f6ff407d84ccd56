// Stand-in for DKPlayer (not served by any registry): only the members this app calls.
package com.dueeeke.videoplayer.player;

/** The decoder a VideoView plays through; this stand-in decodes nothing, so it has no members. */
public abstract class AbstractPlayer {
}
