/*
 * Stand-in for the ijkplayer build inside the vendor's push and play SDK (not served by any registry;
 * a native player, a plain stand-in): the player a render view is bound to.
 */
package sdk.stari.ijk.player;

public interface IMediaPlayer {
}
